/*
 * Exercises the client app's update paths against a ContentServer and a VFDownloadService that
 * startServer creates for each test. Update offers appear as an AppUpdateDialogFragment over a
 * plain AppCompatActivity. Its button starts VFCMSUpdaterActivity, which downloads an app package
 * or new content. VFCMSOnDemandDownloadActivity fetches a feature's missing files before opening
 * it. Downloads progress only while waitFor loops pass queued start intents to the service through
 * deliverStartIntents.
 */
package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The updates of the client app: the watcher over its screens, the app package update and the on-demand download. */
@RunWith(ClientAppTestRunner.class)
public class VFCMSUpdaterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private VFDownloadService service;

    @Before
    public void startServer() throws Exception {
        server = ClientAppFixture.start(context);
        service = createDownloadService(context);
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    @Test
    public void aNewerAppPackageIsOfferedOverTheFirstScreenAndTheUpdaterInstallsIt() throws Exception {
        BuildConfigHelper.setBuildType("debug");
        // The offer appears over a plain AppCompatActivity; no client screen is needed.
        AppCompatActivity screen = Robolectric.setupActivity(AppCompatActivity.class);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG);
        String details = ((TextView) dialog.getView().findViewById(R.id.detailsTextView)).getText().toString();
        assertTrue(details, details.startsWith("Version 1.0.0"));
        dialog.getView().findViewById(R.id.updateButton).performClick();
        // In a debug build the offer is for the app package, so the updater is started with the
        // ApkUpdate extra.
        Intent updater = shadowOf(screen).getNextStartedActivity();
        assertEquals(VFCMSUpdaterActivity.class.getName(), updater.getComponent().getClassName());
        assertTrue(updater.getBooleanExtra("ApkUpdate", false));

        VFCMSUpdaterActivity activity = Robolectric.buildActivity(VFCMSUpdaterActivity.class, updater).setup().get();
        waitFor(() -> deliverStartIntents(context, service) && shadowOf(activity).peekNextStartedActivity() != null);
        // The install is handed to the system as an intent with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // The saved App_update.apk in the external cache must match
        // products/demoproduct/android/dev.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(server.contentDir(), "products/demoproduct/android/dev.apk").toPath()),
                Files.readAllBytes(new File(context.getExternalCacheDir(), "App_update.apk").toPath()));
    }

    @Test
    public void anUpdateOfferThatTheSystemRecreatesWithoutItsButtonsActionsCloses() throws Exception {
        BuildConfigHelper.setBuildType("debug");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG) != null);
        // After recreation the restored offer closes itself, because the button actions it was
        // first shown with are gone.
        screen.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG));
    }

    @Test
    public void aReleaseBuildOffersNewerContentAndTheUpdaterDownloadsItAndRestartsTheAppOnce() throws Exception {
        BuildConfigHelper.setBuildType("release");
        // Version 1 of the content is downloaded first. Then only the first "version": 1, in the
        // served seed is bumped to 2.
        ClientAppFixture.downloadContent(context, service);
        File seed = new File(server.contentDir(), "apps/demoapp/seed.json");
        Files.write(seed.toPath(), new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\"version\": 1,", "\"version\": 2,").getBytes(StandardCharsets.UTF_8));
        AppCompatActivity screen = Robolectric.setupActivity(AppCompatActivity.class);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG) != null);
        View prompt = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG)).getView();
        // In a release build the offer is for content, with this title.
        assertEquals("Content update available", ((TextView) prompt.findViewById(R.id.titleTextView)).getText().toString());
        prompt.findViewById(R.id.updateButton).performClick();

        VFCMSUpdaterActivity activity = Robolectric.buildActivity(VFCMSUpdaterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> deliverStartIntents(context, service) && shadowOf(activity).peekNextStartedActivity() != null);
        // Runs one more second of main-looper time so that a second restart, if one were posted,
        // would be queued before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VFCMSMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one restart: after the first VFCMSMainActivity intent, the queue is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The database now holds the app at the served version 2.
        assertEquals(2, VFAppQuery.getApp("demoapp").getVersion());
    }

    @Test
    public void theUpdaterRecreatedOnRotationKeepsOneUpdateScreen() {
        // Built without extras and recreated straight after setup, as on rotation.
        VFCMSUpdaterActivity activity = Robolectric.buildActivity(VFCMSUpdaterActivity.class).setup().recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VFCMSUpdateFragment).count());
    }

    @Test
    public void aScreenOpenedWhileADownloadRunsLeadsToTheUpdater() throws Exception {
        BuildConfigHelper.setBuildType("release");
        // the download stays queued, so it keeps running
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        VFEasyAtlasDownloader.updateApk(Robolectric.setupActivity(AppCompatActivity.class), server.baseUrl() + "/none.apk");
        deliverStartIntents(context, service);
        // Spins until the service has taken the intent and reports a running download.
        while (!service.isDownloadRunning()) {
            Thread.sleep(10);
        }

        AppCompatActivity screen = Robolectric.setupActivity(AppCompatActivity.class);
        // A screen created during the download redirects to the updater; ApkUpdate is true because
        // the running job is a package update.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent updater = shadowOf(screen).getNextStartedActivity();
        assertEquals(VFCMSUpdaterActivity.class.getName(), updater.getComponent().getClassName());
        assertTrue(updater.getBooleanExtra("ApkUpdate", false));
    }

    @Test
    public void aFeaturesMissingFilesAreDownloadedBeforeItOpens() throws Exception {
        ClientAppFixture.downloadContent(context, service);
        // Removes the stored file of manifest item mmanual, which the fpdf feature needs.
        VFManifestItem manual = VFManifestItemQuery.getManifestItem("demoapp", "mmanual");
        // The folder is named after the item's version token with every +, ., ^, : and comma
        // removed, under the app's sandbox content folder; for example, "1.2:3" gives "123".
        File stored = new File(new VFAtlasFileManager("demoapp", context).getTargetSandboxContentFolderPath(),
                manual.getDBIDVersionToken().replaceAll("[+.^:,]", "") + "/mmanual");
        for (File file : stored.getParentFile().listFiles()) {
            file.delete();
        }
        // The files are deleted first, because File.delete removes only empty folders.
        assertTrue(stored.getParentFile().delete());

        // AppToken and FeatureToken name the app and the feature to open.
        Intent intent = new Intent(context, VFCMSOnDemandDownloadActivity.class).putExtra("AppToken", "demoapp").putExtra("FeatureToken", "fpdf");
        VFCMSOnDemandDownloadActivity activity = Robolectric.buildActivity(VFCMSOnDemandDownloadActivity.class, intent).setup().get();
        waitFor(() -> deliverStartIntents(context, service) && shadowOf(activity).peekNextStartedActivity() != null);
        // Once the file has been fetched, the activity opens the PDF viewer for the feature and
        // finishes itself.
        assertEquals(VFPdfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stored.isFile());
        assertTrue(activity.isFinishing());
    }
}
