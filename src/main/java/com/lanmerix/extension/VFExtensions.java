package com.lanmerix.extension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a feature's extensions from JSON.
 */
public class VFExtensions {

    private interface Factory {
        VFExtension create(JSONObject json, String featureToken) throws JSONException;
    }

    /**
     * Extension type string -> class. "background_extension" and "lifesize_extension" are named by
     * the 3D views; the others are not in the tree and are taken from each class's name.
     */
    private static final Map<String, Factory> TYPES = new LinkedHashMap<>();
    static {
        TYPES.put("background_extension", BackgroundcolorExtension::new);
        TYPES.put("lifesize_extension", LifesizeExtension::new);
        TYPES.put("markerset_extension", MarkersetExtension::new);
        TYPES.put("cardboard_extension", CardboardExtension::new);
        TYPES.put("language_switcher_extension", LanguageSwitcherExtension::new);
    }

    public static List<VFExtension> createExtensionsFromJson(JSONArray array, String featureToken) throws JSONException {
        List<VFExtension> extensions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            extensions.add(TYPES.getOrDefault(json.optString("extension_type"), VFExtension::new).create(json, featureToken));
        }
        return extensions;
    }
}
