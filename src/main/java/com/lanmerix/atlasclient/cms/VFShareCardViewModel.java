/*
 * Shows a preview dialog for a share item and drives its download, update and view actions.
 * showPreviewDialog builds the dialog, fills in hashtags and size, wires the buttons and then
 * stores the dialog, binding and item in the current* fields, which ShareCardDownloadListener and
 * its runnables read when the bound download service reports progress, success or errors.
 * downloadApp and updateApp start the download and bind that service once content download starts,
 * and viewApp opens a downloaded item and records a first-launch or version-change event.
 * previewDialogIsDone is false while a download runs, which keeps the dialog non-cancelable and
 * stops previewDialog from being cleared.
 */
package com.lanmerix.atlasclient.cms;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogItemPreviewProfBinding;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import io.realm.Realm;

import java.util.List;

public class VFShareCardViewModel {
    /**
     * False from the moment a download is started or found running until the listener or
     * ShareCardResetRunnable sets it back to true; the cancel and dismiss listeners clear
     * previewDialog only while it is true.
     */
    protected boolean previewDialogIsDone = true;
    protected AlertDialog previewDialog = null; // dialog for preview
    /**
     * Set to the same dialog as previewDialog when a card is shown, but never cleared here, so it
     * can refer to a dialog that is already dismissed.
     */
    protected AlertDialog currentDialog; // dialog for current card
    /**
     * The item of the card shown last; the listener compares its token with the service's current
     * download before marking it downloaded.
     */
    protected ShareItem currentShareItem = null;
    protected Activity callingActivity = null;
    protected Realm realm;
    protected int tintColor = Color.parseColor("#0E9AEF"); // default blue color
    /**
     * Built during field initialization, before the constructor body runs, and handed a listener
     * that holds this view model, so every download callback reads the current* fields as they are
     * at the time of the callback. The bind and unbind callbacks do nothing.
     */
    protected VFDownloadServiceConnectionManager dlServiceConnectionMan =
            new VFDownloadServiceConnectionManager(
                    VFStaticSetupHelper.applicationContext,
                    new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
                        @Override
                        public void onBind() {
                        }

                        @Override
                        public void onUnBind() {
                        }
                    }, new ShareCardDownloadListener(this));
    /**
     * Binding of the card shown last; the listener and runnables post their UI changes onto its
     * views.
     */
    protected DialogItemPreviewProfBinding currentDialogBinding;

    public VFShareCardViewModel() {
        // The Realm opened here stays held by the view model and is used for the downloaded-state
        // transactions from both the listener and downloadApp.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);

        // Replaces the default tint with the app style's tint, which then colors the hashtags and
        // the download and cancel buttons.
        tintColor = VFAppStyle.getTintColor();
    }

    /**
     * For a downloaded collection the dialog is built but never shown and the current* fields keep
     * their previous values; the item is opened directly. In every other case the dialog is shown
     * and becomes the current card.
     */
    public void showPreviewDialog(final ShareItem item, final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        callingActivity = context;
        // Inflated with a null parent, because the root is handed to the builder as its view.
        final DialogItemPreviewProfBinding dialogbinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_item_preview_prof, null, false);
        dialogbinding.setShareItem(item);
        dialogbinding.hashTagsView.setTextColor(tintColor);
        ViewCompat.setBackgroundTintList(dialogbinding.downloadViewButton, ColorStateList.valueOf(tintColor));
        ViewCompat.setBackgroundTintList(dialogbinding.cancelDownloadButton, ColorStateList.valueOf(tintColor));
        // Applies the item binding at once, so the views hold the item's values before the code
        // below overwrites some of them.
        dialogbinding.executePendingBindings();
        builder.setView(dialogbinding.getRoot());
        ((ViewGroup) dialogbinding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // A size of zero means the item carries no size; it is replaced by the sum of its manifest
        // items' sizes when the app is stored locally.
        long size = item.getFileSize();

        final VFApp localApp = VFAppQuery.getApp(item.getPayload().getToken());
        if (localApp != null) {

            String tmpHashtags = localApp.getHashtags();
            if (tmpHashtags != null) {
                // Turns a comma-separated list into hashtags: "maps, travel" becomes "maps
                // #travel" and is shown as "#maps #travel". Strings of one character or fewer, and
                // null, leave the view untouched.
                tmpHashtags = tmpHashtags.replace(", ", " #");
                if (tmpHashtags.length() > 1) {
                    dialogbinding.hashTagsView.setText("#" + tmpHashtags);
                }
            }

            if (size == 0L) { // if the size was not set
                // sum up the sizes of the atlas items
                List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(localApp.getToken());
                // Only apps found locally reach this sum; if the app is not stored, a zero size
                // stays zero and no size text is set.
                if (items != null) {
                    for (VFManifestItem cover : items) {
                        size += cover.getFileSize();
                    }
                }
            }
        }

        final long finalSize = size;
        // The text is set through a Handler on the current thread's looper, so this method must
        // run on a thread with a looper, such as the UI thread. Example: items of 3 and 5 bytes
        // give finalSize 8, which bytesToHuman formats.
        if (finalSize > 0) {
            // set the size text after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogbinding.sizeTextView.setText(
                            VFHumanReadableFilesizeConverter.bytesToHuman(finalSize));
                }
            }, 10);
        }

        // Cancelling also dismisses, so both listeners may run; each only clears previewDialog
        // when no download is running, leaving it set while one is in progress.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });


        // The dialog is created before the button handlers, which capture it for viewing,
        // downloading and dismissing.
        final AlertDialog dialog = builder.create();


        // if the atlas is a collection and is in the downloaded state then no download is needed just skip to viewing it.
        if (item.isCollection() && item.getState().equals(ShareItem.State.DOWNLOADED)) {
            // Opens the collection without the dialog ever being shown.
            viewApp(item, dialogbinding, dialog, context);

        } else {
            // DOWNLOADED and UPDATE_AVAILABLE both label the main button View; only
            // UPDATE_AVAILABLE also shows the update button.
            if (item.getState().equals(ShareItem.State.DOWNLOADED)) {
                dialogbinding.downloadViewButton.setText(VFStringUtil.getString(context, "card_view_open_button", R.string.prof_action_button_view));
                dialogbinding.downloadViewButton.setContentDescription("View");
            }else if(item.getState().equals(ShareItem.State.UPDATE_AVAILABLE)){
                dialogbinding.downloadViewButton.setText(VFStringUtil.getString(context, "card_view_open_button", R.string.prof_action_button_view));
                dialogbinding.updateViewButton.setVisibility(View.VISIBLE);
                // Starting an update puts the card in the same downloading state as a first
                // download and hides the update button until a failure brings it back.
                dialogbinding.updateViewButton.setOnClickListener(v -> {
                    updateApp(item, dialogbinding, dialog, context);
                    dialogbinding.downloadViewButton.setClickable(false);
                    ViewCompat.setBackgroundTintList(dialogbinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                    dialogbinding.progressViewContainer.setVisibility(View.VISIBLE);
                    previewDialogIsDone = false;
                    dialogbinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    dialogbinding.updateViewButton.setVisibility(View.GONE);
                });
            }

            // The item's state is read on each click, not when the dialog is built, so once the
            // success transaction marks the item DOWNLOADED the same button opens it.
            dialogbinding.downloadViewButton.setOnClickListener(v -> {
                if (item.getState().equals(ShareItem.State.DOWNLOADED)) {
                    viewApp(item, dialogbinding, dialog, context);
                } else if(item.getState().equals(ShareItem.State.UPDATE_AVAILABLE)){
                    viewApp(item, dialogbinding, dialog, context);
                } else {
                    // The card switches to its downloading state right after the request, before
                    // the downloader's started callback does the same; this keeps a second click
                    // from starting another download.
                    downloadApp(item, dialogbinding, dialog, context);
                    dialogbinding.downloadViewButton.setClickable(false);
                    ViewCompat.setBackgroundTintList(dialogbinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                    dialogbinding.progressViewContainer.setVisibility(View.VISIBLE);
                    previewDialogIsDone = false;

                    dialogbinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                }
            });

            // Asks for confirmation first; only the positive answer cancels, and the negative
            // answer just closes the confirmation dialog.
            dialogbinding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(VFStringUtil.getString(context, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel",R.string.cancel_download_dialog_prof));

                    builder.setPositiveButton(VFStringUtil.getString(context, "card_view_download_item_no_wifi_yes", android.R.string.yes),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Calls the downloader's cancel for all running downloads, not
                                    // only this item's; the card is reset through the listener's
                                    // error callback, not here.
                                    VFEasyAtlasDownloader.cancelAllRunningDownloads(context);
                                }
                            });
                    builder.setNegativeButton(VFStringUtil.getString(context, "card_view_download_item_no_wifi_no", android.R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    final AlertDialog dia = builder.create();
                    dia.show();
                }
            });

            // The dismissal runs 50 ms after the click through a Handler on the UI thread; the
            // dismiss listener then clears previewDialog if no download is running.
            dialogbinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss the dialog after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 50);
                }
            });

            // These four fields must be set before the service reports anything for this card,
            // because the listener and runnables read only these fields.
            previewDialog = dialog;
            currentDialog = dialog;
            currentDialogBinding = dialogbinding;
            currentShareItem = item;
            dialog.show();

            //set the width of the dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Phones keep the default width. On tablets the width is 0.56 of the screen height,
            // for example 2000 px tall gives (int)(2000 × 0.8 × 0.7) = 1120 px.
            if (VFDeviceUtil.isTablet()) {
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8f * 0.7f);
                dialog.getWindow().setAttributes(lp);
            }


            // sync up the progress button if a download for this item is running.
            if (dlServiceConnectionMan.getService() != null){
                // Only checked while the service is bound; a null current download leaves
                // tokenEquals false instead of failing.
                boolean tokenEquals = false;
                String current_download_token = dlServiceConnectionMan.getService().getCurrentDownload();
                if (current_download_token != null){
                    tokenEquals = (current_download_token.equals(item.getPayload().getToken()));
                }
                // An item that is downloading or waiting in the service's list reopens in its
                // downloading state, with the main button disabled and the cancel button shown.
                boolean tokenInQueue = dlServiceConnectionMan.getService().getRunningDownloads().contains(item.getPayload().getToken());
                if (tokenEquals || tokenInQueue) {
                    dialogbinding.downloadViewButton.setClickable(false);
                    ViewCompat.setBackgroundTintList(dialogbinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                    dialogbinding.progressViewContainer.setVisibility(View.VISIBLE);
                    previewDialogIsDone = false;

                    dialogbinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * holder and dialog are not used; the item is opened through its payload token and analytics
     * are recorded only when the start succeeds.
     */
    void viewApp(final ShareItem item, final DialogItemPreviewProfBinding holder, final AlertDialog dialog, final Activity context) {
        callingActivity = context;

        // before we start the requested experience,
        // set the requested app internally.
        VFApi.setAppToken(item.getPayload().getToken(),context);
        // The token is set with both the normal and the forced setter before startApp runs, so the
        // started app reads this item's token.
        VFApi.forceSetAppToken(item.getPayload().getToken(), context);

        boolean isSuccess = VFEasyAtlas.startApp(context, item.getPayload().getToken(), VFApi.getRequestLiveVersion(context));
        if (!isSuccess) {
            Log.e(VFProfessionalScreenActivity.class.getName(), "FIXME!");
            Toast.makeText(context, "Entry not linked", Toast.LENGTH_SHORT).show();
        } else {
            // One preferences file per token, named "vfkeen" + token, holding firstlaunch and
            // appversion.
            SharedPreferences sentEvents = context.getSharedPreferences("vfkeen" + item.getPayload().getToken(), Context.MODE_PRIVATE);

            // The flag defaults to true, so a token with no stored preferences counts as a first
            // launch; this sends a download event and stores the current version.
            if (sentEvents.getBoolean("firstlaunch", true)) {
                KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder()
                        .put("event_type", "download")
                        .put("source", ImmutableMap.of("type", "share", "token", item.getShareCode()))
                        .build());
                SharedPreferences.Editor editor = sentEvents.edit();
                editor.putBoolean("firstlaunch", false);

                editor.putString("appversion", "" + VFAppQuery.getApp(item.getPayload().getToken()).getVersion());
                editor.apply();

            } else {
                // A missing stored version is null and never equals the current one, so an update
                // event is sent. Example: stored "3", now "4", sends an update and stores "4";
                // stored "4", now "4", sends nothing.
                String prevVersion = sentEvents.getString("appversion", null);
                String currVersion = "" + VFAppQuery.getApp(item.getPayload().getToken()).getVersion();

                if (!currVersion.equals(prevVersion)) {
                    KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder()
                            .put("event_type", "update")
                            .put("source", ImmutableMap.of("type", "share", "token", item.getShareCode()))
                            .build());
                    SharedPreferences.Editor editor = sentEvents.edit();
                    editor.putString("appversion", "" + VFAppQuery.getApp(item.getPayload().getToken()).getVersion());
                    editor.apply();
                }

            }
        }

    }


    /**
     * Uses the same path as a first download; the update only differs in how showPreviewDialog
     * changes the buttons around it.
     */
    void updateApp(final ShareItem item, final DialogItemPreviewProfBinding holder, final AlertDialog dialog, final Activity context) {
        downloadApp(item, holder, dialog, context);
    }

    /**
     * A null item does nothing. holder may be null, and then only the service binding happens when
     * content download starts; dialog is not used.
     */
    void downloadApp(final ShareItem item, @Nullable final DialogItemPreviewProfBinding holder, @Nullable final AlertDialog dialog, final Activity context) {
        if (item != null) {
            VFEasyAtlas.updateAppExperienceBase(context, item.getPayload().getToken(), VFApi.getRequestLiveVersion(context),
                    null, (iApp, dlProgress) -> {
                        // Binding the service on the started code is what connects
                        // ShareCardDownloadListener to progress, success and error callbacks for
                        // the running download.
                        if (dlProgress == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {

                            if (holder != null) {
                                holder.downloadViewButton.setClickable(false);
                                ViewCompat.setBackgroundTintList(holder.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                                holder.progressViewContainer.setVisibility(View.VISIBLE);
                                previewDialogIsDone = false;
                                holder.cancelDownloadButton.setVisibility(View.VISIBLE);
                            }
                            dlServiceConnectionMan.bindService();
                        }

                        // Code 4 reports success through the listener and runs
                        // ShareCardDownloadedTransaction on the held Realm.
                        if (dlProgress == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                            dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                            realm.executeTransaction(new ShareCardDownloadedTransaction((ShareCardDownloadListener) dlServiceConnectionMan.getDownloadListener(), item));
                        }
                        // A FROM_DB code returns true before the success check, so it never shows
                        // the failure toast.
                        if (VFEasyAtlas.FROM_DB(dlProgress)) {
                            return true;
                        }
                        // Any other code that SUCCESS rejects shows a failure toast and returns
                        // false; codes that pass return true.
                        if (!VFEasyAtlas.SUCCESS(dlProgress)) {
                            Toast.makeText(context, VFStringUtil.getString(context, "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }, item.getType() + "_sharecode");
        }
    }
}
