/*
 * Drives the launch screen through two pending share codes against a stub share-list server,
 * checking that each share card's Download button downloads only its own share. setUp starts that
 * server and a download service before each test, and tearDown stops the server. downloadFromCard
 * opens the launch screen with a code pending, waits for a fresh card, taps Download and waits for
 * the app's seed file. The test parks the first download's async task so the service queues the
 * second behind it. It then releases the task and checks the share states, the first card's button
 * and where that button leads.
 */
package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.professional_screen.ShareListFixture;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;

/** The share card a page opens for a pending share code, and the download started from it. */
@RunWith(RobolectricTestRunner.class)
public class VFShareCardViewModelTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private VFDownloadService service;

    @Before
    public void setUp() throws Exception {
        server = ShareListFixture.start();
        service = ContentServerFixture.createDownloadService(context);
    }

    @After
    public void tearDown() throws Exception {
        ContentServerFixture.stop(server);
    }

    /**
     * Reads the share with this code from a newly opened Realm instance and returns its state.
     * Realm's findFirst returns null when no row matches, so an unknown code makes the getState
     * call throw.
     */
    private static ShareItem.State state(String shareCode) {
        return DBHelper.openRealmInstance(RuntimeEnvironment.getApplication()).where(ShareItem.class).equalTo("shareCode", shareCode).findFirst().getState();
    }

    /** Opens the first page with the share code pending, as the app starts for a share link, and taps Download on the card it shows; the service is asked to download the app. */
    private TextView downloadFromCard(String shareCode, String appToken) throws Exception {
        // The dialog showing before this call is kept so that the wait below fires only for a new
        // card; on the second call the first card is still the latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        VFApi.setAppWantsToStartWithSharecode(shareCode, context);
        DemoAppFixture.open("flaunch", VFLaunchScreenActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.downloadViewButton);
        button.performClick();
        // The JSON file named after the app token under the cache's app_seeds folder is the sign
        // that the tap went through. Idling afterwards lets the main looper finish the work the
        // tap posted.
        waitFor(() -> new File(context.getCacheDir(), "app_seeds/" + appToken + ".json").isFile());
        DemoAppFixture.idle();
        return button;
    }

    @Test
    public void aCardsDownloadMarksOnlyItsOwnShareDownloadedAndItsButtonThenOpensTheApp() throws Exception {
        // COLL1 is written straight into Realm so that the second card has a share to show. Its
        // payload token democollection is the name the service lists once it accepts that
        // download.
        ShareItem collection = new ShareItem();
        collection.setShareCode("COLL1");
        collection.setType("experience");
        collection.setTitle("Demo collection");
        collection.setPayload(new Payload());
        collection.getPayload().setToken("democollection");
        Realm realm = DBHelper.openRealmInstance(context);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(collection));

        // the service takes the first download up (its task held back here) and queues the second behind it
        TextView demo = downloadFromCard("DEMO1", "demoapp");
        // AsyncTask runnables are collected here instead of run, so the first download's job stays
        // parked while the second request arrives. A copy-on-write list can be added to and read
        // from different threads.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // deliverStartIntents returns a boolean, so the wait ends only once intents have been
        // delivered and at least one task is held.
        waitFor(() -> deliverStartIntents(context, service) && !held.isEmpty());
        downloadFromCard("COLL1", "democollection");
        waitFor(() -> deliverStartIntents(context, service) && service.getRunningDownloads().contains("democollection"));
        // The normal executor is restored before the held task is released, so tasks started after
        // this point run as usual. The held task then runs on its own thread.
        ShadowPausedAsyncTask.reset();
        new Thread(held.get(0)).start();

        waitFor(() -> state("DEMO1") == ShareItem.State.DOWNLOADED);
        // Finishing the first download must not mark the queued share as downloaded.
        assertNotEquals("the queued card's share", ShareItem.State.DOWNLOADED, state("COLL1"));
        // Once its share is downloaded, the first card's button reads View, and tapping it starts
        // the launch screen activity.
        assertEquals("View", demo.getText().toString());
        demo.performClick();
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // the service then runs the queued download
        waitFor(() -> deliverStartIntents(context, service) && state("COLL1") == ShareItem.State.DOWNLOADED);
    }
}
