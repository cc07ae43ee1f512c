/*
 * Static helpers that start a download service, feed it work, and check the files it leaves on
 * disk. Each download method builds an Intent with token and path extras and starts the service.
 * It then binds once to pass over the item lists and a listener, and unbinds right after that
 * handoff. For app data, the listener writes items to Realm when the download succeeds. The check
 * methods rebuild the same folder layout (base dir, then live or draft, then manifest or folder
 * subfolder, then a cleaned version token) and look for non-empty folders; one of them also
 * queries a cached Realm. prepStorageBaseDir gates every method except updateApk and also creates
 * the item folders.
 */
package com.lanmerix.atlasclient.downloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFAAMUpdater;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Easy-to-use handler for starting downloads and checking downloaded items.
 * This is a static Handler Class, not an actual task going off on its own.
 */
public class VFEasyAtlasDownloader {
    /**
     * Path pieces that are joined onto the external files dir. java.io.File collapses the doubled
     * slashes, so base "/x" plus "/temp/" plus "/draft/" becomes "/x/temp/draft". Downloads land
     * under temp and move to the matching folder without temp.
     */
    protected static final String TEMP_FOLDER_APPENDIX = "/temp/";
    protected static final String LIVE_APPENDIX = "/live/";
    protected static final String DRAFT_APPENDIX = "/draft/";
    protected static final String FOLDER_ITEM_APPENDIX = "/folder_items/";
    protected static final String MANIFEST_ITEM_APPENDIX = "/manifest_items/";
    protected static final String PREVIEW_MANIFEST_ITEM_APPENDIX = "/preview_manifest_items/";
    protected static final String PREVIEW_FOLDER_ITEM_APPENDIX = "/preview_folder_items/";


    /**
     * Process-wide flag that any caller can change through the setter. No other method in this
     * class consults it.
     */
    public static boolean downloadVideo = false;
    public static boolean getDownloadVideo() {
        return downloadVideo;
    }
    public static void setDownloadVideo(boolean shouldDownload) { downloadVideo = shouldDownload; }

    /**
     * Cancels all running Downloads
     * @param context activity context
     */
    public static void cancelAllRunningDownloads(Context context){
        // Broadcast with the "CancelDownload" action and no AppToken extra. It therefore names no
        // single app, unlike cancelRunningDownload.
        Intent intentCancel = new Intent("CancelDownload");
        context.sendBroadcast(intentCancel);
    }

    /**
     * Cancels a runningDownload of the passed appToken
     * @param context activity context
     * @param appToken the appToken of the App, that should cancel the download
     */
    public static void cancelRunningDownload(Context context, String appToken){
        Intent intentCancel = new Intent("CancelDownload");
        // Same action as cancelAllRunningDownloads, but the AppToken extra lets a receiver narrow
        // the cancel to one app.
        intentCancel.putExtra("AppToken", appToken);
        context.sendBroadcast(intentCancel);
    }

