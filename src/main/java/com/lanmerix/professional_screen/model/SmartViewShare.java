/*
 * Describes one Smart View reference, a code with its kind and privacy flag, and writes it to and
 * reads it from a Parcel so it can travel with the feature config.
 */
package com.lanmerix.professional_screen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartViewShare implements Parcelable {

    public String code; // the share code or experience token
    public Type type;   // the type: either Type.share_code or Type.experience_token
    public boolean isPrivate; // whether or not this SmartView is private

    public enum Type {
        share_code,
        experience_token
    }

    public SmartViewShare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // The enum goes as its ordinal, or -1 for null, and the constructor maps it back through
        // Type.values(), so experience_token travels as 1 and reordering the constants changes
        // that mapping.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeByte((byte) (isPrivate ? 1 : 0));
    }

    protected SmartViewShare(Parcel in) {
        code = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        isPrivate = (in.readByte() != 0);
    }

    public static final Creator<SmartViewShare> CREATOR = new Creator<SmartViewShare>() {
        @Override
        public SmartViewShare createFromParcel(Parcel source) {
            return new SmartViewShare(source);
        }

        @Override
        public SmartViewShare[] newArray(int size) {
            return new SmartViewShare[size];
        }
    };
}
