/*
 * Robolectric tests of the projects screen and of a single project's screen, run against a content
 * server that is started fresh before each test and stopped after it. A User persisted by the test
 * takes the place of a sign-in; the first test shows the projects screen finishing when there is
 * none. Each test waits with ViewerTestSupport.waitFor until a list adapter reaches the expected
 * count. It then lays the RecyclerView out by hand so row views exist, taps them, and checks the
 * intents recorded by Robolectric's shadow application.
 */
package com.lanmerix.preview_app.activities;

import static com.lanmerix.preview_app.ViewerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.ViewerTestSupport;
import com.lanmerix.preview_app.model.User;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's projects and one project's experiences, which are downloaded as drafts. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ViewerTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // The server is stopped through ContentServerFixture.stop rather than server.stop.
        ContentServerFixture.stop(server);
    }

    /**
     * A RecyclerView that has not been laid out has no view holders, so
     * findViewHolderForAdapterPosition would return null. Measuring with 0 (an unspecified spec)
     * and laying out in a 1080 by 1920 box makes it bind the first rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theProjectsListClosesWithoutAUser() {
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        // No user is stored, and isFinishing is already true right after setup, so the screen
        // gives up during its own startup.
        assertTrue(projects.isFinishing());
    }

    @Test
    public void theUsersProjectsAreListedAndOneOpensWithItsExperiences() {
        // The user is persisted before the activity is built so that the activity finds it when it
        // starts.
        new User("demo-login-token", "demo@example.com", "77").persist(context);
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        RecyclerView list = projects.findViewById(R.id.recycler);
        waitFor("the projects", () -> list.getAdapter().getItemCount() == 1);
        // Laying the list out first is what makes position 0 have a view holder here.
        TextView title = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.projectTitleTextView);
        assertEquals("Demo project", title.getText().toString());

        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // The intent is read right after the click without waiting, so the row starts the project
        // screen synchronously. A null intent would fail on getComponent below.
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(SingleUserProjectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("demoproject", open.getStringExtra(SingleUserProjectActivity.EXTRA_PROJECT_TOKEN));

        // The project screen is built from the recorded intent, so it gets the same project token
        // extra.
        SingleUserProjectActivity project = Robolectric.buildActivity(SingleUserProjectActivity.class, open).setup().get();
        assertEquals("Demo project", project.getSupportActionBar().getTitle());
        RecyclerView experiences = project.findViewById(R.id.recycler);
        // Two items: position 0 is the header and position 1 is the single experience, which is
        // why the row at position 1 is read below.
        waitFor("the header and one experience", () -> experiences.getAdapter().getItemCount() == 2);
        TextView name = laidOut(experiences).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appTitleTextView);
        assertEquals("Demo App", name.getText().toString());
    }

    /** Taps the experience's row; its ripple layout hands the click on to its child. */
    private static void tapRow(RecyclerView experiences) {
        ((ViewGroup) laidOut(experiences).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swipeView)).getChildAt(0).performClick();
    }

    @Test
    public void aDraftIsDownloadedOnceAndARefreshWithNothingNewOpensIt() throws Exception {
        new User("demo-login-token", "demo@example.com", "77").persist(context);
        // The project screen is opened directly with the token, skipping the projects list.
        Intent open = new Intent(context, SingleUserProjectActivity.class).putExtra(SingleUserProjectActivity.EXTRA_PROJECT_TOKEN, "demoproject");
        SingleUserProjectActivity project = Robolectric.buildActivity(SingleUserProjectActivity.class, open).setup().get();
        RecyclerView experiences = project.findViewById(R.id.recycler);
        waitFor("the header and one experience", () -> experiences.getAdapter().getItemCount() == 2);
        tapRow(experiences);
        // Both conditions are required, so the draft check below runs only once the app is stored
        // and the download service has no running download.
        waitFor("the draft's download", () -> VFAppQuery.getApp("demoapp") != null && !ViewerTestSupport.downloadService.isDownloadRunning());
        assertTrue("stored as a draft", VFAppQuery.getApp("demoapp").isDraft());
        // The first tap only downloads; no page has been started yet.
        assertNull(shadowOf(context).peekNextStartedActivity());

        // a second download would never run: its start is not handed to the service
        tapRow(experiences);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line reads the same one.
        ContentServerFixture.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }
}
