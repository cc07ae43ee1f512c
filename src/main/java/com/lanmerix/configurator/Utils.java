/*
 * Turns an item token into display strings taken from the current app's manifest items, and binds
 * localized strings to views. Each lookup loads the full item list with the app token from the
 * static application context. It then scans for the first item whose token equals the given one.
 * It returns an empty string when the token is null or empty, the list is null or empty, or no
 * item matches.
 */
package com.lanmerix.configurator;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFStringUtil;

import java.util.List;

public class Utils {
    public Utils() {
    }

    public static String getTitleFromItemToken(String itemToken) {
        if (itemToken != null && !itemToken.equals("")) {
            List<VFManifestItem> allItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            if (allItems != null && allItems.size() != 0) {
                Object item = null;

                // Linear scan; if several items share the token, the first one wins.
                for(int i = 0; i < allItems.size(); ++i) {
                    VFManifestItem currItem = (VFManifestItem)allItems.get(i);
                    if (currItem.getToken().equals(itemToken)) {
                        item = currItem;
                        break;
                    }
                }

                // The match is held as Object, so it is cast back before reading the title.
                return item == null ? "" : ((VFManifestItem)item).getTitle();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getDescriptionFromItemToken(String itemToken) {
        if (itemToken != null && !itemToken.equals("")) {
            List<VFManifestItem> allItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            if (allItems != null && allItems.size() != 0) {
                Object item = null;

                for(int i = 0; i < allItems.size(); ++i) {
                    VFManifestItem currItem = (VFManifestItem)allItems.get(i);
                    if (currItem.getToken().equals(itemToken)) {
                        item = currItem;
                        break;
                    }
                }

                // Same lookup as the title method, returning the description instead.
                return item == null ? "" : ((VFManifestItem)item).getDescription();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    public static String getHashTagsFromItem(String itemToken) {
        if (itemToken != null && !itemToken.equals("")) {
            List<VFManifestItem> allItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            if (allItems != null && allItems.size() != 0) {
                Object item = null;

                for(int i = 0; i < allItems.size(); ++i) {
                    VFManifestItem currItem = (VFManifestItem)allItems.get(i);
                    if (currItem.getToken().equals(itemToken)) {
                        item = currItem;
                        break;
                    }
                }
                if(item == null) return "";

                // Example: hashtags "red, blue" become "#red #blue"; only the exact ", " separator
                // is turned into " #", so "red,blue" gives "#red,blue".
                String hashTags = "#" + ((VFManifestItem)item).getHashtags().replace(", ", " #");
                // An empty hashtag string yields just "#", which is mapped back to an empty
                // result.
                if(hashTags.equals("#")){
                    hashTags = "";
                }
                return hashTags;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }



    /**
     * Data binding adapter that runs when a view sets both atlasString and defaultString in layout
     * XML, and delegates the lookup and fallback to VFStringUtil.
     */
    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View textView, String atlasToken, String defaultText) {
        VFStringUtil.setAtlasStringToView(textView, atlasToken, defaultText);
    }

}
