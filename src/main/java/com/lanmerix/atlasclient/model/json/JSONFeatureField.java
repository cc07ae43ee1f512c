package com.lanmerix.atlasclient.model.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSONFeatureField {
    @Expose
    @SerializedName("key")
    public String key;
    @Expose
    @SerializedName("value")
    public JsonArray value;

    /**
     * @return The Feature Field Key
     */
    public String getKey() {
        // A missing key yields an empty string, so callers never get null.
        return (key == null) ? "" : key;
    }

    /**
     * @return The Feature Field value as String
     */
    public String getValueString(Gson gson) {
        // Serializes the raw array back to JSON text, e.g. ["a",1].
        return gson.toJson(value);
    }
}
