package com.lanmerix.atlasclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.stubs.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The content server stand-in for tests: started on a free port with the shipped content, the
 * client pointed at it with the viewer's credentials and the demo product of a debug build, on a
 * device whose external storage is mounted.
 * Robolectric does not run services, so the download service is created here and handed the
 * intents the client starts it with.
 */
public class ContentServerFixture {
    private static int startId;
    private static final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());
    private static VFDownloadService downloadService;

    public static ContentServer start(Context context) throws IOException {
        ContentServer server = ContentServer.start(new File("stubs/content"));
        VFApi.VFAPI_ENDPOINT_PRODUCTION = server.baseUrl() + "/";
        Bundle build = new Bundle();
        build.putString("com.lanmerix.atlasclient.APP_TOKEN", "viewer");
        build.putString("com.lanmerix.atlasclient.APP_SECRET", "viewer-secret");
        build.putString("com.lanmerix.atlasclient.AAM_IDENTIFIER", "demoproduct");
        build.putString("com.lanmerix.atlasclient.AAM_SECRET", "demoproduct-secret");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = build;
        BuildConfigHelper.setBuildType("debug");
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        VFStaticSetupHelper.applicationContext = context;
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return server;
    }

    /** Runs the main looper until done, as the app's main thread would; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Stops the server and destroys the download service made here, so no later test finds it running. */
    public static void stop(ContentServer server) throws IOException {
        if (downloadService != null) {
            downloadService.onDestroy();
            downloadService = null;
        }
        server.stop();
    }

    /**
     * Creates the download service; binding to it hands out this instance. As on Android, an
     * unbind does not report the service as disconnected.
     */
    public static VFDownloadService createDownloadService(Context context) {
        downloadService = Robolectric.setupService(VFDownloadService.class);
        ShadowApplication application = shadowOf((Application) context.getApplicationContext());
        application.setComponentNameAndServiceForBindService(new ComponentName(context, VFDownloadService.class), downloadService.onBind(null));
        application.setUnbindServiceCallsOnServiceDisconnected(false);
        return downloadService;
    }

    /**
     * Hands the service the start intents sent so far. Robolectric also lists the intents that
     * bound it: a bind alone carries no extras, and a start with the same intent counts once.
     * True, to be used inside waitFor.
     */
    public static boolean deliverStartIntents(Context context, VFDownloadService service) {
        Intent intent;
        while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
            if (intent.getExtras() != null && delivered.add(intent)) {
                service.onStartCommand(intent, 0, ++startId);
            }
        }
        return true;
    }
}
