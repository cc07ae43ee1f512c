/*
 * Keeps one of the user's projects as a Realm row read from its JSON keys. setDBIDVersionToken
 * builds the row's key from its token, update time and version, and isNewerThan compares the row
 * with a stored one. Unlike the app rows, it has no setters for its data and no overload that keys
 * it by a suffix.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A project of the logged-in user (an entry of the "projects" array of the user's project list).
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFProjectItem extends RealmObject implements IVFDbItem {
    public static final Creator<VFProjectItem> CREATOR = JSONHelper.parcelCreator(VFProjectItem.class);

    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("token")
    private String token;
    @SerializedName("title")
    private String title;
    /**
     * Declared as a long, so isNewer receives it without widening.
     */
    @SerializedName("version")
    private long version;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("preview_image_url")
    private String previewImageUrl;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public void setDBIDVersionToken() {
        // Must run after the JSON fields are filled. Example: token "p7", no update time and
        // version 12 give "p7-12".
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version);
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        // Throws ClassCastException unless storedItem is a VFProjectItem.
        VFProjectItem stored = (VFProjectItem) storedItem;
        return IVFDbItem.isNewer(version, updatedAt, stored.version, stored.updatedAt);
    }

    @Override
    public boolean isSameStreamingMode(Object storedItem) {
        // Projects carry no stream flag, so this check never tells two project rows apart.
        return true;
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONHelper.writeToParcel(this, dest);
    }
}
