/*
 * Reads the seed fields into the home screen's settings: feature links, background image paths, a
 * logo path and four colours. Each colour falls back to an app style colour when absent.
 * mapFeatureFields creates fresh lists on every run. The Parcel constructor calls it after
 * super(in), so the settings are rebuilt from the restored fields rather than stored in the
 * Parcel. startFeature opens VFSimpleHomeScreenActivity with this config as its extra.
 */
package com.lanmerix.simplehomescreen.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple home screen feature: background images, a logo and menu buttons with their colours,
 * read from the seed fields, and read again from them after the feature has travelled through a
 * Parcel.
 */
public class VFSimpleHomeScreenConfig extends VFFeature {

    private List<VFSimpleHomeScreenFeatureLink> featureLinks;
    private List<String> backgroundImagePaths;
    private String logoPath;
    private int buttonColorDataBind;
    private int buttonHighlightColorDataBind;
    private int buttonTextColor;
    private int highlightTextColor;

    public VFSimpleHomeScreenConfig() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        // New lists are made on every run, so mapping twice does not duplicate links or images.
        featureLinks = new ArrayList<>();
        backgroundImagePaths = new ArrayList<>();
        // A JSONException from a non-object entry ends the loop. Links parsed before it are kept
        // and the rest are dropped.
        try {
            JSONArray array = helper.getJsonArray("features", false);
            for (int i = 0; array != null && i < array.length(); i++) {
                featureLinks.add(new VFSimpleHomeScreenFeatureLink(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray images = helper.getJsonArray("background_image", false);
        for (int i = 0; images != null && i < images.length(); i++) {
            // The i-th file_token of "background_image" is read through the helper by index and
            // turned into a local image path, one path per array element.
            backgroundImagePaths.add(VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("background_image", i, "file_token", "", false)));
        }
        // Only the first "logo" entry is used.
        logoPath = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("logo", 0, "file_token", "", false));
        // A missing button colour falls back to the app style's foreground colour.
        buttonColorDataBind = helper.getColorOrDefaultValue("button_color", 0, "value", VFAppStyle.getForegroundColor(), false);
        // A missing highlight colour falls back to the app style's tint colour.
        buttonHighlightColorDataBind = helper.getColorOrDefaultValue("button_highlight_color", 0, "value", VFAppStyle.getTintColor(), false);
        // Both text colours fall back to the app style's text colour, so plain and highlighted
        // buttons look alike unless the seed sets them.
        buttonTextColor = helper.getColorOrDefaultValue("button_text_color", 0, "value", VFAppStyle.getTextColor(), false);
        highlightTextColor = helper.getColorOrDefaultValue("highlight_text_color", 0, "value", VFAppStyle.getTextColor(), false);
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFSimpleHomeScreenActivity.class).putExtra(VFSimpleHomeScreenActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        startFeature(activity);
    }

    public List<VFSimpleHomeScreenFeatureLink> getFeatureLinks() {
        return featureLinks;
    }

    public List<String> getBackgroundImagePaths() {
        return backgroundImagePaths;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getButtonColorDataBind() {
        return buttonColorDataBind;
    }

    public int getButtonHighlightColorDataBind() {
        return buttonHighlightColorDataBind;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    protected VFSimpleHomeScreenConfig(Parcel in) {
        super(in);
        // This must run after super(in), because the settings come from the fields restored there.
        mapFeatureFields();
    }

    /**
     * Android requires this creator to rebuild the config when the activity reads it with
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<VFSimpleHomeScreenConfig> CREATOR = new Parcelable.Creator<VFSimpleHomeScreenConfig>() {
        @Override
        public VFSimpleHomeScreenConfig createFromParcel(Parcel source) {
            return new VFSimpleHomeScreenConfig(source);
        }

        @Override
        public VFSimpleHomeScreenConfig[] newArray(int size) {
            return new VFSimpleHomeScreenConfig[size];
        }
    };
}
