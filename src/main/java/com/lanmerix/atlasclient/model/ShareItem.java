/*
 * Models a share as Gson parses it and Realm stores it, with the share code as primary key. Fields
 * with a SerializedName take the server's JSON; state, bookmarked, featured, isPreview and
 * currentDownloadProgress have no annotation and hold what the device tracks. The state is kept as
 * the enum's name and turned back by getState. isOutdated hands this item's and another copy's
 * version and update time to IVFDbItem.isNewer, and getUpdatedAtDate parses the time string
 * through VFDateParser. equals and hashCode look only at the share code.
 */
package com.lanmerix.atlasclient.model;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.utils.VFDateParser;

import java.util.Calendar;
import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A share: an app or experience someone shared by code, as the server describes it, with the
 * local state of its download and of the user's lists. Two share items are equal when their share
 * codes are.
 */
public class ShareItem extends RealmObject {
    /**
     * Realm allows one stored item per share code.
     */
    @PrimaryKey
    @SerializedName("share_code")
    private String shareCode;
    /** "experience", "app" or "item". */
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    /** HTML text. */
    @SerializedName("description")
    private String description;
    @SerializedName("preview_image_url")
    private String previewImageUrlPath;
    @SerializedName("thumbnail_image_url")
    private String thumbImageUrlPath;
    @SerializedName("sort_order")
    private int sortOrder;
    @SerializedName("owner_name")
    private String ownerName;
    @SerializedName("updated_at")
    private String updatedAtString;
    @SerializedName("version")
    private int version;
    @SerializedName("file_size")
    private long fileSize;
    @SerializedName("empty")
    private boolean empty;
    /**
     * Named isPrivate because private is a Java keyword; the annotation still maps it to the JSON
     * key "private".
     */
    @SerializedName("private")
    private boolean isPrivate;
    @SerializedName("collection")
    private boolean collection;
    @SerializedName("payload")
    private Payload payload;

    /**
     * Kept as a String because Realm stores no enum fields; it starts as "NEW", and getState turns
     * it back with valueOf, which throws IllegalArgumentException for a name State does not have.
     */
    private String state = State.NEW.name();
    private boolean bookmarked;
    private boolean featured;
    private boolean isPreview;
    private long currentDownloadProgress;

    /**
     * Only the names are stored, so renaming a constant makes getState throw for items saved under
     * the old name, while reordering the constants is harmless.
     */
    public enum State {
        NEW,
        DOWNLOADING,
        DOWNLOADED,
        UPDATE_AVAILABLE,
        VIEW_OPENS
    }

    /** True when other, the server's copy of this share, is a later version. */
    public boolean isOutdated(ShareItem other) {
        // The other copy's version and time go first and this item's second; isNewer decides from
        // both pairs.
        return IVFDbItem.isNewer(other.version, other.updatedAtString, version, updatedAtString);
    }

    /** The update time, or null when the server gave none that parses. */
    public Calendar getUpdatedAtDate() {
        Date date = updatedAtString == null ? null : VFDateParser.toDate(updatedAtString);
        if (date == null) {
            return null;
        }
        // Calendar.getInstance uses the device's default time zone and locale, so fields read from
        // the result are in local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreviewImageUrlPath() {
        return previewImageUrlPath;
    }

    public void setPreviewImageUrlPath(String previewImageUrlPath) {
        this.previewImageUrlPath = previewImageUrlPath;
    }

    public String getThumbImageUrlPath() {
        return thumbImageUrlPath;
    }

    public void setThumbImageUrlPath(String thumbImageUrlPath) {
        this.thumbImageUrlPath = thumbImageUrlPath;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getUpdatedAtString() {
        return updatedAtString;
    }

    public void setUpdatedAtString(String updatedAtString) {
        this.updatedAtString = updatedAtString;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isCollection() {
        return collection;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public State getState() {
        return State.valueOf(state);
    }

    public void setState(State state) {
        // name() throws NullPointerException for a null state, so a state must always be given.
        this.state = state.name();
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public void setCurrentDownloadProgress(long currentDownloadProgress) {
        this.currentDownloadProgress = currentDownloadProgress;
    }

    @Override
    public boolean equals(Object o) {
        // Only the share code counts: a stored copy and the server's copy with the same code are
        // equal even when their versions or states differ.
        return o instanceof ShareItem && shareCode != null && shareCode.equals(((ShareItem) o).shareCode);
    }

    @Override
    public int hashCode() {
        // A missing code hashes to 0, and like equals the hash ignores every field but the code.
        return shareCode == null ? 0 : shareCode.hashCode();
    }
}
