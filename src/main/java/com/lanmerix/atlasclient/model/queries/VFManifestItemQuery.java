/*
 * Resolves manifest items for an app by walking its manifest item tokens and loading each stored
 * row by id through getItem. getItem picks the id scheme from the app: a preview app's rows use
 * the token plus PREVIEW_SUFFIX, and others use IVFDbItem.versionToken. Feature lookups go through
 * the feature's initial files and getManifestItem, which keeps the last loaded app in a static
 * field shared by all callers.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.util.ArrayList;
import java.util.List;

public class VFManifestItemQuery extends VFDBQuery {

    /**
     * Cache for getManifestItem. It is reloaded only when nothing is cached or the requested app
     * token differs, so repeated calls for one app keep using the same app object.
     */
    private static VFApp lastApp = null;

    public static List<VFManifestItem> getAtlasItems(String appToken, String atlasItemToken){
        List<VFManifestItem> atlasItems = new ArrayList<>();
        VFApp app = VFAppQuery.getApp(appToken);
        if(app == null) return atlasItems;
        for(DBToken token : app.getManifestItemTokens()){
            VFManifestItem manifestItem = getItem(app, token);
            // Only items whose folder token equals atlasItemToken are kept. An unknown app gives
            // an empty list.
            if(manifestItem != null && manifestItem.getFolderToken().equals(atlasItemToken)){
                atlasItems.add(manifestItem);
            }
        }
        return atlasItems;
    }

    public static List<VFManifestItem> getAtlasItems(String appToken){
        List<VFManifestItem> atlasItems = new ArrayList<>();
        VFApp app =  VFAppQuery.getApp(appToken);
        if(app == null) return atlasItems;

        for(DBToken token : app.getManifestItemTokens()){
            VFManifestItem manifestItem = getItem(app, token);
            if(manifestItem != null){
                atlasItems.add(manifestItem);
            }
        }
        return atlasItems;
    }

    public static List<VFManifestItem> getAtlasItemsFromFeature(String appToken, String featureToken){
        List<VFManifestItem> atlasItems = new ArrayList<>();

        VFApp liveApp = VFAppQuery.getApp(appToken);
        if(liveApp == null) return atlasItems;

        for(DBToken token : liveApp.getFeatureTokens()){
            if(token.getToken().equals(featureToken)) {
                VFFeatureItem feature = VFItemQuery.getItem(VFFeatureItem.class, token);

                // Each initial file goes through getManifestItem, which returns null when no
                // manifest token matches, so such a file adds a null entry. The loop ends after
                // the first matching feature token.
                for(String manifestItemToken: feature.getInitialFiles()) {
                    atlasItems.add(getManifestItem(appToken, manifestItemToken));
                }
                break;
            }
        }
        return atlasItems;
    }

    public static VFManifestItem getManifestItem(String appToken, String manifestItemToken){
        if(lastApp == null || !lastApp.getToken().equals(appToken)) {
            lastApp = VFAppQuery.getApp(appToken);
        }

        if(lastApp == null) return null;

        // A preview's features name their initial files with the suffix its items' DBID tokens carry.
        for(DBToken token : lastApp.getManifestItemTokens()) {
                if(token.getToken().equals(manifestItemToken) || (token.getToken() + VFAtlasFileManager.PREVIEW_SUFFIX).equals(manifestItemToken)){
                    return getItem(lastApp, token);
                }
        }
        return null;
    }

    /** The app's own row of an item: a preview stores its items under their token and PREVIEW_SUFFIX. */
    private static VFManifestItem getItem(VFApp app, DBToken token) {
        // In a preview app, token abc is read under abc plus PREVIEW_SUFFIX regardless of its
        // version. Otherwise the id includes the token's updatedAt and version, so only that exact
        // version's row is returned.
        return VFItemQuery.getItemById(VFManifestItem.class, app.getDBIDVersionToken().endsWith(VFAtlasFileManager.PREVIEW_SUFFIX)
                ? token.getToken() + VFAtlasFileManager.PREVIEW_SUFFIX : IVFDbItem.versionToken(token.getToken(), token.getUpdatedAt(), token.getVersion()));
    }

    public static List<VFManifestItem> getAtlasItemsWithFolderToken(String folderToken){
        List<VFManifestItem> manifestItems = new ArrayList<>();
        List<VFManifestItem> items = VFItemQuery.getItems(VFManifestItem.class);
        for(VFManifestItem item : items){
            // Scans every stored manifest item, not one app's, so rows from several apps or
            // versions can all be returned.
            if (item.getFolderToken().equals(folderToken)){
                manifestItems.add(item);
            }
        }
        return manifestItems;
    }
}
