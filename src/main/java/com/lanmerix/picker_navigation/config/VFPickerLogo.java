package com.lanmerix.picker_navigation.config;

import com.lanmerix.gridnavigationpage.models.VFGridNavigationNavBarImageItem;

import org.json.JSONObject;

/**
 * One logo laid over the picker page, read from one object of the seed field "logos": placed like a
 * nav bar image (same keys; position may also be "none"), optionally stretched over the page's
 * width or height, and filling its frame when "fill" is set. A tap opens target_id as a feature.
 */
public class VFPickerLogo extends VFGridNavigationNavBarImageItem {

    private final boolean stretch_width;
    private final boolean stretch_height;
    private final boolean fill;

    public VFPickerLogo(JSONObject json) {
        super(json);
        stretch_width = json.optBoolean("stretch_width", false);
        stretch_height = json.optBoolean("stretch_height", false);
        fill = json.optBoolean("fill", false);
    }

    public boolean isStretch_width() {
        return stretch_width;
    }

    public boolean isStretch_height() {
        return stretch_height;
    }

    public boolean isFill() {
        return fill;
    }

    public String getTargetId() {
        return getTarget_id();
    }
}
