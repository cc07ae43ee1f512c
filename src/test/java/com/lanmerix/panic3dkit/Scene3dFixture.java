package com.lanmerix.panic3dkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.ClientAppFixture;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.stubs.ContentServer;
import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The content set's demo app downloaded by the client app (ClientAppTestRunner), its 3D features
 * opened as the app opens them, on a device without ARCore, with an empty engine log.
 */
public class Scene3dFixture {

    /**
     * The client app downloads the demo app from the stand-in content server, as its update screen
     * does (scene packages unpacked, trackers and pictures stored).
     */
    public static Context setUpDemoApp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ContentServer server = ClientAppFixture.start(context);
        try {
            ClientAppFixture.downloadContent(context, ContentServerFixture.createDownloadService(context));
        } finally {
            ContentServerFixture.stop(server);
        }
        ArCoreApk.setAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE);
        UnityPlayer.messages.clear();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // an earlier test set it
        }
        return context;
    }

    /**
     * Opens the stored feature through VFFeatureLoader from a plain activity, follows the started
     * activities (startup screens hand on) and returns the 3D activity, its player started and its
     * first scene loaded.
     */
    public static <A extends Activity> A open(String featureToken) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(from), featureToken, from);
        return follow(from);
    }

    /** Follows the activities started from this one (startup screens hand on) and returns the 3D activity. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (true) {
            Activity next = Robolectric.buildActivity(DemoAppFixture.activityClass(intent), intent).setup().get();
            idle(2);
            Intent forwarded = shadowOf(next).getNextStartedActivity();
            if (!(next instanceof P3DKHybridActivity) && forwarded != null) {
                intent = forwarded;
                continue;
            }
            return (A) next;
        }
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static boolean sent(String message) {
        return UnityPlayer.messages.contains(message);
    }
}
