/*
 * Turns a feature's JSON fields into an AR browsing configuration: a marker tracker file path, a
 * list of image-target mappings (scene, action, transform, detail button and two string maps
 * each), and background and menu colors. mapFeatureFields fills this state. startFeature then
 * passes the whole object as a Parcelable extra to SmartViewBrowserStartupActivity, so that
 * activity receives what writeToParcel wrote, rebuilt by the Parcel constructor; the two must keep
 * the same field order. getScenePaths and setScenePaths exchange scene tokens by position,
 * counting only targets that have a token.
 */
package com.lanmerix.smartview_browser.config;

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
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.smartview_browser.activities.SmartViewBrowserStartupActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a Standard3DConfig, so the 3D kit reads its scene paths, colors and mode flags from
 * here: AR is reported as on and cardboard as off.
 */
public class VFSmartViewBrowserFeature extends VFFeature implements Standard3DConfig{

    /**
     * mapFeatureFields first stores a file token here, then replaces it with the derived tracker
     * path.
     */
    String markerFilePath = "";

    /**
     * One image target's settings. A value missing from the JSON keeps its default: size 1,
     * rotation and position 0, target_id "", and the other strings null.
     */
    public static class TargetMapping implements Parcelable {

        public String target_id = "";
        public String scene_token = null;
        public String action_id = null;
        public float size = 1;
        public float rotation = 0;
        public float posx = 0;
        public float posy = 0;
        public float posz = 0;
        public String detail_button_action = null;
        public String detail_button_title = null;
        /**
         * Both maps start empty, so a mapping whose JSON lacks these keys still writes a count of
         * 0 to the parcel.
         */
        public Map<String, String> sceneMappedTriggers = new HashMap<>();
        public Map<String, String> sceneTextureSlots = new HashMap<>();

