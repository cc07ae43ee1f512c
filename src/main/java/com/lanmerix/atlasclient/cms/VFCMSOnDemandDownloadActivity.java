/*
 * Downloads the manifest items a single feature is missing and then opens that feature. The app,
 * feature and optional previous feature tokens come from the launching intent. The activity binds
 * to the download service, and once the binding completes with no download running, startDownload
 * checks connectivity and Wi-Fi, computes the missing items and hands them to the downloader. The
 * listener callbacks drive the progress bar, the status text and the cancel, restart and error
 * buttons. On success the missing items are written to Realm, the feature is loaded and the
 * activity finishes. The service's on-demand flag is set around the download and cleared on
 * success or error.
 */
package com.lanmerix.atlasclient.cms;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityOndemandDownloadBinding;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class VFCMSOnDemandDownloadActivity extends AppCompatActivity {

    ActivityOndemandDownloadBinding binding = null;
    VFDownloadServiceConnectionManager connectionManager = null;
    /**
     * Error from the latest onDownloadError, read by the error button; it stays null until a
     * download fails.
     */
    VFError lastError;

    /**
     * previousFeatureToken may be null, and that decides which loadFeature overload runs after a
     * successful download.
     */
    String appToken, featureToken, previousFeatureToken;
    /**
     * Replaced (not cleared) on each startDownload; the same list is written to Realm in
     * onDownloadSuccess, so it must still hold the items that were actually downloaded.
     */
    List<VFManifestItem> missingItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read without checks, so a missing key leaves its token null.
        appToken = getIntent().getStringExtra("AppToken");
        featureToken = getIntent().getStringExtra("FeatureToken");
        previousFeatureToken = getIntent().getStringExtra("PreviousFeatureToken");

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#9f000000"));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ondemand_download);

        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));

        // Tint the progress bar black
        Drawable progress = DrawableCompat.wrap(binding.progressView.getProgressDrawable());
        DrawableCompat.setTint(progress, ContextCompat.getColor(this, android.R.color.black));
        binding.progressView.setProgressDrawable(DrawableCompat.unwrap(progress));

        // Both drawables are tinted because the bar switches between determinate and indeterminate
        // mode during a download.
        Drawable indeterminate = DrawableCompat.wrap(binding.progressView.getIndeterminateDrawable());
        DrawableCompat.setTint(indeterminate, ContextCompat.getColor(this, android.R.color.black));
        binding.progressView.setIndeterminateDrawable(DrawableCompat.unwrap(indeterminate));

        // Starting state: only Cancel is visible; Restart and the error button appear only after a
        // failure or when there is no connection.
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.restartDownloadButton.setVisibility(View.GONE);

        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadContentView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));

        // Cancel shows a spinner and disables itself so it cannot be tapped twice, then cancels
        // every running download (not just this feature's) and closes the screen.
        binding.cancelDownloadButton.setOnClickListener(view -> {
            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);

            VFEasyAtlasDownloader.cancelAllRunningDownloads(this);
            finish();
        });

        binding.showErrorButton.setOnClickListener(view -> {
            String buttonText = VFStringUtil.getString(view.getContext(), "card_view_download_item_check_error_button", R.string.cms_update_dialog_show_error_button_text);
            String errorDescription = "An unknown error occurred.";
            // Debug builds append the debug description and tip to the message; other builds show
            // only the description, and with no recorded error the generic text stays.
            if (VFApi.getBuildType(this).toLowerCase().equals("debug")) {
                if (lastError != null) {
                    errorDescription = lastError.getDescription()
                            .concat("\n\nDebug: " + lastError.getDescriptionDebug())
                            .concat("\n\nTip: " + lastError.getTip());
                }
            } else {
                if (lastError != null) {
                    errorDescription = lastError.getDescription();
                }
            }

            // When offline, the main status text is also switched to the no-connection message
            // behind the dialog.
            boolean isOnline = VFUpdaterUtils.isOnline(this);
            if (!isOnline) {
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(VFCMSOnDemandDownloadActivity.this);
            builder.setTitle(buttonText)
                    .setMessage(errorDescription)
                    .setCancelable(true)
                    .setNegativeButton("Ok", null);
            builder.show();
        });

        // Restart returns the screen to its loading state, then goes through startDownload again,
        // which repeats the connectivity and Wi-Fi checks.
        binding.restartDownloadButton.setOnClickListener(view -> {
            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);
            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));

            startDownload();
        });

        // The connection callbacks and the download listener are both handed over here, before
        // bindService runs at the end of onCreate, so no callback can arrive early.
        connectionManager = new VFDownloadServiceConnectionManager(this, new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
            @Override
            public void onBind() {
                // A download is started only when the service is idle, so binding while one is
                // already running does not start a second one.
                if (!connectionManager.getService().isDownloadRunning()) {
                    // The flag is set before the download starts so that VFCMSUpdaterActivity
                    // finishes at once instead of showing its update fragments while this download
                    // runs.
                    VFDownloadService.setDownloadOnDemand(true);
                    startDownload();
                }
            }

            @Override
            public void onUnBind() { }
        }, new VFDownloadService.DownloadListener() {
            @Override
            public void onDownloadStarted() {
                VFDownloadService.setDownloadOnDemand(true);
                // UI work in the listener goes through runOnUiThread or a posted runnable, so
                // views are only touched on the main thread whatever thread the service calls
                // from.
                runOnUiThread(() -> {
                    binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    binding.showErrorButton.setVisibility(View.GONE);
                    binding.restartDownloadButton.setVisibility(View.GONE);

                    // Tapping the download notification brings this activity back to the front
                    Intent openCMSStartingActivity = new Intent(connectionManager.getService(), VFCMSOnDemandDownloadActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of this activity forward
                    // instead of stacking a new one.
                    openCMSStartingActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    openCMSStartingActivity.putExtra("EXTRA_IS_ONDEMAND", true);
                    connectionManager.getService().overridePendingIntent(openCMSStartingActivity);
                });
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(int progress, int max) {
                runOnUiThread(() -> {
                    // A progress at or above max counts as done, and the screen switches to the
                    // spinner with the post-processing text. Example: 100 of 100 shows the
                    // spinner, while 40 of 100 sets the bar to 40 and shows the downloading label
                    // plus "40 / 100 %". Max 0 also lands in the done branch.
                    if (progress >= max) {
                        binding.progressView.setIndeterminate(true);
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                    } else {
                        binding.progressView.setIndeterminate(false);
                        binding.progressView.setMax(max);
                        // Animated setProgress is only available from API 24.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                            binding.progressView.setProgress(progress, true);
                        } else {
                            binding.progressView.setProgress(progress);
                        }
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_downloading", R.string.cms_update_dialog_downloading) + "\n" + progress + " / " + max + " %");
                    }
                });
            }

            @Override
            public void onDownloadSuccess() {
                // The downloaded items are recorded in Realm through the application context
                // before the feature is loaded; the instance is closed straight away.
                Realm db = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
                DBHelper.itemsToRealm(missingItems, db);
                db.close();

                VFDownloadService.setDownloadOnDemand(false);

                // Posting to the root view runs the "installing" update on the main thread.
                binding.getRoot().post(() -> {
                    // INSTALLING....
                    binding.progressView.setMax(100);
                    binding.progressView.setProgress(100);
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                });

                connectionManager.getService().removeNotification();

                final Handler handler = new Handler();
                // After 15 ms the feature is opened with this activity as context, and then the
                // screen closes; the overload taking the previous token is used only when the
                // intent supplied one.
                handler.postDelayed(() -> {
                    // load feature
                    if(previousFeatureToken != null) {
                        VFFeatureLoader.getSharedInstance().loadFeature(appToken, featureToken, previousFeatureToken, VFCMSOnDemandDownloadActivity.this);
                    } else {
                        VFFeatureLoader.getSharedInstance().loadFeature(appToken, featureToken, VFCMSOnDemandDownloadActivity.this);
                    }
                    finish();
                }, 15);
            }

            @Override
            public void onDownloadError(VFError error) {
                // The flag is cleared at once, so VFCMSUpdaterActivity stops finishing itself even
                // before the error screen is shown.
                VFDownloadService.setDownloadOnDemand(false);
                binding.getRoot().post(() -> {
                    lastError = error;
                    // A description of exactly "Download Cancelled" is treated as a user cancel:
                    // it shows the cancelled text and hides the error button. Any other error
                    // shows the failure text and the error button. Restart is offered in both
                    // cases.
                    if(error.getDescription().equals("Download Cancelled")) {
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_user_cancelled", R.string.cms_update_dialog_cancelled));
                    } else {
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                    }
                    binding.cancelDownloadButton.setVisibility(View.GONE);
                    binding.restartDownloadButton.setVisibility(View.VISIBLE);
                    if (error.getDescription().equals("Download Cancelled")) {
                        binding.showErrorButton.setVisibility(View.GONE);
                    } else {
                        binding.showErrorButton.setVisibility(View.VISIBLE);
                    }

                    // The bar goes back to an empty determinate state so a restart begins from
                    // zero.
                    binding.progressView.setIndeterminate(false);
                    binding.progressView.setProgress(0);
                    if (connectionManager.getService() != null) {
                        connectionManager.getService().removeNotification();
                    }
                });
            }

            @Override
            public void onDownloadQueueChanged() {}
        });
        connectionManager.bindService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop are forwarded to the connection manager so it follows the activity's
        // visibility.
        connectionManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        connectionManager.onStop();
    }

    @Override
    public void onBackPressed() {
        // Do nothing (make it so that the user can't leave this screen).
        // The user has to press the "Cancel" button if they don't want to wait.
    }

    /**
     * Runs on the UI thread because it changes views and may show a dialog. Offline: only Restart
     * is offered. On Wi-Fi: the download starts directly. Otherwise: the user is asked first. If
     * nothing is missing, the activity finishes without loading the feature.
     */
    private void startDownload() {
        runOnUiThread(() -> {
            if(!VFUpdaterUtils.isOnline(this)) {
                binding.cancelDownloadButton.setVisibility(View.GONE);
                binding.restartDownloadButton.setVisibility(View.VISIBLE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
            } else {
                if (VFUpdaterUtils.hasWifi(this)) {
                    // The local copy shadows the field within this branch.
                    String appToken = this.appToken;
                    missingItems = VFEasyAtlas.getMissingManifestItemsForFeature(this, appToken, VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken));
                    // A null or empty result means the feature is already complete, so no download
                    // is requested.
                    if(missingItems != null && !missingItems.isEmpty()) {
                        List<VFFeatureItem> allLocalFeatures = VFItemQuery.getItems(VFFeatureItem.class);
                        List<VFFolderItem> allLocalFolders = VFItemQuery.getItems(VFFolderItem.class);
                        // Null query results are replaced with empty lists so the copies below
                        // never wrap null.
                        allLocalFeatures = allLocalFeatures != null ? new ArrayList<>(allLocalFeatures) : new ArrayList<>();
                        allLocalFolders = allLocalFolders != null ? new ArrayList<>(allLocalFolders) : new ArrayList<>();
                        // Fresh ArrayList copies are handed over, so the downloader never holds
                        // this activity's own missingItems list.
                        VFEasyAtlasDownloader.updateAppExperience(this, VFAppQuery.getApp(this.appToken), new ArrayList<>(missingItems), new ArrayList<>(allLocalFeatures), new ArrayList<>(allLocalFolders), null, false);
                    } else {
                        finish();
                    }
                } else {
                    // Ask before downloading without Wi-Fi
                    new AlertDialog.Builder(this)
                            .setMessage(VFStringUtil.getString(this, "card_view_download_item_no_wifi", R.string.device_no_wifi))
                            .setNegativeButton(VFStringUtil.getString(this, "card_view_download_item_no_wifi_no", R.string.dialog_button_no), (dialog, which) -> {
                                // Declining leaves the screen in a "cannot set up" state with only
                                // Restart, which asks again on the next attempt.
                                dialog.dismiss();
                                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup", R.string.no_download_possible));
                                binding.restartDownloadButton.setVisibility(View.VISIBLE);
                                binding.showErrorButton.setVisibility(View.GONE);
                                binding.cancelDownloadButton.setVisibility(View.GONE);
                            })
                            .setPositiveButton(VFStringUtil.getString(this, "card_view_download_item_no_wifi_yes", R.string.dialog_button_yes), (dialog, which) -> {
                                dialog.dismiss();
                                String appToken = this.appToken;
                                // Accepting repeats the missing-item lookup and the download
                                // request of the Wi-Fi branch.
                                missingItems = VFEasyAtlas.getMissingManifestItemsForFeature(this, appToken, VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken));
                                if(missingItems != null && !missingItems.isEmpty()) {
                                    VFEasyAtlasDownloader.updateAppExperience(this, VFAppQuery.getApp(this.appToken), new ArrayList<>(missingItems), new ArrayList<>(VFItemQuery.getItems(VFFeatureItem.class)), new ArrayList<>(new ArrayList<VFFolderItem>(VFItemQuery.getItems(VFFolderItem.class))), null, false);
                                } else {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }
}
