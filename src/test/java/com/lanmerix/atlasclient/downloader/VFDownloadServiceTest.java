/*
 * Exercises the download service against a stub content server that is started before each test
 * and stopped after it. Each test creates a service through the fixture and triggers work through
 * VFEasyAtlas or VFEasyAtlasDownloader. That work sends start intents, which deliverStartIntents
 * hands to the service, and the test then polls with waitFor. A shared listener records error
 * descriptions and successes. The cases cover cancelling a running download, a preview update with
 * nothing to fetch, cancelling while idle, missing external storage, and a retry after an HTTP 400
 * answer from a local HttpServer.
 */
package com.lanmerix.atlasclient.downloader;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Environment;
import android.os.Looper;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.stubs.ContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VFDownloadServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private final List<String> errors = new ArrayList<>();
    private final List<String> successes = new ArrayList<>();

    /**
     * Only errors and successes are recorded; start, queue and progress callbacks are ignored. The
     * lists are fresh for each test because JUnit creates a new instance for every test method.
     */
    private final VFDownloadService.DownloadListener listener = new VFDownloadService.DownloadListener() {
        @Override public void onDownloadStarted() { }
        @Override public void onDownloadQueueChanged() { }
        @Override public void onProgressChanged(int progress, int total) { }
        @Override public void onDownloadError(VFError error) { errors.add(error.getDescription()); }
        @Override public void onDownloadSuccess() { successes.add("success"); }
    };

    @Before
    public void startServer() throws Exception {
        server = ContentServerFixture.start(context);
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    @Test
    public void aRunningDownloadIsCancelled() throws Exception {
        VFDownloadService service = createDownloadService(context);
        service.registerDownloadListener(listener);
        List<Integer> codes = new ArrayList<>();
        // The callback collects result codes. SUCCESS_CONTENT_DOWNLOAD_STARTED means start intents
        // were sent, so only after it is there anything for the service to receive.
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", true, null, (app, code) -> codes.add(code), "app");
        waitFor(() -> codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED));

        deliverStartIntents(context, service);
        // The job's first step saves the features' preview images; the result waits for the main looper.
        File featurePreviews = new File(context.getExternalFilesDir(null), "live/feature_items");
        // Polls every 5 ms for at most 20 seconds until the preview folder exists, and fails with
        // the message if the time runs out. This makes the cancel below hit a job that is already
        // running.
        for (long end = System.currentTimeMillis() + 20000; !featurePreviews.exists(); Thread.sleep(5)) {
            assertTrue("the download did not start", System.currentTimeMillis() < end);
        }
        // After cancelling, the test waits until the service reports that no download is running,
        // so the listener has reported before the assertions run.
        VFEasyAtlasDownloader.cancelAllRunningDownloads(context);
        waitFor(() -> !service.isDownloadRunning());

        assertTrue(errors.contains("Download Cancelled"));
        assertTrue(successes.isEmpty());
        // The cancelled download leaves no app row: the query for the token returns null.
        assertNull(VFAppQuery.getApp("demoapp"));
    }

    @Test
    public void aPreviewUpdateWithoutPreviewFeaturesEnds() throws Exception {
        VFDownloadService service = createDownloadService(context);
        service.registerDownloadListener(listener);
        VFApp app = new VFApp();
        app.setToken("demoapp");
        // The three empty lists give the update nothing to fetch. The test expects it to end with
        // a success and no error, rather than hang or fail.
        VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, true);
        waitFor(() -> deliverStartIntents(context, service) && !successes.isEmpty());

        assertTrue(errors.isEmpty());
    }

    @Test
    public void cancellingWhileNoDownloadRunsRemovesTheNotification() throws Exception {
        VFDownloadService service = createDownloadService(context);
        // Cancelling while nothing runs must still take the service out of the foreground. Idling
        // the main looper runs whatever the cancel posted before the checks.
        VFEasyAtlasDownloader.cancelAllRunningDownloads(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void anUpdateWithoutExternalStorageStartsNoDownload() throws Exception {
        // With external storage unmounted, the update reports SUCCESS_CONTENT_DOWNLOAD_AVAILABLE
        // instead of STARTED, and no service is started.
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_UNMOUNTED);
        List<Integer> codes = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", true, null, (app, code) -> codes.add(code), "app");
        waitFor(() -> codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE));

        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void aDownloadAnsweredWith400IsTriedOnceMore() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        byte[] apk = "package".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port. The first request is answered with 400
        // and no body, because a length of -1 means no response body. Every later request gets 200
        // and the bytes.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/", exchange -> {
            boolean first = requests.incrementAndGet() == 1;
            exchange.sendResponseHeaders(first ? 400 : 200, first ? -1 : apk.length);
            if (!first) {
                exchange.getResponseBody().write(apk);
            }
            exchange.close();
        });
        flaky.start();
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            VFDownloadService service = createDownloadService(context);
            VFEasyAtlasDownloader.updateApk(activity, "http://" + flaky.getAddress().getAddress().getHostAddress() + ":" + flaky.getAddress().getPort() + "/app.apk");
            deliverStartIntents(context, service);
            // The test takes an activity started from the given activity as the sign that the
            // download finished. The finally block stops the server even when this wait fails.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            flaky.stop(0);
        }
        // Exactly two requests prove that the 400 led to a single retry. The saved file must match
        // the body of the second answer byte for byte.
        assertEquals(2, requests.get());
        assertArrayEquals(apk, Files.readAllBytes(new File(context.getExternalCacheDir(), "App_update.apk").toPath()));
    }
}
