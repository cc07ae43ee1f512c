/*
 * Holds one invisible button of an image map, built either from its JSON entry or from a Parcel,
 * with writeToParcel writing the frame and then the token in the order the Parcel constructor
 * reads them.
 */
package com.lanmerix.imagemap.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One invisible button of an image map, from a "hotspots" entry of type "button": a frame in image
 * pixels (x, y, width, height) and the feature or action its tap opens (target_id).
 */
public class VFImageMapButton implements Parcelable {

    private final RectF frame;
    private final String linkToken;

    public VFImageMapButton(JSONObject jsonObject) throws JSONException {
        float x = Float.parseFloat(jsonObject.getString("x"));
        float y = Float.parseFloat(jsonObject.getString("y"));
        float width = Float.parseFloat(jsonObject.getString("width"));
        float height = Float.parseFloat(jsonObject.getString("height"));
        // RectF takes left, top, right and bottom, so the far edges are offsets from the origin: x
        // 10, y 20, width 100 and height 40 give the frame (10, 20, 110, 60). Values are parsed as
        // floats, so fractions are kept.
        this.frame = new RectF(x, y, x + width, y + height);
        this.linkToken = jsonObject.getString("target_id");
    }

    public RectF getFrame() {
        return frame;
    }

    public String getLinkToken() {
        return linkToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.frame, flags);
        dest.writeString(this.linkToken);
    }

    protected VFImageMapButton(Parcel in) {
        // RectF is Parcelable and is read back with its own class loader.
        this.frame = in.readParcelable(RectF.class.getClassLoader());
        this.linkToken = in.readString();
    }

    public static final Parcelable.Creator<VFImageMapButton> CREATOR = new Parcelable.Creator<VFImageMapButton>() {
        @Override
        public VFImageMapButton createFromParcel(Parcel source) {
            return new VFImageMapButton(source);
        }

        @Override
        public VFImageMapButton[] newArray(int size) {
            return new VFImageMapButton[size];
        }
    };
}
