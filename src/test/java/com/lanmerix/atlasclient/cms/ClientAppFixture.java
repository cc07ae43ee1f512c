package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.stubs.ContentServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The client app (ClientAppTestRunner) on Wi-Fi, pointed at the stand-in content server, with its
 * download service.
 */
public class ClientAppFixture {

    public static ContentServer start(Application context) throws IOException {
        ContentServer server = ContentServer.start(new File("stubs/content"));
        VFApi.VFAPI_ENDPOINT_PRODUCTION = server.baseUrl() + "/";
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // as on Android, unbinding does not report the service as disconnected
        shadowOf(context).setUnbindServiceCallsOnServiceDisconnected(false);
        return server;
    }

    private static final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Hands the service the intents that started it, as Android would. Robolectric also lists those
     * of bindService: a bare one, or the very intent that was started just before. True, to be
     * used inside waitFor.
     */
    public static boolean deliverStarts(Application context, VFDownloadService service) {
        for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
            if (intent.getExtras() != null && delivered.add(intent)) {
                service.onStartCommand(intent, 0, 1);
            }
        }
        return true;
    }

    /** Downloads the distribution's app (the demo app) as the update screen does. */
    public static void downloadContent(Application context, VFDownloadService service) throws InterruptedException {
        VFEasyAtlas.updateDistribution(context, "demoapp", true, (app, code) -> true);
        waitFor(() -> deliverStarts(context, service) && !service.isDownloadRunning() && VFAppQuery.getApp("demoapp") != null
                && shadowOf(context).peekNextStartedService() == null);
    }
}
