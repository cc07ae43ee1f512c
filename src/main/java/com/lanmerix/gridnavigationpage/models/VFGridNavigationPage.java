/*
 * Builds the whole grid page model in its constructor from a seed-field helper. The three list
 * fields become lists of entry, footer and nav bar image objects, the scalar fields are read with
 * per-field defaults, and image tokens are turned into local paths. All fields are final and set
 * only here. A JSONException from a list element that is not an object ends construction and
 * reaches the caller.
 */
package com.lanmerix.gridnavigationpage.models;

import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a grid navigation page, read from the feature's seed fields: its entries, columns
 * and margins (dp), entry heights, nav bar and footer. Image getters return local file paths, ""
 * when there is none.
 */
public class VFGridNavigationPage {

    private final List<VFGridNavigationEntry> entries = new ArrayList<>();
    private final List<VFGridNavigationPageFooterItem> footerItems = new ArrayList<>();
    private final List<VFGridNavigationNavBarImageItem> navBarImages = new ArrayList<>();
    private final int numberOfColumns;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
    private final boolean useScrollableEntries;
    private final int evenEntryHeight;
    private final int oddEntryHeight;
    private final int interItemSpace;
    private final VFGridNavigationPageNavBarItem leftNavBarItem;
    private final VFGridNavigationPageNavBarItem rightNavBarItem;
    private final String navBarTitle;
    private final String navBarLogoPath;
    private final int navBarSeparatorColor;
    private final int navBarSeparatorHeight;
    private final int titleBarHeight;
    private final String backgroundImagePath;
    private final String disclosureImagePath;

    public VFGridNavigationPage(VFSeedJsonParserHelper helper) throws JSONException {
        // array() turns an absent field into an empty array, so each loop simply runs zero times.
        JSONArray array = array(helper, "entries");
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, which aborts the whole page
            // rather than skipping that element.
            entries.add(new VFGridNavigationEntry(array.getJSONObject(i)));
        }
        array = array(helper, "footer_items");
        for (int i = 0; i < array.length(); i++) {
            footerItems.add(new VFGridNavigationPageFooterItem(array.getJSONObject(i)));
        }
        array = array(helper, "nav_bar_images");
        for (int i = 0; i < array.length(); i++) {
            navBarImages.add(new VFGridNavigationNavBarImageItem(array.getJSONObject(i)));
        }
        // The long results are narrowed to int, which keeps only the low 32 bits of out-of-range
        // values. A missing field gives 2 columns.
        numberOfColumns = (int) helper.getLongOrDefaultValue("number_of_columns", 0, "value", 2, false);
        // Margins, like the other sizes here, are stored as plain numbers; this class does no unit
        // conversion.
        marginLeft = (int) helper.getLongOrDefaultValue("margin_left", 0, "value", 0, false);
        marginRight = (int) helper.getLongOrDefaultValue("margin_right", 0, "value", 0, false);
        marginTop = (int) helper.getLongOrDefaultValue("margin_top", 0, "value", 0, false);
        marginBottom = (int) helper.getLongOrDefaultValue("margin_bottom", 0, "value", 0, false);
        useScrollableEntries = helper.getBooleanOrDefaultValue("use_scrollable_entries", 0, "value", false, false);
        // The two entry heights default to 200 and 150 respectively.
        evenEntryHeight = (int) helper.getLongOrDefaultValue("even_entry_height", 0, "value", 200, false);
        oddEntryHeight = (int) helper.getLongOrDefaultValue("odd_entry_height", 0, "value", 150, false);
        interItemSpace = (int) helper.getLongOrDefaultValue("inter_item_space", 0, "value", 0, false);
        // A missing nav bar item object yields null here, so users of the getters must handle an
        // absent left or right item.
        leftNavBarItem = navBarItem(helper.getJsonObject("nav_bar_item_left", 0, null, false));
        rightNavBarItem = navBarItem(helper.getJsonObject("nav_bar_item_right", 0, null, false));
        // An absent nav bar text gives an empty title.
        navBarTitle = helper.getStringOrDefaultValue("nav_bar_text", 0, "value", "", false);
        // The logo is read from the field's "file_token" key rather than "value", as are the
        // background and disclosure images.
        navBarLogoPath = DataBindingUtils.ImagePathFromToken(helper.getStringOrDefaultValue("nav_bar_logo", 0, "file_token", "", false));
        // The separator colour defaults to the app style's tint colour, read at construction.
        navBarSeparatorColor = helper.getColorOrDefaultValue("nav_bar_separator_color", 0, "value", VFAppStyle.getTintColor(), false);
        navBarSeparatorHeight = (int) helper.getLongOrDefaultValue("nav_bar_separator_height", 0, "value", 0, false);
        titleBarHeight = (int) helper.getLongOrDefaultValue("nav_bar_height", 0, "value", 50, false);
        backgroundImagePath = DataBindingUtils.ImagePathFromToken(helper.getStringOrDefaultValue("background_image", 0, "file_token", "", false));
        disclosureImagePath = DataBindingUtils.ImagePathFromToken(helper.getStringOrDefaultValue("disclosure_image", 0, "file_token", "", false));
    }

    /** The values of the key; none when it is absent. */
    private static JSONArray array(VFSeedJsonParserHelper helper, String key) {
        // A null from the helper is replaced so the constructor never has to null-check the
        // arrays.
        JSONArray array = helper.getJsonArray(key, false);
        return array == null ? new JSONArray() : array;
    }

    private static VFGridNavigationPageNavBarItem navBarItem(JSONObject json) throws JSONException {
        // A null stays null instead of building an item from an empty object.
        return json == null ? null : new VFGridNavigationPageNavBarItem(json);
    }

    /**
     * The lists are returned as held, not copied.
     */
    public List<VFGridNavigationEntry> getEntries() {
        return entries;
    }

    public List<VFGridNavigationPageFooterItem> getFooterItems() {
        return footerItems;
    }

    public List<VFGridNavigationNavBarImageItem> getNavBarImages() {
        return navBarImages;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public boolean isUseScrollableEntries() {
        return useScrollableEntries;
    }

    public int getEvenEntryHeight() {
        return evenEntryHeight;
    }

    public int getOddEntryHeight() {
        return oddEntryHeight;
    }

    public int getInterItemSpace() {
        return interItemSpace;
    }

    public VFGridNavigationPageNavBarItem getLeftNavBarItem() {
        return leftNavBarItem;
    }

    public VFGridNavigationPageNavBarItem getRightNavBarItem() {
        return rightNavBarItem;
    }

    public String getNavBarTitle() {
        return navBarTitle;
    }

    /** The title shows unless a logo takes its place. */
    public int getTitleVisibility() {
        // Any non-empty logo path hides the title with GONE, so it takes no space; an empty path
        // shows the title.
        return navBarLogoPath.isEmpty() ? View.VISIBLE : View.GONE;
    }

    public String getNavBarLogoPath() {
        return navBarLogoPath;
    }

    public int getNavBarSeparatorColor() {
        return navBarSeparatorColor;
    }

    public int getNavBarSeparatorHeight() {
        return navBarSeparatorHeight;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getDisclosureImagePath() {
        return disclosureImagePath;
    }
}
