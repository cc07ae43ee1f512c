/*
 * Builds the configuration for a 3D scene feature and carries it into the activity that shows it.
 * mapFeatureFields reads the feature's seed fields, manifest items and extensions to fill in scene
 * paths and tokens, per-scene trigger maps, trackable sets, colours, action buttons and flags.
 * startFeature then hands the whole object to VFBuilding3DStartupActivity as an Intent extra, and
 * the 3D kit reads the results through the Standard3DConfig and P3DBuilding3dFeature getters.
 * Because the object travels as a Parcelable, the parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.lanmerix.building3d.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.config.P3DBuilding3dFeature;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every value that the startup activity needs once the feature has been mapped or
 * unparcelled.
 */
public class VFBuilding3dFeature extends VFFeature implements Standard3DConfig, P3DBuilding3dFeature {
    private boolean cardboardEnabled = true;
    /**
     * Index 0 is the initial scene, and index i is additional_3d_scenes[i-1]. sceneTokens and
     * sceneMappedTriggers use the same indexing.
     */
    private String[] scenePaths = new String[0];
    private String[] sceneTokens = new String[0];
    private int backgroundColor = Color.WHITE;
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private List<VFActionButton> actionButtons;
    private boolean initialSceneStartsInAr = false;
    private boolean arEnabled = false;
    /**
     * Maps a trackable file name to its mapped target, with the "!feature" and "!action" markers
     * removed.
     */
    private Map<String, String> fileTrackableMap;
    private Map<String, Float> fileTrackableSizeMap;
    private String[] trackableSetPath = new String[0];
    private String [] trackablePreview = new String[0];
    /**
     * One raw map per scene, from trigger key to target string with the markers removed.
     */
    private HashMap[] sceneMappedTriggers ;
    private String startAction = "";
    private boolean enable_lifeszize = false;
    private String printMarkerImageFilePath = "";
    private String shareMarkerImageFilePath = "";
    /**
     * Texture slot name to value for the initial scene; setSceneTextureSlots(JSONObject) adds to
     * this map and never clears it.
     */
    private HashMap<String,String> sceneTextureSlots = new HashMap<>();

