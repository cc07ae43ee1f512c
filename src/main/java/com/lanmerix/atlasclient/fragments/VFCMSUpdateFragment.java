/*
 * Shows download progress for a content update and decides what happens when it ends. onStart
 * passes the attached context to the download service connection manager and starts it. Its onBind
 * callback either starts startUpdate or, if a download is already running, updates the buttons to
 * match it. startUpdate checks for a running download, connectivity and Wi-Fi, then asks
 * VFEasyAtlas for a distribution update. Its status callback binds the service once a download
 * starts, so that progress, success and error reach the shared DownloadListener. That listener
 * changes the views through binding.root.post, keeps the last error for the error dialog, and on
 * success either restarts the app, advances onboarding or starts the downloaded app, depending on
 * the host activity.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.onboarding.OFCheckContentUpdate;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBinding;

/**
 * Loading app UI
 */
public class VFCMSUpdateFragment extends Fragment {

    /**
     * Assigned in onCreateView and used without null checks by the listener, the button handlers
     * and startUpdate, so none of them may run before the view is inflated.
     */
    FragmentCmsDefaultUpdateBinding binding;
    // created with the (not yet attached) context; the context is refreshed in onStart
    VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(getContext(), new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
        @Override
        public void onBind() {

            // With no download running, a visible error button means the last attempt failed, and
            // the update waits for the retry button instead of restarting on every bind.
            if (!dlServiceConnectionMan.getService().isDownloadRunning()) {
                //start download if needed
                if (binding.showErrorButton.getVisibility() != View.VISIBLE) {
                    startUpdate(startWithRequest);
                }
            } else {
                //sync views to current state

                if (VFDownloadService.isDownloadOnDemand()) {
                    // An on-demand download running in the service is not shown here: the fragment
                    // removes itself and closes its activity, and the null check skips this when
                    // the fragment is already detached.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(VFCMSUpdateFragment.this).commit();
                        getActivity().finish();
                    }
                } else {
                    // Matches the controls to the running download: only cancel is visible, and it
                    // is re-enabled because a cancel tap disables it.
                    binding.restartDownloadButton.setVisibility(View.GONE);
                    binding.showErrorButton.setVisibility(View.GONE);
                    binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    binding.cancelDownloadButton.setEnabled(true);
                }
            }
        }

