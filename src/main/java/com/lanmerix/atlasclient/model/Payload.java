/*
 * Holds the seed of a share's app or experience as Gson reads it from JSON and as Realm stores it,
 * since the class extends RealmObject. Each field takes the JSON key in its SerializedName
 * annotation, so renaming a Java field keeps the mapping but editing an annotation changes which
 * key fills it. Only the token, the initial feature and the two hide flags have setters; every
 * other field keeps the value the JSON gave. The three RealmLists store the features, manifest
 * items and folders as linked Realm objects of this payload.
 */
package com.lanmerix.atlasclient.model;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app or experience a share item delivers: the fields of its seed, with its features,
 * manifest items and folders.
 */
public class Payload extends RealmObject {
    @SerializedName("token")
    private String token;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("version")
    private int version;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("initial_feature")
    private String initialFeature;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;
    @SerializedName("hashtags")
    private String hashtags;
    /**
     * Comes from the JSON "empty" flag, so isEmpty reports what the server sent, not whether the
     * three lists hold anything.
     */
    @SerializedName("empty")
    private boolean empty;
    @SerializedName("app_type")
    private String appType;
    /**
     * A long, so totals past the int limit of 2,147,483,647 still fit.
     */
    @SerializedName("summed_file_size")
    private long summedFileSize;
    @SerializedName("company_info")
    private String companyInfo;
    @SerializedName("company_token")
    private String companyToken;
    @SerializedName("project_token")
    private String projectToken;
    @SerializedName("password")
    private String password;
    /**
     * This flag, the one below, the token and the initial feature are the only values with
     * setters; on an object Realm manages, such a set must run inside a write transaction.
     */
    @SerializedName("hide_watermark")
    private boolean hideWatermark;
    @SerializedName("hide_branding")
    private boolean hideBranding;
    /** The server's error text when the share cannot be delivered; null otherwise. */
    @SerializedName("error")
    private String error;
    /**
     * Gson leaves a field unset when its key is absent, so this list can be null and the getter
     * returns it as is.
     */
    @SerializedName("features")
    private RealmList<VFFeatureItem> features;
    @SerializedName("manifest")
    private RealmList<VFManifestItem> manifest;
    @SerializedName("folders")
    private RealmList<VFFolderItem> folders;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getVersion() {
        return version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getInitialFeature() {
        return initialFeature;
    }

    public void setInitialFeature(String initialFeature) {
        this.initialFeature = initialFeature;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public String getHashtags() {
        return hashtags;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getAppType() {
        return appType;
    }

    public long getSummedFileSize() {
        return summedFileSize;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public String getCompanyToken() {
        return companyToken;
    }

    public String getProjectToken() {
        return projectToken;
    }

    public String getPassword() {
        return password;
    }

    public boolean getHideWatermark() {
        return hideWatermark;
    }

    public void setHideWatermark(boolean hideWatermark) {
        this.hideWatermark = hideWatermark;
    }

    public boolean getHideBranding() {
        return hideBranding;
    }

    public void setHideBranding(boolean hideBranding) {
        this.hideBranding = hideBranding;
    }

    public String getError() {
        return error;
    }

    /**
     * Hands out the field itself rather than a copy, so changes made through the returned list
     * change this payload.
     */
    public RealmList<VFFeatureItem> getFeatures() {
        return features;
    }

    public RealmList<VFManifestItem> getManifest() {
        return manifest;
    }

    public RealmList<VFFolderItem> getFolders() {
        return folders;
    }
}
