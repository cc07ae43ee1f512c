/*
 * One end-to-end Robolectric test runs under the client app's test runner. It starts a local
 * content server, downloads the content set and opens the main activity, whose next started intent
 * opens the launch screen. From there it walks page to page with DemoAppFixture.tapText, which
 * taps a shown text and builds the activity that tap starts. Each page must then show a known
 * text. The server is stopped in the finally block even when an assertion fails.
 */
package com.lanmerix.launchscreen;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.cms.ClientAppFixture;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.stubs.ContentServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The client app's first feature, and every page of the content set reached from it by taps. */
@RunWith(ClientAppTestRunner.class)
public class VFLaunchScreenActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void fromTheAppsStartEveryPageOpensByTaps() throws Exception {
        // The server starts before the try, so the finally block only stops a server that exists.
        ContentServer server = ClientAppFixture.start(context);
        try {
            BuildConfigHelper.setBuildType("release");
            // The Picasso content provider is registered so Picasso has a context when the pages
            // load images.
            Robolectric.setupContentProvider(PicassoProvider.class);
            ClientAppFixture.downloadContent(context, createDownloadService(context));
            // The main activity starts the launch screen, and its next started intent builds that
            // screen.
            VFCMSMainActivity start = Robolectric.buildActivity(VFCMSMainActivity.class).setup().get();
            VFLaunchScreenActivity launch = (VFLaunchScreenActivity) Robolectric.buildActivity(VFLaunchScreenActivity.class,
                    shadowOf(start).getNextStartedActivity()).setup().visible().get();
            // The nav bar colour comes from the downloaded content.
            assertEquals(Color.parseColor("#1E3A5F"), ((ColorDrawable) launch.findViewById(R.id.customNavBar).getBackground()).getColor());
            ViewPager pager = launch.findViewById(R.id.featurePager);
            // The launch pager holds three pages; tapping "Collection" opens a page that shows
            // "Demo share".
            assertEquals(3, pager.getAdapter().getCount());
            assertNotNull(DemoAppFixture.shown(DemoAppFixture.tapText(launch, "Collection").getWindow().getDecorView(), "Demo share"));
            // "Home" is on the third pager page, and shown only finds views that are shown, so the
            // pager moves there and idles before the tap.
            pager.setCurrentItem(2);
            DemoAppFixture.idle();
            Activity home = DemoAppFixture.tapText(launch, "Home");
            assertNotNull(DemoAppFixture.shown(DemoAppFixture.tapText(home, "Contact").getWindow().getDecorView(), "Demo company"));
            Activity grid = DemoAppFixture.tapText(home, "Grid");

            // each page of the grid (and its footer) shows a text of its content; the video plays its clip
            String[][] pages = {{"Manual", "1 / 1"}, {"Picker", "Manual"}, {"Image map", "Website"}, {"Overview", "Manual"},
                    {"List", "Demo share"}, {"Professional", "Demo share"}, {"Magazine", "Manual popup"}};
            // The grid's cells are kept for the loop over the cells that have no text to tap.
            RecyclerView cells = grid.findViewById(R.id.centerRecycler);
            for (String[] page : pages) {
                // The page label is the assertion message, so a failure names the page.
                assertNotNull(page[0], DemoAppFixture.shown(DemoAppFixture.tapText(grid, page[0]).getWindow().getDecorView(), page[1]));
            }
            // The player view's first child is the VideoView, whose shadow keeps the video URI it
            // was given.
            VideoView video = (VideoView) ((ViewGroup) DemoAppFixture.tapText(grid, "Video").findViewById(R.id.player)).getChildAt(0);
            assertTrue(shadowOf(video).getVideoURIString().endsWith("/mclip"));
            // the mail feature hands its mail to the mail app the user picks; each 3D feature starts its screen
            for (int i = 9; i < cells.getAdapter().getItemCount(); i++) {
                // Scrolling and idling bind the cell's view holder before the tap; tap also passes
                // a ripple layout's click to its child.
                cells.scrollToPosition(i);
                DemoAppFixture.idle();
                DemoAppFixture.tap(cells.findViewHolderForAdapterPosition(i).itemView);
                DemoAppFixture.idle();
                Intent started = shadowOf(grid).getNextStartedActivity();
                // Cell 9 starts a chooser whose wrapped intent carries the subject "My bookmarks";
                // each later cell must start an activity with a named component.
                if (i == 9) {
                    assertEquals("My bookmarks", started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
                } else {
                    assertNotNull(started.getComponent());
                }
            }
        } finally {
            ContentServerFixture.stop(server);
        }
    }
}