        @Override
        public void onUnBind() {

        }
    }, new VFDownloadService.DownloadListener() {
        @Override
        public void onDownloadQueueChanged() {

        }

        @Override
        public void onDownloadSuccess() {

            // Only these view updates are queued on the UI thread through post; the host checks
            // and navigation below run directly on the thread that calls the listener.
            binding.root.post(() -> {
                binding.progressView.setMax(100);
                binding.progressView.setProgress(100);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
            });

            // The host activity picks the outcome: the updater activity clears the notification,
            // finishes its task and restarts the app, onboarding marks its step done and advances,
            // and any other host starts the downloaded app.
            if (getActivity() instanceof VFCMSUpdaterActivity) {
                if (dlServiceConnectionMan.getService() != null) {
                    dlServiceConnectionMan.getService().removeNotification();
                }
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity before doRestart runs.
                ActivityCompat.finishAffinity(getActivity()); //finish from fragment
                VFUpdaterUtils.doRestart(getContext()); //restart via service current app
                return;
            }

            // Marks OFCheckContentUpdate complete in the onboarding state, so that step counts as
            // done. The return keeps the app from being started from inside onboarding.
            if (getActivity() instanceof OnboardingActivity) {
                //CONTENT EXTRACT
                OnboardingStateUtil.setOnBoardingStepComplete(getActivity(), OFCheckContentUpdate.class);
                ((OnboardingActivity) getActivity()).setContentUpdateSuccess();

                //Show Thank you text (ONBOARDING)
                ((OnboardingActivity) getActivity()).nextFragment();
                return;
            }

            try {
                // startApp gets the app token and the requested live version. A false result goes
                // through this listener's own onDownloadError, so the user sees the failure text,
                // the retry button and the error button with the built VFError.
                if (!VFEasyAtlas.startApp(getActivity(), VFApi.getAppToken(getActivity()), VFApi.getRequestLiveVersion(getActivity()))) {
                    // handle error, it should start but somehow not able
                    onDownloadError(
                            new VFError.VFErrorBuilder()
                                    .description(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure))
                                    .tip("Restart the app")
                                    .descriptionDebug("Feature not startable")
                                    .build()
                    );

                } else {

                    // Once the app has started, the notification is removed and the task is
                    // finished; a posted runnable finishes the activity again 123 ms later if the
                    // fragment still has one.
                    if (dlServiceConnectionMan.getService() != null) {
                        dlServiceConnectionMan.getService().removeNotification();
                    }
                    ActivityCompat.finishAffinity(getActivity()); //finish from fragment

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 123);
                }
            } catch (Exception e) {
                // An exception from starting the app is only printed, and the screen stays in its
                // postprocessing state with no retry button.
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadStarted() {

        }


        @Override
        public void onDownloadError(VFError error) {

            // The exact description "Download Cancelled" tells a user cancel from a failure. A
            // cancel shows the cancelled text and hides the error button; any other error shows
            // the failure text and the error button. Both cases swap cancel for retry and reset
            // the bar to 0.
            binding.root.post(() -> {
                lastError = error;
                if (error.getDescription().equals("Download Cancelled")) {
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

                binding.progressView.setIndeterminate(false);
                binding.progressView.setProgress(0);

                // The updater activity is told about every error; the onboarding activity is told
                // only about a cancel.
                if (getActivity() instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(true);
                }

                if (error.getDescription().equals("Download Cancelled") && getActivity() instanceof OnboardingActivity) {
                    ((OnboardingActivity) getActivity()).setDownloadCancelled(true);
                }
            });

        }

        @Override
        public void onProgressChanged(int done, int total) {
            // With done 30 and total 120, the bar gets max 120 and progress 30, and the text ends
            // in "30 / 120 %". With done 120 or more, or with 0 of 0, the bar turns indeterminate
            // and shows the postprocessing text.
            binding.root.post(() -> {

                try {
                    if (done >= total) {
                        binding.progressView.setIndeterminate(true);
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                    } else {
                        binding.progressView.setIndeterminate(false);
                        binding.progressView.setMax(total);
                        binding.progressView.setProgress(done);
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_downloading", R.string.cms_update_dialog_downloading) + "\n" + done + " / " + total + " %");
                    }
                } catch (IllegalStateException error) {
                    // happens if the view is already gone
                }

            });
        }
    });
    /**
     * Null until the first onDownloadError. The error button's dialog reads it and falls back to a
     * generic message while it is null.
     */
    VFError lastError;
    /**
     * Passed to startUpdate on the bind of every onStart. False skips the distribution request on
     * the Wi-Fi path only.
     */
    private boolean startWithRequest = true;

    /**
     * The framework recreates fragments through this constructor, so a false value given to the
     * other constructor survives only through the "startWithRequest" key saved in
     * onSaveInstanceState.
     */
    public VFCMSUpdateFragment() {
        startWithRequest = true;

    }

    public VFCMSUpdateFragment(boolean startWithRequest) {
        this.startWithRequest = startWithRequest;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no bundle and the constructor's value stays; a bundle without
        // the key also keeps it.
        if (savedInstanceState != null) {
            startWithRequest = savedInstanceState.getBoolean("startWithRequest", startWithRequest);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("startWithRequest", startWithRequest);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root itself and the framework
        // attaches it.
        binding = FragmentCmsDefaultUpdateBinding.inflate(inflater, container, false);

        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher));

        // The progress drawable is wrapped so it can be tinted black through DrawableCompat, then
        // unwrapped and set back on the bar.
        Drawable wrappedDrawable = DrawableCompat.wrap(binding.progressView.getProgressDrawable());
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getContext(), android.R.color.black));
        binding.progressView.setProgressDrawable(DrawableCompat.unwrap(wrappedDrawable));

        // Starting state: loading text, with only the cancel button visible until a bind or a
        // listener callback changes it.
        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
        binding.restartDownloadButton.setVisibility(View.GONE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);

        // Retry hides the error and retry buttons and calls startUpdate(), which always sends the
        // request, whatever startWithRequest holds.
        binding.restartDownloadButton.setOnClickListener((v) -> {
            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);
            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
            startUpdate();
        });

        // Cancel only disables itself and makes the bar indeterminate. The buttons change again
        // only when the listener reports the outcome or onBind resyncs them.
        binding.cancelDownloadButton.setOnClickListener((v) -> {
            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);
            VFEasyAtlasDownloader.cancelAllRunningDownloads(getContext());
        });

        binding.showErrorButton.setOnClickListener((v) -> {
            // The dialog shows a generic message while lastError is null. A debug build type,
            // compared case-insensitively, adds the debug description and the tip; other builds
            // show only the description.
            String title = VFStringUtil.getString(binding.showErrorButton.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_show_error_button_text);
            String msg = "An unknown error occurred.";

            boolean isDebug = VFApi.getBuildType(getContext()).toLowerCase().equals("debug");
            if (isDebug && lastError != null) {
                //build msg, add debug description and tip
                msg = lastError.getDescription();
                msg = msg.concat("\n\nDebug: " + lastError.getDescriptionDebug());
                msg = msg.concat("\n\nTip: " + lastError.getTip());
            } else if (!isDebug && lastError != null) {
                //show only lastError.getDescription
                msg = lastError.getDescription();
            }

            // The null listener on the negative button means the click only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setNegativeButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_error_alert_button", android.R.string.ok), null);

            builder.show();

        });

        return binding.root;
    }

    @Override
    public void onStart() {
        super.onStart();
        dlServiceConnectionMan.updateContext(getContext());
        // Binds the download service; its onBind starts the update once the service tells
        // whether a download already runs (not if we have an error: "retry" triggers it).
        dlServiceConnectionMan.onStart();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: the connection manager is stopped before the fragment's own onStop
        // runs.
        dlServiceConnectionMan.onStop();
        super.onStop();
    }

    /**
     * Used by the retry button: it always sends the distribution request.
     */
    public void startUpdate() {
        startUpdate(true);
    }

    public void startUpdate(boolean sendRequest) {

        // A service that is not yet bound counts as no running download, so this check can't block
        // the first start.
        if (dlServiceConnectionMan.getService() != null && dlServiceConnectionMan.getService().isDownloadRunning()) {
            return; // return if we have an running download...
        }


        // When offline, no request is sent: the screen shows the no-connection text and only the
        // retry button.
        if (!VFUpdaterUtils.isOnline(getContext())) {
            binding.cancelDownloadButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.VISIBLE);
            binding.showErrorButton.setVisibility(View.GONE);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
            return;
        }

        Context context = getContext();
        // The same callback serves both the Wi-Fi dialog path and the direct path; only status
        // decides how the views change.
        VFEasyAtlas.VFEasyAtlasCallback callback = (VFEasyAtlas.VFEasyAtlasCallback<VFApp, Integer, Boolean>) (app, status) -> {

            // Binding the service here connects the download listener to the download that just
            // started, so progress and completion reach this screen.
            if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                binding.restartDownloadButton.setVisibility(View.GONE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                binding.cancelDownloadButton.setEnabled(true);
                dlServiceConnectionMan.bindService();


                if (getActivity() instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(false);
                }
            }

            // Content that is not available to download is treated as a finished download and goes
            // through the same success path.
            if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
            }

            // Any status for which FROM_DB is true returns true before the SUCCESS check, so it
            // never reaches the error branch.
            if (VFEasyAtlas.FROM_DB(status)) {
                return true;
            }
            // Any other status that is not a success shows the failure text and reports a
            // connection error through the shared listener, which also shows the retry button.
            if (!VFEasyAtlas.SUCCESS(status)) {


                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                dlServiceConnectionMan.getDownloadListener().onDownloadError(VFAtlasDownloaderErrorBuilder.createConnectionError("110000"));
                return false;
            }
            return true;

        };


        // Without Wi-Fi, the user is asked first. Declining shows the cannot-setup text with only
        // retry; accepting sends the four-argument request. This path sends the request whatever
        // sendRequest and ExcludeUninstalled hold.
        if (!VFUpdaterUtils.hasWifi(getContext())) {

            //ask user to download... while not on wifi
            AlertDialog alert = new AlertDialog.Builder(getContext())
                    .setMessage(VFStringUtil.getString(getContext(), "card_view_download_item_no_wifi", R.string.device_no_wifi))
                    .setNegativeButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_no_wifi_no", R.string.dialog_button_no), (dialog, which) -> {
                        dialog.dismiss();
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup", R.string.no_download_possible));
                        binding.restartDownloadButton.setVisibility(View.VISIBLE);
                        binding.showErrorButton.setVisibility(View.GONE);
                        binding.cancelDownloadButton.setVisibility(View.GONE);
                    }).setPositiveButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_no_wifi_yes", R.string.dialog_button_yes), (dialog, which) -> {
                        dialog.dismiss();
                        VFEasyAtlas.updateDistribution(getContext(), VFApi.getAppToken(getContext()), VFApi.getRequestLiveVersion(getContext()), callback);
                    }).create();
            alert.show();

            return;
        } else {


            // On Wi-Fi, the host activity's "ExcludeUninstalled" extra, false if absent, chooses
            // the six-argument overload with both flags true. When sendRequest is false, neither
            // branch sends anything.
            Intent intent = getActivity().getIntent();
            boolean excludeUninstalled = intent.getBooleanExtra("ExcludeUninstalled", false);

            if (excludeUninstalled && sendRequest) {
                if (sendRequest) {
                    VFEasyAtlas.updateDistribution(context, VFApi.getAppToken(context), VFApi.getRequestLiveVersion(context), callback, true, true);
                }
            } else {
                if (sendRequest) {
                    VFEasyAtlas.updateDistribution(context, VFApi.getAppToken(context), VFApi.getRequestLiveVersion(context), callback);
                }
            }
        }
    }
}
