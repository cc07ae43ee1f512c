package com.lanmerix.Utils;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * Small view and colour checks of the 3D screens.
 */
public class ResourceUtils {

    /**
     * Whether the two views cover a common part of the screen.
     */
    public static boolean viewsOverlapping(View first, View second) {
        int[] firstLocation = new int[2];
        int[] secondLocation = new int[2];
        first.getLocationOnScreen(firstLocation);
        second.getLocationOnScreen(secondLocation);
        Rect firstRect = new Rect(firstLocation[0], firstLocation[1], firstLocation[0] + first.getWidth(), firstLocation[1] + first.getHeight());
        Rect secondRect = new Rect(secondLocation[0], secondLocation[1], secondLocation[0] + second.getWidth(), secondLocation[1] + second.getHeight());
        return Rect.intersects(firstRect, secondRect);
    }

    /**
     * Dark means a luma (0.299 R + 0.587 G + 0.114 B) below half, so white text reads on it.
     */
    public static boolean isColorDark(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5;
    }
}
