package com.lanmerix.preview_app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.preview_app.Utils.Utils;
import com.lanmerix.preview_app.model.DBHelper;
import com.lanmerix.stubs.ContentServer;
import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in content server for the viewer's tests, and waiting for its answers. */
public final class ViewerTestSupport {
    /** The download service the screens bind to. */
    public static VFDownloadService downloadService;

    private ViewerTestSupport() {}

    /**
     * Starts the content server on a copy of stubs/content; the endpoint setting points at it.
     * The screens bind the download service, which Robolectric connects to the one made here, and
     * load images with Picasso, whose provider (of the manifest) Robolectric does not start itself;
     * downloads go to the mounted external files folder. As on Android, an unbind does not report
     * the service as disconnected.
     * Utils keeps the viewer's Realm for the life of the process, and each test has files of its
     * own, so it is let go here.
     */
    public static ContentServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        downloadService = ContentServerFixture.createDownloadService(app);
        Field utilsRealm = Utils.class.getDeclaredField("realm");
        utilsRealm.setAccessible(true);
        utilsRealm.set(null, null);
        ContentServer server = ContentServer.start(new File("stubs/content"));
        VFApi.VFAPI_ENDPOINT_PRODUCTION = server.baseUrl() + "/";
        return server;
    }

    /** Downloads the item of the preview dialog shown, then taps View and returns the intent of the page it opens. */
    public static Intent downloadAndView() {
        waitFor("the preview dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.downloadViewButton);
        if (!"View".equals(button.getText().toString())) {
            button.performClick();
            waitFor("the download", () -> "View".equals(button.getText().toString()));
        }
        button.performClick();
        Intent[] next = new Intent[1];
        waitFor("a page opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper, where the server's answers arrive, until the condition holds (10 s at
     * most). Robolectric only records the intents the download service is started with; they are
     * handed to it here.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ContentServerFixture.deliverStartIntents(RuntimeEnvironment.getApplication(), downloadService);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a share item in the viewer's Realm, as a scan or a list refresh leaves it. */
    public static void storeShareItem(Context context, String shareCode, String title, boolean bookmarked, boolean featured) {
        ShareItem item = new ShareItem();
        item.setShareCode(shareCode);
        item.setType("experience");
        item.setTitle(title);
        item.setBookmarked(bookmarked);
        item.setFeatured(featured);
        Payload payload = new Payload();
        payload.setToken(shareCode.toLowerCase());
        item.setPayload(payload);
        Realm realm = DBHelper.openAppViewerRealmInstance(context);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(item));
        realm.close();
    }

    /** The stored share item with that code, or null. */
    public static ShareItem shareItem(Context context, String shareCode) {
        Realm realm = DBHelper.openAppViewerRealmInstance(context);
        ShareItem item = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
        realm.close();
        return item;
    }
}
