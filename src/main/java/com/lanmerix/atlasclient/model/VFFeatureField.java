package com.lanmerix.atlasclient.model;

import com.google.gson.JsonArray;
import com.lanmerix.atlasclient.model.json.JSONFeatureField;

/**
 * One entry of a feature's fields: {"key": …, "value": [{…}, …]}.
 */
public class VFFeatureField extends JSONFeatureField {
    public JsonArray getValue() {
        return value;
    }
}
