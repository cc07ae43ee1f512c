/*
 * Holds the settings for one 3D scene feature and carries them to the screen that shows it.
 * mapFeatureFields reads the feature's JSON fields into the scene token and path, the cleaned
 * trigger map, the preview image, the texture and material maps, the action buttons, the on/off
 * flags and the right nav bar item. startFeature puts this object into an Intent for
 * VFSimpleSmartvuStartupActivity, so the activity gets a copy rebuilt by writeToParcel and the
 * Parcel constructor. The Standard3DConfig getters then hand the scene paths, tokens, colours and
 * buttons to the 3D kit. Scene values stay unset until mapFeatureFields or the setters fill them.
 */
package com.lanmerix.simplesmartvu.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.simplesmartvu.Utils;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuStartupActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFSimpleSmartvuFeature extends VFFeature implements Standard3DConfig {

    /**
     * Android rebuilds the feature from a Parcel through this creator, for example when it reads
     * the Intent extra set in startFeature.
     */
    public static final Parcelable.Creator<VFSimpleSmartvuFeature> CREATOR =
            new Parcelable.Creator<VFSimpleSmartvuFeature>() {
                @Override
                public VFSimpleSmartvuFeature createFromParcel(Parcel source) {
                    return new VFSimpleSmartvuFeature(source);
                }

                @Override
                public VFSimpleSmartvuFeature[] newArray(int size) {
                    return new VFSimpleSmartvuFeature[size];
                }
            };
    private boolean highlighted;
    private HashMap<String, String> properties;
    private String sku;
    /**
     * Starts at -1. The Parcel constructor and setBackgroundColor replace it; mapFeatureFields
     * never does.
     */
    private int backgroundColor = -1;
    /**
     * Taken from the app style when the object is built. The Parcel constructor overwrites it and
     * menuTintColor with the parcelled values, because field initializers run before the
     * constructor body.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private List<String> facts = new ArrayList<>();
    private String setupAction = "";
    // right side nav bar item definitions
    private VFNavBarItem nav_bar_item_right;
    /**
     * Copied from isLifesizeEnabled in mapFeatureFields, so it reflects the attached extensions
     * rather than a JSON field.
     */
    private boolean enable_lifesize;
    private boolean enable_miature;
    private boolean bookmark_enabled;
    private String bookmark_action;
    private String custom_room;

    private String scene_id;
    private String scene_path;
    private String scene_token;
    private String preview_image;
    /**
     * Keyed by the JSON keys of the matching product objects. sceneMappedTriggers holds values
     * with the "!feature" and "!action" markers removed.
     */
    private HashMap<String, String> scene_texture_mapping, scene_material_mapping,
            scene_texture_slots, sceneMappedTriggers;
    /**
     * Each slot also implements Serializable because the whole map is written with
     * writeSerializable.
     */
    private HashMap<String, SceneMaterialSlot> scene_material_slots;
    private List<VFActionButton> actionButtons;

    public VFSimpleSmartvuFeature() {
        super();
        // Preview support is switched on only here. The Parcel constructor leaves the flag to
        // super(in).
        setPreviewSupported(true);  // support for in-app preview
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a read without the matching write shifts every later value.
     */
    protected VFSimpleSmartvuFeature(Parcel in) {
        super(in);
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        this.enable_lifesize = in.readByte() != 0;
        this.enable_miature = in.readByte() != 0;
        this.bookmark_enabled = in.readByte() != 0;
        this.bookmark_action = in.readString();
        this.custom_room = in.readString();
        this.nav_bar_item_right = in.readParcelable(VFNavBarItem.class.getClassLoader());

        // Gives null when a null list was written, so getActionButtons can return null after
        // unparcelling.
        this.actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);

        this.scene_id = in.readString();
        this.scene_token = in.readString();
        this.scene_path = in.readString();
        this.preview_image = in.readString();

        // These casts are unchecked. They hold only because writeToParcel writes these same
        // HashMap fields in this order.
        this.scene_texture_slots = (HashMap<String, String>) in.readSerializable();
        this.scene_texture_mapping = (HashMap<String, String>) in.readSerializable();
        this.scene_material_mapping = (HashMap<String, String>) in.readSerializable();
        this.scene_material_slots = (HashMap<String, SceneMaterialSlot>) in.readSerializable();

        this.sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();
    }


    /**
     * Every collection here is rebuilt from scratch, except actionButtons and nav_bar_item_right,
     * which keep their old value when parsing throws. A JSON value that cannot be read is logged
     * and skipped, so a bad entry drops only itself, not the whole map.
     */
    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(getFields());

        setScene_token(fieldsParser.getStringOrDefaultValue("product", 0, "scene_token", "", false));
        // The path is derived from the token just read, so the token must be set first. An empty
        // token is passed through to Utils unchanged.
        setScene_path(Utils.scenePathFromToken(getScene_token()));

        // get scene map
        HashMap<String, String> mapped_triggers = new HashMap<>();
        Iterator<String> keys;
        // When this object is missing, the trigger map is left empty rather than null.
        JSONObject scene_map = fieldsParser.getJsonObject("product", 0, "scene_mapped_triggers", true);
        if (scene_map != null) {
            keys = scene_map.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String original_scene_value = scene_map.getString(key);
                    String new_map_value = original_scene_value.replace("!feature", ""); // those 2 lines just clean the url string
                    // Both markers are removed wherever they appear in the value. For example,
                    // "open!feature42" becomes "open42", and "!actionplay" becomes "play".
                    new_map_value = new_map_value.replace("!action", "");
                    mapped_triggers.put(key, new_map_value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Always receives a map, empty when nothing was read, so getSceneMappedTriggers is
        // non-null after mapping.
        setSceneMappedTriggers(mapped_triggers);

        // Get preview image path
        String file_token = fieldsParser.getStringOrDefaultValue("preview_image", 0, "file_token", "", false);
        String preview_image_path = VFPathUtil.imagePathFromToken(file_token);
        // Falls back to a path built from the scene token when the preview_image field yields no
        // path. For example, an empty file_token whose path is null or "" leads to
        // Utils.getPreviewImagePath(getScene_token()).
        if (
                preview_image_path == null ||
                        preview_image_path.equals("")
                ) {
            preview_image_path = Utils.getPreviewImagePath(getScene_token());
        }

        // map the simplesmartvu textures
        setPreview_image(preview_image_path);

        // These two texture loops copy the string values as they are. The material mapping loop
        // below follows the same pattern.
        this.scene_texture_slots = new HashMap<>();
        JSONObject scene_texture_slots_object = fieldsParser.getJsonObject("product", 0, "scene_texture_slots", true);
        if (scene_texture_slots_object != null) {
            keys = scene_texture_slots_object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String value = scene_texture_slots_object.getString(key);
                    this.scene_texture_slots.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.scene_texture_mapping = new HashMap<>();
        JSONObject scene_texture_mapping_object = fieldsParser.getJsonObject("product", 0, "scene_texture_mapping", true);
        if (scene_texture_mapping_object != null) {
            keys = scene_texture_mapping_object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String value = scene_texture_mapping_object.getString(key);
                    this.scene_texture_mapping.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.scene_material_mapping = new HashMap<>();
        JSONObject scene_material_mapping_object = fieldsParser.getJsonObject("product", 0, "scene_material_mapping", true);
        if (scene_material_mapping_object != null) {
            keys = scene_material_mapping_object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String value = scene_material_mapping_object.getString(key);
                    this.scene_material_mapping.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.scene_material_slots = new HashMap<>();
        JSONObject scene_material_slots_object = fieldsParser.getJsonObject("product", 0, "scene_material_slots", true);
        if (scene_material_slots_object != null) {
            keys = scene_material_slots_object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Reading a slot that is not an object throws and is caught by the outer
                    // handler. The same holds for a properties element that is not an object, and
                    // in either case the whole slot is left out, since the put happens only at the
                    // end.
                    JSONObject value = scene_material_slots_object.getJSONObject(key);
                    SceneMaterialSlot materialSlot = new SceneMaterialSlot();
                    // Missing or JSON-null keys become "" instead of null, so these fields are
                    // never null for slots built here. writeToParcel and other readers rely on
                    // that.
                    materialSlot.title = value.isNull("title") ? "" : value.getString("title");
                    materialSlot.path = value.isNull("path") ? "" : value.getString("path");
                    materialSlot.description = value.isNull("description") ? "" : value.getString("description");
                    materialSlot.type = value.isNull("type") ? "" : value.getString("type");
                    materialSlot.name = value.isNull("name") ? "" : value.getString("name");
                    materialSlot.guid = value.isNull("guid") ? "" : value.getString("guid");
                    materialSlot.category = value.isNull("category") ? "" : value.getString("category");

                    // Always non-null for parsed slots. SceneMaterialSlot.writeToParcel calls
                    // properties.size() and so needs a list.
                    materialSlot.properties = new ArrayList<>();
                    if (!value.isNull("properties")) {
                        JSONArray array = value.getJSONArray("properties");
                        // Keeps one map per array element in array order. An element whose values
                        // cannot be read as strings still adds a map, with only the readable keys.
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> properties = new HashMap<>();
                            JSONObject properties_object = array.getJSONObject(i);
                            if (properties_object != null) {
                                Iterator<String> propertyKeys = properties_object.keys();
                                while (propertyKeys.hasNext()) {
                                    String key2 = propertyKeys.next();
                                    try {
                                        String value2 = properties_object.getString(key2);
                                        properties.put(key2, value2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            materialSlot.properties.add(properties);
                        }
                    }
                    this.scene_material_slots.put(key, materialSlot);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Get the action buttons
        try {
            // Passes the raw fields, not the parser helper. On failure the earlier list, possibly
            // null, stays in place.
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Get the other features
        enable_lifesize = isLifesizeEnabled();
        enable_miature = fieldsParser.getBooleanOrDefaultValue("enable_miniature", 0, "value", false, true);
        bookmark_enabled = fieldsParser.getBooleanOrDefaultValue("bookmark_enabled", 0, "value", false, true);
        bookmark_action = fieldsParser.getStringOrDefaultValue("bookmark_action", 0, "value", "", true);

        try {
            // On failure nav_bar_item_right keeps its previous value; without the field it is null.
            JSONObject navBarItem = fieldsParser.getJsonObject("nav_bar_item_right", 0, null, true);
            nav_bar_item_right = navBarItem == null ? null : new VFNavBarItem(navBarItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setScene_path(String scene_path) {
        this.scene_path = scene_path;
    }

    public String getScene_path() {
        return scene_path;
    }

    public void setScene_token(String scene_token) {
        this.scene_token = scene_token;
    }

    public String getScene_token() {
        return scene_token;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getScene_id() {
        return scene_id;
    }


    @Override
    public void setScenePaths(String[] paths) {
        // Only the first path is kept. An empty array throws ArrayIndexOutOfBoundsException, and
        // any extra paths are dropped.
        this.scene_path = paths[0];
    }

    @Override
    public void startFeature(Activity activity) {

        // The feature travels as the CONFIG_OBJECT_EXTRA Parcelable, so the activity sees only the
        // fields that writeToParcel writes.
        Intent intent = new Intent(activity, VFSimpleSmartvuStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {

        Intent intent = new Intent(activity, VFSimpleSmartvuStartupActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same as the one-argument version, plus an isPreview boolean extra for the startup
        // activity to read.
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);
    }

    @Override
    public String[] getScenePaths() {
        // Always a one-element array, even when scene_path is null.
        return new String[]{scene_path};
    }

    @Override
    public boolean isArEnabled() {
        // AR is reported as available for every instance, whatever its fields.
        return true;
    }

    @Override
    public boolean isCardboardEnabled() {
        // see if carboard is enabled
        for (VFExtension extension : getExtensions()) {
            if (extension instanceof CardboardExtension) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as isCardboardEnabled but looks for LifesizeExtension. mapFeatureFields
     * stores its result in enable_lifesize.
     */
    public boolean isLifesizeEnabled() {
        // see if lifesize is enabled
        for (VFExtension extension : getExtensions()) {
            if (extension instanceof LifesizeExtension) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    public JSONObject getMetaContentJSON(String tour_token) {
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), tour_token);
        VFAny3dSceneItemWrapper sceneWrapper = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(context), context);
        return sceneWrapper.getJsonObjectFromMetaFile();
    }

    @Override
    public String[] getSceneTokens() {
        // Always one element, holding the token set by mapFeatureFields or setScene_token.
        return new String[]{scene_token};
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMenuBackgroundColor(int menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
    }

    public void setMenuTintColor(int menuTintColor) {
        this.menuTintColor = menuTintColor;
    }


    /**
     * The stored flag, which can differ from isLifesizeEnabled if extensions change after mapping
     * or if the setter was used.
     */
    public boolean isEnable_lifesize() {
        return enable_lifesize;
    }

    public void setEnable_lifesize(boolean enable_lifesize) {
        this.enable_lifesize = enable_lifesize;
    }

    public boolean isEnable_miature() {
        return enable_miature;
    }

    public void setEnable_miature(boolean enable_miature) {
        this.enable_miature = enable_miature;
    }

    public boolean isBookmark_enabled() {
        return bookmark_enabled;
    }

    public void setBookmark_enabled(boolean bookmark_enabled) {
        this.bookmark_enabled = bookmark_enabled;
    }

    public String getBookmark_action() {
        return bookmark_action;
    }

    public void setBookmark_action(String bookmark_action) {
        this.bookmark_action = bookmark_action;
    }

    public String getCustom_room() {
        return custom_room;
    }

    public void setCustom_room(String custom_room) {
        this.custom_room = custom_room;
    }

    public VFNavBarItem getNav_bar_item_right() {
        return nav_bar_item_right;
    }

    public void setNav_bar_item_right(VFNavBarItem nav_bar_item_right) {
        this.nav_bar_item_right = nav_bar_item_right;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass state goes first, because the Parcel constructor calls super(in) before
        // reading anything else. The order below must match the constructor field for field.
        super.writeToParcel(parcel, i);

        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.menuBackgroundColor);
        parcel.writeInt(this.menuTintColor);
        // Booleans are stored as single bytes, 1 or 0, since the constructor turns them back with
        // != 0.
        parcel.writeByte(this.enable_lifesize ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.enable_miature ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.bookmark_enabled ? (byte) 1 : (byte) 0);
        parcel.writeString(this.bookmark_action);
        parcel.writeString(this.custom_room);
        parcel.writeParcelable(this.nav_bar_item_right, i);

        // Writes a null marker when actionButtons is null, and createTypedArrayList turns that
        // marker back into null.
        parcel.writeTypedList(this.actionButtons);

        parcel.writeString(this.scene_id);
        parcel.writeString(this.scene_token);
        parcel.writeString(this.scene_path);
        parcel.writeString(this.preview_image);

        parcel.writeSerializable(this.scene_texture_slots);
        parcel.writeSerializable(this.scene_texture_mapping);
        parcel.writeSerializable(this.scene_material_mapping);
        parcel.writeSerializable(this.scene_material_slots);

        parcel.writeSerializable(this.sceneMappedTriggers);
    }

    /**
     * Describes one material slot read from scene_material_slots. It is written both by
     * writeSerializable inside the feature's map and by its own Parcelable methods.
     */
    public static class SceneMaterialSlot implements Parcelable, Serializable {
        public String title;
        public String path;
        public String description;
        public String type;
        public String name;
        public String guid;
        public String category;
        /**
         * Each entry is one object from the slot's properties array, with its values kept as
         * strings.
         */
        public ArrayList<HashMap<String, String>> properties;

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
         * Used by mapFeatureFields, which then fills every field.
         */
        public SceneMaterialSlot() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.path);
            dest.writeString(this.description);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.guid);
            // Writes the count first so the reader knows how many maps follow. properties must be
            // non-null here.
            dest.writeInt(this.properties.size());
            for (HashMap<String, String> property :
                    this.properties) {
                // Each map is written as a Serializable, so a null entry round-trips as null.
                dest.writeSerializable(property);
            }
            dest.writeString(this.category);
        }

        protected SceneMaterialSlot(Parcel in) {
            this.title = in.readString();
            this.path = in.readString();
            this.description = in.readString();
            this.type = in.readString();
            this.name = in.readString();
            this.guid = in.readString();
            this.properties = new ArrayList<>();
            // Uses the count written by writeToParcel. For example, a count of 2 reads two maps
            // before category.
            int propertieslen = in.readInt();
            for (int i = 0; i < propertieslen; i++) {
                this.properties.add((HashMap<String, String>) in.readSerializable());
            }
            this.category = in.readString();
        }
    }
}
