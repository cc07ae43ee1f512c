package com.lanmerix.appstyle_feature;

import android.graphics.Color;

/**
 * The app's current theme, set by the "app_theme" feature (VFAppStyleFeature) and read by the
 * screens. Until a theme is set, or after resetStyle, it holds the default style and
 * getApp_style_overwritten is false.
 */
public class VFAppStyle {
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#424952");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    private static final int DEFAULT_TINT_COLOR = Color.parseColor("#0E9AEF");

    private static int background_color = DEFAULT_BACKGROUND_COLOR;
    private static int text_color = DEFAULT_TEXT_COLOR;
    private static int foreground_color = DEFAULT_BACKGROUND_COLOR;
    private static int tint_color = DEFAULT_TINT_COLOR;
    private static String screen_orientation = "app_default";
    private static String tablet_screen_orientation = "app_default";
    private static String statusbar_visibility = "app_default";
    private static boolean app_style_overwritten = false;

    public static void resetStyle() {
        background_color = DEFAULT_BACKGROUND_COLOR;
        text_color = DEFAULT_TEXT_COLOR;
        foreground_color = DEFAULT_BACKGROUND_COLOR;
        tint_color = DEFAULT_TINT_COLOR;
        screen_orientation = "app_default";
        tablet_screen_orientation = "app_default";
        statusbar_visibility = "app_default";
        app_style_overwritten = false;
    }

    public static void setBackground_color(int color) {
        background_color = color;
        app_style_overwritten = true;
    }

    public static void setText_color(int color) {
        text_color = color;
        app_style_overwritten = true;
    }

    public static void setForeground_color(int color) {
        foreground_color = color;
        app_style_overwritten = true;
    }

    public static void setTint_color(int color) {
        tint_color = color;
        app_style_overwritten = true;
    }

    public static void setScreen_orientation(String orientation) {
        screen_orientation = orientation;
    }

    public static void setTablet_screen_orientation(String orientation) {
        tablet_screen_orientation = orientation;
    }

    public static void setStatusbar_visibility(String visibility) {
        statusbar_visibility = visibility;
    }

    public static int getBackgroundColor() {
        return background_color;
    }

    public static int getTextColor() {
        return text_color;
    }

    public static int getForegroundColor() {
        return foreground_color;
    }

    public static int getTintColor() {
        return tint_color;
    }

    public static String getScreen_orientation() {
        return screen_orientation;
    }

    public static String getTablet_screen_orientation() {
        return tablet_screen_orientation;
    }

    public static String getStatusbar_visibility() {
        return statusbar_visibility;
    }

    public static boolean getApp_style_overwritten() {
        return app_style_overwritten;
    }
}
