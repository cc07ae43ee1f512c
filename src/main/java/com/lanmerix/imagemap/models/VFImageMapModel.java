/*
 * Builds the model for a whole image-map screen from a map of feature fields and an offline
 * manifest id, and parcels it. The constructor wraps the fields in a VFSeedJsonParserHelper. It
 * turns the background and default-hotspot file tokens into absolute paths through the manifest.
 * It then walks the "hotspots" array and sorts each entry by its "type" value into buttons, image
 * hotspots or annotations; only image hotspots also get the manifest id. The other display
 * settings are read from the helper with fallback values. The parcel write order and read order
 * must match field for field.
 */
package com.lanmerix.imagemap.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapModel implements Parcelable{

    //PROPERTIES
    //--------------------------------------------------------------------------
    private List<VFImageMapButton> buttons;
    private List<VFImageMapHotspot> hotspots;
    private List<VFImageMapAnnotation> annotations;
    private String backgroundImageToken = "";
    /**
     * Field initializers run before the constructor body, so each path keeps "" unless its token
     * resolves to a manifest item.
     */
    private String backgroundImagePath = "";
    private String gravity = "";
    private String resizeMode = "";
    private String defaultHotspotImageToken = "";
    private String defaultHotspotImagePath = "";
    private int backgroundColor = 0;
    /**
     * Both constructors assign this field, so the initial 5 is replaced by the time either one
     * finishes.
     */
    private int defaultSize = 5; //can be overridden later
    private boolean transparentNavBar = false;

    //SUPPORTING
    //--------------------------------------------------------------------------
    private static String kVFFieldKey_BackgroundImage =             "background_image";
    private static String kVFFieldKey_DefaultHotspot =              "default_hotspot";
    private static String kVFFieldKey_Hotspots =                    "hotspots";
    private static String kVFFieldKey_DefaultSize =                 "default_size";
    private static String kVFFieldKey_ImageGravity =                "image_gravity";
    private static String kVFFieldKey_ResizeMode =                  "resize_mode";
    private static String kVFFieldKey_BackgroundColor =             "background_color";
    private static String kVFValueKey_Value =                       "value";
    private static String kVFValueKey_FileToken =                   "file_token";
    private static String kVFJsonKey_HotspotType =                  "type";

    //INITIALIZATION METHODS
    //--------------------------------------------------------------------------
    public VFImageMapModel(Map<String, VFFeatureField> fields, String offlineManifestId) throws JSONException {

        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(fields);

        //parse background image
        this.backgroundImageToken = parser.getStringOrDefaultValue(kVFFieldKey_BackgroundImage, 0, kVFValueKey_FileToken, null, false);
        // The manifest is queried twice, once for this guard and again in the line below; the path
        // is set only when the token is non-null and matches a manifest item.
        if(this.backgroundImageToken != null && VFManifestItemQuery.getManifestItem(offlineManifestId, this.backgroundImageToken) != null) {
            // The background uses a single-file wrapper and getAbsoluteSingleFilePath, as image
            // hotspots do.
            VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(offlineManifestId, VFManifestItemQuery.getManifestItem(offlineManifestId, this.backgroundImageToken), VFStaticSetupHelper.applicationContext);
            this.backgroundImagePath = itemWrapper.getAbsoluteSingleFilePath();
        }

        //parse hotspots
        JSONArray hotspots = parser.getJsonArray(kVFFieldKey_Hotspots, false);
        // The three lists are filled locally and assigned to the fields after the loop, so the
        // fields stay unset if an entry throws JSONException partway through.
        List<VFImageMapButton> buttons = new ArrayList<>();
        List<VFImageMapHotspot> mappedHotspots = new ArrayList<>();
        List<VFImageMapAnnotation> annotations = new ArrayList<>();
        // Each entry goes to exactly one list by its "type" string, and the match is exact and
        // case-sensitive. Entries whose type is not "button", "hotspot" or "annotation" are
        // skipped without error, but an entry with no "type" key throws JSONException.
        for(int i = 0; i < hotspots.length(); i ++){

            //individual hotspot json
            JSONObject hotspot = hotspots.getJSONObject(i);

            //button
            if(hotspot.getString(kVFJsonKey_HotspotType).equals("button")) {
                // Buttons and annotations are built from the JSON object alone; only image
                // hotspots receive offlineManifestId, because they resolve their own image paths.
                buttons.add(new VFImageMapButton(hotspot));

            //image hotspot
            }else if(hotspot.getString(kVFJsonKey_HotspotType).equals("hotspot")){
                // Each hotspot parses its own coordinates and target and may throw JSONException
                // or NumberFormatException, which leaves this constructor without a result.
                mappedHotspots.add(new VFImageMapHotspot(hotspot, offlineManifestId));

            //annotation
            }else if(hotspot.getString(kVFJsonKey_HotspotType).equals("annotation")){
                annotations.add(new VFImageMapAnnotation(hotspot));
            }
        }

        this.buttons = buttons;
        this.hotspots = mappedHotspots;
        this.annotations = annotations;

        // The helper may return an empty string, and Integer.valueOf("") would throw
        // NumberFormatException, so "" is mapped to "0". For example, "" gives 0 and "12" gives
        // 12.
        String defaultWidthStr = parser.getStringOrDefaultValue(kVFFieldKey_DefaultSize, 0, kVFValueKey_Value, "0", false);
        defaultWidthStr = defaultWidthStr.equals("") ? "0" : defaultWidthStr;
        this.defaultSize = Integer.valueOf(defaultWidthStr);

        // Fallbacks are used when the field is absent: gravity "center", resize mode "stretch",
        // background colour 0.
        this.gravity = parser.getStringOrDefaultValue(kVFFieldKey_ImageGravity, 0, kVFValueKey_Value, "center", false);
        this.resizeMode = parser.getStringOrDefaultValue(kVFFieldKey_ResizeMode, 0, kVFValueKey_Value, "stretch", false);
        this.backgroundColor = parser.getColorOrDefaultValue(kVFFieldKey_BackgroundColor, 0, kVFValueKey_Value, 0, false);

        this.defaultHotspotImageToken = parser.getStringOrDefaultValue(kVFFieldKey_DefaultHotspot, 0, kVFValueKey_FileToken, null, false);
        if (this.defaultHotspotImageToken != null && VFManifestItemQuery.getManifestItem(offlineManifestId, this.defaultHotspotImageToken) != null) {
            // Unlike the background, the default hotspot image uses the wrapper without a cast and
            // takes getAbsoluteContentPath rather than the single-file path.
            this.defaultHotspotImagePath = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(offlineManifestId, VFManifestItemQuery.getManifestItem(offlineManifestId, this.defaultHotspotImageToken), VFStaticSetupHelper.applicationContext).getAbsoluteContentPath();
        }


        // This key is written as a literal instead of one of the constants above, so renaming it
        // must be done here.
        this.transparentNavBar = parser.getBooleanOrDefaultValue("enable_transparent_navbar", 0, kVFValueKey_Value, false, false);

    }

    //PUBLIC GETTERS
    //--------------------------------------------------------------------------
    public List<VFImageMapButton> getButtons() {
        return buttons;
    }
    public List<VFImageMapHotspot> getHotspots() {
        return hotspots;
    }
    public List<VFImageMapAnnotation> getAnnotations() {
        return annotations;
    }
    public String getBackgroundImageToken() {
        return backgroundImageToken;
    }
    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }
    public String getGravity() {
        return gravity;
    }
    public String getResizeMode() {
        return resizeMode;
    }
    public String getDefaultHotspotImageToken() {
        return defaultHotspotImageToken;
    }
    public String getDefaultHotspotImagePath() {
        return defaultHotspotImagePath;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getDefaultSize() {
        return defaultSize;
    }
    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    /**
     * This is the only setter, so transparentNavBar is the only field callers can change after
     * construction.
     */
    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list is written with its element count and read back in the Parcel
        // constructor through the matching element CREATOR.
        dest.writeTypedList(this.buttons);
        dest.writeTypedList(this.hotspots);
        dest.writeTypedList(this.annotations);
        dest.writeString(this.backgroundImageToken);
        dest.writeString(this.backgroundImagePath);
        dest.writeString(this.gravity);
        dest.writeString(this.resizeMode);
        dest.writeString(this.defaultHotspotImageToken);
        dest.writeString(this.defaultHotspotImagePath);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.defaultSize);
        // The flag is stored as 1 or 0 and read back as "non-zero means true".
        dest.writeByte(this.transparentNavBar ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VFImageMapModel> CREATOR = new Creator<VFImageMapModel>() {
        @Override
        public VFImageMapModel createFromParcel(Parcel source) {
            return new VFImageMapModel(source);
        }

        @Override
        public VFImageMapModel[] newArray(int size) {
            return new VFImageMapModel[size];
        }
    };

    protected VFImageMapModel(Parcel in) {
        // createTypedArrayList returns new ArrayList instances, so the unparcelled model does not
        // share list objects with the sender.
        this.buttons = in.createTypedArrayList(VFImageMapButton.CREATOR);
        this.hotspots = in.createTypedArrayList(VFImageMapHotspot.CREATOR);
        this.annotations = in.createTypedArrayList(VFImageMapAnnotation.CREATOR);
        this.backgroundImageToken = in.readString();
        this.backgroundImagePath = in.readString();
        this.gravity = in.readString();
        this.resizeMode = in.readString();
        this.defaultHotspotImageToken = in.readString();
        this.defaultHotspotImagePath = in.readString();
        this.backgroundColor = in.readInt();
        this.defaultSize = in.readInt();
        this.transparentNavBar = in.readByte() != 0;
    }
}
