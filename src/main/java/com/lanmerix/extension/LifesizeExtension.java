/*
 * Reads two string params, mode and initial_mode, at construction and keeps them through
 * parcelling. Either one is an empty string when the params lack it.
 */
package com.lanmerix.extension;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Life-size AR placement: params "mode" ("wall" places on walls, else on the floor) and
 * "initial_mode" ("lifesize" or "on_table": the view the 3D sidebar starts in).
 */
public class LifesizeExtension extends VFExtension {

    private final String mode;
    private final String initialMode;

    public LifesizeExtension(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
        // optString with an empty default, so a missing key never gives null.
        mode = getParams().optString("mode", "");
        initialMode = getParams().optString("initial_mode", "");
    }

    protected LifesizeExtension(Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes them, mode and then initialMode, after the
        // base class's data.
        mode = in.readString();
        initialMode = in.readString();
    }

    public String getMode() {
        return mode;
    }

    public String getInitialMode() {
        return initialMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mode);
        dest.writeString(initialMode);
    }

    public static final Creator<LifesizeExtension> CREATOR = new Creator<LifesizeExtension>() {
        public LifesizeExtension createFromParcel(Parcel source) {return new LifesizeExtension(source);}
        public LifesizeExtension[] newArray(int size) {return new LifesizeExtension[size];}
    };
}
