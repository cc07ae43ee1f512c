package com.lanmerix.configurator.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A heading that groups options under a property.
 */
public class ConfigCategories implements Serializable {
    public String identifier;
    public String title;

    /**
     * Reads {"identifier", "title"}.
     */
    public ConfigCategories(JSONObject json) {
        identifier = json.optString("identifier", "");
        title = json.optString("title", "");
    }
}
