/*
 * Parses a background colour from an extension's params at construction and carries it through
 * parcels as an int.
 */
package com.lanmerix.extension;

import android.graphics.Color;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The background colour of a 3D view, params "color" ("#RRGGBB"; white when absent).
 */
public class BackgroundcolorExtension extends VFExtension {

    private final int backGroundColor;

    public BackgroundcolorExtension(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colour fails construction; an absent one gives white.
        backGroundColor = Color.parseColor(getParams().optString("color", "#FFFFFF"));
    }

    protected BackgroundcolorExtension(Parcel in) {
        super(in);
        // Reads the int after the base class's data, in the same order as writeToParcel.
        backGroundColor = in.readInt();
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(backGroundColor);
    }

    public static final Creator<BackgroundcolorExtension> CREATOR = new Creator<BackgroundcolorExtension>() {
        public BackgroundcolorExtension createFromParcel(Parcel source) {return new BackgroundcolorExtension(source);}
        public BackgroundcolorExtension[] newArray(int size) {return new BackgroundcolorExtension[size];}
    };
}
