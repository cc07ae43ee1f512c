/*
 * Looks up a manifest item by token and returns its title, description, hashtags or preview image
 * path for display, plus a data binding adapter for atlas strings. Each lookup fetches the atlas
 * item list for the app token through the shared static application context, then scans it for the
 * first item whose token equals the one given. An empty string comes back when the token is null
 * or empty, the list is null or empty, or no item matches.
 */
package com.lanmerix.smartview_browser;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.utils.VFStringUtil;

import java.util.List;

public class Utils {

    /**
     * Returns the title of the first item whose token equals itemToken exactly. The item list is
     * queried again on every call, so a caller that needs several fields repeats the query for
     * each one.
     */
    public static String getTitleFromItemToken(String itemToken) {
        if (itemToken == null || itemToken.equals("")) {
            return "";
        }
        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (items == null || items.size() == 0) {
            return "";
        }
        VFManifestItem itemForToken = null;
        for (int index = 0; index < items.size(); index++) {
            VFManifestItem item = items.get(index);
            if (item.getToken().equals(itemToken)) {
                itemForToken = item;
                break;
            }
        }
        if (itemForToken == null) {
            return "";
        }
        return itemForToken.getTitle();
    }

    /**
     * Same lookup as the title method, returning the matched item's description instead.
     */
    public static String getDescriptionFromItemToken(String itemToken) {
        if (itemToken == null || itemToken.equals("")) {
            return "";
        }
        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (items == null || items.size() == 0) {
            return "";
        }
        VFManifestItem itemForToken = null;
        for (int index = 0; index < items.size(); index++) {
            VFManifestItem item = items.get(index);
            if (item.getToken().equals(itemToken)) {
                itemForToken = item;
                break;
            }
        }
        if (itemForToken == null) {
            return "";
        }
        return itemForToken.getDescription();
    }

    public static String getHashTagsFromItem(String itemToken) {
        if (itemToken == null || itemToken.equals("")) {
            return "";
        }
        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (items == null || items.size() == 0) {
            return "";
        }
        VFManifestItem itemForToken = null;
        for (int index = 0; index < items.size(); index++) {
            VFManifestItem item = items.get(index);
            if (item.getToken().equals(itemToken)) {
                itemForToken = item;
                break;
            }
        }
        if (itemForToken == null) {
            return "";
        }
        // Only the ", " separator is turned into " #": "red, blue" gives "#red #blue", but
        // "red,blue" gives "#red,blue". Empty hashtags give a bare "#", which the next line turns
        // into "".
        String hashtags = "#" + itemForToken.getHashtags().replace(", ", " #");
        if (hashtags.equals("#")) return "";
        return hashtags;
    }

    public static String getPreviewImagePath(String itemToken) {
        if (itemToken == null || itemToken.equals("")) {
            return "";
        }
        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (items == null || items.size() == 0) {
            return "";
        }
        VFManifestItem itemForToken = null;
        for (int index = 0; index < items.size(); index++) {
            VFManifestItem item = items.get(index);
            if (item.getToken().equals(itemToken)) {
                itemForToken = item;
                break;
            }
        }
        if (itemForToken == null) {
            return "";
        }
        // The cast expects the factory to return a 3D scene wrapper for this item; any other
        // wrapper type fails here with a ClassCastException.
        VFAny3dSceneItemWrapper wrapperItem = (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), itemForToken, VFStaticSetupHelper.applicationContext);
        String path = wrapperItem.getAbsolutePreviewImagePath();
        // The check looks for "package.dat" anywhere in the path, but only the exact
        // "contents/package.dat/" segment is removed. For example, "x/contents/package.dat/p.png"
        // becomes "x/p.png".
        if (path.contains("package.dat"))
        {
            path = path.replace("contents/package.dat/","");
        }
        return path;
    }

    /**
     * Data binding calls this for a view whose layout sets both atlasString and defaultString, and
     * the work is handed to VFStringUtil.
     */
    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View view, String atlasString, String defaultString) {
        VFStringUtil.setAtlasStringToView(view, atlasString, defaultString);
    }

}
