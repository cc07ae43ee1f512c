/*
 * Base for screens that list share items from a Realm query and let the user open, download,
 * update, bookmark or delete them. Subclasses supply the query, the adapter and the refresh, and
 * this class wires the RecyclerView, pull-to-refresh, a details dialog per item and the download
 * service connection. A row tap passes a password check and opens a dialog whose button either
 * launches the installed app through viewApp or starts a download. Progress, success and error
 * come back through dlServiceConnectionMan's listener, which updates whatever currentDialog,
 * currentDialogBinding and currentShareItem point at. State writes from callbacks and deletes are
 * posted to a Handler, retried while the fragment's Realm is in a transaction and dropped once it
 * is closed. onCreate must open the Realm before onCreateView builds the list, onStart rebinds the
 * service and stamps shownSince, onStop unbinds and dismisses the dialog, and onDestroy closes the
 * Realm.
 */
package com.lanmerix.preview_app.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.preview_app.adapter.BookmarkListAdapter;
import com.lanmerix.preview_app.adapter.FeaturedListAdapter;
import com.lanmerix.preview_app.databinding.DialogItemPreviewBinding;
import com.lanmerix.preview_app.model.DBHelper;
import com.lanmerix.preview_app.receiver.DownloadFinishedReceiver;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as click, delete and update listener for both adapter kinds, so either list routes row
 * events into the same handlers: update becomes a click, and a plain delete becomes a reset.
 */
