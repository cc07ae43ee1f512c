package com.lanmerix.panic3dkit;

/**
 * The calls into the 3D engine. Each is sent to the engine as a message named like the method,
 * with its arguments as text (P3DKManager.send); performCommand sends the command itself as the
 * message name. Actions reach loadStreamedSceneFromPath and performCommand by reflection.
 */
public final class P3DKApi {

    /**
     * Whether the on-table AR shows the object at full size, as last set here.
     */
    private static boolean lifeSize = false;

    private P3DKApi() {
    }

    public static void setBackgroundColor(int color) {
        P3DKManager.send("setBackgroundColor", String.format("#%08X", color));
    }

    public static void loadStreamedSceneFromPath(String scenePath) {
        P3DKManager.send("loadStreamedSceneFromPath", scenePath);
    }

    public static void performCommand(String command) {
        P3DKManager.send(command, "");
    }

    public static void performCommand(String command, String argument) {
        P3DKManager.send(command, argument);
    }

    public static void setSceneLayout(String layoutName) {
        P3DKManager.send("setSceneLayout", layoutName);
    }

    public static void activateTrigger(String triggerName) {
        P3DKManager.send("activateTrigger", triggerName);
    }

    public static void setPlaneOrientation(String orientation) {
        P3DKManager.send("setPlaneOrientation", orientation);
    }

    public static void setLifesizeScale(float scale) {
        P3DKManager.send("setLifesizeScale", String.valueOf(scale));
    }

    public static void setOnTableScale(float scale) {
        P3DKManager.send("setOnTableScale", String.valueOf(scale));
    }

    /**
     * orientation is "Portrait", "LandscapeLeft" or "LandscapeRight"; tablets get ";tablet" added.
     */
    public static void setPreferredOrientation(String orientation, boolean isTablet) {
        P3DKManager.send("setPreferredOrientation", orientation + (isTablet ? ";tablet" : ""));
    }

    public static void pauseOnTable() {
        P3DKManager.send("pauseOnTable", "");
    }

    public static void unpauseOnTable() {
        P3DKManager.send("unpauseOnTable", "");
    }

    public static void restartOnTableTracking() {
        P3DKManager.send("restartOnTableTracking", "");
    }

    public static void finishEditingScene() {
        P3DKManager.send("finishEditingScene", "");
    }

    public static void startEditingScene() {
        P3DKManager.send("startEditingScene", "");
    }

    /**
     * Sends "key;true" or "key;false". The key "p3d.ontable.lifesize" also sets isLifeSize.
     */
    public static void configParam(String key, boolean value) {
        if (key.equals("p3d.ontable.lifesize")) {
            lifeSize = value;
        }
        P3DKManager.send("configParam", key + ";" + value);
    }

    public static void setLifesizeForOnTable() {
        lifeSize = true;
        P3DKManager.send("setLifesizeForOnTable", "");
    }

    public static void unsetLifesizeForOnTable() {
        lifeSize = false;
        P3DKManager.send("unsetLifesizeForOnTable", "");
    }

    /**
     * The printed marker's width in centimetres.
     */
    public static void setProjectionMarkerSize(float centimetres) {
        P3DKManager.send("setProjectionMarkerSize", String.valueOf(centimetres));
    }

    public static void showTriggerOutline() {
        P3DKManager.send("showTriggerOutline", "");
    }

    public static void hideTriggerOutline() {
        P3DKManager.send("hideTriggerOutline", "");
    }

    /**
     * The engine writes the picture to the app's external files folder followed by fileName (which
     * starts with "/") and answers with didTakeScreenshot.
     */
    public static void takeScreenshot(String fileName) {
        P3DKManager.send("takeScreenshot", fileName);
    }

    public static boolean isLifeSize() {
        return lifeSize;
    }
}