    public VFBuilding3dFeature(){
        setPreviewSupported(true);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any change to one side must be
     * mirrored in the other, or every later field is read from the wrong offset.
     */
    protected VFBuilding3dFeature(Parcel in) {
        super(in);
        cardboardEnabled = in.readByte() != 0;
        scenePaths = in.createStringArray();
        sceneTokens = in.createStringArray();
        backgroundColor = in.readInt();
        menuBackgroundColor = in.readInt();
        menuTintColor = in.readInt();
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
        initialSceneStartsInAr = in.readByte() != 0;
        arEnabled = in.readByte() != 0;
        // Each map is written as a count followed by that many key/value pairs, so the count sizes
        // the loop.
        int size = in.readInt();
        fileTrackableMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            fileTrackableMap.put(key, value);
        }
        size = in.readInt();
        fileTrackableSizeMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // readValue returns a boxed Float, which can be null if a null entry was written.
            Float value = (Float) in.readValue(Float.class.getClassLoader());
            fileTrackableSizeMap.put(key, value);
        }
        trackableSetPath = in.createStringArray();
        trackablePreview = in.createStringArray();
        // The trigger array and the texture-slot map go through Java serialization rather than
        // field-by-field parcelling.
        sceneMappedTriggers = (HashMap[])in.readSerializable();
        startAction = in.readString();
        enable_lifeszize = in.readByte() != 0;
        printMarkerImageFilePath = in.readString();
        shareMarkerImageFilePath = in.readString();
        sceneTextureSlots = (HashMap) in.readSerializable();
    }

    @Override
    protected void mapFeatureFields() {
        // One slot for the initial scene plus one per additional scene; for example, two
        // additional scenes give arrays of length 3.
        scenePaths = new String[getValueArraySize("additional_3d_scenes") + 1];
        sceneTokens = new String[scenePaths.length];
        sceneMappedTriggers = new HashMap[scenePaths.length];
        mapFileTrackableMap();
        mapFileTrackableSizeMap();

        VFSeedJsonParserHelper vfSeedJsonParserHelper = new VFSeedJsonParserHelper(getFields());
        VFAtlasFileManager manager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        // Marker image paths are derived from file tokens; a missing field yields the empty-string
        // token passed to VFPathUtil.
        String printMarkerImageFileToken = getStringOrDefaultValue("print_marker_image", 0, "file_token", "");
        printMarkerImageFilePath = VFPathUtil.imagePathFromToken(printMarkerImageFileToken);
        String shareMarkerImageFileToken = getStringOrDefaultValue("share_marker_image", 0, "file_token", "");
        shareMarkerImageFilePath = VFPathUtil.imagePathFromToken(shareMarkerImageFileToken);

        // first set the initial scene
        scenePaths[0] = manager.getTargetSandboxContentFolderPath();
        //on fast devices a fast variant of the initial scene overrides the default one

        String sceneToken = P3DKManager.getIsSlowDevice() ? null : getStringOrDefaultValue("initial_3d_scene_fast", 0, "scene_token", null);
        // The fast variant is only consulted on devices not flagged slow, and a missing fast
        // variant falls back to initial_3d_scene.
        if (sceneToken == null)
            sceneToken = getStringOrDefaultValue("initial_3d_scene", 0, "scene_token", "");
        // This assignment replaces the sandbox folder path set just above.
        scenePaths[0] = VFPathUtil.scenePathFromToken(sceneToken);
        sceneTokens[0] = sceneToken;
        sceneMappedTriggers[0] = new HashMap();
        // Triggers follow the same fast-then-default lookup as the scene token, so a fast device
        // without fast triggers uses the default scene's triggers.
        JSONObject locsJsonObject = P3DKManager.getIsSlowDevice() ? null : vfSeedJsonParserHelper.getJsonObject("initial_3d_scene_fast", 0, "scene_mapped_triggers", false);
        if(locsJsonObject == null)
            locsJsonObject = vfSeedJsonParserHelper.getJsonObject("initial_3d_scene", 0, "scene_mapped_triggers", false);

        if (locsJsonObject != null) {
            Iterator<String> keys = locsJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {

                    String locValue = locsJsonObject.getString(key);
                    // The markers are stripped so that only the bare target name is stored.
                    locValue = locValue.replace("!feature", "");
                    locValue = locValue.replace("!action", "");
                    sceneMappedTriggers[0].put(key, locValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //pick up on the start_action
        startAction = vfSeedJsonParserHelper.getStringOrDefaultValue("start_action", 0, "target", "", false);
        // The start action target is stored without its "!action" marker.
        startAction = startAction.replace("!action", "");
        //now add the optional secondary scenes
        for (int i = 1; i < scenePaths.length; i++) {
            scenePaths[i] = manager.getTargetSandboxContentFolderPath();
            sceneToken = getStringOrDefaultValue("additional_3d_scenes", i - 1, "scene_token", null);
            // The path is the sandbox folder, then the version token with any of + . ^ : ,
            // removed, then contents/package.dat. A token "1.2:3", for example, becomes folder
            // "123".
            scenePaths[i] += File.separator + VFManifestItemQuery.getManifestItem(getAppToken(), sceneToken).getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator + "contents" + File.separator + "package.dat";
            sceneTokens[i] = sceneToken;
            sceneMappedTriggers[i] = new HashMap();
            // The JSON array is looked up again on every pass, and entry i-1 lines up with the
            // scene at index i.
            JSONArray jsonarray = vfSeedJsonParserHelper.getJsonArray("additional_3d_scenes", false);
            JSONObject locsJsonObjectArray = null;
            try {
                // If the entry has no scene_mapped_triggers object, the JSONException is swallowed
                // and this scene keeps an empty trigger map.
                locsJsonObjectArray = jsonarray.getJSONObject(i - 1).getJSONObject("scene_mapped_triggers");
            } catch (JSONException e) {
            }
            if (locsJsonObjectArray != null) {
                Iterator<String> keys = locsJsonObjectArray.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        String locValue = locsJsonObjectArray.getString(key);
                        locValue = locValue.replace("!feature", "");
                        locValue = locValue.replace("!action", "");
                        sceneMappedTriggers[i].put(key, locValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //set initial scene ie start in AR
        initialSceneStartsInAr = false;

        //see if ar has been enabled
        arEnabled = getBooleanOrDefaultValue("ar_enabled", 0, "value", false);

        // see if background color has been updated due to a background color extension being present
        backgroundColor = 0;
        // The first BackgroundcolorExtension found sets the colour, and the loop stops there.
        for (VFExtension value : getExtensions()) {
            if (value instanceof BackgroundcolorExtension) {
                backgroundColor = ((BackgroundcolorExtension) value).getBackGroundColor();
                break;
            }
        }

        //if there's no background color, try the background_color field and then the scene's meta file
        if (backgroundColor == 0)
            backgroundColor = vfSeedJsonParserHelper.getColorOrDefaultValue("background_color", 0, "value", 0, false);
        // Zero means "not yet set" throughout this cascade: extension, then background_color
        // field, then the initial scene's meta file. Any failure reading the meta file, such as a
        // missing key or an unparsable colour string, falls back to white.
        if (backgroundColor == 0 && sceneTokens!=null && sceneTokens.length>0) {

            try {
                JSONObject metaJson = getMetaContentJSON(sceneTokens[0]);
                backgroundColor = Color.parseColor(metaJson.get("background_color").toString());
            } catch (Exception e) {
                backgroundColor = Color.WHITE;
            }

        }
        menuBackgroundColor = 0;

        // Uses luma weights 0.299/0.587/0.114 to judge brightness. White (255,255,255) gives
        // darkness 0 and a black tint; black gives darkness 1 and a white tint. Mid grey 128 gives
        // about 0.498, which still picks black.
        double darkness = 1 - (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor)) / 255;
        if (darkness < 0.5) {
            menuTintColor = Color.BLACK;
        } else {
            menuTintColor = Color.WHITE;
        }

        try {
            // On a JSON error actionButtons keeps its previous value, which is null for a freshly
            // built feature.
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        VFManifestItemQuery.getAtlasItems(getAppToken());
        // All atlas items for the app token are scanned once to collect the manifest items
        // matching the scene token and the trackable-set token.
        List<VFManifestItem> allAtlasItems = VFManifestItemQuery.getAtlasItems(getAppToken());

        List<VFManifestItem> list_trackablesets = new ArrayList<VFManifestItem>();
        List<VFManifestItem> list_scenes = new ArrayList<VFManifestItem>();
        String trakableToken = getStringOrDefaultValue("trackable_set", 0, "file_token", "");
        cardboardEnabled = vfSeedJsonParserHelper.getBooleanOrDefaultValue("cardboard_enabled", 0, "value", true, false);

        if (allAtlasItems != null && allAtlasItems.size() > 0) {
            for (VFManifestItem vfManifestItem : allAtlasItems) {
                // At this point sceneToken holds the token last assigned in the scene loop, which
                // is the last additional scene, or the initial scene when there are none.
                if (vfManifestItem.getToken().equals(sceneToken)) {
                    list_scenes.add(vfManifestItem);
                    System.out.println("Found scene item");
                }
                if (vfManifestItem.getToken().equals(trakableToken)) {
                    list_trackablesets.add(vfManifestItem);
                    System.out.println("Found trackable item");
                }
            }
        }

        // Both arrays are sized to the matched trackable sets, so they end up empty when no item
        // matches the token.
        trackableSetPath = new String[list_trackablesets.size()];
        trackablePreview = new String [list_trackablesets.size()];

        for (int i=0;i< list_trackablesets.size();i++)
        {
            VFBaseAtlasItemWrapper trackaleSetWrapper = new VFSingleFileAtlasItemWrapper(list_trackablesets.get(i), getAppToken(), VFStaticSetupHelper.applicationContext);
            trackableSetPath[i] = trackaleSetWrapper.getAbsoluteItemRootPath();
            trackablePreview[i] = trackaleSetWrapper.getAbsolutePreviewImagePath();

            // The XML path is built only when the wrapper returns a root path; otherwise the entry
            // stays null.
            if(trackableSetPath[i] != null)
            {
                trackableSetPath[i] = trackableSetPath[i] + File.separator + list_trackablesets.get(i).getTitle() + ".xml";
            }

        }



        //get lifesize extension
        enable_lifeszize = vfSeedJsonParserHelper.getBooleanOrDefaultValue("enable_lifesize", 0, "value",false, false);

        // flag stays true only when no LifesizeExtension is attached.
        boolean flag = true;
        for (VFExtension vfExtension : getExtensions()) {
            if (vfExtension instanceof LifesizeExtension) {
                flag = false;
                break;
            }
        }

        // With initialSceneStartsInAr set to false above, AR ends up enabled exactly when a
        // LifesizeExtension is present, and this decision replaces the value read from ar_enabled.
        if (flag && !initialSceneStartsInAr) {
            arEnabled = false;
        } else {
            arEnabled = true;
        }

        //populate the texture slots of the initial scene if an object of textures is present
        JSONObject textureJsonObject = vfSeedJsonParserHelper.getJsonObject("initial_3d_scene", 0, "scene_texture_slots", false);
        setSceneTextureSlots(textureJsonObject);



    }

    public String getPrintMarkerImageFilePath() {
        return printMarkerImageFilePath;
    }

    public void setPrintMarkerImageFilePath(String printMarkerImageFilePath) {
        this.printMarkerImageFilePath = printMarkerImageFilePath;
    }

    public String getShareMarkerImageFilePath() {
        return shareMarkerImageFilePath;
    }

    public void setShareMarkerImageFilePath(String shareMarkerImageFilePath) {
        this.shareMarkerImageFilePath = shareMarkerImageFilePath;
    }

    public String[] getTrackablePreview() {
        return trackablePreview;
    }

    public void setTrackablePreview(String[] trackablePreview) {
        this.trackablePreview = trackablePreview;
    }

    /**
     * Replaces the size map with a fresh one, so a second call discards earlier entries.
     */
    public void mapFileTrackableSizeMap() {
        fileTrackableSizeMap = new HashMap<>();


        try {
            // Any failure, such as a missing field, a non-object value or a non-numeric size, is
            // caught below. The map is then left empty, or holding the entries put before the
            // failure.
            JsonObject trackableObject = getJsonElement("trackable_set", 0, "file_trackable_sizes").getAsJsonObject();
            List<String> fileNames = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : trackableObject.entrySet()) {
                fileNames.add(entry.getKey());
            }
            for (String fileName : fileNames) {
                // Sizes are read as double and narrowed to float.
                Float size =(float)trackableObject.get(fileName).getAsDouble();
                fileTrackableSizeMap.put(fileName, size);
            }
        } catch (Exception e) {
            //there are no trackable sizes
        }

    }
    public boolean isEnable_lifeszize() {
        return enable_lifeszize;
    }

    public void setEnable_lifeszize(boolean enable_lifeszize) {
        this.enable_lifeszize = enable_lifeszize;
    }
    /**
     * Rebuilds the file-to-target map from trackable_set's file_mapped_trackables, stripping the
     * same markers as the scene triggers. It is called from mapFeatureFields before the scene
     * arrays are filled.
     */
    public void mapFileTrackableMap() {
        fileTrackableMap = new HashMap<>();
        // Any failure, such as a missing field or a non-object value, leaves the map empty or
        // partially filled.
        try {
            JsonObject trackableObject = getJsonElement("trackable_set", 0, "file_mapped_trackables").getAsJsonObject();
            List<String> fileNames = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : trackableObject.entrySet()) {
                fileNames.add(entry.getKey());
            }
            for (String fileName : fileNames) {
                String mappedFunctionData = trackableObject.get(fileName).getAsString();
                mappedFunctionData = mappedFunctionData.replace("!feature", "");
                mappedFunctionData = mappedFunctionData.replace("!action", "");
                fileTrackableMap.put(fileName, mappedFunctionData);
            }
        } catch (Exception e) {
            //there is no mapped trackables
        }
    }
    @Override
    public void startFeature(Activity activity) {
        // The feature travels as a Parcelable extra, so any field the activity needs must pass
        // through writeToParcel and the parcel constructor.
        activity.startActivity(new Intent(activity, VFBuilding3DStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity,boolean isPreview) {
        Intent intent = new Intent(activity, VFBuilding3DStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same launch as above, but also passes the preview flag under "isPreview".
        intent.putExtra("isPreview",isPreview);
        activity.startActivity(intent);
    }
    public void setSceneTextureSlots(HashMap<String,String> sceneTextureSlots)
    {
        this.sceneTextureSlots = sceneTextureSlots;
    }

    /**
     * A null object leaves the map unchanged. Keys are added or overwritten in the existing map,
     * and values have the "!feature" and "!action" markers removed.
     */
    public void setSceneTextureSlots(JSONObject locsJsonObject) {

        if (locsJsonObject != null) {
            Iterator<String> keys = locsJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {

                    String locValue = locsJsonObject.getString(key);
                    locValue = locValue.replace("!feature", "");
                    locValue = locValue.replace("!action", "");
                    sceneTextureSlots.put(key, locValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public HashMap<String,String> getSceneTextureSlots()
    {
        return  sceneTextureSlots;
    }
    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }
    @Override
    public void setScenePaths(String[] scenePaths) {
        // Copies element by element into the existing array, so the argument must be at least as
        // long as the current scenePaths. Any extra elements are ignored, and the array length
        // never changes.
        for (int i = 0; i < this.scenePaths.length; i++) {
            this.scenePaths[i] = scenePaths[i];
        }
    }

    @Override
    public boolean isCardboardEnabled() {
        // Tablets always report cardboard as disabled, whatever the field says.
        if (VFDeviceUtil.isTablet()) return false;
        return cardboardEnabled;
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
    public boolean isArEnabled() {
        return arEnabled;
    }
    @Override
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    public JSONObject getMetaContentJSON(String sceneToken) {
        Context applicationContext = VFStaticSetupHelper.applicationContext;
        // Looks up the manifest item for the token under the current app token and returns the
        // JSON from its scene meta file.
        VFManifestItem sceneItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(applicationContext), sceneToken);
        VFAny3dSceneItemWrapper metaContentWrapper = new VFAny3dSceneItemWrapper(sceneItem, VFApi.getAppToken(applicationContext), applicationContext);
        return metaContentWrapper.getJsonObjectFromMetaFile();
    }

    @Override
    public String[] getSceneTokens() {
        return sceneTokens;
    }

    /**
     * The returned array is the live field, so changes made by callers affect this feature.
     */
    public HashMap[] getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setSceneMappedTriggers(HashMap[] mappedTriggers)
    {
        sceneMappedTriggers = mappedTriggers;
    }

    public Map<String, String> getFileTrackableMap() {
        return fileTrackableMap;
    }

    public Map<String, Float> getFileTrackableSizeMap() {
        return fileTrackableSizeMap;
    }

    public String[] getTrackableSetPath() {
        return trackableSetPath;
    }

    public String getStartAction() {
        return startAction;
    }

    public void setStartAction(String startActionTarget) {
       this.startAction = startActionTarget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeByte((byte)(cardboardEnabled?1:0));
        dest.writeStringArray(this.scenePaths);
        dest.writeStringArray(this.sceneTokens);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        dest.writeTypedList(this.actionButtons);
        dest.writeByte((byte)(initialSceneStartsInAr?1:0));
        dest.writeByte((byte)(arEnabled?1:0));
        // fileTrackableMap and fileTrackableSizeMap are created in mapFeatureFields or in the
        // parcel constructor, and they must be non-null by the time this runs.
        dest.writeInt(this.fileTrackableMap.size());
        for (Map.Entry<String, String> entry : this.fileTrackableMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(this.fileTrackableSizeMap.size());
        for (Map.Entry<String, Float> entry : this.fileTrackableSizeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeStringArray(this.trackableSetPath);
        dest.writeStringArray(this.trackablePreview);
        dest.writeSerializable(this.sceneMappedTriggers);
        dest.writeString(this.startAction);
        dest.writeByte((byte)(enable_lifeszize?1:0));
        dest.writeString(printMarkerImageFilePath);
        dest.writeString(shareMarkerImageFilePath);
        dest.writeSerializable(sceneTextureSlots);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a feature through the parcel constructor when the Intent extra is read back.
     */
    public static final Parcelable.Creator<VFBuilding3dFeature> CREATOR = new Parcelable.Creator<VFBuilding3dFeature>() {
        @Override
        public VFBuilding3dFeature createFromParcel(Parcel in) {
            return new VFBuilding3dFeature(in);
        }

        @Override
        public VFBuilding3dFeature[] newArray(int size) {
            return new VFBuilding3dFeature[size];
        }
    };


}
