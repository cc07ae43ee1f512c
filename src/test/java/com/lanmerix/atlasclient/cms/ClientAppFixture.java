/*
 * Prepares the client app for tests. start serves stubs/content through a ContentServer, redirects
 * the production API endpoint to it, and makes Robolectric report mounted external storage and a
 * connected Wi-Fi network. downloadContent must be called after start: it runs a distribution
 * update and blocks until that update has settled.
 */
package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/**
 * The client app (ClientAppTestRunner) on Wi-Fi, pointed at the stand-in content server, with its
 * download service.
 */
public class ClientAppFixture {

    public static ContentServer start(Application context) throws IOException {
        ContentServer server = ContentServer.start(new File("stubs/content"));
        // Every later client request built on this static endpoint now reaches the local server.
        VFApi.VFAPI_ENDPOINT_PRODUCTION = server.baseUrl() + "/";
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        // The offline test in VFCMSMainActivityTest replaces this network info with null.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return server;
    }

    /** Downloads the distribution's app (the demo app) as the update screen does. */
    public static void downloadContent(Application context, VFDownloadService service) throws InterruptedException {
        VFEasyAtlas.updateDistribution(context, "demoapp", true, (app, code) -> true);
        // Settled means that, on the same poll, deliverStartIntents returned true, no download
        // runs, the "demoapp" row exists and no further service start is queued.
        waitFor(() -> deliverStartIntents(context, service) && !service.isDownloadRunning() && VFAppQuery.getApp("demoapp") != null
                && shadowOf(context).peekNextStartedService() == null);
    }
}