        public TargetMapping() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Each map is read as a count
         * followed by that many key/value string pairs.
         */
        protected TargetMapping(Parcel in) {
            target_id = in.readString();
            scene_token = in.readString();
            action_id = in.readString();
            size = in.readFloat();
            rotation = in.readFloat();
            posx = in.readFloat();
            posy = in.readFloat();
            posz = in.readFloat();
            detail_button_action = in.readString();
            detail_button_title = in.readString();

            int sceneMappedTriggersSize = in.readInt();
            sceneMappedTriggers = new HashMap<>(sceneMappedTriggersSize);
            for (int i = 0; i < sceneMappedTriggersSize; i++) {
                String tempKey = in.readString();
                String tempValue = in.readString();
                sceneMappedTriggers.put(tempKey, tempValue);
            }

            int sceneTextureSlotsSize = in.readInt();
            sceneTextureSlots = new HashMap<>(sceneTextureSlotsSize);
            for (int i = 0; i < sceneTextureSlotsSize; i++) {
                String tempKey = in.readString();
                String tempValue = in.readString();
                sceneTextureSlots.put(tempKey, tempValue);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(target_id);
            dest.writeString(scene_token);
            dest.writeString(action_id);
            dest.writeFloat(size);
            dest.writeFloat(rotation);
            dest.writeFloat(posx);
            dest.writeFloat(posy);
            dest.writeFloat(posz);
            dest.writeString(detail_button_action);
            dest.writeString(detail_button_title);
            // Each map is written as its size and then key, value pairs. For example, two triggers
            // write 2, k1, v1, k2, v2.
            dest.writeInt(this.sceneMappedTriggers.size());
            for (Map.Entry<String, String> entry : this.sceneMappedTriggers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
            dest.writeInt(this.sceneTextureSlots.size());
            for (Map.Entry<String, String> entry : this.sceneTextureSlots.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this to rebuild each TargetMapping, including the ones read back by the
         * outer class's readList.
         */
        public static final Creator<TargetMapping> CREATOR = new Creator<TargetMapping>() {
            @Override
            public TargetMapping createFromParcel(Parcel in) {
                return new TargetMapping(in);
            }

            @Override
            public TargetMapping[] newArray(int size) {
                return new TargetMapping[size];
            }
        };
    }

    /**
     * Order follows the key iteration of image_target_mapping. setScenePaths relies on this order
     * staying the same between a getScenePaths call and the matching setScenePaths call.
     */
    List<TargetMapping> targetMappings = new ArrayList<>();

    public VFSmartViewBrowserFeature() {

    }


    /**
     * These three defaults are all overwritten by mapFeatureFields.
     */
    private int backgroundColor = Color.WHITE;
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fields = new VFSeedJsonParserHelper(getFields());
        // Token of the first target_collection entry's file; it is "" when the field is absent.
        this.markerFilePath = fields.getStringOrDefaultValue("target_collection", 0, "file_token", "", false);
        // Converts the token to a scene path and swaps the package file suffix for the tracker
        // file. If the path lacks that suffix, replace leaves it unchanged.
        this.markerFilePath = VFPathUtil.scenePathFromToken(this.markerFilePath).replace("/contents/package.dat", "/tracker.wtc");

        // Take mapping from json map and build target mapping list objects
        JSONObject targetMapping = fields.getJsonObject("target_collection", 0, "image_target_mapping", false);
        // Each key of image_target_mapping is used as a target_id.
        Iterator<String> targetKeys = targetMapping.keys();
        // Cleared first so that running the mapping again does not duplicate targets.
        this.targetMappings.clear();
        while (targetKeys.hasNext()) {
            String targetID = targetKeys.next();
            TargetMapping target = new TargetMapping();
            target.target_id = targetID;

            // A JSONException inside one target drops only that target, because add happens last.
            // Values already parsed for it are discarded, and the loop continues with the next
            // key.
            try {
                JSONObject targetObject = targetMapping.getJSONObject(targetID);
                // Checking both has and isNull keeps the default when a key is absent or set to
                // JSON null.
                if (targetObject.has("scene_token") && !targetObject.isNull("scene_token")) {
                    target.scene_token = targetObject.getString("scene_token");
                }
                if (targetObject.has("action_id") && !targetObject.isNull("action_id")) {
                    // The "!action" marker is stripped, so "abc!action" becomes "abc".
                    target.action_id = targetObject.getString("action_id").replace("!action", "");
                }

                if (targetObject.has("scale") && !targetObject.isNull("scale")) {
                    // The JSON double is narrowed to float.
                    target.size = (float) targetObject.getDouble("scale");
                }
                if (targetObject.has("rotation") && !targetObject.isNull("rotation")) {
                    target.rotation = (float) targetObject.getDouble("rotation");
                }
                if (targetObject.has("rotation") && !targetObject.isNull("rotation")) {
                    target.rotation = (float) targetObject.getDouble("rotation");
                }
                if (targetObject.has("position") && !targetObject.isNull("position")) {
                    // position must hold x, y and z; if any is missing, the JSONException drops
                    // the whole target.
                    target.posx = (float) targetObject.getJSONObject("position").getDouble("x");
                    target.posy = (float) targetObject.getJSONObject("position").getDouble("y");
                    target.posz = (float) targetObject.getJSONObject("position").getDouble("z");
                }

                if (targetObject.has("detail_button_action") && !targetObject.isNull("detail_button_action")) {
                    target.detail_button_action = targetObject.getString("detail_button_action");
                }
                if (targetObject.has("detail_button_title") && !targetObject.isNull("detail_button_title")) {
                    target.detail_button_title = targetObject.getString("detail_button_title");
                }


                if (targetObject.has("scene_texture_slots") && !targetObject.isNull("scene_texture_slots")) {
                    JSONObject sceneTextureSlotsJSON = targetObject.getJSONObject("scene_texture_slots");
                    Iterator<String> sceneTextureSlotsKeys = sceneTextureSlotsJSON.keys();
                    while (sceneTextureSlotsKeys.hasNext()) {
                        String tempKey = sceneTextureSlotsKeys.next();
                        String tempValue = sceneTextureSlotsJSON.getString(tempKey);
                        target.sceneTextureSlots.put(tempKey, tempValue);
                    }
                }

                if (targetObject.has("scene_mapped_triggers") && !targetObject.isNull("scene_mapped_triggers")) {
                    JSONObject sceneMappedTriggersJSON = targetObject.getJSONObject("scene_mapped_triggers");
                    Iterator<String> sceneMappedTriggersKeys = sceneMappedTriggersJSON.keys();
                    while (sceneMappedTriggersKeys.hasNext()) {
                        String tempKey = sceneMappedTriggersKeys.next();
                        String tempValue = sceneMappedTriggersJSON.getString(tempKey);
                        target.sceneMappedTriggers.put(tempKey, tempValue);
                    }
                }

                targetMappings.add(target);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }





        // The menu background is made transparent whatever the JSON holds.
        this.menuBackgroundColor = Color.TRANSPARENT;
        this.backgroundColor = fields.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        // Weighted luminance of the background, scaled to 0..1. White gives 1, black gives 0, and
        // a mid grey of (128,128,128) gives about 0.502.
        double lum = (0.299 * Color.red(this.backgroundColor) + 0.587 * Color.green(this.backgroundColor) + 0.114 * Color.blue(this.backgroundColor)) / 255;

        // True when the luminance is above 0.5. A light background gets a black tint, for example
        // white (1 - 1 = 0 < 0.5) or grey 128 (0.498 < 0.5); a dark one gets white.
        if (1 - lum < 0.5) {
            this.menuTintColor = Color.BLACK;
        } else {
            this.menuTintColor = Color.WHITE;
        }

    }


    @Override
    public void startFeature(Activity activity) {
        // The activity gets this object through the parcel, so any field not written in
        // writeToParcel is lost on the way.
        Intent i = new Intent(activity, SmartViewBrowserStartupActivity.class);
        i.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(i);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent i = new Intent(activity, SmartViewBrowserStartupActivity.class);
        i.putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same launch as the single-argument overload, plus an isPreview flag.
        i.putExtra("isPreview", isPreview);
        activity.startActivity(i);
    }

    @Override
    public boolean isCardboardEnabled() {
        return false;
    }

    @Override
    public boolean isArEnabled() {
        return true;
    }

    @Override
    public String[] getScenePaths() {
        // Collects only non-null tokens, in list order. For targets A(s1), B(null), C(s2) the
        // result is [s1, s2].
        List<String> tokens = new ArrayList<>();

        for (TargetMapping target : targetMappings) {
            if (target.scene_token != null) {
                tokens.add(target.scene_token);
            }
        }
        return tokens.toArray(new String[]{});

    }

    @Override
    public void setScenePaths(String[] paths) {
        // Assigns by position among targets that have a scene_token, matching getScenePaths.
        int p = 0;
        for (int i = 0; i < targetMappings.size(); i++) {
            if (targetMappings.get(i).scene_token != null) {
                // paths must hold at least as many entries as there are non-null tokens, or the
                // index overruns. Continuing the example, [p1, p2] sets A to p1 and C to p2 and
                // leaves B null.
                targetMappings.get(i).scene_token = paths[p++];
            }
        }
    }

    @Override
    public String[] getSceneTokens() {
        return new String[0];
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
        return null;
    }

    /**
     * Looks up the manifest item for scenePath using the app token taken from the static
     * application context, then returns the JSON read from that scene's meta file. It requires
     * VFStaticSetupHelper.applicationContext to be set.
     */
    @Override
    public JSONObject getMetaContentJSON(String scenePath) {
        Context ctx = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(ctx), scenePath);
        VFAny3dSceneItemWrapper scene = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(ctx), ctx);
        return scene.getJsonObjectFromMetaFile();
    }

    public String getMarkerFilePath() {
        return markerFilePath;
    }

    public void setMarkerFilePath(String markerFilePath) {
        this.markerFilePath = markerFilePath;
    }

    /**
     * Returns the live list, so changes made by callers change this feature's targets.
     */
    public List<TargetMapping> getTargetMappings() {
        return targetMappings;
    }

    public void setTargetMappings(List<TargetMapping> targetMappings) {
        this.targetMappings = targetMappings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first and this class's fields after it; the Parcel
        // constructor reads them back in the same order.
        super.writeToParcel(dest, flags);
        // The marker path, targets and the background and menu colors are written.
        dest.writeString(this.markerFilePath);
        // writeList stores each TargetMapping as a Parcelable value to be rebuilt through its
        // CREATOR.
        dest.writeList(this.targetMappings);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
    }

    protected VFSmartViewBrowserFeature(Parcel in) {
        super(in);
        this.markerFilePath = in.readString();
        this.targetMappings = new ArrayList<>();
        // The class loader lets readList find TargetMapping's CREATOR.
        in.readList(this.targetMappings, TargetMapping.class.getClassLoader());
        this.backgroundColor = in.readInt();
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
    }

    /**
     * Used to recreate the feature from the intent extra.
     */
    public static final Parcelable.Creator<VFSmartViewBrowserFeature> CREATOR = new Parcelable.Creator<VFSmartViewBrowserFeature>() {
        @Override
        public VFSmartViewBrowserFeature createFromParcel(Parcel source) {
            return new VFSmartViewBrowserFeature(source);
        }

        @Override
        public VFSmartViewBrowserFeature[] newArray(int size) {
            return new VFSmartViewBrowserFeature[size];
        }
    };
}
