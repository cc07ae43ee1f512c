package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One downloadable content file of an app (an entry of the seed's "manifest" array). It is stored
 * on disk in the folder named by its DBID version token.
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFManifestItem extends RealmObject implements IVFDbItem {
    public static final Creator<VFManifestItem> CREATOR = JSONHelper.parcelCreator(VFManifestItem.class);

    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("token")
    private String token;
    @SerializedName("version")
    private int version;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("hashtags")
    private String hashtags;
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("stream")
    private boolean stream;
    @SerializedName("file_size")
    private long fileSize;
    @SerializedName("content_url")
    private String contentUrl;
    @SerializedName("content_mime_type")
    private String contentMimeType;
    @SerializedName("folder_token")
    private String folderToken;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;
    /** JSON text of the item's properties, e.g. the annotations of a 360 image. */
    @SerializedName("properties")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String properties;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public void setDBIDVersionToken() {
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version);
    }

    /** Names this item by its token and a fixed suffix instead of its version, e.g. "-Preview". */
    public void setDBIDVersionToken(String suffix) {
        DBIDVersionToken = token + suffix;
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        VFManifestItem stored = (VFManifestItem) storedItem;
        return IVFDbItem.isNewer(version, updatedAt, stored.version, stored.updatedAt);
    }

    @Override
    public boolean isSameStreamingMode(Object storedItem) {
        return stream == ((VFManifestItem) storedItem).stream;
    }

    @Override
    public String getToken() {
        return token;
    }

    public int getVersion() {
        return version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /** A comma list, e.g. "red, blue". */
    public String getHashtags() {
        return hashtags;
    }

    /** "movie", "any3d_scene", "image_360", "vuforia", … */
    public String getItemType() {
        return itemType;
    }

    /** For a movie: true when the item is an HLS stream (its file is a playlist). */
    public boolean isStream() {
        return stream;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentMimeType() {
        return contentMimeType;
    }

    public String getFolderToken() {
        return folderToken;
    }

    public String getProperties() {
        return properties;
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
