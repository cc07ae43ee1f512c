package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A folder of an app's content tree (an entry of the seed's "folders" array). Only its images are
 * downloaded, into the folder named by its DBID version token.
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFFolderItem extends RealmObject implements IVFDbItem {
    public static final Creator<VFFolderItem> CREATOR = JSONHelper.parcelCreator(VFFolderItem.class);

    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("token")
    private String token;
    @SerializedName("version")
    private int version;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public void setDBIDVersionToken() {
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version);
    }

    /** Names this folder by its token and a fixed suffix instead of its version, e.g. "-Preview". */
    public void setDBIDVersionToken(String suffix) {
        DBIDVersionToken = token + suffix;
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        VFFolderItem stored = (VFFolderItem) storedItem;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** The address of the item's preview image; null when it has none. */
    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    /** The address of the item's thumbnail image; null when it has none. */
    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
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
