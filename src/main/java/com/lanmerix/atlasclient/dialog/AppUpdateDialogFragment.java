package com.lanmerix.atlasclient.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogfragmentUpdateAvailableBinding;

/**
 * Tells that an update of the app package, or with setContentUpdate of the content, is available:
 * its version, release date and size. Its buttons close it and run the listener given to init:
 * update, download the missing content (shown only with a listener) and later.
 */
public class AppUpdateDialogFragment extends DialogFragment {
    public static final String TAG = "AppUpdateDialogFragment";

    private View.OnClickListener onUpdate;
    private View.OnClickListener onDownloadErrors;
    private View.OnClickListener onLater;
    private String version;
    private String date;
    private String size;
    private boolean contentUpdate = false;
    private boolean contentComplete = true;

    public void init(View.OnClickListener onUpdate, View.OnClickListener onLater, String version, String date, String size) {
        init(onUpdate, null, onLater, version, date, size);
    }

    public void init(View.OnClickListener onUpdate, @Nullable View.OnClickListener onDownloadErrors, View.OnClickListener onLater,
                     String version, String date, String size) {
        this.onUpdate = onUpdate;
        this.onDownloadErrors = onDownloadErrors;
        this.onLater = onLater;
        this.version = version;
        this.date = date;
        this.size = size;
    }

    /** The update is one of the content, not of the app package. */
    public void setContentUpdate() {
        contentUpdate = true;
    }

    /** False: some of the content on the device could not be downloaded. */
    public void setContentComplete(boolean contentComplete) {
        this.contentComplete = contentComplete;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost what init gave it, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogfragmentUpdateAvailableBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_update_available, container, false);
        binding.titleTextView.setText(contentUpdate ? R.string.cms_update_dialog_update_available_header_message : R.string.aam_update_dialog_update_available_header_message);
        binding.messageTextView.setText(contentUpdate ? R.string.cms_update_dialog_update_available_body_message : R.string.aam_update_dialog_update_available_body_message);
        binding.detailsTextView.setText(getString(R.string.update_dialog_details, version, date, size));
        binding.contentIncompleteTextView.setVisibility(contentComplete ? View.GONE : View.VISIBLE);
        binding.downloadErrorsButton.setVisibility(onDownloadErrors == null ? View.GONE : View.VISIBLE);
        closeAndRun(binding.updateButton, onUpdate);
        closeAndRun(binding.downloadErrorsButton, onDownloadErrors);
        closeAndRun(binding.laterButton, onLater);
        return binding.getRoot();
    }

    private void closeAndRun(View button, View.OnClickListener listener) {
        button.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }
}
