package com.lanmerix.picker_navigation.config;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * One entry of the picker carousel, read from one object of the seed field "entries". A target type
 * of "feature" opens target_id as a feature; any other type runs the page's action with that
 * identifier.
 */
public class PickerNavigationEntry {

    private final String image_token;
    private final String title;
    private final int title_color;
    private final String button_icon_token;
    private final String target_type;
    private final String target_id;

    public PickerNavigationEntry(JSONObject json) {
        image_token = json.optString("image_token", "");
        title = json.optString("title", "");
        int color;
        try {
            color = Color.parseColor(json.optString("title_color"));
        } catch (Exception e) {
            color = Color.BLACK;
        }
        title_color = color;
        button_icon_token = json.optString("button_icon_token", "");
        target_type = json.optString("target_type", "feature");
        target_id = json.optString("target_id", "");
    }

    public String getImage_token() {
        return image_token;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_color() {
        return title_color;
    }

    public String getButton_icon_token() {
        return button_icon_token;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_id() {
        return target_id;
    }
}
