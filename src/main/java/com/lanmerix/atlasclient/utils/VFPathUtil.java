/*
 * Builds absolute file paths inside the app's content folder for items found by token in the local
 * manifest or feature database. Each method returns "" for a null or empty token or an unknown
 * item, so callers can test for "" instead of null. Scene and feature preview paths are composed
 * from the item's version token with the characters + . ^ : and , removed. Image paths come from
 * the item wrapper built by VFAtlasItemWrapperFactory.
 */
package com.lanmerix.atlasclient.utils;

import android.util.Log;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import java.io.File;

public class VFPathUtil {

    public static String scenePathFromToken(String token)
    {

         if(token == null || token.equals("")) return "";
          Log.d("scenePathtoken", token);

          Log.d("scenePathtoken", "token:" + token);

         // The System.out lines print the item lookup result, app token and token only for
         // diagnostics.
         VFManifestItem mItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
         System.out.println("item is null: "+(mItem == null));
         System.out.println("appToken: "+VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
         System.out.println("sceneToken: "+token);
         if(mItem == null) {
             return "";
         }

        VFAtlasFileManager filemanager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        String path = filemanager.getTargetSandboxContentFolderPath();
      // Example: a version token "item+2.0" becomes the folder "item20", giving <content
      // folder>/item20/contents/package.dat.
      return path+ File.separator +mItem.getDBIDVersionToken().replaceAll("[+.^:,]", "")+File.separator+"contents"+File.separator+"package.dat";


    }

    public static String imagePathFromToken(String token)
    {
        if(token == null || token.equals("")) {
          return "";
        }
             VFManifestItem mItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);

             if(mItem == null) {
                 return "";
             }
         // The cast assumes the token names a single-file item. Any other wrapper type throws
         // ClassCastException to the caller.
         VFSingleFileAtlasItemWrapper wrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem( VFApi.getAppToken(VFStaticSetupHelper.applicationContext),mItem, VFStaticSetupHelper.applicationContext);
        return wrapper.getAbsoluteSingleFilePath();
    }

    public static String getPreviewImagePath(String token)
    {
        if(token == null || token.equals("")) {
            return "";
        }
        VFManifestItem mItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
        if(mItem == null) {
            return "";
        }
        String imagePath = null;

            // A 3D scene wrapper is tried first. When the factory returns another type, the cast
            // fails and the item is read as a single-file wrapper instead.
            try {
                imagePath = ((VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), mItem, VFStaticSetupHelper.applicationContext)).getAbsolutePreviewImagePath();
            } catch (ClassCastException exception){
                imagePath = ((VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), mItem, VFStaticSetupHelper.applicationContext)).getAbsolutePreviewImagePath();
            }
        // Example: ".../item20/contents/package.dat/preview.png" becomes ".../item20/preview.png".
        // Only the exact segment "contents/package.dat/" is removed.
        if(imagePath.contains("package.dat") ){
            imagePath = imagePath.replace("contents/package.dat/", "");
        }
        return imagePath;
    }

    public static String previewImagePathFromFeatureToken(String token)
    {
        VFAtlasFileManager filemanager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        String path = filemanager.getTargetSandboxContentFolderPath();
        if(token == null || token.equals("")) {
            return "";
        }
        VFFeatureItem featureItem = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
        if(featureItem == null) return "";
        String string =  path+ File.separator + featureItem.getDBIDVersionToken().replaceAll("[+.^:,]", "")+ "/preview.png";
        // Each "manifest_items" in the whole string is turned into "feature_items", so a feature
        // preview is looked up in the feature folder beside the manifest one.
        string = string.replace("manifest_items", "feature_items");
        // Returns a path only for a file that is on disk, so "" also means no preview image.
        if(!new File(string).exists()) return "";
        return string;
    }
}
