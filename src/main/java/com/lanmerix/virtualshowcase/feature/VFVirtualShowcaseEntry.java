package com.lanmerix.virtualshowcase.feature;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One stop of a virtual showcase: a scene (content_token) with its caption and subtitle, an
 * optional tag button (menu_icon_token, menu_action) and the action run when the scene is built.
 */
public class VFVirtualShowcaseEntry implements Serializable {
    private final String caption;
    private final String subtitle;
    private final String menu_icon_token;
    private final String menu_action;
    private final String setup_actions;
    private final String content_token;

    /**
     * Reads the keys named like the fields; action references lose their "!action" marker.
     */
    public VFVirtualShowcaseEntry(JSONObject json) {
        caption = json.optString("caption", "");
        subtitle = json.optString("subtitle", "");
        menu_icon_token = json.optString("menu_icon_token", "");
        menu_action = json.optString("menu_action", "").replace("!action", "");
        setup_actions = json.optString("setup_actions", "").replace("!action", "");
        content_token = json.optString("content_token", "");
    }

    public String getCaption() {
        return caption;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMenu_icon_token() {
        return menu_icon_token;
    }

    public String getMenu_action() {
        return menu_action;
    }

    public String getSetup_actions() {
        return setup_actions;
    }

    public String getContent_token() {
        return content_token;
    }
}