    /**
     * Always uses the draft download and storage paths, whatever appItem holds. The preview
     * setters get the feature, folder and manifest items. On success only featureItems are written
     * to Realm; unlike updateAppExperience, the app item itself is not stored.
     */
    public static void downloadPreviewData(@NonNull final Context context,
                                           @NonNull VFApp appItem,
                                           @NonNull ArrayList<VFManifestItem> manifestItems,
                                           @NonNull final ArrayList<VFFeatureItem> featureItems,
                                           @Nullable ArrayList<VFFolderItem> folderItems,
                                           @Nullable String userToken,
                                           final boolean preview) {
        // If external storage is missing or unmounted, the method returns without starting the
        // service and without any callback.
        final File externalStorageDir = prepStorageBaseDir(context);
        if (externalStorageDir == null) {
            return;
        }
        final Intent intent = new Intent(context , VFDownloadService.class);
        // The user token is attached only when the package name contains this string. Here that
        // does not depend on the draft state, unlike in updateAppExperience.
        if (context.getPackageName().contains("com.lanmerix.viewer")) {
            intent.putExtra("UserToken", userToken);
        }
        intent.putExtra("AppToken",appItem.getToken());

        // Temp and final draft paths; for base "/x" these give "/x/temp/draft" and "/x/draft".
        String draftDownloadPath =  new File(externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+DRAFT_APPENDIX).getAbsolutePath();
        String draftStoragePath =  new File(externalStorageDir.getAbsolutePath()+DRAFT_APPENDIX).getAbsolutePath();
        intent.putExtra("DownloadPath", draftDownloadPath);
        intent.putExtra("StoragePath", draftStoragePath);
        Log.d("Storage","draft storagepath: "+intent.getStringExtra("StoragePath"));
        Log.d("Storage","draft storagepath: "+intent.getStringExtra("DownloadPath"));

        // A one-slot array lets the anonymous callbacks assign the service reference once binding
        // completes. A plain local variable would have to be effectively final.
        final VFDownloadService[] serviceInstance = {null};
        //Setup CallBackListeners
        final VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onProgressChanged(int folderToDownload, int currentDownloadProgress) {

            }

            // Runs when the service reports success. It opens a Realm on the application context,
            // copies the feature items in, and closes the Realm before leaving.
            @Override
            public void onDownloadSuccess() {
                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                DBHelper.itemsToRealm(featureItems, realm);
                realm.close();
                Logger.d("AtlasDownloader.ItemsToRealm...;");
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadError(VFError error) {

            }

            @Override
            public void onDownloadQueueChanged() {

            }
        };

        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
                // The cast to LocalBinder works only when the service runs in the caller's process
                // and hands back its local binder.
                serviceInstance[0] = ((VFDownloadService.LocalBinder) serviceBinder).getService();
                serviceInstance[0].setAppContext(context);
                serviceInstance[0].setPreviewFeatureItems(featureItems);
                serviceInstance[0].setPreviewFolderItems(folderItems);
                Log.d("manifestdownload","setPreviewmanifestitemscall with:"+featureItems.size());
                serviceInstance[0].setPreviewManifestItems(manifestItems);
                // The item lists are handed over before the listener is registered. This way any
                // callback fires only after the service already holds all the data for this run.
                serviceInstance[0].registerDownloadListener(downloadListener);
                // The service is unbound as soon as the handoff is done. It keeps running because
                // startService was called before binding, so the binding serves only to reach the
                // instance once.
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // If the connection drops, the listener is removed so the service holds no
                // callback into this context. The null check covers a drop that happens before
                // onServiceConnected set the reference.
                Logger.e("Disconnected.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.e("Binding died.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }
        };

