package com.lanmerix.app_login_addon;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;

/**
 * The app login add-on's feature (type AppLoginAddon.ADDON_IDENTIFIER). Its field
 * "check_session_interval" gives the session's length in hours; 0, the default, never expires.
 * Starting it does nothing: the start screen and the onboarding run the login.
 */
public class VFAppLoginFeature extends VFFeature {
    private static final long HOUR_IN_MILLIS = 60L * 60L * 1000L;

    private long checkSessionIntervalHours;

    public VFAppLoginFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        checkSessionIntervalHours = getLongOrDefaultValue("check_session_interval", 0, "value", 0);
    }

    public long getCheckSessionIntervalInMillis() {
        return checkSessionIntervalHours * HOUR_IN_MILLIS;
    }

    @Override
    public void startFeature(Activity activity) {
        // Nothing
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        startFeature(activity);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(checkSessionIntervalHours);
    }

    protected VFAppLoginFeature(Parcel in) {
        super(in);
        checkSessionIntervalHours = in.readLong();
    }

    public static final Parcelable.Creator<VFAppLoginFeature> CREATOR = new Parcelable.Creator<VFAppLoginFeature>() {
        public VFAppLoginFeature createFromParcel(Parcel source) {
            return new VFAppLoginFeature(source);
        }

        public VFAppLoginFeature[] newArray(int size) {
            return new VFAppLoginFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
