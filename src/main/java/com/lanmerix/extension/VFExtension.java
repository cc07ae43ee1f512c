package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a feature's "extensions" array: {"extension_type", "params": {...}} (base keys not
 * in the tree; they follow the feature JSON's "feature_type"). A type no subclass reads, such as
 * "welcome_page_extension", is kept as a plain VFExtension that hosts find by its type.
 */
public class VFExtension implements Parcelable {

    private final String type;
    private final String params;

    public VFExtension(JSONObject json, String featureToken) throws JSONException {
        type = json.optString("extension_type", "");
        params = json.isNull("params") ? "{}" : json.getJSONObject("params").toString();
    }

    protected VFExtension(Parcel in) {
        type = in.readString();
        params = in.readString();
    }

    public String getType() {
        return type;
    }

    /**
     * The "params" object.
     */
    protected JSONObject getParams() {
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Called by the 3D views on start. The screens read each extension's values themselves
     * (background colour, lifesize mode, marker image), so there is nothing left to apply here.
     */
    public void applyExtension(Activity activity) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(params);
    }

    public static final Creator<VFExtension> CREATOR = new Creator<VFExtension>() {
        public VFExtension createFromParcel(Parcel source) {return new VFExtension(source);}
        public VFExtension[] newArray(int size) {return new VFExtension[size];}
    };
}
