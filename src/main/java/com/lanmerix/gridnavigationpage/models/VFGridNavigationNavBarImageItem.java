/*
 * Turns one nav bar image's JSON into immutable layout and link values. Every missing number
 * defaults to 0, and the colour reuses VFGridNavigationEntry.parseColor with a transparent
 * fallback.
 */
package com.lanmerix.gridnavigationpage.models;

import android.graphics.Color;

import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import org.json.JSONObject;

/**
 * One image placed in the nav bar of the grid navigation page, read from one object of the seed
 * field "nav_bar_images". Sizes and paddings are in dp; position is one of "top_left" ...
 * "bottom_right".
 */
public class VFGridNavigationNavBarImageItem {

    private final int width;
    private final int height;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final String position;
    private final int backgroundColor;
    private final String imagePath;
    private final String target_id;

    public VFGridNavigationNavBarImageItem(JSONObject json) {
        // optInt also accepts numeric strings and truncates fractions, so "12.7" gives 12; a
        // non-numeric value gives 0.
        width = json.optInt("width", 0);
        height = json.optInt("height", 0);
        paddingLeft = json.optInt("padding_left", 0);
        paddingTop = json.optInt("padding_top", 0);
        paddingRight = json.optInt("padding_right", 0);
        paddingBottom = json.optInt("padding_bottom", 0);
        // The position is kept as the raw string and is not checked against the allowed names;
        // "middle_center" is used only when the key is absent.
        position = json.optString("position", "middle_center");
        backgroundColor = VFGridNavigationEntry.parseColor(json.optString("background_color"), Color.TRANSPARENT);
        // An absent file_token passes "" to the path lookup.
        imagePath = DataBindingUtils.ImagePathFromToken(json.optString("file_token", ""));
        // The target is stored as given, or "" when absent.
        target_id = json.optString("target_id", "");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public String getPosition() {
        return position;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTarget_id() {
        return target_id;
    }
}
