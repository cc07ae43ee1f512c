/*
 * Downloads and installs an app APK update and shows its state through a progress bar, a status
 * text and three buttons (cancel, restart, show error). onStart either replaces this fragment with
 * VFCMSUpdateFragment once dlSuccess is set, or starts the service connection and calls
 * startUpdate. startUpdate checks connectivity, asks for confirmation when there is no Wi-Fi, asks
 * VFEasyAtlas whether an update package exists, then hands the first result to
 * VFEasyAtlasDownloader.updateApk and binds the download service. Download listener callbacks post
 * their UI work to the root view, and they share lastError and dlSuccess with the button handlers
 * and lifecycle methods.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBinding;

import java.util.ArrayList;

public class VFCMSApkUpdateFragment extends Fragment {

    /**
     * Holds the most recent download error for the show-error dialog; it stays null until the
     * first onDownloadError.
     */
    VFError lastError;
    FragmentCmsDefaultUpdateBinding binding;

    /**
     * Once true, startUpdate refuses to run and the next onStart swaps this fragment for
     * VFCMSUpdateFragment.
     */
    boolean dlSuccess = false;

    /**
     * Created while the fragment object is constructed; onStart passes the current context through
     * updateContext before it starts the manager.
     */
    VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(getContext(), new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
        @Override
        public void onBind() {
            // When the fragment binds to a service that is already downloading, only the cancel
            // button is shown, so the user cannot ask for a second download.
            if (dlServiceConnectionMan.getService().isDownloadRunning()) {
                binding.restartDownloadButton.setVisibility(View.GONE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUnBind() {

        }
    }, new VFDownloadService.DownloadListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onProgressChanged(int progress, int progressMax) {

            // The UI work is posted to the view's thread. When progress reaches progressMax (e.g.
            // 100 of 100), the bar turns indeterminate and shows the post-processing text;
            // otherwise it shows e.g. "Downloading\n40 / 100 %".
            binding.getRoot().post(() -> {
                if(progress >= progressMax) {
                    binding.progressView.setIndeterminate(true);
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(),"activity_atlas_starting_installing",R.string.cms_update_dialog_postprocessing));
                    return;
                }

                binding.progressView.setIndeterminate(false);

                binding.progressView.setMax(progressMax);
                binding.progressView.setProgress(progress);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(),"card_view_download_item_downloading",R.string.cms_update_dialog_downloading) + "\n" + progress + " / " + progressMax + " %");
            });
        }

        @Override
        public void onDownloadSuccess() {

            // The flag is set at once, outside the posted block, so a later onStart sees the
            // success even if the UI update has not run yet.
            dlSuccess = true;

            binding.getRoot().post(() -> {
                binding.progressView.setMax(100);
                binding.progressView.setProgress(100);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(),"activity_atlas_starting_installing",R.string.cms_update_dialog_postprocessing));
            });

            // The service can be null when the connection is not bound, so the notification is
            // removed only when a service is present.
            if (dlServiceConnectionMan.getService() != null) {
                dlServiceConnectionMan.getService().removeNotification();
            }

            dlSuccess = true;
        }

        @Override
        public void onDownloadError(VFError error) {

            Fragment _this = VFCMSApkUpdateFragment.this;

            binding.getRoot().post(() ->
            {
                lastError = error;
                // An error description of exactly "Download Cancelled" counts as a user cancel: it
                // shows the cancelled text and hides the show-error button. Any other description
                // shows the failure text and the button. Both cases bring back the restart button
                // and reset the progress to 0.
                if (error.getDescription().equals("Download Cancelled")) {
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(),"card_view_download_item_user_cancelled",R.string.cms_update_dialog_cancelled));
                } else {
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(),"card_view_download_item_error_alert_title",R.string.cms_update_dialog_failure));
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

                // The host activity's error flag is set only when it is a VFCMSUpdaterActivity;
                // the success path in startUpdate clears it again.
                if(_this.getActivity() instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity)_this.getActivity()).setDownloadIsError(true);
                }
            });
        }

        @Override
        public void onDownloadQueueChanged() {

        }
    });


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Fragment _this = this;

        binding = FragmentCmsDefaultUpdateBinding.inflate(inflater,container,false);

        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.ic_launcher));

        // The progress drawable is wrapped so DrawableCompat can tint it black on all API levels,
        // then unwrapped before it is set back.
        Drawable progressDrawable = DrawableCompat.wrap( binding.progressView.getProgressDrawable()); // Here we "wrap" our drawable
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(getContext(),android.R.color.black));
        binding.progressView.setProgressDrawable(DrawableCompat.unwrap(progressDrawable));

        // Initial state: loading text, with only the cancel button visible and enabled.
        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading",R.string.cms_update_dialog_start_loading));
        binding.restartDownloadButton.setVisibility(View.GONE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
        binding.cancelDownloadButton.setEnabled(true);


        // The UI switches to the loading state before startUpdate. startUpdate can return early
        // (after success, or while a download runs) and leave this state as it is.
        binding.restartDownloadButton.setOnClickListener((view) -> {

            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);
            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading",R.string.cms_update_dialog_start_loading));
            startUpdate();
        });

        // Cancel disables itself to block repeated presses. It is enabled again only by the
        // success path of startUpdate or by a fresh onCreateView.
        binding.cancelDownloadButton.setOnClickListener((view) -> {

            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);

            VFEasyAtlasDownloader.cancelAllRunningDownloads(getContext());
        });

        binding.showErrorButton.setOnClickListener((view) -> {

            Fragment __this = _this;

            String title = VFStringUtil.getString(view.getContext(),"card_view_download_item_check_error_button", R.string.cms_update_dialog_show_error_button_text);
            // This fallback text is shown when no error has been recorded yet.
            String message = "An unknown error occurred.";
            boolean debug = false;

            // Show full error  / details on dev builds
            if (__this.getContext() != null && __this.getContext().getPackageName().contains(".dev")) debug = true;

            if (debug && lastError != null) {
                message = lastError.getDescription()
                        .concat("\n\nDebug: " + lastError.getDescriptionDebug())
                        .concat("\n\nTip: " + lastError.getTip());
            } else if (!debug && lastError != null) {
                message = lastError.getDescription();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(__this.getActivity());
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setNegativeButton("Ok", null);
            builder.show();
        });

        return binding.getRoot();
    }



    @Override
    public void onStart() {
        super.onStart();

        // After a successful download, this fragment is removed and VFCMSUpdateFragment is added
        // to rootFrameLayout with a fade, in two separate transactions.
        if (dlSuccess) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out).add(R.id.rootFrameLayout, new VFCMSUpdateFragment()).commit();
        } else {
            // The manager gets the live context before it starts. The update is retried only while
            // no error is on display, so coming back to the foreground does not hide a shown
            // error.
            dlServiceConnectionMan.updateContext(getContext());
            dlServiceConnectionMan.onStart();
            if (binding.showErrorButton.getVisibility() != View.VISIBLE) {
                startUpdate();
            }
        }
    }

    @Override
    public void onStop() {
        // The connection manager is stopped before the superclass stop, mirroring onStart.
        dlServiceConnectionMan.onStop();
        super.onStop();
    }

    public void startUpdate() {

        Fragment _this = this;

        // Three guards apply in order: an already finished download, a download still running in
        // the bound service, and no network. The last one leaves only the restart button and shows
        // the no-internet text.
        if (dlSuccess) {
            Logger.e("Not restarting app download! already updated!");
            return;
        }

        if (dlServiceConnectionMan.getService() != null && dlServiceConnectionMan.getService().isDownloadRunning()) {
            return;
        }

        if (!VFUpdaterUtils.isOnline(getContext())) {
            binding.cancelDownloadButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.VISIBLE);
            binding.showErrorButton.setVisibility(View.GONE);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message",R.string.device_no_internet_connection));
            return;
        }

        // A non-null list means an update exists: its first element is cast to String and passed
        // to updateApk, the UI switches to the downloading state, the service is bound so the
        // listener and onBind receive updates, and the activity's error flag is cleared. A null
        // list sends a connection error with code "110000" through the same listener, so the UI
        // and error flag follow the normal onDownloadError path.
        VFEasyAtlas.VFEasyAtlasCallback callback = (VFEasyAtlas.VFEasyAtlasCallback<ArrayList, Integer, Boolean>) (list, integer) ->
        {
            if (list != null) {
                Log.e("StartAppUpdate", "StartAppUpdate");
                VFEasyAtlasDownloader.updateApk(getActivity(), (String) list.get(0));

                binding.restartDownloadButton.setVisibility(View.GONE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                binding.cancelDownloadButton.setEnabled(true);

                dlServiceConnectionMan.bindService();

                if(_this.getActivity() instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity)_this.getActivity()).setDownloadIsError(false);
                }
            } else {
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title",R.string.cms_update_dialog_failure));
                dlServiceConnectionMan.getDownloadListener().onDownloadError(VFAtlasDownloaderErrorBuilder.createConnectionError("110000"));
            }
            return false;
        };

        // Without Wi-Fi the user must confirm first. "No" leaves a restart-only UI with the
        // no-download text, and "Yes" runs the same package check. The return stops the check from
        // running before the user answers.
        if(!VFUpdaterUtils.hasWifi(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(VFStringUtil.getString(getContext(),"card_view_download_item_no_wifi",R.string.device_no_wifi))
                    .setNegativeButton(R.string.dialog_button_no, (dialog,which)-> {
                        dialog.dismiss();
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup",R.string.no_download_possible));
                        binding.restartDownloadButton.setVisibility(View.VISIBLE);
                        binding.showErrorButton.setVisibility(View.GONE);
                        binding.cancelDownloadButton.setVisibility(View.GONE);
                    })
                    .setPositiveButton(R.string.dialog_button_yes, (dialog,which) -> {
                        dialog.dismiss();
                        VFEasyAtlas.checkAppPackageUpdateAvail(getContext(),callback);
                    })
                    .create().show();
            return;
        }

        // With Wi-Fi available, the package check runs at once without asking.
        VFEasyAtlas.checkAppPackageUpdateAvail(getContext(),callback);
    }
}
