package com.lanmerix.atlasclient;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFDBQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The folders of downloaded content, under the external files folder: live/ or draft/, each with
 * manifest_items/, folder_items/ and feature_items/; content of shared previews goes to
 * draft/preview_manifest_items/ and its siblings. Each item has a folder named by its DBID version
 * token without the characters + . ^ : ,
 */
public class VFAtlasFileManager {
    public static final String PREVIEW_SUFFIX = "-Preview";

    private final String contentFolderPath;

    /**
     * For a stored app, its draft flag picks draft/ or live/, and an app built from a share
     * payload (DBID version token ending in "-Preview") uses the preview folders. An app that is
     * not stored follows the requested content mode.
     */
    public VFAtlasFileManager(String appToken, Context context) {
        VFApp app = VFAppQuery.getApp(appToken);
        boolean draft = app != null ? app.isDraft() : !VFApi.getRequestLiveVersion(context);
        boolean preview = app != null && app.getDBIDVersionToken() != null && app.getDBIDVersionToken().endsWith(PREVIEW_SUFFIX);
        contentFolderPath = context.getExternalFilesDir(null).getAbsolutePath()
                + (draft ? "/draft" : "/live") + (preview ? "/preview_manifest_items" : "/manifest_items");
    }

    /** The folder of the app's manifest items, e.g. ".../files/live/manifest_items". */
    public String getTargetSandboxContentFolderPath() {
        return contentFolderPath;
    }

    /**
     * Deletes the item folders of the requested content mode that no stored manifest, folder or
     * feature item names any more.
     */
    public static void cleanUnused() {
        Context context = VFDBQuery.getApplicationContext();
        File modeFolder = new File(context.getExternalFilesDir(null), VFApi.getRequestLiveVersion(context) ? "live" : "draft");
        deleteUnnamed(new File(modeFolder, "manifest_items"), VFItemQuery.getItems(VFManifestItem.class));
        deleteUnnamed(new File(modeFolder, "folder_items"), VFItemQuery.getItems(VFFolderItem.class));
        deleteUnnamed(new File(modeFolder, "feature_items"), VFItemQuery.getItems(VFFeatureItem.class));
    }

    /** Deletes the downloaded content of shared previews. */
    public static void deleteAllPreviewItems(Context context) {
        File draftFolder = new File(context.getExternalFilesDir(null), "draft");
        for (String name : new String[]{"preview_manifest_items", "preview_folder_items", "preview_feature_items"}) {
            File[] itemFolders = new File(draftFolder, name).listFiles();
            if (itemFolders != null) {
                for (File itemFolder : itemFolders) {
                    delete(itemFolder);
                }
            }
        }
    }

    private static void deleteUnnamed(File folder, List<? extends IVFDbItem> items) {
        Set<String> names = new HashSet<>();
        for (IVFDbItem item : items) {
            names.add(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
        }
        File[] itemFolders = folder.listFiles();
        if (itemFolders != null) {
            for (File itemFolder : itemFolders) {
                if (!names.contains(itemFolder.getName())) {
                    delete(itemFolder);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
