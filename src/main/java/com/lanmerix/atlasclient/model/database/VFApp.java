/*
 * Holds one app's top-level seed data as a Realm row that Gson fills from the keys named on its
 * fields, and that JSONHelper writes to and reads from a Parcel. Its primary key is not one of
 * those keys: once the token, version and update time are set, one of the setDBIDVersionToken
 * overloads must run to build it. isNewerThan then compares that same version and update time with
 * a stored row to decide which is later. The three token lists point to the manifest, feature and
 * folder items of this version.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored app, experience or distribution: the top level of a seed. Its token lists are parsed
 * from the seed's "manifest", "features" and "folders" arrays.
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFApp extends RealmObject implements IVFDbItem {
    public static final Creator<VFApp> CREATOR = JSONHelper.parcelCreator(VFApp.class);

    /**
     * Stays null until a setDBIDVersionToken overload runs, and later changes to token, version or
     * updatedAt do not rebuild it.
     */
    @PrimaryKey
    private String DBIDVersionToken;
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
    @SerializedName("empty")
    private boolean empty;
    @SerializedName("draft")
    private boolean draft;
    @SerializedName("app_type")
    private String appType;
    @SerializedName("summed_file_size")
    private long summedFileSize;
    @SerializedName("company_info")
    private String companyInfo;
    @SerializedName("company_token")
    private String companyToken;
    @SerializedName("project_token")
    private String projectToken;
    /**
     * The setters below turn any List into a RealmList, since Realm stores a list of RealmObjects
     * only as a RealmList.
     */
    @SerializedName("folders")
    private RealmList<DBToken> folderTokens;
    @SerializedName("manifest")
    private RealmList<DBToken> manifestItemTokens;
    @SerializedName("features")
    private RealmList<DBToken> featureTokens;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public void setDBIDVersionToken() {
        // Example: token "a1", no update time and version 3 give "a1-3"; once updatedAt is set,
        // the version number no longer appears in the key.
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version);
    }

    /** Names this app by its token and a fixed suffix instead of its version, e.g. "-Preview". */
    public void setDBIDVersionToken(String suffix) {
        // With suffix "-Preview", token "a1" always becomes "a1-Preview" whatever the version, so
        // every version of the app shares this one key.
        DBIDVersionToken = token + suffix;
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        // Throws ClassCastException when storedItem is not a VFApp, and the int version is widened
        // to long for the comparison. Example: version 2 against a stored 1 is newer; at version 2
        // on both sides, a stored row with no update time is older than this one if this one has
        // an update time.
        VFApp stored = (VFApp) storedItem;
        return IVFDbItem.isNewer(version, updatedAt, stored.version, stored.updatedAt);
    }

    @Override
    public boolean isSameStreamingMode(Object storedItem) {
        // Apps carry no stream flag, so this check never tells two app rows apart.
        return true;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getInitialFeature() {
        return initialFeature;
    }

    public void setInitialFeature(String initialFeature) {
        this.initialFeature = initialFeature;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    /** A comma list, e.g. "ar, chair". */
    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public long getSummedFileSize() {
        return summedFileSize;
    }

    public void setSummedFileSize(long summedFileSize) {
        this.summedFileSize = summedFileSize;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getCompanyToken() {
        return companyToken;
    }

    public void setCompanyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    public String getProjectToken() {
        return projectToken;
    }

    public void setProjectToken(String projectToken) {
        this.projectToken = projectToken;
    }

    /**
     * Returns the row's own list, so changes made through it change this row.
     */
    public List<DBToken> getFolderTokens() {
        return folderTokens;
    }

    public void setFolderTokens(List<DBToken> folderTokens) {
        this.folderTokens = DBHelper.toRealmList(folderTokens);
    }

    public List<DBToken> getManifestItemTokens() {
        return manifestItemTokens;
    }

    public void setManifestItemTokens(List<DBToken> manifestItemTokens) {
        this.manifestItemTokens = DBHelper.toRealmList(manifestItemTokens);
    }

    public List<DBToken> getFeatureTokens() {
        return featureTokens;
    }

    public void setFeatureTokens(List<DBToken> featureTokens) {
        this.featureTokens = DBHelper.toRealmList(featureTokens);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; the whole row is handed to JSONHelper.
        JSONHelper.writeToParcel(this, dest);
    }
}
