/*
 * Downloads content items or an APK update in a foreground Android service. onStartCommand turns
 * each intent's extras into a Message, which ServiceHandler handles on a background HandlerThread.
 * The bundle either cancels work, joins a queue while a job runs, or starts a job. A job waits for
 * item lists that a bound client pushes through the setters, drops items already stored, checks
 * free space, then runs an AsyncTask that streams each file, post-processes it and records it in
 * Realm. When that task ends it resends the next queued bundle through startService or stops the
 * service.
 */
package com.lanmerix.atlasclient.downloader;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.exceptions.VFException;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.utils.VFDiskUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one job at a time; further start bundles wait in runningDownloads and are replayed one by
 * one through startService when the running job's AsyncTask ends.
 */
public class VFDownloadService extends Service {

    /**
     * Static so callers can check it without binding; onCreate sets it to true and onDestroy sets
     * it back to false.
     */
    public static boolean isServiceRunning = false;

    /**
     * Marker subtype: updateProgress, setProgressIndeterminate, setFinished and setError notify
     * listeners of this type in a first pass, before all other listeners.
     */
    protected interface CallFirstDownloadListener extends DownloadListener{ }

    /**
     * Reset to false for every non-cancel message and set to true only when the bundle carries
     * APKDownloadURL, so isUpdateApk describes the most recently handled start bundle.
     */
    private boolean updateApk = false;

    /**
     * Callbacks arrive on different threads: started and queue-changed on the handler thread,
     * progress on the AsyncTask worker thread, success and error mostly on the main thread.
     * Implementations must switch threads themselves before touching views.
     */
    public interface DownloadListener {
        void onDownloadStarted();
        void onDownloadQueueChanged();
        /**
         * total is always passed as 100 by this service, so progress is a percentage in the range
         * 0 to 100.
         */
        void onProgressChanged(int progress, int total);
        void onDownloadError(VFError error);
        void onDownloadSuccess();
    }

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;

    private static final String NOTIFICATION_CHANNEL_NAME = "Download progress";
    private static final String NOTIFICATION_CHANNEL_ID = "downloadservice";
    /**
     * One id for every notification state, so each startForeground call replaces the same
     * notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 1701;
    /**
     * Used twice: as the broadcast action that cancelReceiver listens for, and as a boolean key
     * that marks a start bundle as a cancel request in handleMessage.
     */
    public static final String CANCEL_DOWNLOAD_MESSAGE = "CancelDownload";
    /**
     * Boolean extra; handleMessage treats a missing value as false, while cancelReceiver treats a
     * missing value as true.
     */
    public static final String REMOVE_NOTIFICATION_AFTER_CANCELL = "REMOVE_NOTIFICATION_AFTER_CANCELL";

    private Notification mNotification;
    /**
     * Created once in onCreate and then mutated by every state method, so settings such as ongoing
     * or the small icon persist until a later call overwrites them; startNotify resets them for a
     * new job.
     */
    private Notification.Builder mNotificationBuilder;

    /**
     * Copy-on-write, so every loop iterates a snapshot and a listener that unregisters during a
     * callback does not disturb the loop. The extra synchronized blocks make registration wait
     * until a running callback round has finished.
     */
    private final CopyOnWriteArrayList<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    private Context appContext = null;

    /**
     * Written by the handler thread, the main thread and the receiver, and read by the worker
     * thread between buffer reads, hence volatile.
     */
    private volatile boolean cancelled = false;
    private volatile boolean downloadJobRunning = false;
    /**
     * Decided by whichever list setter ran last. It chooses both the preview lists and the
     * preview_ folder names for the next job.
     */
    private boolean isPreview;
    private PowerManager.WakeLock mWakeLock = null;
    private int progress = 0;
    /**
     * Bytes counted toward the progress bar. For a normal job it starts at the size of items
     * already present, then grows in batches of at least 64 KB.
     */
    private long totalWritten = 0;
    /**
     * Sum of all manifest item sizes, including items that are already stored, or a fixed 100 MB
     * for an APK. It is the denominator of every progress percentage.
     */
    private long totalBytes = 0;
    /**
     * Set by doInBackground when a VFException aborts the job, and read by onPostExecute to report
     * that error.
     */
    private VFError lastError = null;
    /**
     * When the start bundle has IsDraft set, the content requests authenticate with the UserToken
     * from that bundle instead of the app credentials.
     */
    private boolean downloadIsDraft = false;
    private String loggedInUserToken = null;


    /**
     * Queue of start bundles guarded by synchronizing on the list itself. The running job's bundle
     * stays in it until onPostExecute removes it by AppToken, so index 0 is the next bundle to
     * replay only after that removal.
     */
    private ArrayList<Bundle> runningDownloads = new ArrayList<>();
    /**
     * AppToken of the running job; null after a job ends or is cancelled, and not set for APK
     * jobs.
     */
    private volatile String currentDownload = "";

    // for client device to binding service to each activity
     public class LocalBinder extends Binder {
         public VFDownloadService getService() {
             return VFDownloadService.this;
         }
     }


