/*
 * Holds the look of an AR browser screen's navigation bar and scanner view: colours, sizes, texts,
 * image paths and an optional item on each side of the bar. Values come either from a seed-JSON
 * helper, which the JSON constructor reads key by key with a fallback for each, or from a Parcel.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, since
 * the Parcel carries no field names. The nested nav-bar items are built by VFARBrowserNavBarItem,
 * from JSON or from the Parcel.
 */
package com.lanmerix.arbrowser.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.arbrowser.utils.DataBindingUtils;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ARBrowserUIParams implements Parcelable {


    /**
     * These initializers are the values the no-arg constructor keeps; navbar_logo and both nav-bar
     * items start as null.
     */
    private int navBarColor = VFAppStyle.getForegroundColor();
    private int navBarHeight = 50;
    private String scanner_label = "";
    private int scanner_color = Color.WHITE;
    private String scanner_image = "";
    private VFARBrowserNavBarItem left_navbar_item;
    private VFARBrowserNavBarItem right_navbar_item;
    private String navbar_logo;
    private int navbar_seperator_color = VFAppStyle.getForegroundColor();
    private int navbar_seperator_height = 0;
    private boolean navbar_shadow = false;
    private String navBarText = "";

    /**
     * Leaves every field at its initializer, so callers fill it through the setters.
     */
    public ARBrowserUIParams(){

    }
    public ARBrowserUIParams(VFSeedJsonParserHelper helper) {
        // A null fallback is passed, so the null check below skips the left item and
        // left_navbar_item stays null.
        JSONObject leftNavbar = helper.getJsonObject("nav_bar_item_left", 0, null, true);
        if (leftNavbar != null)
        {

            VFARBrowserNavBarItem navbarItem = null;
            // If the item's JSON is missing a required key, the exception is only printed,
            // navbarItem stays null and the rest of the params still load.
            try {
                navbarItem = new VFARBrowserNavBarItem(leftNavbar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.left_navbar_item = navbarItem;
        }

        // Same handling as the left item: the right item is null when absent or when its JSON
        // fails to parse.
        JSONObject rightNavbar = helper.getJsonObject("nav_bar_item_right", 0, null, true);
        if (rightNavbar != null)
        {

            VFARBrowserNavBarItem navbarItem = null;
            try {
                navbarItem = new VFARBrowserNavBarItem(rightNavbar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.right_navbar_item = navbarItem;
        }

        // Opacity is read separately because it replaces the alpha of nav_bar_color below; the
        // fallback of 1.0 gives a fully opaque bar.
        double opacity = helper.getDoubleOrDefaultValue("nav_bar_alpha", 0, "value", 1.0d, true);
        navBarColor = helper.getColorOrDefaultValue("nav_bar_color", 0, "value", VFAppStyle.getForegroundColor(), true);
        // The colour's own alpha is dropped and rebuilt from opacity, truncated to int: 0.5 gives
        // (int) 127.5 = 127, and 1.0 gives 255.
        navBarColor = Color.argb((int) (opacity * 255), Color.red(navBarColor), Color.green(navBarColor),
                Color.blue(navBarColor));
        // The JSON holds a file token, not a path; DataBindingUtils turns it into an image path,
        // and scanner_image below uses the same step.
        navbar_logo = DataBindingUtils.ImagePathFromToken(helper.getStringOrDefaultValue("nav_bar_logo", 0, "file_token", "", true));
        // The helper returns a long, so the height is cast to int with a fallback of 50, matching
        // the field initializer.
        navBarHeight = (int) helper.getLongOrDefaultValue("nav_bar_height", 0, "value", 50, true);
        scanner_color = helper.getColorOrDefaultValue("scanner_color", 0, "value", Color.WHITE, true);
        scanner_label = helper.getStringOrDefaultValue("scanner_label", 0, "value", "", true);
        scanner_image = DataBindingUtils.ImagePathFromToken(helper.getStringOrDefaultValue("scanner_preview_image", 0, "file_token", "", true));

        // On this path the separator colour falls back to the app tint colour, not the foreground
        // colour the field initializer uses.
        navbar_seperator_color = helper.getColorOrDefaultValue("nav_bar_separator_color", 0, "value", VFAppStyle.getTintColor(), true);
        navbar_seperator_height = (int) helper.getLongOrDefaultValue("nav_bar_separator_height", 0, "value", 0, true);
        navBarText =  helper.getStringOrDefaultValue("nav_bar_text", 0, "value", "", true);
        navbar_shadow =helper.getBooleanOrDefaultValue("nav_bar_shadow", 0, "value", false, true);
    }


    public VFARBrowserNavBarItem getLeft_navbar_item() {
        return left_navbar_item;
    }

    public void setLeft_navbar_item(VFARBrowserNavBarItem left_navbar_item) {
        this.left_navbar_item = left_navbar_item;
    }

    public VFARBrowserNavBarItem getRight_navbar_item() {
        return right_navbar_item;
    }

    public void setRight_navbar_item(VFARBrowserNavBarItem right_navbar_item) {
        this.right_navbar_item = right_navbar_item;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    public void setNavBarColor(int navBarColor) {
        this.navBarColor = navBarColor;
    }

    public String getNavbar_logo() {
        return navbar_logo;
    }

    public void setNavbar_logo(String navbar_logo) {
        this.navbar_logo = navbar_logo;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public void setNavBarHeight(int navBarHeight) {
        this.navBarHeight = navBarHeight;
    }

    public String getScanner_label() {
        return scanner_label;
    }

    public void setScanner_label(String scanner_label) {
        this.scanner_label = scanner_label;
    }

    public int getScanner_color() {
        return scanner_color;
    }

    public void setScanner_color(int scanner_color) {
        this.scanner_color = scanner_color;
    }

    public String getScanner_image() {
        return scanner_image;
    }

    public void setScanner_image(String scanner_image) {
        this.scanner_image = scanner_image;
    }

    public int getNavbar_seperator_color() {
        return navbar_seperator_color;
    }

    public void setNavbar_seperator_color(int navbar_seperator_color) {
        this.navbar_seperator_color = navbar_seperator_color;
    }

    public int getNavbar_seperator_height() {
        return navbar_seperator_height;
    }

    public void setNavbar_seperator_height(int navbar_seperator_height) {
        this.navbar_seperator_height = navbar_seperator_height;
    }

    public boolean isNavbar_shadow() {
        return navbar_shadow;
    }

    public void setNavbar_shadow(boolean navbar_shadow) {
        this.navbar_shadow = navbar_shadow;
    }

    public String getNavBarText() {
        return navBarText;
    }

    public void setNavBarText(String navBarText) {
        this.navBarText = navBarText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; any change must be made in the same place in
        // the Parcel constructor.
        dest.writeParcelable(this.left_navbar_item, flags);
        dest.writeParcelable(this.right_navbar_item, flags);
        dest.writeString(this.navbar_logo);
        dest.writeInt(this.navBarColor);
        dest.writeInt(this.navBarHeight);
        dest.writeString(this.scanner_label);
        dest.writeInt(this.scanner_color);
        dest.writeString(this.scanner_image);
        dest.writeInt(this.navbar_seperator_color);
        dest.writeInt(this.navbar_seperator_height);
        // Parcel has no boolean writer here, so the flag goes out as byte 1 or 0 and is read back
        // as "not zero".
        dest.writeByte(this.navbar_shadow ? (byte) 1 : (byte) 0);
        dest.writeString(this.navBarText);
    }

    protected ARBrowserUIParams(Parcel in) {
        // The item class's loader is passed so the Parcel can rebuild VFARBrowserNavBarItem
        // through its CREATOR; null items written above come back as null.
        this.left_navbar_item = in.readParcelable(VFARBrowserNavBarItem.class.getClassLoader());
        this.right_navbar_item = in.readParcelable(VFARBrowserNavBarItem.class.getClassLoader());
        this.navbar_logo = in.readString();
        this.navBarColor = in.readInt();
        this.navBarHeight = in.readInt();
        this.scanner_label = in.readString();
        this.scanner_color = in.readInt();
        this.scanner_image = in.readString();
        this.navbar_seperator_color = in.readInt();
        this.navbar_seperator_height = in.readInt();
        this.navbar_shadow = in.readByte() != 0;
        this.navBarText = in.readString();
    }

    /**
     * The Parcelable contract looks up this static field to rebuild instances, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<ARBrowserUIParams> CREATOR = new Creator<ARBrowserUIParams>() {
        @Override
        public ARBrowserUIParams createFromParcel(Parcel source) {
            return new ARBrowserUIParams(source);
        }

        @Override
        public ARBrowserUIParams[] newArray(int size) {
            return new ARBrowserUIParams[size];
        }
    };
}
