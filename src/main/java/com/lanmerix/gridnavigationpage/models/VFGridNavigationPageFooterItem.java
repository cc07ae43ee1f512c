package com.lanmerix.gridnavigationpage.models;

import org.json.JSONObject;

/**
 * One footer label of the grid navigation page, read from one object of the seed field
 * "footer_items". A target type of "feature" opens the token as a feature, any other type runs
 * the page's action with that identifier.
 */
public class VFGridNavigationPageFooterItem {

    private final String title;
    private final boolean highlighted;
    private final String targetType;
    private final String featureLinkToken;

    public VFGridNavigationPageFooterItem(JSONObject json) {
        title = json.optString("title", "");
        highlighted = json.optBoolean("highlighted", false);
        targetType = json.optString("target_type", "feature");
        featureLinkToken = json.optString("target_id", "");
    }

    public String getTitle() {
        return title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getFeatureLinkToken() {
        return featureLinkToken;
    }
}
