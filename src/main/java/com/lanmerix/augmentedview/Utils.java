/*
 * Maps a manifest item token to a scene file path, a single-file path, a title, hashtag text or a
 * preview image path for the current app token. Each lookup returns an empty string when the token
 * is null or empty, or when no item matches. scenePathFromToken fetches one item directly and
 * builds its path under the sandbox content folder; the other lookups fetch the full atlas item
 * list and scan it for the first item whose token matches. Every lookup reads
 * VFStaticSetupHelper.applicationContext, so it must be set before any call. The binding adapter
 * forwards layout attributes to VFStringUtil.
 */
package com.lanmerix.augmentedview;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFStringUtil;

import java.io.File;
import java.util.List;

public class Utils {
    public static String scenePathFromToken(String token) {

        if (token != null && !token.equals("")) {
            VFManifestItem vfManifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
            if (vfManifestItem == null) {
                return "";
            }

            String rootFolderPath = (new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext)).getTargetSandboxContentFolderPath();

            String folderName = vfManifestItem.getDBIDVersionToken();
            // Removes every +, ., ^, : and comma so the version token can serve as a folder name;
            // for example "12.3:ab" becomes "123ab".
            folderName = folderName.replaceAll("[+.^:,]","");

            String entryPoint = "package.dat";

            // The result has the form root/folder/contents/package.dat, where package.dat is the
            // scene entry point.
            rootFolderPath = rootFolderPath + File.separator + folderName + File.separator + "contents" + File.separator + entryPoint;
            return rootFolderPath;
        } else {
            return "";
        }
    }

    public static String imagePathFromToken(String token) {
        if (token != null && !token.equals("")) {
            List<VFManifestItem> vfManifestItemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            if (vfManifestItemList == null || vfManifestItemList.size() == 0) {
                return "";
            }

            int counter = 0;
            VFManifestItem item = null;
            // A linear scan that stops at the first match, so if several items share a token, the
            // earliest one in list order is used.
            while (counter < vfManifestItemList.size()) {
                VFManifestItem current = vfManifestItemList.get(counter);
                if (current.getToken().equals(token)) {
                    item = current;
                    break;
                }
                counter++;
            }

            if (item == null) {
                return "";
            }

            // The cast throws ClassCastException if the factory returns a different wrapper type
            // for this item.
            VFSingleFileAtlasItemWrapper wrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item, VFStaticSetupHelper.applicationContext);
            return wrapper.getAbsoluteSingleFilePath();
        } else {
            return "";
        }
    }

    public static String getTitleFromItemToken(String token) {
        if (token != null && !(token.equals(""))) {
            List<VFManifestItem> vfManifestItemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            VFManifestItem item = null;

            if (vfManifestItemList == null || vfManifestItemList.size() == 0) {
                return "";
            }

            int counter = 0;
            while (counter < vfManifestItemList.size()) {
                VFManifestItem current = vfManifestItemList.get(counter);
                if (current.getToken().equals(token)) {
                    item = current;
                    break;
                }
                counter++;
            }

            if (item == null) {
                return "";
            }

            return item.getTitle();
        } else {
            return "";
        }
    }

    public static String getHashTagsFromItem(String token) {
        if (token != null && !(token.equals(""))) {
            List<VFManifestItem> vfManifestItemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            VFManifestItem item = null;

            if (vfManifestItemList == null || vfManifestItemList.size() == 0) {
                return "";
            }

            int counter = 0;
            while (counter < vfManifestItemList.size()) {
                VFManifestItem current = vfManifestItemList.get(counter);
                if (current.getToken().equals(token)) {
                    item = current;
                    break;
                }
                counter++;
            }

            if (item == null) {
                return "";
            }

            String hashTagString = item.getHashtags();
            // Turns a comma-space list into hashtags: "ar, sale, new" becomes "ar #sale #new" and
            // then "#ar #sale #new". A comma without a following space is left as is, so "a,b"
            // gives "#a,b".
            hashTagString = hashTagString.replace(", ", " #");
            hashTagString = "#" + hashTagString;

            // Only an empty hashtag string ends up as "#" alone, and it is reported as no
            // hashtags.
            if (hashTagString.equals("#")) {
                return "";
            }

            return hashTagString;
        } else {
            return "";
        }
    }

    public static String getPreviewImagePath(String token) {
        if (token != null && !(token.equals(""))) {
            List<VFManifestItem> vfManifestItemList = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            VFManifestItem item = null;

            if (vfManifestItemList == null || vfManifestItemList.size() == 0) {
                return "";
            }

            int counter = 0;
            while (counter < vfManifestItemList.size()) {
                VFManifestItem current = vfManifestItemList.get(counter);
                if (current.getToken().equals(token)) {
                    item = current;
                    break;
                }
                counter++;
            }

            if (item == null) {
                return "";
            }

            VFAny3dSceneItemWrapper wrapper = (VFAny3dSceneItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item, VFStaticSetupHelper.applicationContext);

            String imagePath = wrapper.getAbsolutePreviewImagePath();
            // Only the exact segment "contents/package.dat/" is removed, so
            // ".../contents/package.dat/preview.png" becomes ".../preview.png"; a path that
            // contains package.dat in any other form is returned unchanged.
            if (imagePath.contains("package.dat")) {
                // Drop the scene entry point segment from the preview path
                imagePath = imagePath.replace("contents/package.dat/", "");
            }
            return imagePath;
        } else {
            return "";
        }
    }

    /**
     * Lets data-binding layouts set atlasString and defaultString on any view, and hands both
     * values to VFStringUtil.
     */
    @BindingAdapter({ "atlasString", "defaultString" })
    public static void setAtlasStringToView(View view, String atlasString, String defaultString) {
        VFStringUtil.setAtlasStringToView(view, atlasString, defaultString);
    }
}
