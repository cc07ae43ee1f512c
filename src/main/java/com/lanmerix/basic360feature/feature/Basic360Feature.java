/*
 * Builds the settings for a 360-degree panorama viewer from seed fields and launches it.
 * mapFeatureFields first reads each files_360 entry into a JSONFile360. It then resolves each file
 * token against the manifest to build a stop that points either at one equirectangular image or at
 * six cube face images. Those stops, the hotspot image path and the title flag fill the shared
 * Basic360UnityFeature. startFeature sends this object to the startup activity as a parcel, where
 * the viewer config travels as a Gson JSON string and the file list as parcelables.
 */
package com.lanmerix.basic360feature.feature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.basic360feature.activity.VFBasic360StartupActivity;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Basic360Feature extends VFFeature implements Standard3DConfig
{

    /**
     * Config handed to the viewer; filled by mapFeatureFields and serialised to JSON by toJSON.
     */
    Basic360UnityFeature basic_360_unity_feature = new Basic360UnityFeature();
    /**
     * Raw per-file entries in seed order, appended to by mapFeatureFields and carried through the
     * parcel alongside the JSON config.
     */
    List<JSONFile360> json_file360s_ = new ArrayList<>();


    public static final Parcelable.Creator<Basic360Feature> CREATOR = new Parcelable.Creator<Basic360Feature>()
    {
        @Override
        public Basic360Feature createFromParcel(Parcel in)
        {
            return new Basic360Feature(in);
        }

        @Override
        public Basic360Feature[] newArray(int size)
        {
            return new Basic360Feature[size];
        }
    };

    public Basic360Feature()
    {
    }


    //Reads the "files_360" entries (file token, mapped annotations, start angle) and builds one stop per file.
    @Override
    protected void mapFeatureFields()
    {

        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        JSONArray file360s = parser.getJsonArray("files_360",false);
        for(int file360I = 0;file360I < file360s.length();file360I++)
        {
            JSONFile360 currentFile360JSON = new JSONFile360();

            currentFile360JSON.file_token = parser.getStringOrDefaultValue("files_360",file360I,"file_token","",false);

            // A missing annotation map becomes an empty map rather than null, which
            // JSONFile360.writeToParcel relies on when it reads the map size.
            JSONObject currentJSONAnnotationMap = parser.getJsonObject("files_360",file360I,"file_mapped_annotations",false);
            Type mapParseType = new TypeToken<Map<String, String>>(){}.getType();
            if(currentJSONAnnotationMap == null)
            {
                currentFile360JSON.file_mapped_annotations = new HashMap<String, String>();
            }
            else
            {
                // Gson turns the JSON object into string pairs; for example, an object with key a
                // and value b gives one map entry from a to b.
                currentFile360JSON.file_mapped_annotations = new Gson().fromJson(currentJSONAnnotationMap.toString(), mapParseType);
            }

            // Defaults to 0.0 when the entry has no start angle.
            currentFile360JSON.start_angle = parser.getDoubleOrDefaultValue("files_360",file360I,"start_angle",0.0,false);

            json_file360s_.add(currentFile360JSON);
        }


        for(JSONFile360 currentJSONFile360 : json_file360s_)
        {
            Basic360UnityFeature.Basic360Stop currentStop = new Basic360UnityFeature.Basic360Stop();

            // Looks up the manifest entry for this token under the app token; its item type
            // decides which image layout the stop uses.
            VFManifestItem currentItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),currentJSONFile360.file_token);

            if(currentItem.getItemType().equals("image_360"))
            {
                // An equirectangular stop uses a single file path and clears all six cube faces.
                currentStop.isEquirectangular = true;
                VFSingleFileAtlasItemWrapper item360Wrapper = new VFSingleFileAtlasItemWrapper(currentItem,VFApi.getAppToken(VFStaticSetupHelper.applicationContext),VFStaticSetupHelper.applicationContext);
                currentStop.equirectangularImage = item360Wrapper.getAbsoluteSingleFilePath();

                currentStop.cubeFront = null;
                currentStop.cubeRight = null;
                currentStop.cubeBack = null;
                currentStop.cubeLeft = null;
                currentStop.cubeUp = null;
                currentStop.cubeDown = null;
            }
            else if(currentItem.getItemType().equals("image_360_cube"))
            {
                currentStop.isEquirectangular = false;
                VFSingleFileAtlasItemWrapper item360Wrapper = new VFSingleFileAtlasItemWrapper(currentItem,VFApi.getAppToken(VFStaticSetupHelper.applicationContext),VFStaticSetupHelper.applicationContext);
                String cubeImagePath = item360Wrapper.getAbsoluteItemRootPath();
                // Cube faces are numbered files under the item's root path: 0 front, 1 right, 2
                // back, 3 left, 4 up, 5 down.
                currentStop.cubeFront = cubeImagePath + "0.jpg";
                currentStop.cubeRight = cubeImagePath + "1.jpg";
                currentStop.cubeBack = cubeImagePath + "2.jpg";
                currentStop.cubeLeft = cubeImagePath + "3.jpg";
                currentStop.cubeUp = cubeImagePath + "4.jpg";
                currentStop.cubeDown = cubeImagePath + "5.jpg";
            }
            else
            {
                // Any other item type throws a RuntimeException, so one unsupported file stops
                // mapping for the whole feature.
                throw new RuntimeException("There is something horribly wrong our backend. Probably... Call the shitty webdev first...");
            }


            try
            {
                // Annotations are parsed from the manifest item's properties; a
                // NullPointerException during that parse leaves the stop with an empty list
                // instead.
                currentStop.annotations = new ArrayList<>(JSONHelper.parseItems(currentItem.getProperties(),Basic360UnityFeature.Basic360Annotation.class));
            }
            catch(NullPointerException npe)
            {
                // Fall back to an empty annotation list
                currentStop.annotations = new ArrayList<>();
            }

            // Stops are keyed by file token, so a token listed twice keeps only the stop built
            // last.
            basic_360_unity_feature.availableStops.put(currentJSONFile360.file_token, currentStop);
        }

        // The hotspot image comes from the first hotspot_image entry, with an empty token as the
        // default.
        String image360TokenForHotspot = parser.getStringOrDefaultValue("hotspot_image", 0, "file_token", "" ,false);
        basic_360_unity_feature.customAnnotationImagePath = VFPathUtil.imagePathFromToken(image360TokenForHotspot);


        basic_360_unity_feature.cacheOldTextures = true;
        // Reads the value field of the first hide_hotspot_title entry and defaults to false.
        basic_360_unity_feature.hideHotspotTitles = parser.getBooleanOrDefaultValue("hide_hotspot_title",0,"value",false,false);

    }

    /**
     * Fixed viewer capabilities: cardboard viewing is offered, AR is not.
     */
    @Override
    public boolean isCardboardEnabled() {
        return true;
    }

    @Override
    public boolean isArEnabled() {
        return false;
    }

    @Override
    public int getMenuTintColor() {
        return Color.WHITE;
    }

    @Override
    public int getMenuBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getBackgroundColor() {
        return -1;
    }

    /**
     * No meta content or action buttons are supplied; callers get null from both methods.
     */
    @Override
    public JSONObject getMetaContentJSON(String s) {
        return null;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return null;
    }

    @Override
    public void startFeature(Activity activity)
    {
        Intent intent = new Intent(activity, VFBasic360StartupActivity.class);
        // The whole feature travels as a Parcelable extra, packed by writeToParcel below.
        intent.putExtra("CONFIG_OBJECT_EXTRA",this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean addToList)
    {
        // addToList has no effect; both overloads launch the same activity.
        this.startFeature(activity); //just ignoring
    }

    public String toJSON(){

        // TypeToken gives Gson the full declared type to serialise the config with.
        Type structuredObject = new TypeToken<Basic360UnityFeature>(){}.getType();
        return new Gson().toJson(basic_360_unity_feature,structuredObject);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: base fields, the config JSON string,
     * then the file list; changing either side alone breaks unparcelling.
     */
    protected Basic360Feature(Parcel in){
        super(in);
        Type structuredObject = new TypeToken<Basic360UnityFeature>(){}.getType();
        String parsedJSON = in.readString();
        basic_360_unity_feature = new Gson().fromJson(parsedJSON,structuredObject);

        this.json_file360s_ = new ArrayList<JSONFile360>();
        // readList needs JSONFile360's class loader to find its CREATOR.
        in.readList(this.json_file360s_, JSONFile360.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(toJSON());

        dest.writeList(this.json_file360s_);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Basic360UnityFeature getBasic_360_unity_feature() {
        return basic_360_unity_feature;
    }

    public void setBasic_360_unity_feature(Basic360UnityFeature basic_360_unity_feature) {
        this.basic_360_unity_feature = basic_360_unity_feature;
    }

    public List<JSONFile360> getJson_file360s_() {
        return json_file360s_;
    }

    public void setJson_file360s_(List<JSONFile360> json_file360s_) {
        this.json_file360s_ = json_file360s_;
    }

    /**
     * One files_360 entry: its file token, annotation map and start angle.
     */
    public static class JSONFile360 implements Parcelable
    {
        public String file_token;
        public Map<String, String> file_mapped_annotations;
        public double start_angle;

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            out.writeString(this.file_token);

            // The map is written as a count followed by alternating key and value strings, so it
            // must not be null here.
            out.writeInt(this.file_mapped_annotations.size());
            for(Map.Entry<String, String> currentEntry : this.file_mapped_annotations.entrySet())
            {
                out.writeString(currentEntry.getKey());
                out.writeString(currentEntry.getValue());
            }

            out.writeDouble(this.start_angle);
        }


        public static final Parcelable.Creator<JSONFile360> CREATOR = new Parcelable.Creator<JSONFile360>()
        {
            @Override
            public JSONFile360 createFromParcel(Parcel in)
            {
                return new JSONFile360(in);
            }

            @Override
            public JSONFile360[] newArray(int size)
            {
                return new JSONFile360[size];
            }
        };


        public JSONFile360() { }

        /**
         * Mirrors writeToParcel: token, entry count, that many key and value pairs, then the
         * angle; for example, a count of 2 reads four strings before the double.
         */
        protected JSONFile360(Parcel in)
        {
            this.file_token = in.readString();

            int mapElements = in.readInt();
            this.file_mapped_annotations = new HashMap<String, String>(mapElements);
            for(int i = 0;i < mapElements;i++)
            {
                String currentKey = in.readString();
                String currentValue = in.readString();
                this.file_mapped_annotations.put(currentKey,currentValue);
            }

            this.start_angle = in.readDouble();
        }
    }

    @Override
    public String[] getScenePaths() {
        return new String[]{""};
    }

    @Override
    public String[] getSceneTokens() {
        return new String[]{""};
    }
}
