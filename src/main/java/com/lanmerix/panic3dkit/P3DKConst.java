package com.lanmerix.panic3dkit;

/**
 * The texts the engine sends with event 5101 (AR tracking state changed).
 */
public final class P3DKConst {
    public static final String CAMERA_TO_DARK = "CameraTooDark";
    public static final String TO_MUCH_MOTION = "TooMuchMotion";
    public static final String TRACKING = "Tracking";

    private P3DKConst() {
    }
}
