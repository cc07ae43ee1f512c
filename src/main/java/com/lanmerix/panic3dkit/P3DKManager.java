package com.lanmerix.panic3dkit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge between the 3D viewers and the engine. Messages from P3DKApi go to the engine player
 * of the current 3D activity, and wait while that activity has no player yet. The engine calls the
 * static callbacks below, which reach the current activity on the main thread. It also opens the
 * feature that an action inside a 3D view asks for (broadcast OPEN_3D_FEATURE_ACTION).
 */
public class P3DKManager {

    /**
     * The engine object that takes the bridge's messages.
     */
    public static final String ENGINE_OBJECT = "P3DKit";
    public static final String OPEN_3D_FEATURE_ACTION = "com.lanmerix.open3DFeatureFrom3D";

    private static Activity currentActivity;
    private static UnityPlayer player;
    private static final List<String[]> pending = new ArrayList<>();
    private static BroadcastReceiver openFeatureReceiver;
    private static Context receiverContext;

    /**
     * The activity whose player takes the messages from now on; until it has one, messages wait.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        player = activity instanceof P3DKHybridActivity ? ((P3DKHybridActivity) activity).mUnityPlayer : null;
        if (player != null) {
            List<String[]> waiting = new ArrayList<>(pending);
            pending.clear();
            for (String[] message : waiting) {
                UnityPlayer.UnitySendMessage(ENGINE_OBJECT, message[0], message[1]);
            }
        }
        if (receiverContext != activity.getApplicationContext()) {
            receiverContext = activity.getApplicationContext();
            openFeatureReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(context), intent.getStringExtra("target_token"),
                            intent.getStringExtra("previous_feature"), currentActivity);
                }
            };
            IntentFilter filter = new IntentFilter(OPEN_3D_FEATURE_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                receiverContext.registerReceiver(openFeatureReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                receiverContext.registerReceiver(openFeatureReceiver, filter);
            }
        }
    }

    static void send(String method, String argument) {
        if (player == null) {
            pending.add(new String[]{method, argument});
        } else {
            UnityPlayer.UnitySendMessage(ENGINE_OBJECT, method, argument);
        }
    }

    /**
     * A device with little memory gets the lighter scenes.
     */
    public static boolean getIsSlowDevice() {
        Context context = VFStaticSetupHelper.applicationContext;
        return context != null && ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /**
     * A device without ARCore shows AR on printed markers only.
     */
    public static boolean getIsLegacyDevice() {
        Context context = VFStaticSetupHelper.applicationContext;
        if (context == null) {
            return true;
        }
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);
        return !availability.isSupported() && !availability.isTransient();
    }

    // ------------------------------------------------------------------ //
    // Engine callbacks: each reaches the current 3D activity, if there is one.
    // ------------------------------------------------------------------ //

    private static P3DKHybridActivity activity() {
        return currentActivity instanceof P3DKHybridActivity ? (P3DKHybridActivity) currentActivity : null;
    }

    private static void deliver(java.util.function.Consumer<P3DKHybridActivity> callback) {
        P3DKHybridActivity activity = activity();
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> callback.accept(activity));
        }
    }

    public static void didStartPlayer() {
        deliver(P3DKHybridActivity::didStartPlayer);
    }

    public static void didPausePlayer() {
        deliver(P3DKHybridActivity::didPausePlayer);
    }

    public static void didResumePlayer() {
        deliver(P3DKHybridActivity::didResumePlayer);
    }

    public static void loadingChanged(boolean isLoading) {
        deliver(a -> a.loadingChanged(isLoading));
    }

    public static void didLoadScene(String scenePath) {
        deliver(a -> a.didLoadScene(scenePath));
    }

    public static void didCompleteSceneLoad() {
        deliver(P3DKHybridActivity::didCompleteSceneLoad);
    }

    public static void didFailToLoadScene(String scenePath, String message) {
        deliver(a -> a.didFailToLoadScene(scenePath, message));
    }

    public static void didChangeLayout(String layoutName) {
        deliver(a -> a.didChangeLayout(layoutName));
    }

    public static void didEnterContext(int contextCode) {
        deliver(a -> a.didEnterContext(contextCode));
    }

    /**
     * newState is the name of a P3DKHybridActivity.PLAYER_STATE.
     */
    public static void playerStateChanged(String newState) {
        deliver(a -> a.onPlayerState(P3DKHybridActivity.PLAYER_STATE.valueOf(newState)));
    }

    public static void didTriggerEvent(int eventCode, String info) {
        deliver(a -> a.didTriggerEvent(eventCode, info));
    }

    public static void didActivateTrigger(int type, String triggerName, boolean succeeded) {
        deliver(a -> a.didActivateTrigger(type, triggerName, succeeded));
    }

    public static void didStartTour() {
        deliver(P3DKHybridActivity::onStartTour);
    }

    public static void didStartARController() {
        deliver(P3DKHybridActivity::didStartARController);
    }

    public static void didShowARContent() {
        deliver(P3DKHybridActivity::didShowARContent);
    }

    public static void didHideARContent() {
        deliver(P3DKHybridActivity::didHideARContent);
    }

    public static void didTakeScreenshot(String filePath) {
        deliver(a -> a.didTakeScreenshot(filePath));
    }
}
