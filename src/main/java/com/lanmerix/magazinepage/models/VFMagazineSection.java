/*
 * Reads one magazine section's layout from a JSON object in the constructor into final fields that
 * the getters return, with a default for each missing key. The sizes and margins are kept exactly
 * as the seed gives them, without any conversion here.
 */
package com.lanmerix.magazinepage.models;

import android.graphics.Color;

import com.lanmerix.magazinepage.Utils;

import org.json.JSONObject;

/**
 * One section of the magazine page, read from one object of the seed field "sections". Sizes are
 * design values for a 414x736 screen; colours may be "#RRGGBB" or "rgba(r,g,b,a)".
 */
public class VFMagazineSection {

    private final String section_identifier;
    private final String title;
    private final int title_color;
    private final int title_background_color;
    private final int title_height;
    private final int margin_left;
    private final int margin_right;
    private final int margin_top;
    private final int margin_bottom;
    private final String scroll_direction;
    private final int column_count;
    private final int inter_item_space;
    private final int cell_height;

    public VFMagazineSection(JSONObject json) {
        section_identifier = json.optString("section_identifier", "");
        title = json.optString("title", "");
        // Unlike the background colour, the title colour is always parsed: a missing key hands the
        // text "#000000" to Utils.parseColor.
        title_color = Utils.parseColor(json.optString("title_color", "#000000"));
        // A missing background key skips parsing and gives Color.TRANSPARENT.
        title_background_color = json.has("title_background_color") ? Utils.parseColor(json.optString("title_background_color")) : Color.TRANSPARENT;
        // A section without title_height gets a 40-unit title.
        title_height = json.optInt("title_height", 40);
        margin_left = json.optInt("margin_left", 0);
        margin_right = json.optInt("margin_right", 0);
        margin_top = json.optInt("margin_top", 0);
        margin_bottom = json.optInt("margin_bottom", 0);
        // Sections scroll "vertical" unless the seed says otherwise.
        scroll_direction = json.optString("scroll_direction", "vertical");
        // Keeps at least one column: a seed value of 0 or -3 becomes 1, and a missing key also
        // gives 1.
        column_count = Math.max(1, json.optInt("column_count", 1));
        inter_item_space = json.optInt("inter_item_space", 0);
        // Cells are 150 units high when the seed gives no height.
        cell_height = json.optInt("cell_height", 150);
    }

    public String getSection_identifier() {
        return section_identifier;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_color() {
        return title_color;
    }

    public int getTitle_background_color() {
        return title_background_color;
    }

    public int getTitle_height() {
        return title_height;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public String getScroll_direction() {
        return scroll_direction;
    }

    public int getColumn_count() {
        return column_count;
    }

    public int getInter_item_space() {
        return inter_item_space;
    }

    public int getCell_height() {
        return cell_height;
    }
}
