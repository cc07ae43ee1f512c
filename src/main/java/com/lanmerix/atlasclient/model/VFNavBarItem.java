package com.lanmerix.atlasclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.arbrowser.models.VFARBrowserNavBarItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A nav bar button of a feature, as the AR browser's, that also says what it opens: its target
 * ("target_type" "feature", or an action) named by target_id.
 */
public class VFNavBarItem extends VFARBrowserNavBarItem {

    private final String targetType;

    public static final Parcelable.Creator<VFNavBarItem> CREATOR = new Parcelable.Creator<VFNavBarItem>() {
        @Override
        public VFNavBarItem createFromParcel(Parcel source) {
            return new VFNavBarItem(source);
        }

        @Override
        public VFNavBarItem[] newArray(int size) {
            return new VFNavBarItem[size];
        }
    };

    public VFNavBarItem(JSONObject json) throws JSONException {
        super(json);
        targetType = json.getString("target_type");
    }

    protected VFNavBarItem(Parcel in) {
        super(in);
        targetType = in.readString();
    }

    public String getTargetType() {
        return targetType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(targetType);
    }
}