public abstract class BaseShareItemViewerListFragment extends Fragment implements FeaturedListAdapter.ClickListener,
        FeaturedListAdapter.DeleteListener,
        FeaturedListAdapter.UpdateListener,
        BookmarkListAdapter.ClickListener,
        BookmarkListAdapter.DeleteListener,
        BookmarkListAdapter.UpdateListener{
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView noItemAvailableTextView;
    /**
     * Assigned by the subclass in setupAdapter; code below tells the two adapter kinds apart with
     * instanceof to reach getShareItemList or setShareItemList, and leaves those branches out for
     * any other type.
     */
    protected RecyclerView.Adapter adapter;

    /**
     * Fragment-wide Realm, opened in onCreate and closed in onDestroy; posted runnables test
     * isClosed first because they can still run after onDestroy.
     */
    protected Realm realm;
    protected SearchView searchView;

    /**
     * Used for the tablet width adjustment after show; the dismiss and cancel listeners reset it
     * to null, in the full dialog only while previewDialogIsDone is true.
     */
    protected AlertDialog previewDialog = null;
    /**
     * currentDialog and currentDialogBinding are what the download listener updates on progress,
     * success and error; each shown dialog replaces them, and currentDialog is cleared by the
     * preview cancel confirmation and in onStop.
     */
    protected AlertDialog currentDialog;
    protected DialogItemPreviewBinding currentDialogBinding;

    /**
     * Turns false whenever a dialog enters its greyed, in-progress state and back to true when
     * onDownloadSuccess or onDownloadError restores the dialog.
     */
    boolean previewDialogIsDone = true;

    /**
     * Item of the open dialog or of the started download; progress compares its token with the
     * service's current download, while success and error compare its title with the dialog's
     * title text.
     */
    protected ShareItem currentShareItem = null;

    /**
     * Time of the last onStart in milliseconds; viewApp holds off launching until 2800 ms have
     * passed since it.
     */
    private long shownSince = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context c = getContext();
        // Pairs with the registration in onCreateView, so the receiver is registered exactly while
        // the view exists.
        c.unregisterReceiver(dlFinishedReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shared_items_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        noItemAvailableTextView = v.findViewById(R.id.noItemAvailableTextView);
        SearchView searchview = v.findViewById(R.id.searchView);
        setupSearchView(searchview);

        // setupFragment reads the views found above and the Realm from onCreate, so it has to run
        // after both.
        setupFragment();

        Context c = getContext();
        // The receiver already holds the Realm from onCreate; from here it listens for the
        // download-finished broadcast action until onDestroyView.
        c.registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened with the static application context rather than the fragment's; the receiver gets
        // the same instance right away, before onCreateView registers it.
        realm = DBHelper.openAppViewerRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
    }

    protected void setupFragment() {
        setupRecyclerView();
        setupSwipeRefreshLayout();

        // The adapter is built from local data first, then the subclass refresh runs on top of it.
        updateShareItemList();
    }

    //abstract methods
    public abstract void updateShareItemList();



    /**
     * Receives the tokens the service is downloading or has queued; the error path passes an empty
     * list to clear all row states.
     */
    public abstract void updateAdapterData(ArrayList<String> newList);
    /**
     * The subclass query sorted by the given field; this class asks for "sortOrder" for the
     * adapter and "title" for the empty check, and only showNoItemViewIfNeeded allows a null
     * result.
     */
    public abstract RealmResults<ShareItem> getLocalShareItemList(String sortField);
    public abstract ShareItem getShareItemWithShareCode(String shareCode);

    /**
     * Empty hook; the layout's SearchView is handed over but not stored in the searchView field
     * here.
     */
    public void setupSearchView(SearchView searchView){

    }

    /**
     * Does nothing while setupAdapter has not yet created an adapter.
     */
    public void notifyAdapterChanged(){
        if(this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    /**
     * Must leave the new adapter in the adapter field, because setupRecyclerView passes that field
     * to the RecyclerView right after this call.
     */
    public abstract void setupAdapter(RealmResults<ShareItem> shareItemList);

    protected void setupRecyclerView() {
        // Live result the adapter shows; the change listener below is attached to this same result
        // so Realm writes redraw the list.
        RealmResults<ShareItem> shareItemList = getLocalShareItemList("sortOrder");
        showNoItemViewIfNeeded();
        setupAdapter(shareItemList);
        recyclerView.setAdapter(adapter);
        // The listener is added from a posted runnable that only proceeds when the Realm is open
        // and not in a write transaction; otherwise it re-posts itself every 1000 ms, and gives up
        // for good once the Realm is closed. Example: posted at 0, run at 1 ms during a
        // transaction, tried again around 1001 ms.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!realm.isClosed()) {
                    if (!realm.isInTransaction()) {
                        shareItemList.addChangeListener(new RealmChangeListener<RealmResults<ShareItem>>() {
                            @Override
                            public void onChange(RealmResults<ShareItem> shareItemRealmResults) {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1);
    }

    public void setupSwipeRefreshLayout() {
        // Each pull runs the subclass refresh; this class never calls setRefreshing, so stopping
        // the spinner is left to updateShareItemList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateShareItemList();
            }
        });
    }

    protected void showMessage(String text) {
        // Hops to the UI thread so download callbacks can call it from any thread; getActivity()
        // is dereferenced, so the fragment has to be attached.
        getActivity().runOnUiThread(() -> Toast.makeText(BaseShareItemViewerListFragment.this.getActivity(), text, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, queued runnables see isClosed and return without writing.
        realm.close();
    }

    /**
     * Update requests go through the password check and the full dialog, where the update button
     * is offered.
     */
    @Override
    public void onUpdate(ShareItem shareItem, int position) {
        // In this scenario, the same as onClick
        onClick(shareItem, position);
    }

    /**
     * Runs on the main looper; while the Realm is in a transaction the whole step, including
     * deleteApp, is re-posted every 1000 ms, and nothing happens once the Realm is closed. App
     * data is removed first, then the record is either deleted or reset to NEW.
     */
    @Override
    public void onDelete(final ShareItem shareItem, final int position, final boolean fullyDelete){
        Handler mainHandler = new Handler(getActivity().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (realm.isClosed()) return;
                if(!realm.isInTransaction()){
                    VFEasyAtlas.deleteApp(getContext(), shareItem.getPayload().getToken(), true);
                    // Inside the transaction the bookmark adapter is handed a fresh "sortOrder"
                    // query, matched by exact class so a subclass of BookmarkListAdapter is not
                    // reloaded, then every adapter is notified.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            //Full delete means deleting the record from the database.
                            if (fullyDelete) {
                                shareItem.deleteFromRealm();
                            } else {
                                shareItem.setState(ShareItem.State.NEW);
                            }
                            //To get the updated bookmark list after the item is deleted.
                            if (adapter.getClass() == BookmarkListAdapter.class) {
                                ((BookmarkListAdapter) adapter).setShareItemList(getLocalShareItemList("sortOrder"));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    mainHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    //START APP
    void viewApp(final ShareItem shareItem, DialogItemPreviewBinding binding, AlertDialog dialog) {
        // Waits out 2800 ms after onStart by re-posting itself every 200 ms with the same
        // arguments. Example: onStart at 0 and a tap at 1000 ms gives retries at 1200, 1400 and so
        // on, with the launch at about 2800 ms.
        if(System.currentTimeMillis() - this.shownSince < 2800){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewApp(shareItem, binding, dialog);
                }
            }, 200);
            return;
        }
        // Before launching, each feature of the item's token gets the payload's hide-watermark and
        // hide-branding flags, written into the atlas client's own Realm rather than this
        // fragment's.
        for(VFFeatureItem featureItem : VFFeatureInfoQuery.getFeatures(shareItem.getPayload().getToken())){
            Log.d("johannesbranding", "featureitem:" + featureItem.getTitle());
            //Open the Realm to write the updated feature item
            Realm newRealm = com.lanmerix.atlasclient.model.database.DBHelper.openRealmInstance(getActivity());
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    featureItem.setHideWatermark(shareItem.getPayload().getHideWatermark());
                    featureItem.setHideBranding(shareItem.getPayload().getHideBranding());
                    Log.d("johannesbranding", "shareitem:" + shareItem.getPayload().getHideBranding());
                    newRealm.copyToRealmOrUpdate(featureItem);
                }
            });
            newRealm.close();
        }

        // The boolean from startApp chooses between the failure path, which resets the item and
        // reopens its dialog, and the analytics bookkeeping.
        boolean success = VFEasyAtlas.startApp(getActivity(), shareItem.getPayload().getToken(), true);
        if (!success) {
            showMessage(getString(R.string.app_start_error_message));
            // Back to NEW so the reopened dialog's button takes the download path instead of
            // trying to view again.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    shareItem.setState(ShareItem.State.NEW);
                }
            });
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            // After dismissing, the same item is found by share code in the adapter's list and
            // clicked again, which repeats the password check and opens a fresh dialog; the loop
            // stops at the first match.
            List<ShareItem> shareItemList = null;
            //If user has opened the item from bookmark adapter.
            if (adapter instanceof BookmarkListAdapter) {
                shareItemList = ((BookmarkListAdapter) adapter).getShareItemList();
            }
            //If user has opened the item from featured adapter.
            if (adapter instanceof FeaturedListAdapter) {
                shareItemList = ((FeaturedListAdapter) adapter).getShareItemList();
            }
            //Checking the item from the respective list with matching ShareCode and calling onClick() on it.
            for (int i = 0; i < shareItemList.size(); i++) {
                if (shareItemList.get(i).getShareCode().equals(shareItem.getShareCode())) {
                    onClick(shareItemList.get(i), i);
                    break;
                }
            }
            return;
        } else {
            // Launch analytics state lives in a private preferences file per token. Example: the
            // first launch of a token finds no "firstlaunch" key, the default true sends a
            // download event and stores the version; later launches send an update event only if
            // the stored version string differs, then store the new one.
            SharedPreferences prefs = getContext().getSharedPreferences("vfkeen" + shareItem.getPayload().getToken(),
                    Context.MODE_PRIVATE);

            if(prefs.getBoolean("firstlaunch", true)) {
                KeenIOHelper.sendEvent("events", ImmutableMap.builder()
                        .put("event_type", "download")
                        .put("source", ImmutableMap.builder().put("type", "share").put("token", shareItem.getShareCode()).build()).build());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstlaunch", false);
                editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
                editor.apply();
            } else {
                String version = prefs.getString("appversion", null);
                String currentVersionString = "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion();

                if(!currentVersionString.equals(version)){
                    KeenIOHelper.sendEvent("events", ImmutableMap.builder()
                            .put("event_type", "update")
                            .put("source", ImmutableMap.builder().put("type", "share").put("token", shareItem.getShareCode()).build()).build());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
                    editor.apply();
                }
            }
        }
    }

    /**
     * Reports the missing manifest data, shows a toast and resets the item to NEW through a posted
     * write retried every 500 ms; a null item makes the whole call do nothing. The binding
     * argument is not read.
     */
    void onMissingData(final DialogItemPreviewBinding binding, final ShareItem shareItem) {
        if (shareItem!=null) {
            sendBugsnagReport("Missing Manifest file data for Smartviewinitiation");
            showMessage(getString(R.string.missing_data_toast));
            try {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (realm.isClosed()) return;
                        if (!realm.isInTransaction()) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    shareItem.setState(ShareItem.State.NEW);
                                }
                            });
                        } else {
                            handler.postDelayed(this, 500);
                        }
                    }
                }, 1);
            }catch(Exception ex){

            }
        }
    }

    //UPDATE APP
    void updateApp(final ShareItem shareItem, DialogItemPreviewBinding binding, AlertDialog dialog) {
        // Updating runs exactly the same call as a first download.
        downloadApp(shareItem, binding, dialog);
    }

    /**
     * True only when the manifest check returns a non-empty list; a null result counts as nothing
     * missing. The check is evaluated twice, once for null and once for emptiness.
     */
    boolean isDataMissing(ShareItem shareItem) {
        String base = VFApi.getAppToken(getActivity());
        VFFeatureItem fi = VFFeatureInfoQuery.getFeatureInfo(base, shareItem.getPayload().getToken());

        return VFEasyAtlas.getMissingManifestItemsForFeature(getActivity(), base, fi) != null
                && !VFEasyAtlas.getMissingManifestItemsForFeature(getActivity(), base, fi).isEmpty();
    }

    /**
     * Reaches the Bugsnag class by reflection, so there is no compile-time dependency on it; if
     * the class or its notify method is absent, the stack trace is printed and the report is
     * dropped.
     */
    public void sendBugsnagReport(final String report){
        try {
            Class<?> bugsnagClass = Class.forName("com.bugsnag.android.Bugsnag");
            Method method = bugsnagClass.getMethod("notify", Throwable.class);

            // notify is static, so the receiver is null; the anonymous Exception carries the
            // report text through getMessage.
            method.invoke(null, new Exception(){

                @Override
                public String getMessage() {
                    return report;
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the item as currentShareItem before starting, so later progress and success
     * callbacks match it. The callback handles two start states, then returns false only for
     * results that are neither served from the cache nor a success, after showing a failure toast.
     */
    void downloadPreviewApp(final ShareItem shareItem, @Nullable DialogItemPreviewBinding binding, @Nullable AlertDialog dialog) {
        currentShareItem = shareItem;
        if(shareItem != null) {
            final BaseShareItemViewerListFragment fragment = this;
            VFEasyAtlas.downloadPreviewData(getContext(), shareItem.getPayload().getToken(), null, (app, resultCode) -> {
                // content download started
                if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {

                    // binding and dialog may be null; without a binding only the service is bound
                    // and the rows refreshed.
                    if(binding != null) {
                        binding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                        binding.progressViewContainer.setVisibility(View.VISIBLE);
                        fragment.previewDialogIsDone = false;

                        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    }

                    // Binding lets the connection's onBind callback arrive; when a service is
                    // already available, the running-download list is pushed to the adapter at
                    // once.
                    fragment.dlServiceConnectionMan.bindService();
                    if(fragment.dlServiceConnectionMan.getService() != null) fragment.updateAdapterData(fragment.dlServiceConnectionMan.getService().getRunningDownloads());
                }
                // content download unavailable
                if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                    Log.d("easyatlasdownloadjohann", "sccess_content_download_unvaivaible");
                    // Nothing to download: the listener's success handler is called directly, so
                    // the dialog turns into a view button as after a real download, and the item
                    // is marked DOWNLOADED with a posted write retried every 500 ms.
                    fragment.dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    if(shareItem != null) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fragment.realm.isClosed()) return;
                                if (!fragment.realm.isInTransaction()) {
                                    fragment.realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            shareItem.setState(ShareItem.State.DOWNLOADED);
                                        }
                                    });
                                } else {
                                    handler.postDelayed(this, 500);
                                }
                            }
                        }, 1);
                    }
                }

                // The cache test comes before the SUCCESS test, so a cached result returns true
                // without reaching the failure toast.
                if (VFEasyAtlas.FROM_DB(resultCode)) {
                    // app is playable from cache
                    return true;
                }
                if (!VFEasyAtlas.SUCCESS(resultCode)){
                    Toast.makeText(fragment.getContext(), R.string.cms_update_dialog_failure, Toast.LENGTH_SHORT).show();
                    return false;
                }

                return true;
            }, shareItem.getType(), shareItem);
        }
    }

    /**
     * Same callback as downloadPreviewApp but through updateAppExperienceBase; it does not set
     * currentShareItem itself, and its callers (showPreviewDialog and onBind) set it before
     * calling.
     */
    void downloadApp(final ShareItem shareItem, @Nullable DialogItemPreviewBinding binding, @Nullable AlertDialog dialog) {
        if(shareItem != null) {
            final BaseShareItemViewerListFragment fragment = this;

            VFEasyAtlas.updateAppExperienceBase(getContext(), shareItem.getPayload().getToken(), true, null, (app, resultCode) -> {
                // content download started
                if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {

                    if(binding != null) {
                        binding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                        binding.progressViewContainer.setVisibility(View.VISIBLE);
                        fragment.previewDialogIsDone = false;
                        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    }

                    fragment.dlServiceConnectionMan.bindService();
                    if(fragment.dlServiceConnectionMan.getService() != null) fragment.updateAdapterData(fragment.dlServiceConnectionMan.getService().getRunningDownloads());
                }
                // content download unavailable
                if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                    // Same short-circuit as the preview path: success UI first, then a posted
                    // write to DOWNLOADED.
                    fragment.dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    if(shareItem != null) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fragment.realm.isClosed()) return;
                                if (!fragment.realm.isInTransaction()) {
                                    fragment.realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            shareItem.setState(ShareItem.State.DOWNLOADED);
                                        }
                                    });
                                } else {
                                    handler.postDelayed(this, 500);
                                }
                            }
                        }, 1);
                    }
                }

                if (VFEasyAtlas.FROM_DB(resultCode)) {
                    // app is playable from cache
                    return true;
                }
                if (!VFEasyAtlas.SUCCESS(resultCode)){
                    Toast.makeText(fragment.getContext(), R.string.cms_update_dialog_failure, Toast.LENGTH_SHORT).show();
                    return false;
                }

                return true;
            }, shareItem.getType());
        }
    }

    /**
     * Created with the fragment; it gets the Realm in onCreate and the items to match in onBind,
     * and is registered only while the view exists.
     */
    private DownloadFinishedReceiver dlFinishedReceiver = new DownloadFinishedReceiver();

    /**
     * Every row tap passes the password check before a dialog opens; onCancel is empty, so a
     * failed or cancelled check leaves the list as it is.
     */
    @Override
    public void onClick(ShareItem shareItem, int position) {
        checkPasswordandStartPreview(shareItem);
    }

    /**
     * Preview items get the reduced dialog without update button or bookmark links; all other
     * items get the full dialog.
     */
    public void showPreviewDialog(ShareItem shareItem) {
        if (shareItem.getIsPreview()) {
            showPreviewDialogForPreviewItem(shareItem);
        } else {
            showPreviewDialog(shareItem, false);
        }
    }

    /**
     * Dialog for a preview item: its button launches a downloaded preview or starts
     * downloadPreviewApp, and both cancel and close ask for confirmation before cancelling the
     * download and deleting the preview files.
     */
    protected void showPreviewDialogForPreviewItem(final ShareItem shareItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final DialogItemPreviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_item_preview, null, false);
        binding.setShareItem(shareItem);
        builder.setView(binding.getRoot());
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Hide Share Button for User Preview Item
        binding.shareButton.hide();

        //Hashtags, if any
        VFApp app = VFAppQuery.getApp(shareItem.getPayload().getToken());
        // Hashtags arrive comma separated; replacing ", " with " #" and prefixing "#" turns "art,
        // design" into "#art #design". The length test after the replacement skips empty and
        // one-character strings.
        if (app != null) {
            String hashtagString = app.getHashtags();
            if (hashtagString != null && (hashtagString = hashtagString.replace(", ", " #")).length() > 1) {
                binding.hashTagsView.setText("#" + hashtagString);
            }
        }


        // Back presses and outside taps do not close it; only the buttons and explicit dismiss
        // calls do.
        builder.setCancelable(false);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(previewDialogIsDone) {
                    Log.d("Johannes", "dissmiss");
                }
                previewDialog = null;
            }
        });

        final AlertDialog dialog = builder.create();

        Log.d("Johannes", "state: " + shareItem.getState());
        // The greyed, in-progress state is applied after both branches, including the view branch,
        // and stays until a download callback or a new dialog restores the button.
        binding.downloadViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareItem.getState() == ShareItem.State.DOWNLOADED) {
                    Log.d("download", "viewApp");
                    viewApp(shareItem, binding, dialog);
                } else {
                    downloadPreviewApp(shareItem, binding, dialog);
                }
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
            }
        });

        binding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positive dismisses the confirmation and currentDialog, cancels the running
                // download for this token, deletes the preview files and clears currentShareItem
                // and currentDialog; negative leaves both dialogs open. The inner dialog parameter
                // is the confirmation, not the preview dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.cancel_preview_download_title))
                        .setMessage(getString(R.string.cancel_preview_download_message))
                        .setPositiveButton(getString(R.string.cancel_preview_download_button_positive), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currentDialog.dismiss();
                                VFEasyAtlasDownloader.cancelRunningDownload(getContext(), shareItem.getPayload().getToken());
                                VFEasyAtlas.deletePreviewFiles();
                                currentShareItem = null;
                                currentDialog = null;
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel_preview_download_button_negative), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing, do not dismiss dialog
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close uses the same confirmation as cancel, so confirming it also cancels the
                // download and deletes preview files.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.cancel_preview_download_title))
                        .setMessage(getString(R.string.cancel_preview_download_message))
                        .setPositiveButton(getString(R.string.cancel_preview_download_button_positive), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currentDialog.dismiss();
                                VFEasyAtlasDownloader.cancelRunningDownload(getContext(), shareItem.getPayload().getToken());
                                VFEasyAtlas.deletePreviewFiles();
                                currentShareItem = null;
                                currentDialog = null;
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel_preview_download_button_negative), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing, do not dismiss dialog
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

        // From here the download listener targets this dialog and its binding.
        previewDialog = dialog;
        currentDialog = dialog;
        currentDialogBinding = binding;

        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // On tablets the width becomes 56% of the screen height (0.8 × 0.7); for example, 1600 px
        // tall gives 896 px.
        if (VFDeviceUtil.isTablet()) {
            lp.copyFrom(previewDialog.getWindow()
                    .getAttributes());

            lp.width = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f * 0.7f);
            previewDialog.getWindow().setAttributes(lp);
        }

        currentShareItem = shareItem;

        // When the service is connected and this token is its current download or in its running
        // list, the dialog opens straight into the in-progress state, which covers reopening an
        // item mid-download.
        if(dlServiceConnectionMan.getService() != null) {
            boolean isDownloading = false;
            String currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
            if (currentDownload != null && currentDownload.equals(shareItem.getPayload().getToken())) {
                isDownloading = true;
            }

            //check if downloading in download queue
            boolean inQueue = false;
            ArrayList<String> downloadQueue = dlServiceConnectionMan.getService().getRunningDownloads();
            if (downloadQueue.contains(shareItem.getPayload().getToken())) {
                inQueue = true;
            }

            if (isDownloading || inQueue) {
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Preview items are checked against the first feature of their payload, other items against
     * the share item itself; only onPassed leads on to a dialog.
     */
    public void checkPasswordandStartPreview(final ShareItem shareItem) {
        VFPasswordProtectionManager vfPasswordProtectionManager;
        if(shareItem.getIsPreview()){
            VFFeatureItem item = shareItem.getPayload().getFeatures().first();
            vfPasswordProtectionManager = new VFPasswordProtectionManager(item, getActivity(),false);
        } else {
            vfPasswordProtectionManager = new VFPasswordProtectionManager(shareItem, getActivity(),false);
        }

        vfPasswordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
            @Override
            public void onPassed() {
                showPreviewDialog(shareItem);
            }

            @Override
            public void onCancel() {
            }
        });
        vfPasswordProtectionManager.start();
    }

    /**
     * Full dialog: button labels follow the item state, the update, cancel, close and bookmark
     * controls are wired, and the dialog opens in its in-progress state if the service is already
     * fetching this token.
     */
    public void showPreviewDialog(final ShareItem shareItem, boolean isPreview) {
        currentShareItem = shareItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final DialogItemPreviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_item_preview, null, false);
        binding.setShareItem(shareItem);
        builder.setView(binding.getRoot());

        builder.setCancelable(false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        //Hashtags, if any
        VFApp app = VFAppQuery.getApp(shareItem.getPayload().getToken());
        if (app != null) {
            String hashtagString = app.getHashtags();
            if (hashtagString != null && (hashtagString = hashtagString.replace(", ", " #")).length() > 1) {
                binding.hashTagsView.setText("#" + hashtagString);
            }
        }


        // Both listeners keep previewDialog while a download is still in progress for it and clear
        // it once previewDialogIsDone is true.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });

        final AlertDialog dialog = builder.create();

        // With missing manifest data the dialog is still built and shown, but the label and
        // update-button setup is skipped and onMissingData resets the item to NEW.
        if(isDataMissing(shareItem)){
            onMissingData(binding, shareItem);
        } else {
            if (shareItem.getState() == ShareItem.State.DOWNLOADED) {
                binding.downloadViewButton.setText(this.getString(R.string.landing_page_action_button_view));
            } else if (shareItem.getState() == ShareItem.State.UPDATE_AVAILABLE) {
                binding.downloadViewButton.setText(this.getString(R.string.landing_page_action_button_view));
                binding.updateViewButton.setVisibility(View.VISIBLE);

                final BaseShareItemViewerListFragment fragment = this;
                // Starts downloadApp, switches to the in-progress state and hides the update
                // button itself so it cannot be pressed twice.
                binding.updateViewButton.setOnClickListener(v -> {
                        fragment.updateApp(shareItem, binding, dialog);
                        binding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                        binding.progressViewContainer.setVisibility(View.VISIBLE);
                        fragment.previewDialogIsDone = false;

                        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        binding.updateViewButton.setVisibility(View.GONE);
                });
            }
        }

        // DOWNLOADED and UPDATE_AVAILABLE both launch the installed app; any other state starts a
        // download and greys the button.
        binding.downloadViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareItem.getState() == ShareItem.State.DOWNLOADED) {
                    viewApp(shareItem, binding, dialog);
                } else {
                    if(shareItem.getState() == ShareItem.State.UPDATE_AVAILABLE){
                        viewApp(shareItem, binding, dialog);
                    } else {
                        downloadApp(shareItem, binding, dialog);
                        binding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                        binding.progressViewContainer.setVisibility(View.VISIBLE);
                        previewDialogIsDone = false;
                        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Confirming cancels the running download for this token but leaves the details dialog
        // open; declining only closes the confirmation.
        binding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder cancelDialog = new AlertDialog.Builder(BaseShareItemViewerListFragment.this.getActivity());
                cancelDialog.setTitle(R.string.cancel_download_dialog);
                cancelDialog.setPositiveButton(R.string.viewer_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VFEasyAtlasDownloader.cancelRunningDownload(BaseShareItemViewerListFragment.this.getContext(), shareItem.getPayload().getToken());
                    }
                });
                cancelDialog.setNegativeButton(R.string.viewer_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                cancelDialog.create().show();
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is posted 50 ms after the click instead of running inside it.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 50);
            }
        });

        // Shows the link that matches the current bookmark state; the bookmark helpers swap the
        // two after each change.
        if (shareItem.isBookmarked()) {
            binding.removeBookmarkTextView.setVisibility(View.VISIBLE);
        } else {
            binding.addBookmarkTextView.setVisibility(View.VISIBLE);
        }

        // Link wiring depends on the concrete subclass: in the featured list, add and remove only
        // toggle the flag, while in the bookmark list each also reloads the adapter from the
        // "sortOrder" query so the row appears or disappears. Underline is ORed into the existing
        // paint flags so the others stay set.
        if (this instanceof FeaturedItemsListFragment) {
            int paints = binding.addBookmarkTextView.getPaintFlags();
            paints = paints | Paint.UNDERLINE_TEXT_FLAG;
            binding.addBookmarkTextView.setPaintFlags(paints);
            binding.addBookmarkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookmarkShareItem(shareItem, binding);
                }
            });
        }

        if (this instanceof FeaturedItemsListFragment) {
            int paints = binding.removeBookmarkTextView.getPaintFlags();
            paints = paints | Paint.UNDERLINE_TEXT_FLAG;
            binding.removeBookmarkTextView.setPaintFlags(paints);

            binding.removeBookmarkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbookmarkShareItem(shareItem, binding);
                }
            });
        }
        if (this instanceof BookmarkedItemsListFragment) {
            int paints = binding.removeBookmarkTextView.getPaintFlags();
            paints = paints | Paint.UNDERLINE_TEXT_FLAG;
            binding.removeBookmarkTextView.setPaintFlags(paints);

            binding.removeBookmarkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbookmarkShareItem(shareItem, binding);
                    ((BookmarkListAdapter) adapter).setShareItemList(getLocalShareItemList("sortOrder"));
                    adapter.notifyDataSetChanged();
                }
            });
        }
        if (this instanceof BookmarkedItemsListFragment) {
            int paints = binding.addBookmarkTextView.getPaintFlags();
            paints = paints | Paint.UNDERLINE_TEXT_FLAG;
            binding.addBookmarkTextView.setPaintFlags(paints);
            binding.addBookmarkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookmarkShareItem(shareItem, binding);
                    ((BookmarkListAdapter) adapter).setShareItemList(getLocalShareItemList("sortOrder"));
                    adapter.notifyDataSetChanged();
                }
            });
        }

        previewDialog = dialog;
        currentDialog = dialog;
        currentDialogBinding = binding;

        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (VFDeviceUtil.isTablet()) {
            lp.copyFrom(previewDialog.getWindow()
                    .getAttributes());

            lp.width = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f * 0.7f);
            previewDialog.getWindow().setAttributes(lp);
        }

        currentShareItem = shareItem;
        if(dlServiceConnectionMan.getService() != null) {
            boolean isDownloading = false;
            String currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
            if (currentDownload != null && currentDownload.equals(shareItem.getPayload().getToken())) {
                isDownloading = true;
            }

            //check if downloading in download queue
            boolean inQueue = false;
            ArrayList<String> downloadQueue = dlServiceConnectionMan.getService().getRunningDownloads();
            if (downloadQueue.contains(shareItem.getPayload().getToken())) {
                inQueue = true;
            }

            if (isDownloading || inQueue) {
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
      * Bookmark a specific Share Item
     */
    private void bookmarkShareItem(ShareItem shareItem, DialogItemPreviewBinding binding) {
        // copyToRealmOrUpdate returns the managed object for the item's primary key, so the flag
        // is set on that managed copy whether or not the argument was managed.
        realm.beginTransaction();
        ShareItem item = realm.copyToRealmOrUpdate(shareItem);
        item.setBookmarked(true);
        realm.commitTransaction();

        binding.addBookmarkTextView.setVisibility(View.GONE);
        binding.removeBookmarkTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Bookmark added.", Toast.LENGTH_SHORT).show();
    }

    /*
 * Remove a bookmark from a specific Share item
 */
    private void unbookmarkShareItem(ShareItem shareItem, DialogItemPreviewBinding binding) {
        // Same pattern as bookmarking, with the flag cleared and the links swapped back.
        realm.beginTransaction();
        ShareItem item = realm.copyToRealmOrUpdate(shareItem);
        item.setBookmarked(false);
        realm.commitTransaction();
        binding.removeBookmarkTextView.setVisibility(View.GONE);
        binding.addBookmarkTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Bookmark removed.", Toast.LENGTH_SHORT).show();
    }


    /*
  * Connection to the download service; bound on download start and in onStart, unbound in onStop.
  */
    VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(getContext(), new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
        // When the service connects, it pushes the running tokens to the adapter, serializes them
        // to the "ShareDownloadQueue" cache file, and gives the receiver the items it can match:
        // the open preview item alone when it is valid, otherwise the adapter's list.
        @Override
        public void onBind() {

            String currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
            updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
            writeList(getContext(), dlServiceConnectionMan.getService().getRunningDownloads(), "ShareDownloadQueue");

            //Pass the list of all the items to the download finished receiver.
            List<ShareItem> shareItemList = new ArrayList<>();
            if (adapter instanceof FeaturedListAdapter) {
                shareItemList = ((FeaturedListAdapter) adapter).getShareItemList();
            } else if (adapter instanceof BookmarkListAdapter){
                shareItemList = ((BookmarkListAdapter) adapter).getShareItemList();
            }

            if(currentShareItem != null && currentShareItem.isValid() && currentShareItem.getIsPreview()){
                shareItemList = new ArrayList<>();
                shareItemList.add(currentShareItem);
            }
            dlFinishedReceiver.setShareItemList(shareItemList);

            //progress view if you leave the view during a download

            try{
                // Recovery when the view is re-entered: if the service names a current token but
                // is not running, the matching item becomes currentShareItem and, with a dialog
                // open, downloadApp is called for it again; if it is running, a non-preview match
                // makes the activity insert the bookmark list fragment. Any exception skips the
                // recovery silently.
                if (!dlServiceConnectionMan.getService().isDownloadRunning() && currentDownload != null) {
                    ShareItem item2 = null;
                    for (ShareItem itemTMP : shareItemList) {
                        if (itemTMP.getPayload().getToken().equals(currentDownload)) {
                            item2 = itemTMP;
                            currentShareItem = item2;
                            break;
                        }
                    }

                    if (item2 != null && currentDialog!= null) {
                        downloadApp(item2, currentDialogBinding, currentDialog);
                    }
                } else {
                    if (currentDownload != null) {
                        ShareItem item2 = null;
                        for (ShareItem itemTMP : shareItemList) {
                            if ((itemTMP.getPayload() != null) && (itemTMP.getPayload().getToken() != null) && itemTMP.getPayload().getToken().equals(currentDownload)) {
                                item2 = itemTMP;
                                break;
                            }
                        }
                        if (item2 != null && !item2.getIsPreview()) {
                            ((SharedItemsListActivity)getActivity()).insertBookmarkListFragment();
                        }
                    }
                }
            }catch(Exception ex){

            }

        }

        @Override
        public void onUnBind() {

        }
    }, new VFDownloadService.DownloadListener() {
        // Start and queue changes hop to the UI thread and are skipped while the fragment is
        // detached; failures in the start callback are swallowed.
        @Override
        public void onDownloadStarted() {
            try {
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads()));
                Log.d("download", "download started");
            }catch(Exception ex){

            }
        }

        @Override
        public void onDownloadQueueChanged() {
            Log.d("download", "download queue changed");
            if (getActivity() != null)
                getActivity().runOnUiThread(() -> updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads()));
        }

        @Override
        public void onProgressChanged(int progress, int maxProgress) {
            // Only the dialog whose item is the service's current download shows the progress
            // value; any other dialog is set to 0. Example: a dialog for token A while the service
            // fetches B gets 0 on every tick.
            Log.d("download", "download progress changed progess:" + progress + "   max progress: " + maxProgress);
            try {
                if ( currentDialogBinding != null && currentDialogBinding.progressView != null) {
                    currentDialogBinding.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentShareItem != null) {
                                String currentDownload = "";
                                try {
                                    currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
                                    if (currentShareItem.getPayload().getToken().equals(currentDownload)) {
                                        currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(progress));
                                    } else {
                                        currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(0));
                                    }
                                }catch(Exception ex){

                                }
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Handles both real and short-circuited completions: restores the dialog to a view button,
        // marks the item whose token the service still names as current DOWNLOADED, then refreshes
        // the list and row states.
        @Override
        public void onDownloadSuccess() {
            Log.d("download", "download success");

            String currentDownload;

            if(dlServiceConnectionMan.getService() != null){
                dlServiceConnectionMan.getService().removeNotification();
            }

            // Without an open dialog, such as after onStop has cleared currentDialog, nothing is
            // marked here and the call goes to onMissingData, which acts only when
            // currentShareItem is set.
            if (currentDialogBinding != null && currentDialog !=null) {
                currentDialogBinding.downloadViewButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // The title comparison keeps a completion for one item from restoring a
                        // dialog opened for another; a null currentShareItem restores whatever
                        // dialog is open.
                        if (currentShareItem == null || currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                            currentDialogBinding.downloadViewButton.setText(getString(R.string.landing_page_action_button_view));
                            currentDialogBinding.downloadViewButton.setClickable(true);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.blueHighlightColor)));

                            currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                            previewDialogIsDone = true;


                            currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                            currentDialog.setCancelable(true);
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);
                        }
                    }
                });

                List<ShareItem> shareItemList = new ArrayList<>();
                if (adapter instanceof FeaturedListAdapter) {
                    shareItemList = ((FeaturedListAdapter) adapter).getShareItemList();
                } else if (adapter instanceof BookmarkListAdapter){
                    shareItemList = ((BookmarkListAdapter) adapter).getShareItemList();
                }
                // A preview is in neither list, as in onBind.
                if(currentShareItem != null && currentShareItem.isValid() && currentShareItem.getIsPreview()){
                    shareItemList = Collections.singletonList(currentShareItem);
                }

                if (dlServiceConnectionMan.getService() != null){
                    currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
                }
                else {
                    currentDownload = null;
                }

                ShareItem item2 = null;
                try {
                    // Rows lacking a payload or token are skipped; an IllegalStateException, as
                    // Realm throws when an object is no longer valid, ends the search without a
                    // match.
                    if (currentDownload != null) {
                        for (ShareItem itemTMP : shareItemList) {
                            if (itemTMP.getPayload() == null || itemTMP.getPayload().getToken() == null) continue;
                            if (itemTMP.getPayload().getToken().equals(currentDownload)) {
                                item2 = itemTMP;
                                break;
                            }
                        }
                    }
                }catch( IllegalStateException ex){

                }


                //Update the value only if it matches the item just downloaded.
                if (item2 != null) {
                    final ShareItem finalShareItem = item2;
                    final Handler handler = new Handler();
                    // Same 1 ms post and 1000 ms retry as the other Realm writes, and no write
                    // once the Realm is closed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (realm.isClosed()) return;
                            if (!realm.isInTransaction()) {
                                //Set the state of that item to DOWNLOADED
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        finalShareItem.setState(ShareItem.State.DOWNLOADED);
                                    }
                                });
                            } else {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1);
                }

                updateShareItemList();

                // With no service connected, an empty list marks no row as downloading.
                if (dlServiceConnectionMan.getService() != null) {
                    updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
                } else {
                    updateAdapterData(new ArrayList<>());
                }
            } else {
                onMissingData(currentDialogBinding, currentShareItem);
            }
        }

        // Shows an error toast unless the description equals "Download Cancelled", restores the
        // download button, and for items with an update brings back the view label and update
        // button.
        @Override
        public void onDownloadError(VFError error) {
            Log.d("download", "download error");
            if (currentDialog != null) {
                if(!error.getDescription().equals("Download Cancelled")){
                    showMessage(getActivity().getString(R.string.item_start_error_message));
                }
                currentDialogBinding.downloadViewButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the success path, a null currentShareItem leaves the dialog
                        // untouched.
                        if (currentShareItem != null && currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                            currentDialogBinding.downloadViewButton.setText(getString(R.string.landing_page_action_button_download));
                            currentDialogBinding.downloadViewButton.setClickable(true);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.blueHighlightColor)));

                            currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);

                            previewDialogIsDone = true;


                            currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                            currentDialog.setCancelable(true);
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);

                            if (currentShareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                                currentDialogBinding.downloadViewButton.setText(getString(R.string.landing_page_action_button_view));
                                currentDialogBinding.updateViewButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            // Row states are cleared with an empty list, whatever the service still holds.
            if (dlServiceConnectionMan.getService() != null) {
                dlServiceConnectionMan.getService().removeNotification();
            }

            updateShareItemList();
            updateAdapterData(new ArrayList<>());
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // The connection was built during construction, before the fragment had a context, so the
        // attached context is handed over before it starts.
        dlServiceConnectionMan.updateContext(getContext());
        dlServiceConnectionMan.onStart();
        // Starts the 2800 ms window that viewApp waits out.
        shownSince = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The connection is stopped first, then the dialog is dismissed and currentDialog cleared,
        // so later download callbacks find no open dialog.
        dlServiceConnectionMan.onStop();
        if (currentDialog != null) currentDialog.dismiss();
        currentDialog = null;
        super.onStop();
    }

    /*
     * Method to show No Item message when no item belongs to the specific list.
     */
    public void showNoItemViewIfNeeded() {
        //If no item is returned from Realm, show the NoItemView.
        RealmResults<ShareItem> shareItemList = getLocalShareItemList("title");
        if (shareItemList != null && shareItemList.size() > 0) {
            noItemAvailableTextView.setVisibility(View.GONE);
        } else {
            noItemAvailableTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The instance is usable between onCreate and onDestroy.
     */
    public Realm getRealmObject() {
        return realm;
    }

    /**
     * Writes the object with Java serialization to a file in the cache directory, replacing any
     * earlier file of that name; a null context writes nothing, and I/O errors only print a stack
     * trace.
     */
    private static void writeList(Context ctx, Object list, String filename) {
        if (ctx == null) return;

        // The cache directory is recreated if it no longer exists.
        File cacheDir = new File(ctx.getCacheDir().getAbsolutePath());

        if (!cacheDir.exists()) cacheDir.mkdirs();

        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(cacheDir + File.separator + filename));
            try {
                out.writeObject(list);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what writeList stored; a missing file, corrupt stream, unknown class or other I/O
     * error returns null.
     */
    private static <T> ArrayList<T> readList(Context ctx, String filename) {

        File cacheDir = new File(ctx.getCacheDir().getAbsolutePath());

        ArrayList<T> object = null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheDir + File.separator + filename));
            object = (ArrayList<T>) in.readObject();

            in.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Forwards with fullyDelete false to the three-argument version, which does the work on the
     * main looper.
     */
    @Override
    public void onDelete(ShareItem shareItem, int position) {
        // Not a full delete, the item is only reset
        onDelete(shareItem, position, false);
    }
}
