/*
 * Holds the image file token of one launch screen logo, read from the seed JSON or restored from a
 * Parcel that carries only that one string.
 */
package com.lanmerix.launchscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * One logo of the launch screen, read from entry index of the seed field "logo": the token of its
 * image file.
 */
public class VFLaunchScreenLogo implements Parcelable {

    private String image_token;

    public VFLaunchScreenLogo(VFSeedJsonParserHelper helper, int index) {
        // A logo entry without a "file_token" key gets an empty token.
        image_token = helper.getStringOrDefaultValue("logo", index, "file_token", "", true);
    }

    public String getImage_token() {
        return image_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is the only state, so it is the only value written; the Parcel constructor
        // reads it back.
        dest.writeString(this.image_token);
    }

    protected VFLaunchScreenLogo(Parcel in) {
        this.image_token = in.readString();
    }

    public static final Parcelable.Creator<VFLaunchScreenLogo> CREATOR = new Parcelable.Creator<VFLaunchScreenLogo>() {
        @Override
        public VFLaunchScreenLogo createFromParcel(Parcel source) {
            return new VFLaunchScreenLogo(source);
        }

        @Override
        public VFLaunchScreenLogo[] newArray(int size) {
            return new VFLaunchScreenLogo[size];
        }
    };
}
