package com.lanmerix.configurator.model;

import android.graphics.Color;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One option of the configurator, such as a colour of one part: shown under its property and
 * category; choosing it runs its actions and maps the scene triggers to actions anew.
 */
public class ConfigOptions implements Serializable {
    public String identifier;
    public String title;
    public String subtitle;
    public String property_id;
    public String category_id;
    public int preview_color;
    public String preview_icon_token;
    public String setup_actions;
    public String on_select_action;
    public HashMap<String, String> content_mapped_triggers = new HashMap<>();

    /**
     * Reads {"identifier", "title", "subtitle", "property_id", "category_id", "preview_color"
     * ("#RRGGBB", none gives 0), "preview_icon_token", "setup_actions", "on_select_action",
     * "content_mapped_triggers": {trigger: action}}; action references lose their "!action" marker.
     */
    public ConfigOptions(JSONObject json) {
        identifier = json.optString("identifier", "");
        title = json.optString("title", "");
        subtitle = json.optString("subtitle", "");
        property_id = json.optString("property_id", "");
        category_id = json.optString("category_id", "");
        String color = json.optString("preview_color", "");
        preview_color = color.equals("") ? 0 : Color.parseColor(color);
        preview_icon_token = json.optString("preview_icon_token", "");
        setup_actions = json.optString("setup_actions", "").replace("!action", "");
        on_select_action = json.optString("on_select_action", "").replace("!action", "");
        JSONObject triggers = json.optJSONObject("content_mapped_triggers");
        if (triggers != null) {
            for (Iterator<String> keys = triggers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                content_mapped_triggers.put(key, triggers.optString(key).replace("!action", ""));
            }
        }
    }
}