        // startService comes first so the service outlives the short binding. BIND_AUTO_CREATE
        // creates the service if the start has not done so yet.
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the download of an app's live or draft data, depending on the app.
     * @param context activity context
     * @param appItem VFApp object to be downloaded
     * @param manifestItems passed collection of ManifestItems for downloading
     */
    public static void updateAppExperience(@NonNull final Context context,
                                           @NonNull VFApp appItem,
                                           @NonNull ArrayList<VFManifestItem> manifestItems,
                                           @NonNull final ArrayList<VFFeatureItem> featureItems,
                                           @Nullable ArrayList<VFFolderItem> folderItems,
                                           @Nullable String userToken,
                                           final boolean preview) {
        Log.d("updateexperience","isPreaview: "+preview);
        // Logs the current call stack through a new Exception that is never thrown. This shows
        // which caller asked for the update.
        Log.d("updateexperience",Log.getStackTraceString(new Exception()));
        final File externalStorageDir = prepStorageBaseDir(context);
        if (externalStorageDir == null) {
            return;
        }
        // The draft flag chooses three things: the live or draft request mode passed to VFApi,
        // whether the user token is sent, and which temp and storage paths are used.
        final boolean isDraft = appItem.isDraft();
        if (isDraft) {
             VFApi.setRequestLiveVersion(false,context);
        } else {
            VFApi.setRequestLiveVersion(true,context);
        }
        Intent intent = new Intent(context , VFDownloadService.class);
        // The user token is sent only for draft apps, and only inside a package whose name
        // contains this string.
        if (isDraft && context.getPackageName().contains("com.lanmerix.viewer")) {
            intent.putExtra("UserToken", userToken);
        }
        intent.putExtra("AppToken",appItem.getToken());

        if (isDraft) {
            String draftDownloadPath =  new File(externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+DRAFT_APPENDIX).getAbsolutePath();
            String draftStoragePath =  new File(externalStorageDir.getAbsolutePath()+DRAFT_APPENDIX).getAbsolutePath();
            intent.putExtra("DownloadPath", draftDownloadPath);
            intent.putExtra("StoragePath", draftStoragePath);
            Log.d("Storage","draft storagepath: "+intent.getStringExtra("StoragePath"));
            Log.d("Storage","draft storagepath: "+intent.getStringExtra("DownloadPath"));
        } else {
            // Live paths; for base "/x" these give "/x/temp/live" and "/x/live".
            String liveDownloadPath =  new File(externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+LIVE_APPENDIX).getAbsolutePath();
            String liveStoragePath =  new File(externalStorageDir.getAbsolutePath()+LIVE_APPENDIX).getAbsolutePath();
            intent.putExtra("DownloadPath", liveDownloadPath);
            intent.putExtra("StoragePath", liveStoragePath);
            Log.d("Storage","storagepath: "+intent.getStringExtra("StoragePath"));
            Log.d("Storage","storagepath: "+intent.getStringExtra("DownloadPath"));
        }

        final VFDownloadService[] serviceInstance = {null};
        //Setup CallBackListeners
        final VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onProgressChanged(int folderToDownload, int currentDownloadProgress) {

            }

            @Override
            public void onDownloadSuccess() {
                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                DBHelper.itemsToRealm(featureItems, realm);
                // On success the app item is stored after its features, so the Realm copy of the
                // app matches what was downloaded.
                DBHelper.itemToRealm(appItem,realm);
                realm.close();
                Logger.d("AtlasDownloader.ItemsToRealm...;");
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadError(VFError error) {

            }

            @Override
            public void onDownloadQueueChanged() {

            }
        };

        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
                serviceInstance[0] = ((VFDownloadService.LocalBinder) serviceBinder).getService();
                // Feature and folder items always go through the non-preview setters. The preview
                // flag only changes which setter receives the manifest items.
                serviceInstance[0].setFeatureItems(featureItems);
                serviceInstance[0].setFolderItems(folderItems);
                if (!preview) {
                    Log.d("manifestdownload","setmanifestitemscall with:"+manifestItems.size());
                    serviceInstance[0].setManifestItems(manifestItems);
                } else {
                    Log.d("manifestdownload","setPreviewmanifestitemscall with:"+manifestItems.size());
                    serviceInstance[0].setPreviewManifestItems(manifestItems);
                }
                serviceInstance[0].registerDownloadListener(downloadListener);
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Logger.e("Disconnected.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.e("Binding died.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }
        };

        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Downloads a new APK from the URL passed in the intent's APKDownloadURL-Extra
     * and installs it once the download succeeded.
     * @param context activity
     * @param apkDownloadURL downloadURL of the APK
     */
    public static void updateApk(@NonNull final Activity context, final String apkDownloadURL) {
        // No storage check or paths are needed here. The Intent carries only the APK URL, so the
        // service treats this start as an APK download.
        Intent intent = new Intent(context.getApplicationContext() , VFDownloadService.class);
        intent.putExtra("APKDownloadURL", apkDownloadURL);
        final VFDownloadService[] serviceInstance = {null};
        final VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onProgressChanged(int folderToDownload, int currentDownloadProgress) {
            }

            @Override
            public void onDownloadSuccess() {
                // The listener removes itself on both success and error, so each updateApk call
                // reacts to one outcome only.
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(this);
                }
                // Installs from a fixed file name in the external cache dir. This relies on the
                // service saving the downloaded APK under that same name.
                String path = context.getExternalCacheDir().getAbsolutePath()+"/App_update.apk";
                VFAAMUpdater.installPackage(path, context);
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadError(VFError error) {
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(this);
                }
            }

