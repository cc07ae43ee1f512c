/*
 * Holds one sidebar entry, a title with a highlight flag plus the id and type of the feature it
 * targets, and lets it travel in a Parcel as part of the feature config.
 */
package com.lanmerix.professional_screen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SidebarPageLink implements Parcelable {

    public String title;    // the page title
    public boolean highlighted = false; // should the title be highlighted?
    public String targetId; // the featureId of the target
    public String targetType; // the featureType of the target

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // The flag goes as one byte, 1 or 0, and the Parcel constructor must read the four values
        // in this same order.
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeString(targetId);
        dest.writeString(targetType);
    }

    public SidebarPageLink() {}

    protected SidebarPageLink(Parcel in) {
        title = in.readString();
        highlighted = (in.readByte() != 0);
        targetId = in.readString();
        targetType = in.readString();
    }

    public static final Creator<SidebarPageLink> CREATOR = new Creator<SidebarPageLink>() {

        @Override
        public SidebarPageLink createFromParcel(Parcel source) {
            return new SidebarPageLink(source);
        }

        @Override
        public SidebarPageLink[] newArray(int size) {
            return new SidebarPageLink[size];
        }

    };
}
