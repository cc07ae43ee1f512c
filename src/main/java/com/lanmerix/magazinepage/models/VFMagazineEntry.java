/*
 * Reads one magazine card from a JSON object, only in the constructor, into final fields that the
 * getters hand out unchanged. Each key missing from the object falls back to a default, and the
 * two colours are parsed by Utils.parseColor only when their key is present.
 */
package com.lanmerix.magazinepage.models;

import android.graphics.Color;

import com.lanmerix.magazinepage.Utils;

import org.json.JSONObject;

/**
 * One card of the magazine page, read from one object of the seed field "entries" and shown in
 * the section with the same identifier. A target type of "feature" opens target_id as a feature;
 * any other type runs the page's action with that identifier.
 */
public class VFMagazineEntry {

    private final String section_identifier;
    private final boolean enabled;
    private final String target_id;
    private final String target_type;
    private final String background_image_token;
    private final int border_radius;
    private final double overlay_alpha;
    private final int overlay_color;
    private final String title;
    private final int title_color;
    private final String title_alignment;
    private final String overlay_mode;
    private final String overlay_image_id;
    private final String title_icon_token;

    public VFMagazineEntry(JSONObject json) {
        section_identifier = json.optString("section_identifier", "");
        // A card counts as enabled unless the seed explicitly sets "enabled" to false.
        enabled = json.optBoolean("enabled", true);
        target_id = json.optString("target_id", "");
        // A card without target_type is treated as "feature"; for example, {"target_id":"42"}
        // alone makes a card that opens 42 as a feature.
        target_type = json.optString("target_type", "feature");
        background_image_token = json.optString("background_image_token", "");
        // optInt gives 0 both for a missing radius and for a value that can't be read as a number.
        border_radius = json.optInt("border_radius", 0);
        // Without overlay_alpha the value is 0.
        overlay_alpha = json.optDouble("overlay_alpha", 0);
        // The colour text reaches Utils.parseColor only when the key exists; a missing key gives
        // Color.BLACK without any parsing.
        overlay_color = json.has("overlay_color") ? Utils.parseColor(json.optString("overlay_color")) : Color.BLACK;
        title = json.optString("title", "");
        // Same rule as overlay_color, with Color.WHITE when the key is missing.
        title_color = json.has("title_color") ? Utils.parseColor(json.optString("title_color")) : Color.WHITE;
        // "middle_center" is used when the seed gives no alignment.
        title_alignment = json.optString("title_alignment", "middle_center");
        // Without overlay_mode the value is "none".
        overlay_mode = json.optString("overlay_mode", "none");
        overlay_image_id = json.optString("overlay_image_id", "");
        title_icon_token = json.optString("title_icon_token", "");
    }

    public String getSection_identifier() {
        return section_identifier;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getBackground_image_token() {
        return background_image_token;
    }

    public int getBorder_radius() {
        return border_radius;
    }

    public double getOverlay_alpha() {
        return overlay_alpha;
    }

    public int getOverlay_color() {
        return overlay_color;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_color() {
        return title_color;
    }

    public String getTitle_alignment() {
        return title_alignment;
    }

    public String getOverlay_mode() {
        return overlay_mode;
    }

    public String getOverlay_image_id() {
        return overlay_image_id;
    }

    public String getTitle_icon_token() {
        return title_icon_token;
    }
}
