/*
 * Stand-in for the Unity player (com.unity3d.player.UnityPlayer), the 3D engine that the 3D viewers
 * embed; the engine is not rebuilt here. A plain view that renders nothing. It takes the messages
 * the bridge sends (UnitySendMessage, method names as in P3DKApi) and answers through the bridge's
 * callbacks (P3DKManager) on the main thread, as the engine's scripts do: the player start once the
 * view is in a window, scene loads, controller contexts and player states, the cardboard events,
 * image-target loads and the screenshot file. Messages that come before the start wait for it.
 * Every message taken is kept in messages, the engine's log.
 * A scene load reads the scene package it was sent (a streamed scene or an image target's scene:
 * the package.dat file; the 360 scene: the pictures of setBasic360Feature's stops); a missing or
 * empty one is answered with didFailToLoadScene instead of the load callbacks.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayer extends FrameLayout {

    /**
     * Every message taken, as "method:argument", oldest first.
     */
    public static final List<String> messages = new ArrayList<>();

    private static UnityPlayer current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String[]> waiting = new ArrayList<>();
    private boolean started = false;
    private boolean sceneLoaded = false;
    private int context = P3DKContext.TOUCH.getCode();
    private String state = "PREPARING";
    private String egoMode = "EGO_MODE_TOUCH";

    public UnityPlayer(Context context) {
        super(context);
        current = this;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(methodName + ":" + message);
        UnityPlayer player = current;
        if (player == null) {
            return;
        }
        if (player.started) {
            player.handler.post(() -> player.take(methodName, message));
        } else {
            player.waiting.add(new String[]{methodName, message});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            return;
        }
        handler.post(() -> {
            started = true;
            P3DKManager.didStartPlayer();
            for (String[] message : waiting) {
                take(message[0], message[1]);
            }
            waiting.clear();
        });
    }

    public void pause() {
        P3DKManager.didPausePlayer();
    }

    /**
     * A resumed player is the one that takes the messages.
     */
    public void resume() {
        current = this;
        P3DKManager.didResumePlayer();
    }

    public void destroy() {
        if (current == this) {
            current = null;
        }
    }

    private void take(String method, String argument) {
        switch (method) {
            case "loadStreamedSceneFromPath":
                loadScene(argument, isPackage(argument));
                break;
            case "setBasic360Feature":
                loadScene("Basic360", hasPictures(argument));
                break;
            case "loadEmptyScene":
                P3DKManager.didLoadScene("EmptyScene");
                break;
            case "setSceneLayout":
                P3DKManager.didChangeLayout(argument);
                break;
            case "changeContext":
                enterContext(Integer.parseInt(argument));
                break;
            case "createAndActivateDefaultEgoHotspot":
                enterContext(P3DKContext.EGO.getCode());
                break;
            case "startTour":
                enterContext(P3DKContext.EGO.getCode());
                P3DKManager.didStartTour();
                break;
            case "changeToOnTable":
                enterContext(P3DKContext.ON_TABLE.getCode());
                break;
            case "endARBrowser":
                enterContext(P3DKContext.TOUCH.getCode());
                break;
            case "enableTouch":
            case "enableGyro":
                if (context == P3DKContext.EGO.getCode()) {
                    egoMode = method.equals("enableGyro") ? "EGO_MODE_GYRO" : "EGO_MODE_TOUCH";
                    setState(egoMode);
                }
                break;
            case "enableCardboard":
                if (context == P3DKContext.EGO.getCode() && !state.equals("EGO_MODE_CARDBOARD")) {
                    P3DKManager.didTriggerEvent(8101, null);
                    setState("EGO_MODE_CARDBOARD");
                }
                break;
            case "disableCardboard":
                if (state.equals("EGO_MODE_CARDBOARD")) {
                    P3DKManager.didTriggerEvent(8102, null);
                    setState(egoMode);
                }
                break;
            case "loadSceneOnImageTrackable":
                String scenePath = argument.split(";")[0];
                if (!isPackage(scenePath)) {
                    P3DKManager.didFailToLoadScene(scenePath, "No scene package at " + scenePath);
                    break;
                }
                P3DKManager.didTriggerEvent(17004, scenePath);
                P3DKManager.didTriggerEvent(17005, scenePath);
                break;
            case "takeScreenshot":
                writeScreenshot(argument);
                break;
            default:
                break;
        }
    }

    private void loadScene(String scene, boolean readable) {
        P3DKManager.loadingChanged(true);
        if (!readable) {
            P3DKManager.didFailToLoadScene(scene, "No scene package at " + scene);
            P3DKManager.loadingChanged(false);
            return;
        }
        P3DKManager.didLoadScene(scene);
        if (!sceneLoaded && state.equals("PREPARING")) { // a scene loaded in a context (the AR browser's) keeps it
            sceneLoaded = true;
            enterContext(P3DKContext.TOUCH.getCode());
        }
        P3DKManager.didChangeLayout("touch-default");
        P3DKManager.didCompleteSceneLoad();
        P3DKManager.didTriggerEvent(1001, null);
        P3DKManager.loadingChanged(false);
    }

    private static boolean isPackage(String path) {
        return new File(path).length() > 0;
    }

    /**
     * Each stop's picture: the equirectangular image, or the six faces of a cube.
     */
    private static boolean hasPictures(String basic360Feature) {
        try {
            JSONObject stops = new JSONObject(basic360Feature).getJSONObject("availableStops");
            for (Iterator<String> tokens = stops.keys(); tokens.hasNext(); ) {
                JSONObject stop = stops.getJSONObject(tokens.next());
                String[] pictures = stop.optBoolean("isEquirectangular") ? new String[]{"equirectangularImage"}
                        : new String[]{"cubeFront", "cubeRight", "cubeBack", "cubeLeft", "cubeUp", "cubeDown"};
                for (String picture : pictures) {
                    if (!isPackage(stop.optString(picture))) {
                        return false;
                    }
                }
            }
            return stops.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Contexts other than TOUCH and EGO are AR: on a device without ARCore the AR runs on printed
     * markers, and no marker is in view.
     */
    private void enterContext(int code) {
        context = code;
        boolean ar = code != P3DKContext.TOUCH.getCode() && code != P3DKContext.EGO.getCode();
        setState(code == P3DKContext.TOUCH.getCode() ? "VIRTUAL_MODEL" : code == P3DKContext.EGO.getCode() ? egoMode : "VIRTUAL_MODEL_AR");
        P3DKManager.didEnterContext(code);
        if (ar) {
            P3DKManager.didStartARController();
            if (!ArCoreApk.getInstance().checkAvailability(getContext()).isSupported()) {
                P3DKManager.didHideARContent();
            }
        }
    }

    private void setState(String newState) {
        if (!newState.equals(state)) {
            state = newState;
            P3DKManager.playerStateChanged(newState);
        }
    }

    /**
     * The engine draws the view into a picture of the screen's size; this one draws nothing.
     */
    private void writeScreenshot(String fileName) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        File file = new File(getContext().getExternalFilesDir(null) + fileName);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels), Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        P3DKManager.didTakeScreenshot(file.getAbsolutePath());
    }
}
