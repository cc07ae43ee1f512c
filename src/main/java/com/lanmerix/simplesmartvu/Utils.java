/*
 * Resolves manifest item tokens for the current app into file paths, titles and hashtag strings,
 * using the app token read from the shared application context. Scene paths come from a direct
 * manifest query. The other four lookups load every atlas item and scan for a matching token. A
 * null or empty token, an empty item list or no match yields an empty string rather than null, so
 * callers can put the result straight into text or path fields.
 */
package com.lanmerix.simplesmartvu;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFStringUtil;

import java.io.File;
import java.util.List;

import static com.lanmerix.atlasclient.VFStaticSetupHelper.applicationContext;

public class Utils {

    public static String scenePathFromToken(String scene_token) {
        if (scene_token == null || scene_token.equals("")) return "";
        VFManifestItem atlasItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(applicationContext), scene_token);
        if (atlasItem == null) return "";
        VFAtlasFileManager vfAtlasFileManager = new VFAtlasFileManager(VFApi.getAppToken(applicationContext), applicationContext);
        // Only the characters + . ^ : and , are stripped from the version token. For example
        // "v1.0:3" becomes "v103", and the result is <sandbox content
        // folder>/v103/contents/package.dat.
        return vfAtlasFileManager.getTargetSandboxContentFolderPath() + File.separator + atlasItem.getDBIDVersionToken().replaceAll("[+.^:,]","") + File.separator + "contents" + File.separator + "package.dat";
    }

    public static String imagePathFromToken(String image_token) {
        if (image_token == null || image_token.equals("")) return "";
        List<VFManifestItem> av = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(applicationContext));
        if (av == null || av.size() == 0) return "";
        VFManifestItem atlasItem = null;
        // The scan is linear and the first item with an equal token wins, so later items that
        // reuse the same token are never returned.
        for (int i = 0 ; i < av.size(); i++) {
            VFManifestItem current_vfai = av.get(i);
            if (current_vfai.getToken().equals(image_token)) {
                atlasItem = current_vfai;
                break;
            }
        }

        if (atlasItem == null) return "";

        // The cast requires the factory to return a single-file wrapper for this item. For any
        // other wrapper kind the cast throws ClassCastException instead of returning an empty
        // string.
        VFSingleFileAtlasItemWrapper wrapper =  (VFSingleFileAtlasItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(applicationContext),atlasItem, applicationContext);

        return wrapper.getAbsoluteSingleFilePath();
    }

    public static String getTitleFromItemToken(String item_token) {
        if (item_token == null || item_token.equals("")) return "";
        List<VFManifestItem> av = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(applicationContext));
        if (av == null || av.size() == 0) return "";
        VFManifestItem atlasItem = null;
        for (int i = 0 ; i < av.size(); i++) {
            VFManifestItem current_vfai = av.get(i);
            if (current_vfai.getToken().equals(item_token)) {
                atlasItem = current_vfai;
                break;
            }
        }

        if (atlasItem == null) return "";

        return atlasItem.getTitle();
    }

    public static String getHashTagsFromItem(String item_token) {
        if (item_token == null || item_token.equals("")) return "";
        List<VFManifestItem> av = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(applicationContext));
        if (av == null || av.size() == 0) return "";
        VFManifestItem atlasItem = null;
        for (int i = 0 ; i < av.size(); i++) {
            VFManifestItem current_vfai = av.get(i);
            if (current_vfai.getToken().equals(item_token)) {
                atlasItem = current_vfai;
                break;
            }
        }

        if (atlasItem == null) return "";

        // Only the exact ", " separator becomes " #", so "red, blue" gives "#red #blue" while
        // "red,blue" gives "#red,blue". Empty hashtags give a bare "#", which the next line turns
        // into an empty string.
        String retHashTags = "#" + atlasItem.getHashtags().replace(", ", " #");
        if (retHashTags.equals("#")) return "";

        return retHashTags;
    }

    public static String getPreviewImagePath(String item_token) {
        if (item_token == null || item_token.equals("")) return "";
        List<VFManifestItem> av = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(applicationContext));
        if (av == null || av.size() == 0) return "";
        VFManifestItem atlasItem = null;
        for (int i = 0 ; i < av.size(); i++) {
            VFManifestItem current_vfai = av.get(i);
            if (current_vfai.getToken().equals(item_token)) {
                atlasItem = current_vfai;
                break;
            }
        }

        if (atlasItem == null) return "";

        VFAny3dSceneItemWrapper any3dWrapper =  (VFAny3dSceneItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(applicationContext),atlasItem, applicationContext);

        String sceneThumnails = any3dWrapper.getAbsolutePreviewImagePath();
        // Removes the "contents/package.dat/" segment, so
        // ".../v103/contents/package.dat/thumb.png" becomes ".../v103/thumb.png". Paths without
        // "package.dat" are returned unchanged.
        if (sceneThumnails.contains("package.dat")) sceneThumnails = sceneThumnails.replace("contents/package.dat/", "");
        return sceneThumnails;
    }

    /**
     * With the default requireAll of the data-binding annotation, this adapter applies only when a
     * layout sets both attributes on the view.
     */
    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View view, String atlasString, String defaultString) {
        VFStringUtil.setAtlasStringToView(view, atlasString, defaultString);
    }

}
