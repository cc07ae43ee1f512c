/*
 * Onboarding step that asks the ARCore library to install or confirm its services. The button
 * hides itself and calls ArCoreApk.requestInstall. An INSTALLED result shows the success state,
 * records the step and advances. INSTALL_REQUESTED leaves the screen as it is while ARCore runs
 * its own install flow. A declined install or an incompatible device switches to the error look,
 * which offers retry and skip. Skipping advances without recording completion, so OFAllDone shows
 * its skipped summary.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfinstallarcoreBinding;

public class OFInstallArCore extends Fragment {

    // data binding
    FragmentOfinstallarcoreBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ofinstallarcore,
                container,
                false
        );

        // enable animations
        ViewGroup vg = (ViewGroup) binding.getRoot();
        LayoutTransition lt = vg.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);

        // underline skip button
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        final OFInstallArCore core = this;
        // Skipping shows the failure text, hides both controls and advances, but leaves the step
        // unrecorded.
        binding.skipTextView.setOnClickListener((view) -> {
            core.binding.failedTextView.setVisibility(View.VISIBLE);
            core.binding.skipTextView.setVisibility(View.GONE);
            core.binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity)core.getActivity()).nextFragment();
        });

        binding.bottomButton.setOnClickListener((view) -> {
            // The button is hidden before the request so it cannot be tapped twice; only the
            // exception path shows it again.
            core.binding.bottomButton.setVisibility(View.GONE);
            try {
                // Passing true marks the request as user initiated, so ARCore may show its install
                // prompt immediately instead of returning INSTALLED.
                ArCoreApk.InstallStatus installStatus = ArCoreApk.getInstance().requestInstall(core.getActivity(), true);
                switch (installStatus) {
                    case INSTALLED:
                        core.setArCoreInstalled();
                        ((OnboardingActivity)core.getActivity()).nextFragment();
                        break;
                    // ARCore has started its install prompt and this activity will be paused;
                    // nothing is recorded, and the button stays hidden.
                    case INSTALL_REQUESTED:
                        return;
                    // Any other status also leaves the button hidden and the step unrecorded.
                    default:
                        break;
                }
            } catch (UnavailableUserDeclinedInstallationException | UnavailableDeviceNotCompatibleException e) {
                // Both exceptions lead to the same error look; the stack trace is only printed.
                e.printStackTrace();
                core.setInstallArCoreError(true);
            }
        });

        return binding.getRoot();
    }

    /**
     * Hides every control, shows the success icon, then records OFInstallArCore as complete, which
     * is the class OFAllDone checks. It uses binding without a check, so the view must exist.
     */
    public void setArCoreInstalled() {
        binding.skipTextView.setVisibility(View.GONE);
        binding.bottomButton.setVisibility(View.GONE);
        binding.failedTextView.setVisibility(View.GONE);
        binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
        ImageViewCompat.setImageTintList(binding.installArCoreStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));

        OnboardingStateUtil.setOnBoardingStepComplete(getContext(), getClass());
    }

    /**
     * The error look shows the skip link, button and failure text with a red warning icon. The
     * neutral look keeps only the button and shows the black box-check icon.
     */
    public void setInstallArCoreError(boolean isError) {
        if (isError) {
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(binding.installArCoreStatusIcon, ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_box_check_regular));
            ImageViewCompat.setImageTintList(binding.installArCoreStatusIcon, ColorStateList.valueOf(Color.BLACK));
        }
    }

}
