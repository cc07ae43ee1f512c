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
 * The stored definition of one feature (an entry of the seed's "features" or "features_<lang>"
 * arrays), one row per language. Its actions, widgets, extensions, compatibility and fields are
 * kept as the seed's JSON text.
 */
@JsonAdapter(JSONHelper.DbItemAdapterFactory.class)
public class VFFeatureItem extends RealmObject implements IVFDbItem {
    public static final Creator<VFFeatureItem> CREATOR = JSONHelper.parcelCreator(VFFeatureItem.class);

    @PrimaryKey
    private String DBIDVersionToken;
    @SerializedName("token")
    private String token;
    @SerializedName("version")
    private int version;
    @SerializedName("updated_at")
    private String updatedAt;
    /** The language of a localized feature, e.g. "de"; null for a seed without languages. */
    private String language;
    @SerializedName("feature_type")
    private String featureType;
    @SerializedName("preview_image_url")
    private String previewImageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String featureDescription;
    @SerializedName("hashtags")
    private String hashtags;
    @SerializedName("screenshot_button_status")
    private String screenshotButtonStatus;
    @SerializedName("sidebar_behaviour")
    private String sidebar_behaviour;
    @SerializedName("status_bar")
    private String statusBar;
    @SerializedName("screen_orientation")
    private String screenOrientation;
    @SerializedName("screen_orientation_tablet")
    private String screenOrientationTablet;
    @SerializedName("hide_watermark")
    private boolean hideWatermark;
    @SerializedName("hide_branding")
    private boolean hideBranding;
    /** The lowercase hex SHA-256 of the password followed by the feature token, or null. */
    @SerializedName("password")
    private String password;
    /** Tokens of the manifest items the feature needs to start. */
    @SerializedName("initial_files")
    private RealmList<String> initialFiles;
    @SerializedName("actions")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String actionsString;
    @SerializedName("widgets")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String widgetsString;
    @SerializedName("extensions")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String extensions;
    @SerializedName("compatibility")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String compatibilityString;
    /** JSON text of the fields: [{"key": …, "value": [{…}, …]}, …]. */
    @SerializedName("fields")
    @JsonAdapter(JSONHelper.RawJsonAdapter.class)
    private String fieldsJson;

    @Override
    public String getDBIDVersionToken() {
        return DBIDVersionToken;
    }

    /** The version token, with the language appended for a localized row: "f1-3-de". */
    @Override
    public void setDBIDVersionToken() {
        DBIDVersionToken = IVFDbItem.versionToken(token, updatedAt, version) + (language != null ? "-" + language : "");
    }

    /** Names this feature by its token and a fixed suffix instead of its version, e.g. "-Preview". */
    public void setDBIDVersionToken(String suffix) {
        DBIDVersionToken = token + suffix;
    }

    @Override
    public boolean isNewerThan(Object storedItem) {
        VFFeatureItem stored = (VFFeatureItem) storedItem;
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

    public void setToken(String token) {
        this.token = token;
    }

    public int getVersion() {
        return version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getTitle() {
        return title;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getScreenshotButtonStatus() {
        return screenshotButtonStatus;
    }

    public String getSidebar_behaviour() {
        return sidebar_behaviour;
    }

    public String getStatusBar() {
        return statusBar;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public String getScreenOrientationTablet() {
        return screenOrientationTablet;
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

    public String getPassword() {
        return password;
    }

    public List<String> getInitialFiles() {
        return initialFiles;
    }

    public void setInitialFiles(List<String> initialFiles) {
        this.initialFiles = DBHelper.toRealmList(initialFiles);
    }

    public String getActionsString() {
        return actionsString;
    }

    public String getWidgetsString() {
        return widgetsString;
    }

    public String getExtensions() {
        return extensions;
    }

    public String getCompatibilityString() {
        return compatibilityString;
    }

    public String getFieldsJson() {
        return fieldsJson;
    }

    /** The address of the feature's preview image; null when it has none. */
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
