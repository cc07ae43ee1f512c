/*
 * Turns the generic feature's seed fields into typed magazine settings: mapFeatureFields builds
 * the section, entry and nav bar image lists and the nav bar items from JSON, then the nav bar and
 * background settings with app style fallbacks. The Parcel constructor lets VFFeature restore its
 * own state and then runs mapFeatureFields again, so these derived fields are never written to a
 * Parcel. startFeature opens VFMagazineActivity with this object as its parcelled config.
 */
package com.lanmerix.magazinepage.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.magazinepage.Utils;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineNavBarImage;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A magazine page feature: sections of cards, a nav bar and a background, read from the seed
 * fields, and read again from them after the feature has travelled through a Parcel. Colours may
 * be "#RRGGBB" or "rgba(r,g,b,a)".
 */
public class VFMagazineFeature extends VFFeature {

    private List<VFMagazineSection> magazineSections;
    private List<VFMagazineEntry> magazineEntries;
    private List<VFMagazineNavBarImage> navBarImages;
    private VFNavBarItem leftNavBarItem;
    private VFNavBarItem rightNavBarItem;
    private String navBarTitle;
    private boolean navBarTitleVisible;
    private String navBarLogoPath;
    private int titleBarHeight;
    private int navBarColor;
    private String backgroundImageFileToken;
    private int backgroundColor;

    public VFMagazineFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // Every value comes from getFields(), so this must run once the base class holds the seed
        // fields.
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        // The lists are made fresh on every call, so mapping again replaces rather than appends,
        // and they are never null even when the JSON below fails.
        magazineSections = new ArrayList<>();
        magazineEntries = new ArrayList<>();
        navBarImages = new ArrayList<>();
        // A JSONException from any entry stops the rest of this block: the lists keep the items
        // read so far and nav bar items not yet reached stay null. The settings after the block
        // are still read.
        try {
            JSONArray array = array(helper, "sections");
            for (int i = 0; i < array.length(); i++) {
                magazineSections.add(new VFMagazineSection(array.getJSONObject(i)));
            }
            array = array(helper, "entries");
            for (int i = 0; i < array.length(); i++) {
                magazineEntries.add(new VFMagazineEntry(array.getJSONObject(i)));
            }
            array = array(helper, "nav_bar_images");
            for (int i = 0; i < array.length(); i++) {
                navBarImages.add(new VFMagazineNavBarImage(array.getJSONObject(i)));
            }
            // Only the first entry of each nav bar item field is used; an absent one leaves that
            // side null.
            leftNavBarItem = navBarItem(helper.getJsonObject("nav_bar_item_left", 0, null, false));
            rightNavBarItem = navBarItem(helper.getJsonObject("nav_bar_item_right", 0, null, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        navBarTitle = helper.getStringOrDefaultValue("nav_bar_text", 0, "value", "", false);
        navBarTitleVisible = helper.getBooleanOrDefaultValue("nav_bar_title_visible", 0, "value", true, false);
        navBarLogoPath = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("nav_bar_logo", 0, "file_token", "", false));
        // The height defaults to 50 when the seed has none, and the long is narrowed to int.
        titleBarHeight = (int) helper.getLongOrDefaultValue("nav_bar_height", 0, "value", 50, false);
        String color = helper.getStringOrDefaultValue("nav_bar_color", 0, "value", null, false);
        // A null value means no colour was set, so the app style's foreground colour is used;
        // otherwise Utils.parseColor parses the string.
        navBarColor = color == null ? VFAppStyle.getForegroundColor() : Utils.parseColor(color);
        // Unlike the other settings the default here is null, which getBackgroundImageFileToken
        // passes on to mean no image.
        backgroundImageFileToken = helper.getStringOrDefaultValue("background_image", 0, "file_token", null, false);
        color = helper.getStringOrDefaultValue("background_color", 0, "value", null, false);
        backgroundColor = color == null ? VFAppStyle.getBackgroundColor() : Utils.parseColor(color);
    }

    /** The values of the key; none when it is absent. */
    private static JSONArray array(VFSeedJsonParserHelper helper, String key) {
        // The helper's null for an absent key becomes an empty array, so the loops above run zero
        // times.
        JSONArray array = helper.getJsonArray(key, false);
        return array == null ? new JSONArray() : array;
    }

    private static VFNavBarItem navBarItem(JSONObject json) throws JSONException {
        // null in gives null out, for a side with no nav bar item.
        return json == null ? null : new VFNavBarItem(json);
    }

    @Override
    public void startFeature(Activity activity) {
        // Passes this feature itself as the extra; the receiving activity rebuilds it through
        // CREATOR and the Parcel constructor.
        activity.startActivity(new Intent(activity, VFMagazineActivity.class).putExtra(VFMagazineActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // The transition flag is ignored; both overloads start the activity the same way.
        startFeature(activity);
    }

    /** The actions of the page, as the list type its card adapter takes. */
    @Override
    public ArrayList<VFBaseAction> getActions() {
        // Returns a new list on each call, empty when the base class has no actions, so callers
        // may change it without touching the base list.
        return super.getActions() == null ? new ArrayList<>() : new ArrayList<>(super.getActions());
    }

    public List<VFMagazineSection> getMagazineSections() {
        return magazineSections;
    }

    public List<VFMagazineEntry> getMagazineEntries() {
        return magazineEntries;
    }

    public List<VFMagazineNavBarImage> getNavBarImages() {
        return navBarImages;
    }

    public VFNavBarItem getLeftNavBarItem() {
        return leftNavBarItem;
    }

    public VFNavBarItem getRightNavBarItem() {
        return rightNavBarItem;
    }

    public String getNavBarTitle() {
        return navBarTitle;
    }

    public boolean isNavBarTitleVisible() {
        return navBarTitleVisible;
    }

    public String getNavBarLogoPath() {
        return navBarLogoPath;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    /** The token of the background image, null when there is none. */
    public String getBackgroundImageFileToken() {
        return backgroundImageFileToken;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    protected VFMagazineFeature(Parcel in) {
        // super(in) comes first so that the base class has read its own state before
        // mapFeatureFields reads getFields().
        super(in);
        mapFeatureFields();
    }

    public static final Parcelable.Creator<VFMagazineFeature> CREATOR = new Parcelable.Creator<VFMagazineFeature>() {
        @Override
        public VFMagazineFeature createFromParcel(Parcel source) {
            return new VFMagazineFeature(source);
        }

        @Override
        public VFMagazineFeature[] newArray(int size) {
            return new VFMagazineFeature[size];
        }
    };
}
