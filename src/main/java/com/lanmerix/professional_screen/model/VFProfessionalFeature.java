/*
 * Holds the configuration of the professional screen feature. mapFeatureFields reads the logo,
 * title, colors, Smart View shares, sidebar pages, background image and header size from the
 * feature's seed fields, falling back to app style colors and empty strings. startFeature launches
 * the professional screen activity with this object as the CONFIG_OBJECT_EXTRA extra. The Parcel
 * code carries every field across after the base class state, so the sidebar and bookmark screens
 * can pass the same config on.
 */
package com.lanmerix.professional_screen.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VFProfessionalFeature extends VFFeature {
    private String logoImagePath;
    private String titleText;
    private int backgroundColor;
    private int headerColor;
    private int headerHighlightColor;
    /**
     * Both lists start empty, so a config with no smartviews or sidebar_pages array yields empty
     * lists rather than null.
     */
    private ArrayList<SmartViewShare> smartviewSharecodes = new ArrayList<SmartViewShare>();
    private ArrayList<SidebarPageLink> sidebarPages = new ArrayList<SidebarPageLink>();
    /**
     * Stays null unless a non-empty background token converts to a path.
     */
    private String backgroundImage;
    private boolean isLargeHeader;

    public VFProfessionalFeature() {
    }

    @Override
    protected void mapFeatureFields() {

        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());

        try {
            // A failing token conversion leaves the logo path empty instead of stopping the
            // mapping.
            logoImagePath = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("logo_image", 0, "file_token", "", false));
        }
        catch (Exception e) {
            logoImagePath = "";
        }

        titleText = helper.getStringOrDefaultValue("title_text", 0, "value", "", false);
        // Background and header both default to the app style background color; the highlight
        // defaults to the tint color.
        backgroundColor = helper.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        headerColor = helper.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        headerHighlightColor = helper.getColorOrDefaultValue("header_highlight_color", 0, "value", VFAppStyle.getTintColor(), false);

        JSONArray smartviews = helper.getJsonArray("smartviews", false);
        if (smartviews !=  null) {
            for (int i = 0; i < smartviews.length(); i++) {
                // An entry lacking value or value_type, or whose value_type is not exactly
                // share_code or experience_token, makes getString or valueOf throw, and the entry
                // is skipped. A missing or non-boolean private flag counts as false.
                try {
                    SmartViewShare share = new SmartViewShare();
                    share.code = smartviews.getJSONObject(i).getString("value");
                    share.type = SmartViewShare.Type.valueOf(smartviews.getJSONObject(i).getString("value_type"));
                    try {
                        share.isPrivate = smartviews.getJSONObject(i).getBoolean("private");
                    }
                    catch (Exception e) {
                        share.isPrivate = false;
                    }

                    smartviewSharecodes.add(share);
                }
                catch (JSONException e) {

                }
                catch (IllegalArgumentException e) {

                }
            }
        }

        JSONArray sidebarArray = helper.getJsonArray("sidebar_pages", false);
        if (sidebarArray != null) {
            for (int i = 0; i < sidebarArray.length(); i++) {
                SidebarPageLink link = new SidebarPageLink();
                // Every array index yields a link, read by index through the helper, with empty
                // strings and false for missing keys.
                link.title = helper.getStringOrDefaultValue("sidebar_pages", i, "title", "", false);
                link.highlighted = helper.getBooleanOrDefaultValue("sidebar_pages", i, "highlighted", false, false);
                link.targetId = helper.getStringOrDefaultValue("sidebar_pages", i, "target_id", "", false);
                link.targetType = helper.getStringOrDefaultValue("sidebar_pages", i, "target_type", "", false);

                sidebarPages.add(link);
            }
        }

        String backgroundImageToken = helper.getStringOrDefaultValue("background_image", 0, "file_token", "", false);
        try {
            if (!backgroundImageToken.equals("")) {
                backgroundImage = VFPathUtil.imagePathFromToken(backgroundImageToken);
            }
        }
        catch (Exception e) { }

        // True only for the exact value large; a missing key reads as small, giving false.
        isLargeHeader = "large".equals(helper.getStringOrDefaultValue("header_height", 0, "value", "small", false));
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, VFProfessionalScreenActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    /**
     * Delegates to the single-argument form, so shouldFinish has no effect and the calling
     * activity stays open.
     */
    @Override
    public void startFeature(Activity activity, boolean shouldFinish) {
        startFeature(activity);
    }

    public String getLogoImagePath() {
        return logoImagePath;
    }

    public void setLogoImagePath(String logoImagePath) {
        this.logoImagePath = logoImagePath;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getHeaderHighlightColor() {
        return headerHighlightColor;
    }

    public void setHeaderHighlightColor(int headerHighlightColor) {
        this.headerHighlightColor = headerHighlightColor;
    }

    /**
     * Returns the live list, so callers that change it change this feature.
     */
    public ArrayList<SmartViewShare> getSmartviewSharecodes() {
        return smartviewSharecodes;
    }

    public void setSmartviewSharecodes(ArrayList<SmartViewShare> smartviewSharecodes) {
        this.smartviewSharecodes = smartviewSharecodes;
    }

    /**
     * Also the live list; the sidebar adapter is built from it.
     */
    public ArrayList<SidebarPageLink> getSidebarPages() {
        return sidebarPages;
    }

    public void setSidebarPages(ArrayList<SidebarPageLink> sidebarPages) {
        this.sidebarPages = sidebarPages;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isLargeHeader() {
        return isLargeHeader;
    }

    public void setLargeHeader(boolean largeHeader) {
        isLargeHeader = largeHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The base class state goes first and the constructor below reads it first with super(in);
        // the field order after that must match the constructor exactly.
        super.writeToParcel(dest, flags);

        dest.writeString(logoImagePath);
        dest.writeString(titleText);
        dest.writeInt(backgroundColor);
        dest.writeInt(headerColor);
        dest.writeInt(headerHighlightColor);
        // Typed lists are written through each element's writeToParcel and rebuilt with that
        // class's CREATOR.
        dest.writeTypedList(smartviewSharecodes);
        dest.writeTypedList(sidebarPages);
        dest.writeString(backgroundImage);
        dest.writeByte((byte) (isLargeHeader ? 1 : 0));
    }

    protected VFProfessionalFeature(Parcel in) {

        super(in);

        logoImagePath = in.readString();
        titleText = in.readString();
        backgroundColor = in.readInt();
        headerColor = in.readInt();
        headerHighlightColor = in.readInt();
        smartviewSharecodes = in.createTypedArrayList(SmartViewShare.CREATOR);
        sidebarPages = in.createTypedArrayList(SidebarPageLink.CREATOR);
        backgroundImage = in.readString();
        isLargeHeader = in.readByte() != 0;
    }

    /**
     * Rebuilds the feature through the protected Parcel constructor, reading back the data written
     * above.
     */
    public static final Creator<VFProfessionalFeature> CREATOR = new Creator<VFProfessionalFeature>() {

        @Override
        public VFProfessionalFeature createFromParcel(Parcel source) {
            return new VFProfessionalFeature(source);
        }

        @Override
        public VFProfessionalFeature[] newArray(int size) {
            return new VFProfessionalFeature[size];
        }

    };
}