    /**
     * Every client receives the same LocalBinder, which hands out this service instance directly,
     * so callers must be in the same process.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns a copy taken under the queue lock, in queue order, so callers can iterate it without
     * holding the lock. A bundle without AppToken adds a null entry.
     */
    public ArrayList<String> getRunningDownloads() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        synchronized (runningDownloads) {
            for(Bundle b : runningDownloads) {
                stringArrayList.add(b.getString("AppToken"));
            }
        }
        return stringArrayList;
    }


    public void setAppContext(Context context) {
        this.appContext = context;
    };

    /**
     * May return null after a job ends or is cancelled, and an empty string before the first job.
     */
    public String getCurrentDownload() {
        return currentDownload;
    }

    public CopyOnWriteArrayList<VFManifestItem> getManifestItems() {
        return manifestItems;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the job. The handler
     * polls this field until it is non-null and clears it again after reading.
     */
    public void setManifestItems(ArrayList<VFManifestItem> _manifestItems) {
        this.isPreview = false;
        this.manifestItems = new CopyOnWriteArrayList<>(_manifestItems);
    }

    /**
     * Preview setters switch the service to preview mode, but a later setManifestItems call
     * switches it back. Preview lists are not cleared after a job reads them, so a later preview
     * job reuses them unless they are replaced.
     */
    public void setPreviewManifestItems(ArrayList<VFManifestItem> _previewManifestItems) {
        this.isPreview = true;
        this.previewManifestItems = new CopyOnWriteArrayList<>(_previewManifestItems);
    }

    public void setPreviewFeatureItems(ArrayList<VFFeatureItem> _previewFeatureItems) {
        this.isPreview = true;
        this.previewFeatureItems = new CopyOnWriteArrayList<>(_previewFeatureItems);
    }

    public void setPreviewFolderItems(ArrayList<VFFolderItem> _previewFolderItems) {
        this.isPreview = true;
        this.previewFolderItems = new CopyOnWriteArrayList<>(_previewFolderItems);
    }

    public CopyOnWriteArrayList<VFManifestItem> getPreviewManifestItems() {
        return this.previewManifestItems;
    }

    public CopyOnWriteArrayList<VFFolderItem> getPreviewFolderItems() {
        return this.previewFolderItems;
    }

    public CopyOnWriteArrayList<VFFeatureItem> getPreviewFeatureItems() {
        return this.previewFeatureItems;
    }


    public CopyOnWriteArrayList<VFFolderItem> getFolderItems() {
        return folderItems;
    }

    /**
     * Unlike setManifestItems, this setter leaves isPreview unchanged.
     */
    public void setFolderItems(ArrayList<VFFolderItem> folderItems) {
        this.folderItems = new CopyOnWriteArrayList<>(folderItems);
    }

    public CopyOnWriteArrayList<VFFeatureItem> getFeatureItems() {
        return featureItems;
    }

    public void setFeatureItems(ArrayList<VFFeatureItem> featureItems) {
        this.featureItems = new CopyOnWriteArrayList<>(featureItems);
    }

    public boolean isUpdateApk() {
        return updateApk;
    }

    /**
     * Package-private and written by client threads while the handler thread polls them; the
     * handler nulls the three non-preview lists once it has read them.
     */
    CopyOnWriteArrayList<VFManifestItem> manifestItems = null;
    CopyOnWriteArrayList<VFFolderItem> folderItems = null;
    CopyOnWriteArrayList<VFFeatureItem> featureItems = null;
    CopyOnWriteArrayList<VFManifestItem> previewManifestItems= null;
    CopyOnWriteArrayList<VFFeatureItem> previewFeatureItems = null;
    CopyOnWriteArrayList<VFFolderItem> previewFolderItems= null;

    /**
     * The most recently started task; both cancel paths act on it. It is not cleared when the task
     * ends, and AsyncTask.cancel on a finished task has no effect.
     */
    private @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void,Boolean> downloadTask = null;


    /**
     * Runs on the service's HandlerThread, so start and cancel messages are handled one at a time
     * in arrival order. The long transfer is handed to an AsyncTask, which lets this handler keep
     * accepting queue and cancel messages while a job runs.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        public void handleMessage(final Message msg) {
            // Cancel request: the queue is emptied before the task is cancelled, so onCancelled
            // finds no bundle to replay and reports "Download Cancelled". cancel(true) also
            // interrupts the worker thread in addition to setting the flag.
            if(msg.getData().getBoolean(CANCEL_DOWNLOAD_MESSAGE, false)) {
                currentDownload = null;
                synchronized (runningDownloads) {
                    runningDownloads.clear();
                }
                if(downloadTask != null) {
                    cancelled = true;
                    downloadTask.cancel(true);
                }
                if(msg.getData().getBoolean(REMOVE_NOTIFICATION_AFTER_CANCELL, false)) {
                    stopForeground(true);
                }
            } else {
                String downloadURL = null;
                updateApk = false;

                boolean isApk = false;
                // A bundle with APKDownloadURL becomes an APK job: item lists, Realm filtering and
                // the AppToken queue entry are skipped for it.
                if(msg.getData().getString("APKDownloadURL", null) != null) {
                    downloadURL = msg.getData().getString("APKDownloadURL", null);
                    updateApk = true;
                    isApk = true;
                }

                // Only one job runs at a time. A bundle that arrives while a job runs is queued in
                // the else branch further down.
                if(!downloadJobRunning) {
                    // apk updates are not tracked as running downloads
                    if(!updateApk) {
                        currentDownload = msg.getData().getString("AppToken");
                        synchronized (runningDownloads) {
                            runningDownloads.add(msg.getData());
                        }
                    }
                    // Set before any further work so a bundle arriving during the wait below is
                    // queued rather than starting a second job.
                    downloadJobRunning = true;
                    cancelled = false;
                    // on start of a new download job, acquire the wake lock
                    PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                    // The timeout is 60*60*1000 = 3,600,000 ms, so the lock lapses after an hour
                    // even if no end path releases it. Each end path releases the lock its job
                    // took.
                    mWakeLock.acquire(60*60*1000L /*60 minutes*/);

                    ArrayList<VFManifestItem> newManifestItems = null;
                    ArrayList<VFFeatureItem> newFeatureItems = null;
                    ArrayList<VFFolderItem> newFolderItems = null;
                    CopyOnWriteArrayList<VFManifestItem> manifest_list_temp = null;
                    CopyOnWriteArrayList<VFFolderItem> folder_list_temp = null;

                    // Draft state is stored in fields, not captured, so downloadManifestItem reads
                    // whatever the most recently started job set.
                    downloadIsDraft = msg.getData().getBoolean("IsDraft", false);
                    if (downloadIsDraft) loggedInUserToken = msg.getData().getString("UserToken");


                    // For content jobs the handler blocks here until a bound client has called the
                    // matching setter. Meanwhile later messages, including cancel requests, wait
                    // in the looper queue.
                    if(!isApk) {
                        // open realm
                        Realm realm = DBHelper.openRealmInstance(getApplicationContext());

                        Log.d("Bertram", realm.getPath());

                        // wait until the manifest items have been set
                        while (manifest_list_temp == null) {
                            CopyOnWriteArrayList<VFFeatureItem> feature_list_temp;
                            if (isPreview) {
                                manifest_list_temp = getPreviewManifestItems();
                                folder_list_temp = getPreviewFolderItems();
                                try {
                                    feature_list_temp = getPreviewFeatureItems();
                                } catch (Exception e) {
                                }
                            } else {
                                manifest_list_temp = getManifestItems();
                                // The list returned by DBHelper.filterUpToDateItems is the
                                // starting set of items to fetch; filterStoredItems later adds
                                // items whose storage folder is missing or empty.
                                newManifestItems = DBHelper.filterUpToDateItems(manifest_list_temp, realm);

                                folder_list_temp = getFolderItems();
                                newFolderItems = DBHelper.filterUpToDateItems(folder_list_temp, realm);

                                try {
                                    feature_list_temp = getFeatureItems();
                                    // If no feature list was set, new ArrayList<>(null) throws
                                    // NullPointerException, which is caught below and leaves an
                                    // empty list.
                                    newFeatureItems = new ArrayList<>(feature_list_temp);
                                } catch (Exception e) {
                                    newFeatureItems = new ArrayList<>();
                                }
                            }

                            // Polls every 10 ms; the loop ends only once the manifest getter
                            // returns a non-null list.
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                            }
                        }
                        // Cleared after reading so the next job waits for fresh lists instead of
                        // reusing these; the preview lists are left in place.
                        manifestItems = null;
                        featureItems = null;
                        folderItems = null;

                        realm.close();
                    }

                    String packagePath;
                    String storagePath ;
                    String packageFolderpath;
                    String storageFolderPath;

                    // Files are first written below DownloadPath and then moved below StoragePath
                    // by post-processing. For example, a DownloadPath of /d gives
                    // /d/manifest_items; getAbsolutePath drops the trailing slash.
                    if(!isPreview) {
                        packagePath = new File(msg.getData().getString("DownloadPath") + "/manifest_items/").getAbsolutePath();
                        storagePath = new File(msg.getData().getString("StoragePath") + "/manifest_items/").getAbsolutePath();

                        packageFolderpath = new File(msg.getData().getString("DownloadPath") + "/folder_items/").getAbsolutePath();
                        storageFolderPath = new File(msg.getData().getString("StoragePath") + "/folder_items/").getAbsolutePath();
                    } else {
                        packagePath = new File(msg.getData().getString("DownloadPath") + "/preview_manifest_items/").getAbsolutePath();
                        storagePath = new File(msg.getData().getString("StoragePath") + "/preview_manifest_items/").getAbsolutePath();

                        packageFolderpath = new File(msg.getData().getString("DownloadPath") + "/preview_folder_items/").getAbsolutePath();
                        storageFolderPath = new File(msg.getData().getString("StoragePath") + "/preview_folder_items/").getAbsolutePath();
                    }



                    if (manifest_list_temp != null) {
                        if(!isPreview) {
                            // storagePath is passed as the folder to inspect, so an item is
                            // fetched again when its folder under storage is missing or empty,
                            // even if the database lists it.
                            newManifestItems = filterStoredItems(manifest_list_temp, newManifestItems, storagePath);
                        }else {
                            // Preview jobs skip all filtering and fetch every preview item again.
                            newManifestItems = new ArrayList<>();
                            for(VFManifestItem vfManifestItem : previewManifestItems) {
                                newManifestItems.add(vfManifestItem);
                            }
                        }
                    }

                    if(folder_list_temp != null) {
                        if(!isPreview) {
                            newFolderItems = filterStoredFolderItems(folder_list_temp, newFolderItems, storageFolderPath);
                        } else {
                            newFolderItems = new ArrayList<>();
                            for(VFFolderItem folderItem : previewFolderItems) {
                                newFolderItems.add(folderItem);
                            }
                        }
                    }

                    //set started state
                    for(DownloadListener listener : downloadListeners) {
                        listener.onDownloadStarted();
                    }

                    // first, check available local storage space
                    totalBytes = 0;
                    if(isApk) {
                        // a dummy file size of 100mb to be sure about enough storage space for the apk
                        totalBytes = 100*1024*1024l;
                    } else if(manifest_list_temp != null) {
                        for (VFManifestItem vfItem : manifest_list_temp )
                            totalBytes += vfItem.getFileSize();
                    }

                    long freeMemory = VFDiskUtil.freeMemory();
                    // Worked example: items totalling 500 MB give totalBytes 524,288,000 plus a
                    // 20,971,520-byte buffer, so the job needs more than 545,259,520 free bytes or
                    // it stops here.
                    if (freeMemory <= totalBytes + 20*1024*1024l) {
                        // keep a buffer of 20 MB for write operations

                        downloadJobRunning = false;

                        //set error state
                        VFError error = (new VFError.VFErrorBuilder())
                                .description("Not enough free storage space")
                                .build();
                        setError(error);

                        stopForeground(true);
                        // This early exit releases the wake lock itself, because no AsyncTask will
                        // run to release it.
                        mWakeLock.release();
                        mWakeLock = null;
                        // stopSelf with this start id stops the service only if no later start
                        // command has arrived.
                        stopSelf(msg.arg1);
                        return;
                    }

                    startNotify();

                    progress=0;
                    totalWritten = 0;
                    // sum up current progress, depending on already downloaded items
                    if(!isApk && !isPreview) {
                        long bytesCompleted = 0;
                        for (VFManifestItem vfItem : newManifestItems)
                            bytesCompleted += vfItem.getFileSize();
                        totalWritten = totalBytes - bytesCompleted;

                        double exactPercent = totalWritten / (double)totalBytes *  100.0;
                        int realProgress =(int) exactPercent;
                        if (realProgress > 100) { realProgress = 100; }
                        updateProgress(realProgress);
                    }

                    // doInBackground iterates the feature and folder lists without null checks, so
                    // preview mode rebuilds both as non-null lists here.
                    if(isPreview) {
                        newFeatureItems = new ArrayList<>();
                        if (previewFeatureItems != null) {
                            for(VFFeatureItem vfFeature: previewFeatureItems) {
                                newFeatureItems.add(vfFeature);
                            }
                        }
                        if (newFolderItems == null) {
                            newFolderItems = new ArrayList<>();
                        }
                    }


                    // Captured as finals so that later messages, which reassign the service
                    // fields, do not change what this task downloads or where it writes.
                    final ArrayList<VFManifestItem> finalNewManifestItems = newManifestItems;
                    final String finalPackagePath = packagePath;
                    final String finalStoragePath = storagePath;
                    final String finalNewDownloadURL = downloadURL;
                    final boolean finalIsApk = isApk;
                    final ArrayList<VFFolderItem> finalNewFolderItems = newFolderItems;
                    final String finalPackageFolderpath = packageFolderpath;
                    final String finalStorageFolderPath = storageFolderPath;
                    final ArrayList<VFFeatureItem> finalNewFeatureItems = newFeatureItems;
                    final int startId = msg.arg1;
                    // The task keeps its own reference, so it releases the lock this job acquired
                    // even after a following job has replaced mWakeLock.
                    final PowerManager.WakeLock wakeLock = mWakeLock;

                    // doInBackground runs on a worker thread, while onPostExecute and onCancelled
                    // run on the main thread. If the task is cancelled, only onCancelled runs,
                    // never onPostExecute.
                    downloadTask = new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                        }

                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            try {
                                // Fixed order: feature preview images, then manifest files, then
                                // folder items. cancelled is checked before each item, and inside
                                // downloadManifestItem also after every buffer read.
                                if(finalIsApk) {
                                    downloadApk(finalNewDownloadURL);
                                } else {
                                    Logger.e(finalNewFeatureItems.toString());
                                    System.out.println("feats: "+finalNewFeatureItems);
                                    for (VFFeatureItem featureItem : finalNewFeatureItems) {
                                        long startedDownloadAt = System.currentTimeMillis();
                                        if( !cancelled ) {
                                            // Every "manifest_items" in the path is replaced, so
                                            // /s/manifest_items becomes /s/feature_items and
                                            // /s/preview_manifest_items becomes
                                            // /s/preview_feature_items.
                                            VFDownloadPostProcessor.downloadPreviewImageForFeatureItem(featureItem, finalStoragePath.replace("manifest_items", "feature_items"));
                                        }
                                    }
                                    for (VFManifestItem manifestItem : finalNewManifestItems) {
                                        long startedDownloadAt = System.currentTimeMillis();
                                        if( !cancelled ) {
                                            downloadManifestItem(manifestItem, finalPackagePath, finalStoragePath);
                                        }
                                    }

                                    for (VFFolderItem folderItem : finalNewFolderItems) {
                                        long startedFolderDownloadAt = System.currentTimeMillis();
                                        if( !cancelled ) {
                                            downloadFolderItem(folderItem, finalPackageFolderpath, finalStorageFolderPath);
                                        }
                                    }
                                }
                            } catch (VFException e) {
                                e.printStackTrace();
                                lastError = e.getError();
                                return false;
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            super.onPostExecute(success);

                            // Cleared before the queue is checked, so a bundle arriving now is
                            // resent by the else branch of handleMessage rather than lost.
                            downloadJobRunning = false;
                            synchronized (runningDownloads) {
                                // Removes only the first bundle with the finished AppToken, so a
                                // duplicate queued for the same app stays and runs again.
                                for( int i = 0; i < runningDownloads.size(); i++) {
                                    if(currentDownload != null && currentDownload.equals(runningDownloads.get(i).getString("AppToken"))) {
                                        runningDownloads.remove(i);
                                        break;
                                    }
                                }
                            }

                            if(success) {
                                setFinished();
                            } else {
                                setError(lastError);
                            }


                            // Cleared only after setFinished, because the finished broadcast reads
                            // currentDownload for its AppToken.
                            currentDownload = null;
                            synchronized (runningDownloads) {
                                // The next bundle goes back through startService and
                                // onStartCommand. Because downloadJobRunning is already false,
                                // handleMessage starts it as a new job and queues it again under
                                // its AppToken.
                                if(!runningDownloads.isEmpty()) {
                                    Intent serviceIntent = new Intent(getApplicationContext(), VFDownloadService.class);
                                    serviceIntent.putExtras(runningDownloads.get(0));
                                    runningDownloads.remove(0);
                                    wakeLock.release();
                                    startService(serviceIntent);
                                } else {
                                    // stopForeground(false) keeps the finished or error
                                    // notification visible after the service leaves the
                                    // foreground.
                                    stopForeground(false);
                                    wakeLock.release();
                                    stopSelf(startId);
                                }
                            }


                        }

                        @Override
                        protected void onCancelled() {
                            super.onCancelled();
                            cancelled = true;

                            downloadJobRunning = false;
                            currentDownload = null;
                            synchronized (runningDownloads) {
                                if(!runningDownloads.isEmpty()) {
                                    Intent serviceIntent = new Intent(getApplicationContext(), VFDownloadService.class);
                                    serviceIntent.putExtras(runningDownloads.get(0));
                                    runningDownloads.remove(0);
                                    wakeLock.release();
                                    startService(serviceIntent);
                                } else {
                                    //set error state
                                     VFError error = (new VFError.VFErrorBuilder())
                                    .description("Download Cancelled")
                                    .build();
                                    setError(error);

                                    stopForeground(true);
                                    wakeLock.release();
                                    stopSelf(startId);
                                }
                            }

                        }
                    };
                    downloadTask.execute();
                } else {
                    // Re-checked under the lock, because onPostExecute clears downloadJobRunning
                    // before it takes the lock to look at the queue.
                    synchronized (runningDownloads) {
                        if (downloadJobRunning) {
                            runningDownloads.add(msg.getData());
                        } else {
                            // the job ended meanwhile, so the bundle is sent again to start it
                            Intent serviceIntent = new Intent(getApplicationContext(), VFDownloadService.class);
                            serviceIntent.putExtras(msg.getData());
                            startService(serviceIntent);
                        }
                    }
                    // Fired for both outcomes, including the resend case, where the bundle is not
                    // yet in the queue.
                    for(DownloadListener listener : downloadListeners) {
                        listener.onDownloadQueueChanged();
                    }
                }
            }
        }
    }

    /**
     * Writes to App_update.apk in the external cache, replacing an earlier file. The dummy item
     * only gives the error builder a title and URL to report.
     */
    private boolean downloadApk(String fileURL) throws VFException {
        String destinationPath = getExternalCacheDir().getAbsolutePath() + "/App_update.apk";
        int status;
        File destinationFile = new File(destinationPath);
        destinationFile.getParentFile().mkdirs();
        OutputStream out = null;
        InputStream in = null;
        VFManifestItem dummyItem = new VFManifestItem();
        dummyItem.setContentUrl(fileURL);
        dummyItem.setTitle("App_Update");

        try {
            // first contact URL

            HttpURLConnection conn = null;
            String contentURL = dummyItem.getContentUrl();

            URL url = new URL(contentURL);
            // download the file
            conn = (HttpURLConnection) url.openConnection();
            status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
                // on HTTP 400, try the same URL once more
                conn = (HttpURLConnection) conn.getURL().openConnection();
                status = conn.getResponseCode();
            }
            // Any status of 400 or above, after the single retry on 400, becomes a VFException
            // with code 100001.
            if (status >= 400) {
                // this is an http error
                conn.disconnect();
                VFError aError = VFAtlasDownloaderErrorBuilder.createDownloadHttpError(status, dummyItem, "100001");
                throw new VFException("Download error", aError);
            }

            in = new BufferedInputStream(conn.getInputStream());
            destinationFile.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[16384];
            int len;
            int length = 0;
            // Progress is published only once at least 65,536 bytes have gathered, for example
            // after four full 16,384-byte reads. Bytes after the last full batch are not added to
            // totalWritten.
            while ((len = in.read(buffer)) > 0) {
                // A cancelled transfer returns with the partial file still on disk; only the
                // IOException path deletes it. The finally block still closes both streams.
                if( cancelled ) { return false; }
                out.write(buffer, 0, len);
                length += len;
                if (length < 65536) {
                    continue;
                }
                totalWritten += length;
                final double exactPercent = totalWritten / (double)totalBytes *  100.0;
                int realProgress =(int) exactPercent;
                if (realProgress > 100) { realProgress = 100; }
                updateProgress(realProgress);
                length = 0;
            }

        } catch (IOException e) {
            e.printStackTrace();

            // delete unfinished file
            destinationFile.delete();

            VFError e2 = VFAtlasDownloaderErrorBuilder.createConnectionError(e, dummyItem, "100000");
            throw new VFException("Download error", e2);
        } finally {
            if (in != null) {
                try { in.close(); } catch (Exception e) {
                    // do nothing
                }
            }
            if( out != null) {
                try { out.close(); } catch (Exception e) {
                    // do nothing
                }
            }

        }

       return true;

    }

    private boolean downloadManifestItem(VFManifestItem item, String packagePath, String storagePath) throws VFException {

        // The regex drops + . ^ : and commas, so an id-version token of 12:v1.0 and token a.mp4
        // give packagePath/12v10/a.mp4.
        String destinationPath = packagePath
                + '/' + item.getDBIDVersionToken().replaceAll("[+.^:,]","")
                + '/' + item.getToken();

        int status;
        File destinationFile = new File(destinationPath);
        // Rejects a token such as ../../x that would resolve outside packagePath, before any
        // directory is created or any bytes are requested.
        if (!isInsideFolder(destinationFile, packagePath)) {
            VFError error = (new VFError.VFErrorBuilder())
                    .description("Invalid item token")
                    .build();
            throw new VFException("Download error", error);
        }
        destinationFile.getParentFile().mkdirs();
        OutputStream out = null;
        InputStream in = null;
        try {
            // first contact URL
            HttpURLConnection conn = null;
            String contentURL = item.getContentUrl();
            // An item without a url (a bundled seed's) fails as a connection error, so the job
            // ends and reports it; a NullPointerException would leave the job running unreported.
            if (contentURL == null) throw new IOException("No content url for item " + item.getToken());
            // Every occurrence of "item" in the URL is replaced, not only a path segment.
            if(item.getItemType().equals("movie") && !item.isStream()) {
                contentURL = contentURL.replace("item", "package");
            }
            // request the redirecting variant of the URL
            contentURL = contentURL.replace("redirect=0", "redirect=1");

            URL url = new URL(contentURL);
            // download the file
            conn = (HttpURLConnection) url.openConnection();
            // Draft content is requested with the logged-in user's credentials from the start
            // bundle; everything else uses the app credentials.
            if (downloadIsDraft) {
                conn.setRequestProperty("Authorization", VFApi.getEncodedCredentialsForLoggedInUserBasicAuthorization(this, loggedInUserToken));
            } else {
                conn.setRequestProperty("Authorization", VFApi.getEncodedCredentialsForAppBasicAuthorization(this));
            }


            status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
                // on HTTP 400, try the same URL once more
                conn = (HttpURLConnection) conn.getURL().openConnection();
                status = conn.getResponseCode();

            }
            if (status >= 400) {
                // this is an http error
                conn.disconnect();
                VFError aError = VFAtlasDownloaderErrorBuilder.createDownloadHttpError(status, item, "100001");
                throw new VFException("Download error", aError);
            }
            // A missing header makes getHeaderField return null, and Long.parseLong(null) throws
            // NumberFormatException, so the value stays 0. It is only used in the log line below.
            long fileLengthFromHttpHeaders = 0;
            try {
                fileLengthFromHttpHeaders = Long.parseLong(conn.getHeaderField("Content-Length"));
            } catch (Exception e) {
                // no file length from header set, maybe chunked. Its no error, can still continue without.
            }


            in = new BufferedInputStream(conn.getInputStream());
            destinationFile.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[16384];
            int len;
            long length = 0;
            // Counts bytes for this file alone and is only logged; length is the batch counter
            // that resets after every progress update.
            long total_written_for_item = 0;
            while ((len = in.read(buffer)) > 0) {
                if( cancelled ) { return false; }
                out.write(buffer, 0, len);
                length+=len;
                total_written_for_item+=len;
                if (length < 65536) { continue; }
                totalWritten += length;
                final double exactPercent = totalWritten / (double)totalBytes *  100.0;
                int progress =(int) exactPercent;
                if (progress > 100) { progress = 100; }
                updateProgress(progress);
                length = 0;
            }
            System.out.println("Written a total of "+total_written_for_item+" bytes for file with supposedly "+item.getFileSize()+" bytes and lenght from http-headers: "+fileLengthFromHttpHeaders+" bytes...");
        } catch (IOException e) {

           e.printStackTrace();

            // delete unfinished file
            destinationFile.delete();

            VFError e2 = VFAtlasDownloaderErrorBuilder.createConnectionError(e, item, "100000");
            throw new VFException("Download error", e2);
        } finally {
            if (in != null) {
                try { in.close(); } catch (Exception e) {
                    // do nothing
                }
            }
            if( out != null) {
                try { out.close(); } catch (Exception e) {
                    // do nothing
                }
            }

        }



        // post processing
        if(storeManifestItem(item, packagePath, storagePath)) return true;
        return false;
    }

    /**
     * Order matters: unzipping comes before the meta JSON step, which needs the unpacked item. The
     * Realm record is written last, so the database lists an item only after its files were moved
     * to storage. A VFException from any step fails the job.
     */
    private boolean storeManifestItem(VFManifestItem item, String packagePath, String storagePath) throws VFException {
        VFDownloadPostProcessor.downloadPreviewImageForItem(item, packagePath);
        VFDownloadPostProcessor.downloadThumbnailImageForItem(item, packagePath);

        // is zipped item -> unzip
        if (item.getContentMimeType().equals("application/zip") || item.getItemType().equals("vuforia") || item.getItemType().equals("wikitude") ) {
            VFDownloadPostProcessor.unzipManifestItem(item, packagePath);
        }

        // check for postprocessing after unzip
        if (item.getItemType().equals("any3d_scene") || item.getItemType().equals("panotour_360") || item.getItemType().equals("vuforia")) {
            VFDownloadPostProcessor.downloadAndSaveMetaJsonLocallyForAtlasItem(item, packagePath, this);
        }

        // move to storage destination
        VFDownloadPostProcessor.moveItemToStorageDest(item, packagePath, storagePath);


        // so far so good, add item to realm database
        Realm realm = DBHelper.openRealmInstance(getApplicationContext());
        DBHelper.itemToRealm(item, realm);
        realm.close();

        return true;
    }

    /**
     * Folder items have no content file: only preview and thumbnail images are fetched before the
     * move and the database record.
     */
    private boolean downloadFolderItem(VFFolderItem item, String packagePath, String storagePath) throws VFException{
        String destinationPath = packagePath
                + '/' + item.getDBIDVersionToken().replaceAll("[+.^:,]","")
                + '/' + item.getToken();

        File destinationFile = new File(destinationPath);
        if (!isInsideFolder(destinationFile, packagePath)) {
            VFError error = (new VFError.VFErrorBuilder())
                    .description("Invalid item token")
                    .build();
            throw new VFException("Download error", error);
        }
        destinationFile.getParentFile().mkdirs();
        VFDownloadPostProcessor.downloadPreviewImageForItem(item, packagePath);
        VFDownloadPostProcessor.downloadThumbnailImageForItem(item, packagePath);
        // move to storage and store to realm
        if(storeFolderItem(item, packagePath, storagePath)) return true;
        return false;
    }

    /**
     * Canonical paths resolve .. and symbolic links. Requiring base plus a separator as prefix
     * rejects siblings such as /a/pkg2 for base /a/pkg, and rejects the base itself. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File file, String folderPath) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean storeFolderItem(VFFolderItem item, String packagePath, String storagePath) throws VFException {
        VFDownloadPostProcessor.moveItemToStorageDest(item, packagePath, storagePath);

        // so far so good, add item to realm database
        Realm realm = DBHelper.openRealmInstance(getApplicationContext());
        DBHelper.itemToRealm(item, realm);
        realm.close();
        return true;

    }

    /**
     * Resets title, text, ongoing state and icon left by a previous finished or error
     * notification, then promotes the service to the foreground with them.
     */
    private void startNotify() {

        String notificationMessage = VFStringUtil.getString(this, "card_view_download_item_downloading", R.string.cms_update_downloading_notification );

        mNotification = mNotificationBuilder.setContentTitle(
                notificationMessage)
                .setContentText("0% / 100%")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .build();

        startForeground(NOTIFICATION_ID, mNotification);
    }

    /**
     * Called from the worker thread after each 64 KB batch. setOnlyAlertOnce keeps the repeated
     * startForeground updates silent.
     */
    private void updateProgress(int progress) {
        this.progress = progress;
        mNotification = mNotificationBuilder.setProgress(100, progress, false).setContentText(progress + "% / 100%").build();
        startForeground(NOTIFICATION_ID, mNotification);
        // CallFirstDownloadListener instances are notified ahead of the rest. The second loop
        // skips them, so each listener receives each callback once.
        synchronized (downloadListeners) {
            for(DownloadListener listener : downloadListeners) {
                if(listener instanceof CallFirstDownloadListener) {
                    listener.onProgressChanged(progress, 100);
                }
            }
            for(DownloadListener listener : downloadListeners) {
                if(!(listener instanceof CallFirstDownloadListener)) {
                    listener.onProgressChanged(progress, 100);
                }
            }
        }
    }

    /**
     * Switches the bar to indeterminate with the post-processing text and reports 100 of 100 to
     * listeners.
     */
    private void setProgressIndeterminate() {

        String contentText = VFStringUtil.getString(this, "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing);

        mNotification = mNotificationBuilder.setProgress(100, progress, true).setContentText(contentText).build();
        startForeground(NOTIFICATION_ID, mNotification);
        synchronized (downloadListeners) {
            for (DownloadListener listener : downloadListeners) {
                if (listener instanceof CallFirstDownloadListener) {
                    listener.onProgressChanged(100, 100);
                }
            }
            for (DownloadListener listener : downloadListeners) {
                if (!(listener instanceof CallFirstDownloadListener)) {
                    listener.onProgressChanged(100, 100);
                }
            }
        }
    }

    /**
     * Sends the com.lanmerix.download_finished broadcast with the finished job's AppToken;
     * onPostExecute calls this before clearing currentDownload so the token is still set.
     */
    private void setFinished() {

        String contentText = VFStringUtil.getString(this, "download_notification_finished", R.string.cms_update_downloading_finished);

        mNotification = mNotificationBuilder.setProgress(0, 0, false).setContentText(contentText)
                .setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done).build();
        startForeground(NOTIFICATION_ID, mNotification);
        sendBroadcast(new Intent().putExtra("AppToken", currentDownload).setAction("com.lanmerix.download_finished"));
        synchronized (downloadListeners) {
            for (DownloadListener listener : downloadListeners) {
                if (listener instanceof CallFirstDownloadListener) {
                    listener.onDownloadSuccess();
                }
            }
            for (DownloadListener listener : downloadListeners) {
                if (!(listener instanceof CallFirstDownloadListener)) {
                    listener.onDownloadSuccess();
                }
            }
        }

    }

    /**
     * Dereferences the error at once, so callers must pass a non-null VFError. The notification
     * becomes dismissible with the download-done icon, but the service stays in the foreground
     * until a stopForeground call.
     */
    private void setError(VFError error) {

        System.out.println(error);
        System.out.println(error.getDescription());
        System.out.println(error.getDescriptionDebug());
        System.out.println(error.getHttpStatusCode());

        String contentText = VFStringUtil.getString(this, "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure);

        mNotification = mNotificationBuilder.setProgress(0, 0, false).setContentText(contentText)
                .setOngoing(false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
        synchronized (downloadListeners) {
            for (DownloadListener listener : downloadListeners) {
                if (listener instanceof CallFirstDownloadListener) {
                    listener.onDownloadError(error);
                }
            }
            for (DownloadListener listener : downloadListeners) {
                if (!(listener instanceof CallFirstDownloadListener)) {
                    listener.onDownloadError(error);
                }
            }
        }
    }

    public void removeNotification() {
        stopForeground(true);
    }

    public void registerDownloadListener(DownloadListener listener) {
        synchronized (downloadListeners) {
            downloadListeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadListener listener) {
        synchronized (downloadListeners) {
            downloadListeners.remove(listener);
        }
    }

    public boolean isDownloadRunning() {
        return downloadJobRunning;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Channels exist only from API 26, and a builder without a channel id does not show
     * notifications there. IMPORTANCE_LOW keeps progress updates free of sound.
     */
    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            // Configure the notification channel.
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            mNotificationBuilder.setOnlyAlertOnce(true);
        } else {
            mNotificationBuilder = new Notification.Builder(this);
            mNotificationBuilder.setOnlyAlertOnce(true);
        }

        // Tapping the notification opens the app's launch activity until overridePendingIntent
        // replaces it.
        PendingIntent intent = PendingIntent.getActivity( this, 0,
                getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContentIntent(intent);

        // Background priority keeps the handler thread from competing with the UI; the thread
        // lives until onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("VFDownloadService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        downloadJobRunning = false;
        isServiceRunning = true;

        // Cancel broadcasts arrive on the main thread, in parallel with the handler thread and the
        // worker.
        registerReceiver(cancelReceiver, new IntentFilter(CANCEL_DOWNLOAD_MESSAGE));

    }

    /**
     * Affects only notifications built after this call. Request code 0 with FLAG_UPDATE_CURRENT
     * updates the extras of a matching existing PendingIntent.
     */
    public void overridePendingIntent(Intent intent) {


        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContentIntent(pendingIntent);
    }

    /**
     * Looper.quit drops messages still waiting in the handler queue, so queued start or cancel
     * messages are not handled after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (downloadListeners) {
            downloadListeners.clear();
        }

        isServiceRunning = false;
        unregisterReceiver(cancelReceiver);
        mServiceLooper.quit();

    }



    /**
     * Every start, including resent queue bundles, becomes one message with its start id.
     * START_NOT_STICKY stops the system from restarting the service with a null intent after it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d("OnDownloadServiceStartCommand");
        System.out.println("OnDownloadServiceStartCommand");

        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.setData(intent.getExtras());
        mServiceHandler.sendMessage(msg);

        return START_NOT_STICKY;

    }

    // adds items that are not stored locally yet to the filtered items
    private static ArrayList<VFManifestItem> filterStoredItems(List<VFManifestItem> originalItems, ArrayList<VFManifestItem> filteredItems, String packagePath) {
        if (originalItems == null || filteredItems == null) return filteredItems;
        for(VFManifestItem item : originalItems) {
            File folder = new File(packagePath+File.separator+item.getDBIDVersionToken().replaceAll("[+.^:,]", "")+File.separator );
            // listFiles returns null when the path is not a directory or cannot be read, which is
            // treated like an empty folder.
            if (!folder.exists() || folder.listFiles() == null || folder.listFiles().length <= 0) {
                boolean alreadyIncluded = false;
                for(VFManifestItem filteredItem : filteredItems) {
                    // compare by id instead of instance
                    if(filteredItem.getDBIDVersionToken().equals(item.getDBIDVersionToken())) {
                        alreadyIncluded = true;
                        break;
                    }
                }
                if(!alreadyIncluded) {
                    filteredItems.add(item);
                }
            } else {
                // folder exists, so make sure the item is in the database
                Realm realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
                VFManifestItem someItem;
                // Items without updatedAt are matched by token and version; all others by token
                // and updatedAt.
                if(item.getUpdatedAt() == null) {
                    someItem = realm.where(VFManifestItem.class).equalTo("token", item.getToken()).equalTo("version", item.getVersion()).findFirst();
                } else {
                    someItem = realm.where(VFManifestItem.class).equalTo("token", item.getToken()).equalTo("updatedAt", item.getUpdatedAt()).findFirst();
                }
                someItem =(VFManifestItem) DBHelper.unProxyfi(someItem, realm);
                // Inserts the manifest item itself when files exist but no record matches, so
                // stored files stay visible through the database.
                if(someItem == null) {
                    someItem = item;
                    DBHelper.itemToRealm(someItem, realm);
                }
                realm.close();

            }
        }
        return filteredItems;
    }

    // adds folder items that are not stored locally yet to the filtered items
    private static ArrayList<VFFolderItem> filterStoredFolderItems(List<VFFolderItem> originalItems, ArrayList<VFFolderItem> filteredItems, String packagePath) {
        // Same rule as filterStoredItems, but without the database check for folders that are
        // already stored.
        if (originalItems == null || filteredItems == null) return filteredItems;
        for(VFFolderItem item : originalItems) {
            File folder = new File(packagePath+File.separator+item.getDBIDVersionToken().replaceAll("[+.^:,]", "")+File.separator );
            if (!folder.exists() || folder.listFiles() == null || folder.listFiles().length <= 0) {
                boolean alreadyIncluded = false;
                for(VFFolderItem filteredItem : filteredItems) {
                    // compare by id instead of instance
                    if(filteredItem.getDBIDVersionToken().equals(item.getDBIDVersionToken())) {
                        alreadyIncluded = true;
                        break;
                    }
                }
                if(!alreadyIncluded) {
                    filteredItems.add(item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * Static, so it is shared across service instances and keeps its value after the service is
     * destroyed.
     */
    private static boolean downloadOnDemand = false;

    public static boolean isDownloadOnDemand() {
        return downloadOnDemand;
    }

    public static void setDownloadOnDemand(boolean _downloadOnDemand) {
        downloadOnDemand = _downloadOnDemand;
    }

    /**
     * With an AppToken, drops that app's queued bundle and cancels the task if that app is
     * running; everything is cancelled only when no AppToken is given or the queue ends up empty.
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean cancelAll = true;

            if(intent.getStringExtra("AppToken") != null) {
                String appToken = intent.getStringExtra("AppToken");

                synchronized (runningDownloads) {
                    for (Bundle downloadBundle : runningDownloads) {
                        // The loop breaks right after removing the bundle, which avoids a
                        // ConcurrentModificationException from the for-each iterator over the
                        // ArrayList.
                        if (appToken.equals(downloadBundle.getString("AppToken"))) {
                            if (appToken.equals(currentDownload)) {
                                cancelled = true;
                                downloadTask.cancel(true);
                            }
                            runningDownloads.remove(downloadBundle);
                            for (DownloadListener listener : downloadListeners) {
                                if (listener instanceof CallFirstDownloadListener) {
                                    listener.onDownloadQueueChanged();
                                }
                            }
                            // This loop does not skip CallFirstDownloadListener instances, so
                            // those receive onDownloadQueueChanged twice.
                            for (DownloadListener listener : downloadListeners) {
                                listener.onDownloadQueueChanged();
                            }
                            break;
                        }
                    }

                    // only cancel everything when no other download is left
                    if (!runningDownloads.isEmpty()) {
                        cancelAll = false;
                    }
                }
            }

            if(cancelAll) {
                if (downloadTask != null) {
                    cancelled = true;
                    // cancel(false) does not interrupt the worker; it stops at its next check of
                    // cancelled. onCancelled then runs and, finding the queue empty, reports the
                    // cancellation again and stops the service.
                    downloadTask.cancel(false);
                }
                synchronized (runningDownloads) {
                    runningDownloads.clear();
                }

                //set error state
                VFError error = (new VFError.VFErrorBuilder())
                        .description("Download Cancelled")
                        .build();
                setError(error);

                // Unlike the handler's cancel path, a missing extra here removes the notification.
                if(intent.getBooleanExtra(REMOVE_NOTIFICATION_AFTER_CANCELL, true)) {
                    stopForeground(true);
                }
            }
        }
    };

}
