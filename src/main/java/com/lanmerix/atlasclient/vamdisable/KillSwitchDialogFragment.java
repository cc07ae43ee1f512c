/*
 * Shows a full-screen dialog that reports the app as disabled, displays a reason and offers a
 * button that opens an email chooser. The reason must be set through setDisabledReason before
 * onCreateView runs, because it is copied into the text view only when the layout is inflated and
 * later calls do not update the view. onCreate applies the full-screen style and recolors the host
 * activity's status bar, onCreateView inflates and wires the layout, and onStart stretches the
 * dialog window to fill the screen.
 */
package com.lanmerix.atlasclient.vamdisable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogKillswitchBinding;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class KillSwitchDialogFragment extends DialogFragment {

    private DialogKillswitchBinding binding;
    public static String TAG = "KillswitchDialog";

    /**
     * Starts empty, so the reason text view shows nothing when no reason was set before inflation.
     */
    private String disabledReason = "";

    public String getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }

    public KillSwitchDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the full-screen
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This changes the host activity's window, not the dialog's, and nothing in this class
            // restores the flags or colors afterwards.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From API 23 the status bar can use dark icons, so it is made white with dark icons;
            // on API 21 and 22 only the bar color is set, to light gray.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getActivity().getWindow().getDecorView();
                // Change the status bar color
                window.setStatusBarColor(Color.WHITE);
                // Change the icons to dark
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.LTGRAY);
            }
        }
    }

    // After onCreate(Bundle savedInstanceState)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = (DialogKillswitchBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_killswitch, container, false);

        binding.disabledReasonTextView.setText(disabledReason);

        binding.bottomButton.setOnClickListener(v -> {
                // Builds a share intent of type message/rfc822 with a fixed recipient and subject,
                // so the chooser offers email-capable apps.
                ShareCompat.IntentBuilder.from(AtlasUtils.getActivity(binding.getRoot().getContext()))
                        .setType("message/rfc822")
                        .addEmailTo("support@vendor.example")
                        .setSubject("App Disabled")
                        .setChooserTitle("Send Email")
                        .startChooser();
            }
        );

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // We need to change the size to match the screen size
            // so the dialog wrap content will not truncated the UI
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions replaces the default wrap-content size; this runs in
            // onStart because the dialog's window is set up by then.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Cancel and dismiss trigger no extra work in this dialog.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
    }
}
