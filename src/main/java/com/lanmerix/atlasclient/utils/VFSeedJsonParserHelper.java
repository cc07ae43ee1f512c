package com.lanmerix.atlasclient.utils;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Typed reads of a feature's fields, each {"key": k, "value": [{jsonKey: …}, …]}: a read names
 * the key, the index in its value array and the JSON key in that entry. An absent value gives the
 * default; logIfMissing also logs it.
 */
public class VFSeedJsonParserHelper {
    private final Map<String, VFFeatureField> fields;

    public VFSeedJsonParserHelper(Map<String, VFFeatureField> fields) {
        this.fields = fields;
    }

    private JsonArray values(String key, boolean logIfMissing) {
        VFFeatureField field = fields == null ? null : fields.get(key);
        if ((field == null || field.getValue() == null) && logIfMissing) {
            Logger.w("Feature field missing: " + key);
        }
        return field == null ? null : field.getValue();
    }

    private JsonElement entry(String key, int valueIndex, boolean logIfMissing) {
        JsonArray values = values(key, logIfMissing);
        return values == null || values.size() <= valueIndex ? null : values.get(valueIndex);
    }

    private JsonElement value(String key, int valueIndex, String jsonKey, boolean logIfMissing) {
        JsonElement entry = entry(key, valueIndex, logIfMissing);
        JsonElement value = entry == null || !entry.isJsonObject() ? null : entry.getAsJsonObject().get(jsonKey);
        if ((value == null || value.isJsonNull()) && logIfMissing) {
            Logger.w("Feature field value missing: " + key + "[" + valueIndex + "]." + jsonKey);
        }
        return value == null || value.isJsonNull() ? null : value;
    }

    public String getStringOrDefaultValue(String key, int valueIndex, String jsonKey, String defaultValue, boolean logIfMissing) {
        JsonElement value = value(key, valueIndex, jsonKey, logIfMissing);
        return value == null ? defaultValue : value.getAsString();
    }

    public boolean getBooleanOrDefaultValue(String key, int valueIndex, String jsonKey, boolean defaultValue, boolean logIfMissing) {
        JsonElement value = value(key, valueIndex, jsonKey, logIfMissing);
        return value == null ? defaultValue : value.getAsBoolean();
    }

    public long getLongOrDefaultValue(String key, int valueIndex, String jsonKey, long defaultValue, boolean logIfMissing) {
        JsonElement value = value(key, valueIndex, jsonKey, logIfMissing);
        return value == null ? defaultValue : value.getAsLong();
    }

    public double getDoubleOrDefaultValue(String key, int valueIndex, String jsonKey, double defaultValue, boolean logIfMissing) {
        JsonElement value = value(key, valueIndex, jsonKey, logIfMissing);
        return value == null ? defaultValue : value.getAsDouble();
    }

    /** A colour written "#RRGGBB" or "#AARRGGBB". */
    public int getColorOrDefaultValue(String key, int valueIndex, String jsonKey, int defaultValue, boolean logIfMissing) {
        JsonElement value = value(key, valueIndex, jsonKey, logIfMissing);
        return value == null ? defaultValue : Color.parseColor(value.getAsString());
    }

    /** The whole value array of the key; empty when the key is absent. */
    public JSONArray getJsonArray(String key, boolean logIfMissing) {
        JsonArray values = values(key, logIfMissing);
        try {
            return values == null ? new JSONArray() : new JSONArray(values.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The object at jsonKey in the entry, or the entry itself when jsonKey is null; null when it is
     * absent or no object.
     */
    public JSONObject getJsonObject(String key, int valueIndex, String jsonKey, boolean logIfMissing) {
        JsonElement object = jsonKey == null ? entry(key, valueIndex, logIfMissing) : value(key, valueIndex, jsonKey, logIfMissing);
        try {
            return object == null || !object.isJsonObject() ? null : new JSONObject(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
