/*
 * Turns a feature's seed fields into the settings a 3D configurator screen needs, and launches
 * VFConfiguratorActivity with itself as the CONFIG_OBJECT_EXTRA parcel. mapFeatureFields fills the
 * scene token and path, the AR flag, the background colour, the option, property and category
 * lists and the action buttons. The Parcel constructor and writeToParcel must keep the same field
 * order so the activity receives the same state. The Standard3DConfig getters then expose one
 * scene, the colours, the buttons and whether AR or cardboard mode is on, and getMetaContentJSON
 * loads a scene's meta file through the manifest.
 */
package com.lanmerix.configurator.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.configurator.activity.VFConfiguratorActivity;
import com.lanmerix.configurator.model.ConfigCategories;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.configurator.model.ConfigProperties;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3D product configurator ("configurator_view_3d"), shown by VFConfiguratorActivity. Seed
 * fields: "initial_3d_scene" [{scene_token}], "config_options", "config_properties" and
 * "config_categories" (one object per value, see the model classes), "enable_ar",
 * "background_color" and the action buttons.
 */
public class VFConfiguratorFeature extends VFFeature implements Standard3DConfig {

    /**
     * Empty until mapFeatureFields runs; scenePath is derived from it there.
     */
    private String sceneToken = "";
    private String scenePath = "";
    /**
     * The lists start empty, so the getters return empty lists before mapFeatureFields runs.
     */
    private ArrayList<ConfigOptions> configOptions = new ArrayList<>();
    private ArrayList<ConfigProperties> configProps = new ArrayList<>();
    private ArrayList<ConfigCategories> configCategories = new ArrayList<>();
    private boolean enable_ar;
    /**
     * White unless the seed's background_color overrides it.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Taken from VFAppStyle when the object is created, never from the seed; the parcel
     * constructor overwrites both menu colours with the parcelled values.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    /**
     * Null until mapFeatureFields or the parcel sets it.
     */
    private List<VFActionButton> actionButtons;

    public VFConfiguratorFeature() {
        setPreviewSupported(true);
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());
        // Reads scene_token from the first element of the initial_3d_scene array, with an empty
        // string as the default.
        sceneToken = parser.getStringOrDefaultValue("initial_3d_scene", 0, "scene_token", "", true);
        // Recomputed from the token on every mapping, so the token and the path always match.
        scenePath = VFPathUtil.scenePathFromToken(sceneToken);
        enable_ar = parser.getBooleanOrDefaultValue("enable_ar", 0, "value", false, false);
        backgroundColor = parser.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        // New lists on each call, so mapping twice does not append duplicates.
        configOptions = new ArrayList<>();
        configProps = new ArrayList<>();
        configCategories = new ArrayList<>();
        // A JSONException from any element ends the block: lists already filled keep their
        // entries, later lists stay empty, and actionButtons keeps its previous value.
        try {
            JSONArray options = parser.getJsonArray("config_options", false);
            // The null check in the loop condition makes an absent array give zero items.
            for (int i = 0; options != null && i < options.length(); i++) {
                configOptions.add(new ConfigOptions(options.getJSONObject(i)));
            }
            JSONArray properties = parser.getJsonArray("config_properties", false);
            for (int i = 0; properties != null && i < properties.length(); i++) {
                configProps.add(new ConfigProperties(properties.getJSONObject(i)));
            }
            JSONArray categories = parser.getJsonArray("config_categories", false);
            for (int i = 0; categories != null && i < categories.length(); i++) {
                configCategories.add(new ConfigCategories(categories.getJSONObject(i)));
            }
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    protected VFConfiguratorFeature(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them, after the base class's
        // data; a change to one must be mirrored in the other.
        super(in);
        sceneToken = in.readString();
        scenePath = in.readString();
        // The lists travel as serialized ArrayLists, which is why the model classes implement
        // Serializable; the unchecked casts rely on writeToParcel having written these types.
        configOptions = (ArrayList<ConfigOptions>) in.readSerializable();
        configProps = (ArrayList<ConfigProperties>) in.readSerializable();
        configCategories = (ArrayList<ConfigCategories>) in.readSerializable();
        // The boolean is stored as one byte: 1 for true, 0 for false.
        enable_ar = in.readByte() != 0;
        backgroundColor = in.readInt();
        menuBackgroundColor = in.readInt();
        menuTintColor = in.readInt();
        // Pairs with writeTypedList; a null list written there reads back as null.
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sceneToken);
        dest.writeString(scenePath);
        dest.writeSerializable(configOptions);
        dest.writeSerializable(configProps);
        dest.writeSerializable(configCategories);
        dest.writeByte((byte) (enable_ar ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeInt(menuBackgroundColor);
        dest.writeInt(menuTintColor);
        dest.writeTypedList(actionButtons);
    }

    public static final Parcelable.Creator<VFConfiguratorFeature> CREATOR = new Parcelable.Creator<VFConfiguratorFeature>() {
        @Override
        public VFConfiguratorFeature createFromParcel(Parcel in) {
            return new VFConfiguratorFeature(in);
        }

        @Override
        public VFConfiguratorFeature[] newArray(int size) {
            return new VFConfiguratorFeature[size];
        }
    };

    @Override
    public void startFeature(Activity activity) {
        // The whole feature is parcelled into the intent, so the activity gets the mapped state
        // rather than reading the seed again.
        activity.startActivity(new Intent(activity, VFConfiguratorActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        // Adds the isPreview flag for the activity to read.
        activity.startActivity(new Intent(activity, VFConfiguratorActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this).putExtra("isPreview", isPreview));
    }

    public List<ConfigOptions> getConfigOptions() {
        return configOptions;
    }

    public List<ConfigProperties> getConfigProps() {
        return configProps;
    }

    public List<ConfigCategories> getConfigCategories() {
        return configCategories;
    }

    public boolean isEnable_ar() {
        return enable_ar;
    }

    /**
     * Reads the same enable_ar field as isEnable_ar.
     */
    @Override
    public boolean isArEnabled() {
        return enable_ar;
    }

    @Override
    public boolean isCardboardEnabled() {
        // Cardboard mode depends only on whether any attached extension is a CardboardExtension;
        // the extension's params are not consulted.
        if (getExtensions() != null) {
            for (VFExtension extension : getExtensions()) {
                if (extension instanceof CardboardExtension) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String[] getScenePaths() {
        // Always a single-element array, even when the seed gave no scene.
        return new String[]{scenePath};
    }

    @Override
    public String[] getSceneTokens() {
        // Same single-element shape as getScenePaths, at the same index.
        return new String[]{sceneToken};
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        // Returned as stored, so it may be null.
        return actionButtons;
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
    public JSONObject getMetaContentJSON(String token) {
        // Uses the statically set application context; the app token is read from it twice, once
        // to query the manifest item for the given token and once for the wrapper that reads that
        // item's meta file.
        Context context = VFStaticSetupHelper.applicationContext;
        return new VFAny3dSceneItemWrapper(VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), token),
                VFApi.getAppToken(context), context).getJsonObjectFromMetaFile();
    }
}
