/*
 * A dialog fragment whose setters store the version, size, reason and click listener, which
 * onCreateView then reads to fill the layout. The setters must therefore run before the view is
 * built. None of these values is saved in the instance state, so a dialog recreated by the system
 * has lost them.
 */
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
import com.lanmerix.codebase.databinding.DialogForcedAppUpdateBinding;

/**
 * Tells that this build must be updated: the new version, its size and the vendor's reason. Its
 * only button runs the update listener; the dialog stays open.
 */
public class ForceAppUpdateDialogFragment extends DialogFragment {
    private String appSize;
    private String appVersion;
    private String forcedReason;
    private View.OnClickListener onUpdateClicked;

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setSetAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setForcedReason(String forcedReason) {
        this.forcedReason = forcedReason;
    }

    public void setOnupdateClickedListener(View.OnClickListener onUpdateClicked) {
        this.onUpdateClicked = onUpdateClicked;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogForcedAppUpdateBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_forced_app_update, container, false);
        // An empty or missing reason leaves the layout's own reason text in place.
        if (forcedReason != null && !forcedReason.isEmpty()) {
            binding.reasonTextView.setText(forcedReason);
        }
        // Both values fill the placeholders of the details string in this order: version first,
        // then size.
        binding.detailsTextView.setText(getString(R.string.forced_update_dialog_details, appVersion, appSize));
        // The listener is set directly, with no dismiss around it; a null listener leaves the
        // button without action.
        binding.updateButton.setOnClickListener(onUpdateClicked);
        return binding.getRoot();
    }
}
