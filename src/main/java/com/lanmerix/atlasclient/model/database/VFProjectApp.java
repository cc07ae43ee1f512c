package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An app of a user's project (an entry of the "apps" array of a project's info).
 * The project list reads its getters by reflection, so they are declared here.
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFProjectApp extends RealmObject implements IVFDbItem {
    public static final Creator<VFProjectApp> CREATOR = JSONHelper.parcelCreator(VFProjectApp.class);

    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("token")
    private String token;
    @SerializedName("title")
    private String title;
    /** "app" or "experience". */
    @SerializedName("type")
    private String type;
    @SerializedName("version")
    private long version;
    /** The date of the last update, as yyyyMMdd. */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    /** Set by the client: the project the row was listed in. */
    private String parentProjectToken;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public void setDBIDVersionToken() {
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version);
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        VFProjectApp stored = (VFProjectApp) storedItem;
        return IVFDbItem.isNewer(version, updatedAt, stored.version, stored.updatedAt);
    }

    @Override
    public boolean isSameStreamingMode(Object storedItem) {
        return true;
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getParentProjectToken() {
        return parentProjectToken;
    }

    public void setParentProjectToken(String parentProjectToken) {
        this.parentProjectToken = parentProjectToken;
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
