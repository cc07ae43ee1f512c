/*
 * Reads the marker preview image token from an extension's params and keeps it as an image path
 * that also survives parcelling. The base class writes type and params first, and this class
 * appends the path after them, so the Parcel constructor must read in that same order.
 */
package com.lanmerix.extension;

import android.os.Parcel;

import com.lanmerix.atlasclient.utils.VFPathUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AR marker set of a feature; params "preview_image" is the manifest token of the marker
 * picture the AR hint shows.
 */
public class MarkersetExtension extends VFExtension {

    private final String previewImagePath;

    public MarkersetExtension(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
        // A missing "preview_image" key passes "" to the path lookup rather than null.
        previewImagePath = VFPathUtil.imagePathFromToken(getParams().optString("preview_image", ""));
    }

    protected MarkersetExtension(Parcel in) {
        super(in);
        previewImagePath = in.readString();
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(previewImagePath);
    }

    public static final Creator<MarkersetExtension> CREATOR = new Creator<MarkersetExtension>() {
        public MarkersetExtension createFromParcel(Parcel source) {return new MarkersetExtension(source);}
        public MarkersetExtension[] newArray(int size) {return new MarkersetExtension[size];}
    };
}
