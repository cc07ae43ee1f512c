/*
 * Holds one virtual product for the augmented view and builds it in one of three ways: from a JSON
 * object, by copying the first product of another feature, or by reading it back from an Android
 * Parcel. The JSON constructor resolves tokens into image, scene and preview paths through helper
 * classes and flattens nested JSON objects into string maps. The material slots in those maps
 * become nested SceneMaterialSlot values. writeToParcel and the Parcel constructor must read and
 * write the fields in exactly the same order. Getters and setters expose the parsed state, and the
 * bookmark overrides identify the item by its scene token.
 */
package com.lanmerix.augmentedview.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.Utils;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bookmarkable product model that Android can pass between components through the Parcelable
 * contract.
 */
public class VFVirtualProduct
        extends VFBookmarkableItem
        implements Parcelable {

    private String scene_id;
    /**
     * Maps trigger keys to values with the "!feature" and "!action" markers removed during JSON
     * parsing.
     */
    private HashMap<String, String> sceneMappedTriggers;
    private String logo_id;
    private String title;
    private String description;
    private String price;
    private String shop_url;
    private String logo_token;
    private String scene_token;
    private boolean highlighted;

    private String logo_path;
    private String scene_path;

    private String featureToken;

    private String preview_image;

    /**
     * Starts as an empty list so the JSON parser can append facts to it; the filter branch and the
     * Parcel constructor replace it outright.
     */
    private List<String> facts = new ArrayList<>();

    /**
     * Stays null when the JSON has no "properties" array, unlike the scene maps, which the
     * non-filter JSON branch always creates.
     */
    private HashMap<String, String> properties;

    private String sku;

    /**
     * Defaults to an empty string, so a JSON object without "setup_action" leaves it "" rather
     * than null.
     */
    private String setupAction = "";

    private HashMap<String, String> scene_texture_mapping;
    private HashMap<String, String> scene_texture_slots;
    private HashMap<String, String> scene_material_mapping;
    /**
     * Keyed by the slot key from the JSON "scene_material_slots" object; each value holds that
     * slot's metadata and property maps.
     */
    private HashMap<String, SceneMaterialSlot> scene_material_slots;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, SceneMaterialSlot> getScene_material_slots() {
        return scene_material_slots;
    }

    public void setScene_material_slots(HashMap<String, SceneMaterialSlot> scene_material_slots) {
        this.scene_material_slots = scene_material_slots;
    }

    public VFVirtualProduct() {
    }

    /**
     * Rebuilds a product from a Parcel. Each read must match the type and position of the
     * corresponding write in writeToParcel; adding, removing or reordering a field on one side
     * only would misread every field that follows it.
     */
    protected VFVirtualProduct(Parcel in) {
        scene_id = in.readString();
        //noinspection unchecked
        sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();
        logo_id = in.readString();
        title = in.readString();
        description = in.readString();
        price = in.readString();
        shop_url = in.readString();
        logo_token = in.readString();
        scene_token = in.readString();
        highlighted = in.readByte() != 0;
        logo_path = in.readString();
        scene_path = in.readString();
        featureToken = in.readString();
        preview_image = in.readString();
        facts = in.createStringArrayList();
        //noinspection unchecked
        properties = (HashMap<String, String>) in.readSerializable();
        sku = in.readString();
        setupAction = in.readString();
        //noinspection unchecked
        scene_texture_slots = (HashMap<String, String>) in.readSerializable();
        //noinspection unchecked
        scene_texture_mapping = (HashMap<String, String>) in.readSerializable();
        //noinspection unchecked
        scene_material_mapping = (HashMap<String, String>) in.readSerializable();
        //noinspection unchecked
        scene_material_slots = (HashMap<String, SceneMaterialSlot>) in.readHashMap(
                SceneMaterialSlot.class.getClassLoader());
        id = in.readString();
    }

    /**
     * Android uses this factory to recreate products, or arrays of them, from a Parcel.
     */
    public static final Creator<VFVirtualProduct> CREATOR = new Creator<VFVirtualProduct>() {
        @Override
        public VFVirtualProduct createFromParcel(Parcel in) {
            return new VFVirtualProduct(in);
        }

        @Override
        public VFVirtualProduct[] newArray(int size) {
            return new VFVirtualProduct[size];
        }
    };

    /**
     * Parses a product directly from its JSON fields, without copying from another feature.
     */
    public VFVirtualProduct(JSONObject obj, String featureToken) throws JSONException {
        this(obj, featureToken, false);
    }

    /**
     * Builds a product from JSON. With filter set, only "feature", "title" and "highlighted" are
     * read from obj; every other field is copied from the first product of the feature named by
     * "feature". Without filter, each field is read from obj on its own, and a missing key leaves
     * that field at its default.
     */
    public VFVirtualProduct(JSONObject obj, String featureToken, boolean filter) throws
            JSONException {

        this.featureToken = featureToken;

        // Takes everything but title and highlight from the first product of the referenced feature.
        if (filter) {
            // Looks up the referenced feature with the application's token. The cast assumes the
            // loaded feature is an augmented-view feature.
            VFAugmentedViewFeature feature = (VFAugmentedViewFeature) VFFeatureLoader.getSharedInstance()
                    .getFeatureByToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), obj.getString("feature"));

            // An empty title in obj falls back to the first product's title. A missing "title" or
            // "highlighted" key throws JSONException out of the constructor, because these reads
            // are not wrapped in try blocks.
            title = (obj.getString("title") == null || obj.getString("title").equals("")) ?
                    feature.getProducts().get(0).getTitle() : obj.getString("title");
            highlighted = obj.getBoolean("highlighted");

            // Each of the following fields takes whatever the first product's getter returns.
            scene_id = feature.getProducts().get(0).getScene_id();
            sceneMappedTriggers = feature.getProducts().get(0).getSceneMappedTriggers();
            logo_id = feature.getProducts().get(0).getLogo_id();
            description = feature.getProducts().get(0).getDescription();
            price = feature.getProducts().get(0).getPrice();
            shop_url = feature.getProducts().get(0).getShop_url();
            logo_token = feature.getProducts().get(0).getLogo_token();
            scene_token = feature.getProducts().get(0).getScene_token();
            logo_path = feature.getProducts().get(0).getLogo_path();
            scene_path = feature.getProducts().get(0).getScene_path();
            preview_image = feature.getProducts().get(0).getPreview_image();
            facts = feature.getProducts().get(0).getFacts();
            properties = feature.getProducts().get(0).getProperties();
            sku = feature.getProducts().get(0).getSku();
            setupAction = feature.getProducts().get(0).getSetupAction();
            scene_texture_slots = feature.getProducts().get(0).getScene_texture_slots();
            scene_texture_mapping = feature.getProducts().get(0).getScene_texture_mapping();
            scene_material_mapping = feature.getProducts().get(0).getScene_material_mapping();
            scene_material_slots = feature.getProducts().get(0).getScene_material_slots();
        } else {

            // Each optional string gets its own try block, so one missing key leaves just that
            // field null and parsing goes on.
            try {
                scene_id = obj.getString("scene_id");
            } catch (JSONException ignored) {
            }
            try {
                logo_id = obj.getString("logo_id");
            } catch (JSONException ignored) {
            }
            try {
                title = obj.getString("title");
            } catch (JSONException ignored) {
            }
            try {
                description = obj.getString("description");
            } catch (JSONException ignored) {
            }
            try {
                price = obj.getString("price");
            } catch (JSONException ignored) {
            }
            try {
                shop_url = obj.getString("shop_url");
            } catch (JSONException ignored) {
            }
            try {
                logo_token = obj.getString("logo_token");
            } catch (JSONException ignored) {
            }
            // Chooses the preview image. A non-empty "preview_image_token" is turned into an image
            // path; an empty or missing one falls back to the preview path of the scene token.
            // Example: {"preview_image_token": "", "scene_token": "abc"} gives
            // Utils.getPreviewImagePath("abc").
            try {
                preview_image = null;
                try {
                    preview_image = obj.getString("preview_image_token");
                    if (preview_image.equals("")) {
                        preview_image = null;
                    } else {
                        preview_image = VFPathUtil.imagePathFromToken(preview_image);
                    }
                } catch (JSONException ignored) {
                }

                // scene_token is read inside the same try block as the preview image. If it is
                // missing, the exception skips the fallback, and preview_image keeps either the
                // token-derived path or null.
                scene_token = obj.getString("scene_token");

                if (preview_image == null) {
                    preview_image = Utils.getPreviewImagePath(scene_token);
                }
            } catch (JSONException ignored) {
            }
            try {
                sku = obj.getString("sku");
            } catch (JSONException ignored) {
            }

            try {
                id = obj.getString("id");
            } catch (JSONException ignored) {
            }

            // Removes every "!action" marker, so "open!action" becomes "open"; a missing key keeps
            // the "" default.
            try {
                setupAction = obj.getString("setup_action").replace("!action", "");
            } catch (JSONException ignored) {

            }

            // Paths are derived from the tokens even when a token was absent and is still null.
            scene_path = Utils.scenePathFromToken(scene_token);
            logo_path = Utils.imagePathFromToken(logo_token);

            new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
                    VFStaticSetupHelper.applicationContext);

            // Always created in this branch, so callers get an empty map, not null, when the JSON
            // has no triggers.
            sceneMappedTriggers = new HashMap<>();

            JSONObject sceneMappedTriggersJson = null;

            try {
                sceneMappedTriggersJson = obj.getJSONObject("scene_mapped_triggers");
            } catch (JSONException ignored) {
            }

            if (sceneMappedTriggersJson != null) {
                Iterator<String> iterator = sceneMappedTriggersJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A value that cannot be read as a string is logged and skipped; the other
                    // keys are still copied.
                    try {
                        // TRIM extra content.
                        String value = sceneMappedTriggersJson.getString(key)
                                .replace("!feature", "")
                                .replace("!action", "");
                        sceneMappedTriggers.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Catching Exception covers a missing or non-array "facts" value. If a later element
            // fails, the facts already added stay in the list.
            try {
                JSONArray jsonArray = obj.getJSONArray("facts");
                for (int i = 0; i < jsonArray.length(); i++) {
                    facts.add(jsonArray.getString(i));
                }
            } catch (Exception ignored) {
            }

            // Expects an array of objects with "key" and "value". A later duplicate key overwrites
            // an earlier one, and an element missing either field stops the loop but keeps the
            // entries read so far.
            try {
                JSONArray jsonArray = obj.getJSONArray("properties");
                if (jsonArray != null) {
                    properties = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        properties.put(
                                jsonArray.getJSONObject(i).getString("key"),
                                jsonArray.getJSONObject(i).getString("value")
                        );
                    }
                }
            } catch (Exception ignored) {
            }

            // scene texture slots
            scene_texture_slots = new HashMap<>();
            JSONObject scene_texture_slotsJson = null;

            try {
                scene_texture_slotsJson = obj.getJSONObject("scene_texture_slots");
            } catch (JSONException ignored) {
            }

            if (scene_texture_slotsJson != null) {
                Iterator<String> iterator = scene_texture_slotsJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String value = scene_texture_slotsJson.getString(key);
                        scene_texture_slots.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // scene_texture_mapping
            scene_texture_mapping = new HashMap<>();
            JSONObject scene_texture_mappingJson = null;

            try {
                scene_texture_mappingJson = obj.getJSONObject("scene_texture_mapping");
            } catch (JSONException ignored) {
            }

            if (scene_texture_mappingJson != null) {
                Iterator<String> iterator = scene_texture_mappingJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String value = scene_texture_mappingJson.getString(key);
                        scene_texture_mapping.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            // scene_material_mapping

            scene_material_mapping = new HashMap<>();
            JSONObject scene_material_mappingJson = null;

            try {
                scene_material_mappingJson = obj.getJSONObject("scene_material_mapping");
            } catch (JSONException ignored) {
            }

            if (scene_material_mappingJson != null) {
                Iterator<String> iterator = scene_material_mappingJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String value = scene_material_mappingJson.getString(key);
                        scene_material_mapping.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // scene material slots

            scene_material_slots = new HashMap<>();
            JSONObject scene_material_slotsJSON = null;

            try {
                scene_material_slotsJSON = obj.getJSONObject("scene_material_slots");
            } catch (JSONException ignored) {
            }

            if (scene_material_slotsJSON != null) {
                Iterator<String> iterator = scene_material_slotsJSON.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        JSONObject jsonObject = scene_material_slotsJSON.getJSONObject(key);

                        SceneMaterialSlot sceneMaterialSlot = new SceneMaterialSlot();

                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case stores "" instead of null.
                        sceneMaterialSlot.title =
                                jsonObject.isNull("title") ? "" : jsonObject.getString("title");

                        sceneMaterialSlot.path =
                                jsonObject.isNull("path") ? "" : jsonObject.getString("path");

                        sceneMaterialSlot.description =
                                jsonObject.isNull("description") ? "" : jsonObject.getString("description");

                        sceneMaterialSlot.type =
                                jsonObject.isNull("type") ? "" : jsonObject.getString("type");

                        sceneMaterialSlot.name =
                                jsonObject.isNull("name") ? "" : jsonObject.getString("name");

                        sceneMaterialSlot.guid =
                                jsonObject.isNull("guid") ? "" : jsonObject.getString("guid");

                        sceneMaterialSlot.category =
                                jsonObject.isNull("category") ? "" : jsonObject.getString("category");

                        // Always non-null for slots parsed from JSON, even when "properties" is
                        // absent or null.
                        sceneMaterialSlot.properties = new ArrayList<>();

                        if (!jsonObject.isNull("properties")) {
                            JSONArray propertiesJsonArray = jsonObject.getJSONArray("properties");

                            // Each array element becomes its own map of its keys to their string
                            // values, so properties holds one map per element, in array order.
                            for (int i = 0; i < propertiesJsonArray.length(); i++) {
                                HashMap<String, String> properties = new HashMap<>();

                                JSONObject props = propertiesJsonArray.getJSONObject(i);

                                if (props != null) {
                                    Iterator<String> propsIterator = props.keys();
                                    while (propsIterator.hasNext()) {
                                        String propsKey = propsIterator.next();
                                        try {
                                            String value = props.getString(propsKey);
                                            properties.put(propsKey, value);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                sceneMaterialSlot.properties.add(properties);
                            }
                        }

                        // Only slots that parsed without an exception reach the map.
                        scene_material_slots.put(key, sceneMaterialSlot);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the same map as getScene_texture_slots.
     */
    public HashMap<String, String> getSceneTextureSlots() {
        return scene_texture_slots;
    }

    public String getSetupAction() {
        return setupAction;
    }

    public void setSetupAction(String setupAction) {
        this.setupAction = setupAction;
    }

    public HashMap<String, String> getScene_material_mapping() {
        return scene_material_mapping;
    }

    public void setScene_material_mapping(HashMap<String, String> scene_material_mapping) {
        this.scene_material_mapping = scene_material_mapping;
    }

    public HashMap<String, String> getScene_texture_slots() {
        return scene_texture_slots;
    }

    public void setScene_texture_slots(HashMap<String, String> scene_texture_slots) {
        this.scene_texture_slots = scene_texture_slots;
    }

    public HashMap<String, String> getScene_texture_mapping() {
        return scene_texture_mapping;
    }

    public void setScene_texture_mapping(HashMap<String, String> scene_texture_mapping) {
        this.scene_texture_mapping = scene_texture_mapping;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getLogo_token() {
        return logo_token;
    }

    public void setLogo_token(String logo_token) {
        this.logo_token = logo_token;
    }

    public String getScene_token() {
        return scene_token;
    }

    public void setScene_token(String scene_token) {
        this.scene_token = scene_token;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getScene_path() {
        return scene_path;
    }

    public void setScene_path(String scene_path) {
        this.scene_path = scene_path;
    }

    /**
     * Returns the token passed to the JSON constructor, the one copied from a Parcel, or the last
     * value set.
     */
    @Override
    public String getFeatureToken() {
        return featureToken;
    }

    /**
     * Bookmarks identify a product by its scene token, so two products with the same scene token
     * share one identity.
     */
    @Override
    public String getIdentifier() {
        return scene_token;
    }

    @Override
    public String getBookmarkTitle() {
        return this.getTitle();
    }

    @Override
    public String getBookmarkDescription() {
        return this.getDescription();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setFeatureToken(String featureToken) {
        this.featureToken = featureToken;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }

    /**
     * Derives the path from scene_token on each call, so it does not use preview_image even when a
     * preview image token was given.
     */
    @Override
    public String getBookmarkImagePath() {
        return Utils.getPreviewImagePath(scene_token);
    }

    public List<String> getFacts() {
        return facts;
    }

    public void setFacts(List<String> facts) {
        this.facts = facts;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Returns 0, meaning the parceled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Maps of strings go through
     * Java serialization, and the material slots go through writeMap so that each
     * SceneMaterialSlot writes its own parcel form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scene_id);
        dest.writeSerializable(sceneMappedTriggers);
        dest.writeString(logo_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(shop_url);
        dest.writeString(logo_token);
        dest.writeString(scene_token);
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeString(logo_path);
        dest.writeString(scene_path);
        dest.writeString(featureToken);
        dest.writeString(preview_image);
        dest.writeStringList(facts);
        dest.writeSerializable(properties);
        dest.writeString(sku);
        dest.writeString(setupAction);
        dest.writeSerializable(scene_texture_slots);
        dest.writeSerializable(scene_texture_mapping);
        dest.writeSerializable(scene_material_mapping);
        dest.writeMap(scene_material_slots);
        dest.writeString(id);
    }

    /**
     * Describes one material slot: string metadata plus an ordered list of property maps, one per
     * entry in the JSON properties array.
     */
    public static class SceneMaterialSlot implements Parcelable {
        public String title;
        public String path;
        public String description;
        public String type;
        public String name;
        public String guid;
        public String category;
        /**
         * The JSON parser always creates this list, and the Parcel constructor always creates a
         * fresh one. writeToParcel reads its size, so it must not be null when the slot is
         * parceled.
         */
        public ArrayList<HashMap<String, String>> properties;

        public SceneMaterialSlot() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes a count before the serialized property maps so that the reader knows how many to
         * read back. category is written last, after the maps, and must stay in that position to
         * match the reader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(path);
            dest.writeString(description);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(guid);
            dest.writeInt(properties.size());
            for (HashMap<String, String> hashMap : properties) {
                dest.writeSerializable(hashMap);
            }
            dest.writeString(category);
        }

        /**
         * Factory that the enclosing product's map reading uses to rebuild slots from a Parcel.
         */
        public static final Creator<SceneMaterialSlot> CREATOR = new Creator<SceneMaterialSlot>() {
            @Override
            public SceneMaterialSlot createFromParcel(Parcel in) {
                return new SceneMaterialSlot(in);
            }

            @Override
            public SceneMaterialSlot[] newArray(int size) {
                return new SceneMaterialSlot[size];
            }
        };

        /**
         * Mirrors writeToParcel: six strings, then the count and that many serialized maps, then
         * category. A count of zero yields an empty, non-null list.
         */
        protected SceneMaterialSlot(Parcel in) {
            title = in.readString();
            path = in.readString();
            description = in.readString();
            type = in.readString();
            name = in.readString();
            guid = in.readString();
            properties = new ArrayList<>();
            int len = in.readInt();
            for (int i = 0; i < len; i++) {
                //noinspection unchecked,rawtypes
                properties.add((HashMap) in.readSerializable());
            }
            category = in.readString();
        }
    }
}
