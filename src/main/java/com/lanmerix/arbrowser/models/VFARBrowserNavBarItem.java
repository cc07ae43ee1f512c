/*
 * Models one button of the AR browser's nav bar, which shows either a title or an icon and links
 * to a feature by token. It is built from a JSON object, where the type, title, icon token and
 * target id are required, and the tint colour and highlight flag have fallbacks. It can also be
 * built from a Parcel, which must be read in the order writeToParcel writes it. The
 * getTitleVisibility and getIconVisibility methods turn the item type into View visibility
 * constants, so a layout shows exactly one of title or icon.
 */
package com.lanmerix.arbrowser.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.arbrowser.utils.DataBindingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VFARBrowserNavBarItem implements Parcelable {

    /**
     * JSON key names and type values, set once in the static block below; the feature link is read
     * from the key "target_id".
     */
    private static String kJsonKey_Type;
    private static String kJsonValueNavBarItemType_Title;
    private static String kJsonValueNavBarItemType_Icon;
    private static String kJsonKey_Title;
    private static String kJsonKey_TintColor;
    private static String kJsonKey_IconToken;
    private static String kJsonKey_FeatureLinkToken ;


    private  VFNavBarItemType itemType;
    private String title;
    private int tintColor;
    private String iconToken;
    private String iconPath;
    private String featureLinkToken;
    private boolean highlighted =false;

    static {
        kJsonKey_Type = "type";
        kJsonValueNavBarItemType_Title = "title";
        kJsonValueNavBarItemType_Icon = "icon";
        kJsonKey_Title = "title";
        kJsonKey_TintColor = "tint_color";
        kJsonKey_IconToken = "icon_token";
        kJsonKey_FeatureLinkToken = "target_id";
    }


    public static final Parcelable.Creator<VFARBrowserNavBarItem> CREATOR = new Parcelable.Creator<VFARBrowserNavBarItem>() {

        @Override
        public VFARBrowserNavBarItem createFromParcel(Parcel source) {
            return new VFARBrowserNavBarItem(source);
        }

        @Override
        public VFARBrowserNavBarItem[] newArray(int size) {
            return new VFARBrowserNavBarItem[size];
        }
    };

    protected VFARBrowserNavBarItem(Parcel in) {
        int tmpItemType = in.readInt();
        // -1 marks a null type; any other value is an index into values(), so it depends on the
        // enum's declaration order.
        this.itemType = tmpItemType == -1 ? null : VFNavBarItemType.values()[tmpItemType];
        this.title = in.readString();
        this.tintColor = in.readInt();
        this.iconToken = in.readString();
        this.iconPath = in.readString();
        this.featureLinkToken = in.readString();
        this.highlighted = in.readByte() != 0;
    }

    /**
     * getString throws JSONException for a missing type, title, icon_token or target_id, so any of
     * these aborts the whole item.
     */
    public VFARBrowserNavBarItem(JSONObject json) throws JSONException {
        String typeStr = json.getString(kJsonKey_Type);
        this.itemType = itemTypeFromString(typeStr);

        this.title = json.getString(kJsonKey_Title);
        try {
            // Any failure, whether the key is missing or Color.parseColor rejects the text, falls
            // back to the app tint colour instead of aborting.
            this.tintColor = Color.parseColor( json.getString(kJsonKey_TintColor));
        }
        catch( Exception eee )
        {
            this.tintColor = VFAppStyle.getTintColor();
        }
        this.iconToken = json.getString(kJsonKey_IconToken);
        // iconPath is derived only here; setIconToken does not recompute it, so callers changing
        // the token must set the path too.
        this.iconPath = DataBindingUtils.ImagePathFromToken(iconToken);

        this.featureLinkToken = json.getString(kJsonKey_FeatureLinkToken);

        try {
            this.highlighted = json.getBoolean("highlighted");
        }catch (JSONException ex){
            // "highlighted" is optional; keep the default
        }
    }
    /**
     * Any type other than "icon", including "title" and unknown values, gives a title item, so
     * this never returns null.
     */
    private VFNavBarItemType itemTypeFromString(String itemTypeStr) {
        if( itemTypeStr.equals(kJsonValueNavBarItemType_Title) )
            return VFNavBarItemType.VFNavBarItemType_Title;
        else if( itemTypeStr.equals(kJsonValueNavBarItemType_Icon) )
            return VFNavBarItemType.VFNavBarItemType_Icon;
        else
            return VFNavBarItemType.VFNavBarItemType_Title;
    }


    public VFNavBarItemType getItemType() {
        return itemType;
    }

    public void setItemType(VFNavBarItemType itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public String getIconToken() {
        return iconToken;
    }

    public void setIconToken(String iconToken) {
        this.iconToken = iconToken;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getFeatureLinkToken() {
        return featureLinkToken;
    }

    public void setFeatureLinkToken(String featureLinkToken) {
        this.featureLinkToken = featureLinkToken;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Title and icon visibility are always opposite; both methods call equals on itemType, so it
     * must be non-null, which the JSON path guarantees.
     */
    public int getTitleVisibility() {
        if( itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon) )
            return View.GONE;
        else
            return View.VISIBLE;
    }

    public int getIconVisibility() {
        if( itemType.equals(VFNavBarItemType.VFNavBarItemType_Icon) )
            return View.VISIBLE;
        else
            return View.GONE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum as its ordinal, with -1 for null, matching the decoding in the Parcel
        // constructor.
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeString(this.title);
        dest.writeInt(this.tintColor);
        dest.writeString(this.iconToken);
        dest.writeString(this.iconPath);
        dest.writeString(this.featureLinkToken);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    /**
     * The order of these constants is part of the Parcel format: reordering them changes which
     * type an ordinal in a Parcel decodes to.
     */
    public enum VFNavBarItemType {
        VFNavBarItemType_Title,
        VFNavBarItemType_Icon
    }

}
