/*
 * Holds the settings of one launch screen link button, read from the seed JSON through
 * VFSeedJsonParserHelper or restored from a Parcel. writeToParcel and the Parcel constructor
 * handle the eight fields in the same order, so both must change together.
 */
package com.lanmerix.launchscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * One link button of the launch screen, read from entry index of the seed field "features". Its
 * target is a feature token or an action identifier.
 */
public class VFLaunchScreenFeatureLink implements Parcelable {

    /**
     * Every field is read from the entry at the given index of this seed field.
     */
    private static final String kFieldKey = "features";

    private String title;
    private int tint_color;
    private int title_background_color;
    private int image_background_color;
    private String image_token;
    private boolean image_filled;
    private boolean detail_button_enabled;
    private String target_id;

    /**
     * Each missing key falls back to a default: an empty string for the title and the two tokens,
     * the app style's tint, foreground and background colours for the three colours, true for
     * image_filled and false for detail_button_enabled.
     */
    public VFLaunchScreenFeatureLink(VFSeedJsonParserHelper helper, int index) {
        title = helper.getStringOrDefaultValue(kFieldKey, index, "title", "", true);
        tint_color = helper.getColorOrDefaultValue(kFieldKey, index, "tint_color", VFAppStyle.getTintColor(), true);
        title_background_color = helper.getColorOrDefaultValue(kFieldKey, index, "title_background_color", VFAppStyle.getForegroundColor(), true);
        image_background_color = helper.getColorOrDefaultValue(kFieldKey, index, "image_background_color", VFAppStyle.getBackgroundColor(), true);
        // The image token comes from the entry's "file_token" key.
        image_token = helper.getStringOrDefaultValue(kFieldKey, index, "file_token", "", true);
        image_filled = helper.getBooleanOrDefaultValue(kFieldKey, index, "image_filled", true, true);
        detail_button_enabled = helper.getBooleanOrDefaultValue(kFieldKey, index, "detail_button_enabled", false, true);
        // An empty target_id is kept as it is; nothing here checks that the target exists.
        target_id = helper.getStringOrDefaultValue(kFieldKey, index, "target_id", "", true);
    }

    public String getTitle() {
        return title;
    }

    public int getTint_color() {
        return tint_color;
    }

    public int getTitle_background_color() {
        return title_background_color;
    }

    public int getImage_background_color() {
        return image_background_color;
    }

    public String getImage_token() {
        return image_token;
    }

    public boolean isImage_filled() {
        return image_filled;
    }

    public boolean isDetail_button_enabled() {
        return detail_button_enabled;
    }

    public String getTarget_id() {
        return target_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and comes back as null from readString.
        dest.writeString(this.title);
        dest.writeInt(this.tint_color);
        dest.writeInt(this.title_background_color);
        dest.writeInt(this.image_background_color);
        dest.writeString(this.image_token);
        // Each flag is written as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero byte.
        dest.writeByte(this.image_filled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.detail_button_enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.target_id);
    }

    protected VFLaunchScreenFeatureLink(Parcel in) {
        this.title = in.readString();
        this.tint_color = in.readInt();
        this.title_background_color = in.readInt();
        this.image_background_color = in.readInt();
        this.image_token = in.readString();
        this.image_filled = in.readByte() != 0;
        this.detail_button_enabled = in.readByte() != 0;
        this.target_id = in.readString();
    }

    public static final Parcelable.Creator<VFLaunchScreenFeatureLink> CREATOR = new Parcelable.Creator<VFLaunchScreenFeatureLink>() {
        @Override
        public VFLaunchScreenFeatureLink createFromParcel(Parcel source) {
            return new VFLaunchScreenFeatureLink(source);
        }

        @Override
        public VFLaunchScreenFeatureLink[] newArray(int size) {
            return new VFLaunchScreenFeatureLink[size];
        }
    };
}
