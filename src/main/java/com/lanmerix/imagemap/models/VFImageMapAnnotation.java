/*
 * Holds one text label of an image map, built either from its JSON entry or from a Parcel. Both
 * constructors fill the same three final fields, and writeToParcel writes them in exactly the
 * order the Parcel constructor reads them, so a field added to one must be added to both at the
 * same position.
 */
package com.lanmerix.imagemap.models;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One text label of an image map, from a "hotspots" entry of type "annotation": its title centred
 * on a point in image pixels (x, y), and the feature or action its tap opens (target_id).
 */
public class VFImageMapAnnotation implements Parcelable {

    private final String title;
    private final Point center;
    private final String linkToken;

    public VFImageMapAnnotation(JSONObject jsonObject) throws JSONException {
        this.title = jsonObject.getString("title");
        // x and y are read as strings and parsed to whole pixels: a missing key throws
        // JSONException, and a value such as "12.5" throws NumberFormatException out of the
        // constructor.
        this.center = new Point(Integer.parseInt(jsonObject.getString("x")), Integer.parseInt(jsonObject.getString("y")));
        this.linkToken = jsonObject.getString("target_id");
    }

    public String getTitle() {
        return title;
    }

    public Point getCenter() {
        return center;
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
        dest.writeString(this.title);
        dest.writeParcelable(this.center, flags);
        dest.writeString(this.linkToken);
    }

    protected VFImageMapAnnotation(Parcel in) {
        this.title = in.readString();
        // Point is itself Parcelable, so it is read back as a nested parcelable with Point's class
        // loader.
        this.center = in.readParcelable(Point.class.getClassLoader());
        this.linkToken = in.readString();
    }

    public static final Parcelable.Creator<VFImageMapAnnotation> CREATOR = new Parcelable.Creator<VFImageMapAnnotation>() {
        @Override
        public VFImageMapAnnotation createFromParcel(Parcel source) {
            return new VFImageMapAnnotation(source);
        }

        @Override
        public VFImageMapAnnotation[] newArray(int size) {
            return new VFImageMapAnnotation[size];
        }
    };
}
