package com.lanmerix.configurator.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One configurable property, such as the colour of a part, with the option chosen at start.
 */
public class ConfigProperties implements Serializable {
    public String identifier;
    public String title;
    public String initial_option;

    /**
     * Reads {"identifier", "title", "initial_option"}.
     */
    public ConfigProperties(JSONObject json) {
        identifier = json.optString("identifier", "");
        title = json.optString("title", "");
        initial_option = json.optString("initial_option", "");
    }
}
