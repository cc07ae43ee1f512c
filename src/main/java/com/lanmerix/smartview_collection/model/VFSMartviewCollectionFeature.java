/*
 * Builds a collection screen's configuration from feature JSON fields: a background color (which
 * an extension can override), header and logo file tokens, a title, a list of shared smart views
 * and a list of action tokens. mapFeatureFields fills these fields. startFeature passes the object
 * as a Parcelable extra to VFSmartViewCollectionActivity, which receives the copy rebuilt by the
 * Parcel constructor. That constructor reads fields in the order writeToParcel writes them.
 */
package com.lanmerix.smartview_collection.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VFSMartviewCollectionFeature extends VFFeature {

    int backgroundColor = Color.WHITE;
    String headerImage = "";
    String logoImage = "";
    String collectionTitle = "";
    /**
     * Filled by mapFeatureFields; entries missing required values are left out.
     */
    ArrayList<SmartViewShare> smartViewsShares = new ArrayList<>();
    List<String> actionTokens = new ArrayList<>();

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public ArrayList<SmartViewShare> getSmartViewsShares() {
        return smartViewsShares;
    }

    public void setSmartViewsShares(ArrayList<SmartViewShare> smartViewsShares) {
        this.smartViewsShares = smartViewsShares;
    }

    public List<String> getActionTokens() {
        return actionTokens;
    }

    public void setActionTokens(List<String> actionTokens) {
        this.actionTokens = actionTokens;
    }

    public VFSMartviewCollectionFeature() {

    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fields = new VFSeedJsonParserHelper(getFields());
        // The color comes from the background_color field, or white if that field is absent.
        this.backgroundColor = fields.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        // Any BackgroundcolorExtension overrides the field color; if there are several, the last
        // one iterated wins.
        for(VFExtension extension : getExtensions()){
            if(extension instanceof BackgroundcolorExtension){
                this.backgroundColor = ((BackgroundcolorExtension) extension).getBackGroundColor();
            }
        }
        // Each of the three string fields falls back to "" when missing.
        this.headerImage = fields.getStringOrDefaultValue("header_image", 0, "file_token", "", false);
        this.logoImage = fields.getStringOrDefaultValue("logo_image", 0, "file_token", "", false);
        this.collectionTitle = fields.getStringOrDefaultValue("collection_title", 0, "value", "", false);

        JSONArray smartviewsJSON = fields.getJsonArray("smartviews", false);

        // Each entry needs a value and a value_type. A JSONException for either one skips that
        // entry without any notice.
        for (int i = 0; i < smartviewsJSON.length(); i++) {
            try {
                SmartViewShare share  = new SmartViewShare();
                share.code = smartviewsJSON.getJSONObject(i).getString("value");
                // An unrecognized value_type makes valueOf throw IllegalArgumentException, which
                // the catch below also handles, so the entry is skipped.
                share.type = SmartViewShare.Type.valueOf(smartviewsJSON.getJSONObject(i).getString("value_type"));
                // private is optional: a missing or non-boolean value gives false, and the entry
                // is still kept.
                try {
                    share.isPrivate = smartviewsJSON.getJSONObject(i).getBoolean("private");
                } catch(Exception e){
                    share.isPrivate = false;
                }
                smartViewsShares.add(share);
            } catch (JSONException | IllegalArgumentException e) {

            }
        }


        JSONArray actionsJSON = fields.getJsonArray("actions", false);
        for (int i = 0; i < actionsJSON.length(); i++) {
            try {
                // The target's "!action" marker is removed, so "x!action" becomes "x". Entries
                // without a target are skipped.
                String actionToken = actionsJSON.getJSONObject(i).getString("target").replace("!action", "");
                actionTokens.add(actionToken);
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, VFSmartViewCollectionActivity.class);
        // Because the object is passed as a Parcelable extra, the activity sees only the fields
        // that writeToParcel writes.
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        Intent intent = new Intent(activity, VFSmartViewCollectionActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state comes first; the order below must match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.headerImage);
        dest.writeString(this.logoImage);
        dest.writeString(this.collectionTitle);
        // Pairs with createTypedArrayList(SmartViewShare.CREATOR) in the constructor.
        dest.writeTypedList(this.smartViewsShares);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(this.actionTokens);
    }

    protected VFSMartviewCollectionFeature(Parcel in) {
        super(in);
        this.backgroundColor = in.readInt();
        this.headerImage = in.readString();
        this.logoImage = in.readString();
        this.collectionTitle = in.readString();
        // Rebuilds the shares list from the typed list written by writeToParcel.
        this.smartViewsShares = in.createTypedArrayList(SmartViewShare.CREATOR);
        this.actionTokens = in.createStringArrayList();
    }

    /**
     * Used to recreate the feature from the intent extra.
     */
    public static final Parcelable.Creator<VFSMartviewCollectionFeature> CREATOR = new Parcelable.Creator<VFSMartviewCollectionFeature>() {
        @Override
        public VFSMartviewCollectionFeature createFromParcel(Parcel source) {
            return new VFSMartviewCollectionFeature(source);
        }

        @Override
        public VFSMartviewCollectionFeature[] newArray(int size) {
            return new VFSMartviewCollectionFeature[size];
        }
    };
}
