/*
 * Parses one grid cell's JSON into immutable display values. Colours go through parseColor with
 * app-style or transparent fallbacks, image tokens become paths, and mode and alignment strings
 * become enum constants through enumValue. Missing or unreadable colours and modes fall back to
 * defaults instead of throwing. parseColor is package-level and is also used by
 * VFGridNavigationNavBarImageItem.
 */
package com.lanmerix.gridnavigationpage.models;

import android.graphics.Color;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One cell of the grid navigation page, read from one object of the seed field "entries". Its
 * link token is a feature token or an action identifier (optionally marked "!feature"/"!action").
 */
public class VFGridNavigationEntry {

    public enum VFOverlayMode {
        VFOverlayMode_Fill,
        VFOverlayMode_Title,
        VFOverlayMode_None
    }

    public enum VFTitleMode {
        VFTitleMode_IconAbove,
        VFTitleMode_IconBelow,
        VFTitleMode_IconLeft,
        VFTitleMode_IconRight,
        VFTitleMode_IconOnly,
        VFTitleMode_TitleOnly,
        VFTitleMode_None
    }

    public enum VFTitleAlignment {
        VFTitleAlignment_MiddleCenter,
        VFTitleAlignment_TopCenter,
        VFTitleAlignment_BottomCenter,
        VFTitleAlignment_MiddleLeft,
        VFTitleAlignment_TopLeft,
        VFTitleAlignment_BottomLeft,
        VFTitleAlignment_MiddleRight,
        VFTitleAlignment_TopRight,
        VFTitleAlignment_BottomRight
    }

    private final String title;
    private final int titleColor;
    private final String iconImagePath;
    private final String backgroundImagePath;
    private final int backgroundColor;
    private final int overlayColorARGB;
    private final VFOverlayMode overlayMode;
    private final VFTitleMode titleMode;
    private final VFTitleAlignment titleAlignment;
    private final String featureLinkToken;

    public VFGridNavigationEntry(JSONObject json) {
        title = json.optString("title", "");
        // The default text colour is taken from the app style when the entry is built, not when it
        // is drawn.
        titleColor = parseColor(json.optString("title_color"), VFAppStyle.getTextColor());
        iconImagePath = DataBindingUtils.ImagePathFromToken(json.optString("icon_token", ""));
        backgroundImagePath = DataBindingUtils.ImagePathFromToken(json.optString("background_image_token", ""));
        backgroundColor = parseColor(json.optString("background_color"), VFAppStyle.getBackgroundColor());
        overlayColorARGB = parseColor(json.optString("overlay_color"), Color.TRANSPARENT);
        // The optString defaults ("none", "title_only", "middle_center") map to the same constants
        // as the fallbacks, so a missing key and an unknown value give the same result.
        overlayMode = enumValue(VFOverlayMode.class, "VFOverlayMode_", json.optString("overlay_mode", "none"), VFOverlayMode.VFOverlayMode_None);
        titleMode = enumValue(VFTitleMode.class, "VFTitleMode_", json.optString("title_mode", "title_only"), VFTitleMode.VFTitleMode_TitleOnly);
        titleAlignment = enumValue(VFTitleAlignment.class, "VFTitleAlignment_", json.optString("title_alignment", "middle_center"), VFTitleAlignment.VFTitleAlignment_MiddleCenter);
        featureLinkToken = json.optString("target_id", "");
    }

    /** "#RRGGBB" or "#AARRGGBB"; a missing or unreadable value gives the default. */
    static int parseColor(String value, int defaultColor) {
        try {
            // Besides hex, Android's parser accepts colour names such as "red". A missing key
            // arrives as "", which makes it throw, so any Exception is caught. Example:
            // "#80FF0000" gives half-transparent red, 0x80FF0000.
            return Color.parseColor(value);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /** Maps a seed value such as "top_left" to the constant prefix + "TopLeft". */
    static <E extends Enum<E>> E enumValue(Class<E> type, String prefix, String value, E defaultValue) {
        // Each underscore-separated part is capitalised and the rest lower-cased, so "top_left"
        // and "TOP_LEFT" both give prefix + "TopLeft". Empty parts from doubled underscores are
        // skipped.
        StringBuilder name = new StringBuilder(prefix);
        for (String part : value.split("_")) {
            if (!part.isEmpty()) {
                name.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        try {
            // An empty value leaves only the prefix and an unknown one builds a name with no
            // constant, so valueOf throws and the default is returned. For example, "icon_only"
            // resolves to VFTitleMode_IconOnly and "diagonal" to the default.
            return Enum.valueOf(type, name.toString());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getOverlayColorARGB() {
        return overlayColorARGB;
    }

    public VFOverlayMode getOverlayMode() {
        return overlayMode;
    }

    public VFTitleMode getTitleMode() {
        return titleMode;
    }

    public VFTitleAlignment getTitleAlignment() {
        return titleAlignment;
    }

    public String getFeatureLinkToken() {
        return featureLinkToken;
    }
}
