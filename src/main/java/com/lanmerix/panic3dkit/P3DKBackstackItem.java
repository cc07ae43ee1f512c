package com.lanmerix.panic3dkit;

/**
 * One step of the navigation inside a scene: the scene layout that was shown before the step.
 * Restoring it sets that layout again in the engine.
 */
public class P3DKBackstackItem {

    public enum TYPE {
        UNKNOWN
    }

    private final TYPE type;
    private final String layout;

    public P3DKBackstackItem(TYPE type, String layout) {
        this.type = type;
        this.layout = layout;
    }

    /**
     * A step without a layout has nothing to restore.
     */
    public void restoreState(P3DKHybridActivity activity) {
        if (layout != null) {
            P3DKApi.setSceneLayout(layout);
        }
    }
}
