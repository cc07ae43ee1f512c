package com.lanmerix.atlasclient.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class VFColorUtil {
    /**
     * True when light text reads better on the colour: its darkness, one minus the weighted luma
     * (0.299 red, 0.587 green, 0.114 blue), is at least 0.5. Alpha is ignored.
     */
    public static boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }
}
