/*
 * Looks up a manifest item by token in the app's atlas item list and returns its title,
 * description or a hashtag string. Each lookup returns an empty string for a null or empty token,
 * an empty list or no match. It also supplies a data binding adapter that passes two layout
 * attributes on to the string utility.
 */
package com.lanmerix.building3d;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFStringUtil;

import java.util.List;

public class Utils {
    /**
     * Scans the whole item list on each call and returns the title of the first item whose token
     * matches exactly.
     */
    public static String getTitleFromItemToken(String token) {
        if (token == null || token.equals("")) {
            return "";
        }
        VFManifestItem item = null;
        // The app token comes from a static application context, which must be set before any of
        // these lookups run.
        List<VFManifestItem> itemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (itemList == null || itemList.size() == 0) {
            return "";
        }
        for (int i = 0; i < itemList.size(); i++) {
            VFManifestItem listItem = itemList.get(i);
            if (listItem.getToken().equals(token)) {
                item = listItem;
                break;
            }
        }
        if (item == null) {
            return "";
        } else {
            return item.getTitle();
        }
    }

    /**
     * Uses the same lookup as getTitleFromItemToken but returns the matched item's description.
     */
    public static String getDescriptionFromItemToken(String token) {
        if (token == null || token.equals("")) {
            return "";
        }
        VFManifestItem item = null;
        List<VFManifestItem> itemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (itemList == null || itemList.size() == 0) {
            return "";
        }
        for (int i = 0; i < itemList.size(); i++) {
            VFManifestItem listItem = itemList.get(i);
            if (listItem.getToken().equals(token)) {
                item = listItem;
                break;
            }
        }
        if (item == null) {
            return "";
        } else {
            return item.getDescription();
        }
    }

    public static String getHashTagsFromItem(String token) {
        if (token == null || token.equals("")) {
            return "";
        }
        VFManifestItem item = null;
        List<VFManifestItem> itemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (itemList == null || itemList.size() == 0) {
            return "";
        }
        for (int i = 0; i < itemList.size(); i++) {
            VFManifestItem listItem = itemList.get(i);
            if (listItem.getToken().equals(token)) {
                item = listItem;
                break;
            }
        }
        if (item == null) {
            return "";
        } else {
            // Turns a comma-and-space list into hashtags: "red, blue" becomes "#red #blue".
            String hashTags = "#" + item.getHashtags().replace(", ", " #");
            // An item with empty hashtags yields just "#", which is mapped back to an empty
            // string.
            if (hashTags.equals("#")) {
                return "";
            }
            return hashTags;

        }
    }

    /**
     * Lets layout XML set both attributes on any view; the adapter runs only when both are given.
     */
    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View view, String atlasString, String defaultString) {
        VFStringUtil.setAtlasStringToView(view, atlasString, defaultString);
    }

}
