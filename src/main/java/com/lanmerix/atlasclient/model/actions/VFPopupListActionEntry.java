package com.lanmerix.atlasclient.model.actions;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a popup list: its title, and the identifier of the action it runs. The entry is
 * {"title", "action"} (keys not in the tree); the "!action" marker of a link is dropped, as the
 * list compares the id with action identifiers.
 */
public class VFPopupListActionEntry implements Parcelable {

    private final String title;
    private final String actionId;

    public VFPopupListActionEntry(JSONObject entry, String parentIdentifier) throws JSONException {
        title = entry.optString("title", "");
        actionId = entry.optString("action", "").replace("!action", "");
    }

    protected VFPopupListActionEntry(Parcel in) {
        this.title = in.readString();
        this.actionId = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getActionId() {
        return actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.actionId);
    }

    public static final Parcelable.Creator<VFPopupListActionEntry> CREATOR = new Parcelable.Creator<VFPopupListActionEntry>() {
        public VFPopupListActionEntry createFromParcel(Parcel source) {return new VFPopupListActionEntry(source);}
        public VFPopupListActionEntry[] newArray(int size) {return new VFPopupListActionEntry[size];}
    };
}
