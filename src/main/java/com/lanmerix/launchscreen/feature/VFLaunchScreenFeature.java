/*
 * Holds the launch screen's configuration. mapFeatureFields fills it from the feature's seed
 * fields through VFSeedJsonParserHelper, and startFeature hands the whole object to
 * VFLaunchScreenActivity as an intent extra. The Parcelable methods carry it across that boundary.
 * Logo and feature-link entries come from indexed JSON arrays and are kept as lists. The parcel
 * write and read sequences mirror each other field by field, after the superclass state.
 */
package com.lanmerix.launchscreen.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;
import com.lanmerix.launchscreen.model.VFLaunchScreenLogo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VFLaunchScreenFeature extends VFFeature {

    /**
     * File token of the background image; mapFeatureFields falls back to an empty string.
     */
    private String backgroundImageToken;
    /**
     * Packed color int; mapFeatureFields falls back to the app style's tint color.
     */
    private int navbar_background_color;
    /**
     * Read as a long and narrowed to int; falls back to 35.
     */
    private int navbar_height;
    private boolean navbar_blur;
    private boolean navbar_shadow;
    private boolean button_shadow;

    /**
     * Both lists start empty so that mapFeatureFields can append entries directly to them.
     */
    private List<VFLaunchScreenFeatureLink> features = new ArrayList<>();
    private List<VFLaunchScreenLogo> logos = new ArrayList<>();

    public VFLaunchScreenFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper jsonParserHelper = new VFSeedJsonParserHelper(getFields());

        // Each read passes the field key, entry index 0, the sub-key holding the value, and a
        // fallback value as the fourth argument.
        backgroundImageToken = jsonParserHelper.getStringOrDefaultValue("background_image", 0, "file_token", "", true);
        navbar_background_color = jsonParserHelper.getColorOrDefaultValue("navbar_background_color", 0, "value", VFAppStyle.getTintColor(), true);
        navbar_height = (int)jsonParserHelper.getLongOrDefaultValue("navbar_height", 0, "value", 35, true);
        navbar_blur = jsonParserHelper.getBooleanOrDefaultValue("navbar_blur", 0, "value", false, true);
        navbar_shadow = jsonParserHelper.getBooleanOrDefaultValue("navbar_shadow", 0, "value", false, true);
        button_shadow = jsonParserHelper.getBooleanOrDefaultValue("button_shadow", 0, "value", false, true);

        // Builds one VFLaunchScreenLogo per array element, giving it the shared helper and its
        // index i to read its own entry; an empty array leaves the list empty.
        JSONArray array = jsonParserHelper.getJsonArray("logo", true);
        for (int i = 0; i < array.length(); i++) {
            logos.add(new VFLaunchScreenLogo(jsonParserHelper, i));
        }

        // Feature links are built the same way as logos, one per element of the features array.
        array = jsonParserHelper.getJsonArray("features", true);
        for (int i = 0; i < array.length(); i++) {
            features.add(new VFLaunchScreenFeatureLink(jsonParserHelper, i));
        }
    }

    @Override
    public void startFeature(Activity activity) {
        // Passes this object itself as the CONFIG_OBJECT_EXTRA extra, so the started activity gets
        // a copy rebuilt through writeToParcel and CREATOR.
        activity.startActivity(new Intent(activity, VFLaunchScreenActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity, boolean finishToClose) {
        // Delegates to the one-argument form.
        startFeature(activity);
    }

    public String getBackgroundImageToken() {
        return backgroundImageToken;
    }

    public void setBackgroundImageToken(String backgroundImageToken) {
        this.backgroundImageToken = backgroundImageToken;
    }

    public int getNavbar_background_color() {
        return navbar_background_color;
    }

    public void setNavbar_background_color(int navbar_background_color) {
        this.navbar_background_color = navbar_background_color;
    }

    public int getNavbar_height() {
        return navbar_height;
    }

    public void setNavbar_height(int navbar_height) {
        this.navbar_height = navbar_height;
    }

    public boolean isNavbar_blur() {
        return navbar_blur;
    }

    public void setNavbar_blur(boolean navbar_blur) {
        this.navbar_blur = navbar_blur;
    }

    public boolean isNavbar_shadow() {
        return navbar_shadow;
    }

    public void setNavbar_shadow(boolean navbar_shadow) {
        this.navbar_shadow = navbar_shadow;
    }

    public boolean isButton_shadow() {
        return button_shadow;
    }

    public void setButton_shadow(boolean button_shadow) {
        this.button_shadow = button_shadow;
    }

    public List<VFLaunchScreenFeatureLink> getFeatures() {
        return features;
    }

    public void setFeatures(List<VFLaunchScreenFeatureLink> features) {
        this.features = features;
    }

    public List<VFLaunchScreenLogo> getLogos() {
        return logos;
    }

    public void setLogos(List<VFLaunchScreenLogo> logos) {
        this.logos = logos;
    }

    /////////////// PARCELABLE METHODS
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, and the Parcel constructor reads it back with super(in)
        // before the fields below. Both sequences must keep the same order and types, or every
        // later field is read from the wrong position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.backgroundImageToken);
        dest.writeInt(this.navbar_background_color);
        dest.writeInt(this.navbar_height);
        // Each boolean travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.navbar_blur ? (byte) 1 : (byte) 0);
        dest.writeByte(this.navbar_shadow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.button_shadow ? (byte) 1 : (byte) 0);
        // The lists are written as typed lists so that createTypedArrayList can rebuild them with
        // each element type's CREATOR.
        dest.writeTypedList(this.features);
        dest.writeTypedList(this.logos);
    }

    @Override
    public int describeContents() {
        // The parcel carries no special objects such as file descriptors.
        return 0;
    }

    protected VFLaunchScreenFeature(Parcel in) {
        super(in);
        this.backgroundImageToken = in.readString();
        this.navbar_background_color = in.readInt();
        this.navbar_height = in.readInt();
        this.navbar_blur = in.readByte() != 0;
        this.navbar_shadow = in.readByte() != 0;
        this.button_shadow = in.readByte() != 0;
        this.features = in.createTypedArrayList(VFLaunchScreenFeatureLink.CREATOR);
        this.logos = in.createTypedArrayList(VFLaunchScreenLogo.CREATOR);
    }

    /**
     * The platform uses this to rebuild instances from a parcel, including the extra sent by
     * startFeature.
     */
    public static final Parcelable.Creator<VFLaunchScreenFeature> CREATOR = new Parcelable.Creator<VFLaunchScreenFeature>() {
        @Override
        public VFLaunchScreenFeature createFromParcel(Parcel source) {
            return new VFLaunchScreenFeature(source);
        }

        @Override
        public VFLaunchScreenFeature[] newArray(int size) {
            return new VFLaunchScreenFeature[size];
        }
    };
}