            @Override
            public void onDownloadQueueChanged() {

            }
        };

        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
                Logger.d("Service Connected");
                // Logs the connection, keeps the instance, registers the listener, and unbinds at
                // once, as the other download methods do.
                serviceInstance[0] = ((VFDownloadService.LocalBinder) serviceBinder).getService();
                serviceInstance[0].registerDownloadListener(downloadListener);
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Removes the listener when the connection drops; the null check skips the case
                // where onServiceConnected never ran.
                Logger.e("Disconnected.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.e("Binding died.");
                if (serviceInstance[0] != null) {
                    serviceInstance[0].unregisterDownloadListener(downloadListener);
                }
            }
        };

        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Checks if all downloaded files are in place for a given collection.
     * @param context activity context
     * @param manifestItems {@link VFManifestItem} collection
     * @return false if folder for at least 1 item is missing
     */
    public static boolean checkItemAvailability(@NonNull Context context, List<VFManifestItem> manifestItems,boolean fromDraft,boolean previewMode){
        // Unavailable storage counts as "not available", so the method returns false before any
        // item is checked.
        File baseDir = VFEasyAtlasDownloader.prepStorageBaseDir(context);
        if (baseDir == null) {
            return false;
        }
        String storagePath = baseDir.getAbsolutePath();

        // The folder is chosen from two flags. For example, fromDraft=true and previewMode=false
        // give "/x/draft/manifest_items" for base "/x".
        String realmStoragePath = null;
        if(fromDraft){
            realmStoragePath = storagePath+VFEasyAtlasDownloader.DRAFT_APPENDIX;
        }else{
            realmStoragePath = storagePath + VFEasyAtlasDownloader.LIVE_APPENDIX;
        }

        if(previewMode){
            realmStoragePath += PREVIEW_MANIFEST_ITEM_APPENDIX;
        }
        else{
            realmStoragePath += MANIFEST_ITEM_APPENDIX;
        }

        // A null list skips both passes and returns true, and so does an empty list.
        if(manifestItems != null){
                for (VFManifestItem item : manifestItems) {
                File tempFolder;

                // The characters + . ^ : and , are removed from the version token to form the
                // folder name, so "12.3:v,2" becomes "123v2". This must match how the downloader
                // names the folders.
                tempFolder = new File(realmStoragePath + File.separator +item.getDBIDVersionToken().replaceAll("[+.^:,]","")+File.separator);

                // An item counts only if its folder exists and lists at least one entry. listFiles
                // returns null when the path is not a directory or cannot be read.
                if (!tempFolder.exists() || tempFolder.listFiles() == null || tempFolder.listFiles().length <= 0) {
                    return false;
                }
            }
        }
        if(manifestItems != null){
            // The second pass runs only after every folder is present. It looks up each item in
            // the cached Realm by token, updatedAt and version, and closes that Realm before
            // either return.
            VFItemQuery.openCacheRealm();
            for(VFManifestItem item: manifestItems){ //go over collection and query cached realm for item availability
                if (VFItemQuery.getItemCachedRealm(VFManifestItem.class, item.getToken(), item.getUpdatedAt(), item.getVersion()) == null) {
                    VFItemQuery.closeCacheRealm();
                    return false;
                }
            }
            VFItemQuery.closeCacheRealm();
        }
        return true;
    }

    /**
     * Returns the items that need downloading again, collecting all of them rather than stopping
     * at the first gap. If storage is unavailable, every passed item counts as missing; a null
     * list yields an empty result. This method does no Realm lookup.
     */
    public static List<VFManifestItem> getMessingItemsFromDisk(@NonNull Context context, List<VFManifestItem> manifestItems,VFApp app) {
        /*
        search for missing files, compare to online items
         */

        List<VFManifestItem> missingItems = new ArrayList<>();

        File baseDir = VFEasyAtlasDownloader.prepStorageBaseDir(context);
        if (baseDir == null) {
            if (manifestItems != null) {
                missingItems.addAll(manifestItems);
            }
            return missingItems;
        }
        String storagePath = baseDir.getAbsolutePath();

        String baseStoragePath = null;
        if(app.isDraft()){
            // The folder follows the app: a draft app whose version token ends with PREVIEW_SUFFIX
            // reads preview_manifest_items. Other drafts read manifest_items, and live apps always
            // read live/manifest_items.
            baseStoragePath = storagePath+VFEasyAtlasDownloader.DRAFT_APPENDIX+(app.getDBIDVersionToken().endsWith(VFAtlasFileManager.PREVIEW_SUFFIX) ? PREVIEW_MANIFEST_ITEM_APPENDIX : MANIFEST_ITEM_APPENDIX);
        }else{
            baseStoragePath = storagePath + VFEasyAtlasDownloader.LIVE_APPENDIX+VFEasyAtlasDownloader.MANIFEST_ITEM_APPENDIX;
        }
        if(manifestItems != null){
            for (VFManifestItem item : manifestItems) {
                File tempFolder;

                tempFolder = new File(baseStoragePath + File.separator +item.getDBIDVersionToken().replaceAll("[+.^:,]","")+File.separator);

                // A missing or empty folder marks the item and skips to the next one, so the movie
                // check below never opens a file in an absent folder.
                if (!tempFolder.exists() || tempFolder.listFiles() == null || tempFolder.listFiles().length <= 0) {
                    missingItems.add(item);
                    continue;
                }
                // For movies, up to the first 8 bytes of the file named by the item token are
                // read. If they contain "M3U", the stored file is taken to be a playlist.
                if(item.getItemType().equals("movie")) {
                    File file = new File(tempFolder.getAbsolutePath() + "/" + item.getToken());
                    byte[] bytes = new byte[8];
                    try (FileInputStream inputStream = new FileInputStream(file)) {
                        inputStream.read(bytes, 0, 8);
                        //stored file (playlist or video) doesn't match the item's stream setting
                        if (item.isStream() ^ (new String(bytes).contains("M3U"))) {
                            missingItems.add(item);
                        }
                    } catch (IOException ioException) {
                        // A missing or unreadable movie file also marks the item missing. Opening
                        // an absent file throws FileNotFoundException, which is an IOException.
                        missingItems.add(item);
                    }
                }
            }
        }
        return missingItems;

    }

    /**
     * Same folder test as the first pass of checkItemAvailability, but under the folder-item
     * subfolders and with no Realm lookup. A null or empty list returns true.
     */
    public static boolean checkFolderItemAvailability(@NonNull Context context, List<VFFolderItem> folderItems,boolean fromDraft, boolean previewMode) {
        File baseDir = VFEasyAtlasDownloader.prepStorageBaseDir(context);
        if (baseDir == null) {
            return false;
        }
        String storagePath = baseDir.getAbsolutePath();

        String realmStoragePath = null;
        if(fromDraft){
            realmStoragePath = storagePath+VFEasyAtlasDownloader.DRAFT_APPENDIX;
        }else{
            realmStoragePath = storagePath + VFEasyAtlasDownloader.LIVE_APPENDIX;
        }

        if(previewMode){
            realmStoragePath += PREVIEW_FOLDER_ITEM_APPENDIX;
        }
        else{
            realmStoragePath += FOLDER_ITEM_APPENDIX;
        }

        if(folderItems != null){
            for (VFFolderItem item : folderItems) {
                File tempFolder;

                tempFolder = new File(realmStoragePath + File.separator +item.getDBIDVersionToken().replaceAll("[+.^:,]","")+File.separator);

                if (!tempFolder.exists() || tempFolder.listFiles() == null || tempFolder.listFiles().length <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * checks if a given storage-media is mounted (for SDK>=21) and returns a file describing the base dir
     * of the app-intern Storage.
     * @param context activity Context
     * @return /Externalfilepath/ if mounted, else null.
     */
    public static File prepStorageBaseDir(Context context){
        // getExternalFilesDir returns null when shared storage is not available. On API 21 and
        // above, the mount state of that exact dir is also checked.
        File externalStorageDir = context.getExternalFilesDir(null);
        if(externalStorageDir == null){
            return null;
        }else if(Build.VERSION.SDK_INT >= 21 && !Environment.getExternalStorageState(externalStorageDir).equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }else{
            // Every successful call also makes sure the item folders exist, so callers can write
            // into them straight away.
            createItemDirs(context);
            return externalStorageDir;
        }
    }

    /**
     * Creates eight folders: temp and final, live and draft, each with manifest_items and
     * folder_items; no preview folders are created. mkdirs returns false for folders that already
     * exist, which is ignored. getExternalFilesDir must be non-null here, which prepStorageBaseDir
     * checks before calling.
     */
    public static void createItemDirs(Context context) {
        File externalStorageDir = context.getExternalFilesDir(null);

        String itemPath =  externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+LIVE_APPENDIX+MANIFEST_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

         itemPath =  externalStorageDir.getAbsolutePath()+LIVE_APPENDIX+MANIFEST_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

         itemPath =  externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+LIVE_APPENDIX+FOLDER_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

         itemPath =  externalStorageDir.getAbsolutePath()+LIVE_APPENDIX+FOLDER_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

        // The dir is fetched again here, and the draft folders below are built under it in the
        // same way as the live ones above.
        externalStorageDir = context.getExternalFilesDir(null);

         itemPath =  externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+DRAFT_APPENDIX+MANIFEST_ITEM_APPENDIX;
        new File(itemPath).mkdirs();
         itemPath =  externalStorageDir.getAbsolutePath()+DRAFT_APPENDIX+MANIFEST_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

         itemPath =  externalStorageDir.getAbsolutePath()+TEMP_FOLDER_APPENDIX+DRAFT_APPENDIX+FOLDER_ITEM_APPENDIX;
        new File(itemPath).mkdirs();
        itemPath =  externalStorageDir.getAbsolutePath()+DRAFT_APPENDIX+FOLDER_ITEM_APPENDIX;
        new File(itemPath).mkdirs();

    }
}
