package com.lanmerix.simplehomescreen.config;

import org.json.JSONObject;

/**
 * One menu button of the simple home screen, read from one object of the seed field "features":
 * its title, whether it is highlighted, and the feature or action it opens (target_id).
 */
public class VFSimpleHomeScreenFeatureLink {

    private final String title;
    private final boolean highlighted;
    private final String targetId;

    public VFSimpleHomeScreenFeatureLink(JSONObject json) {
        title = json.optString("title", "");
        highlighted = json.optBoolean("highlighted", false);
        targetId = json.optString("target_id", "");
    }

    public String getTitle() {
        return title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getTargetId() {
        return targetId;
    }
}
