/*
 * Onboarding step for device registration. When the view is created, setState shows the success
 * look if VFApi already reports the app registered. In that case the step is recorded and the host
 * advances after 50 ms without any click. Otherwise the button checks connectivity and calls
 * VFRegisterUtils.registerDevice. The listener does not inspect the outcome, so the view changes
 * only when setState or setRegisterError is called. Skipping advances without recording
 * completion.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.registration.VFRegisterUtils;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfregisterappBinding;

public class OFRegisterApp extends Fragment {

    // data binding
    FragmentOfregisterappBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ofregisterapp,
                container,
                false
        );

        // enable animations
        ViewGroup vg = (ViewGroup) binding.getRoot();
        LayoutTransition lt = vg.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);

        // Must run after binding is assigned above, because setState skips all view updates while
        // binding is null.
        setState();

        // underline skip button
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        final OFRegisterApp app = this;
        // Skipping shows the failure text, hides both controls and advances without recording the
        // step.
        binding.skipTextView.setOnClickListener((view) -> {
            app.binding.failedTextView.setVisibility(View.VISIBLE);
            app.binding.skipTextView.setVisibility(View.GONE);
            app.binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity)app.getActivity()).nextFragment();
        });

        if (VFApi.getAppRegistered()) {
            // The advance is posted, so onCreateView returns its view first. The activity check
            // covers a fragment that was detached within those 50 ms.
            new Handler().postDelayed(() -> {
                if (app.getActivity() != null) {
                    ((OnboardingActivity)app.getActivity()).nextFragment();
                }
            }, 50);

            OnboardingStateUtil.setOnBoardingStepComplete(getContext(), getClass());
        }

        binding.bottomButton.setOnClickListener((view) -> {
            // When offline, the error look restores the button and skip link, and the host shows
            // its no-internet dialog.
            if (!VFUpdaterUtils.isOnline(app.getContext())) {
                app.setRegisterError(true);
                ((OnboardingActivity) app.getActivity()).showNoInternetDialog();
                return;
            }
            // Nothing in this listener updates the view after the call returns.
            VFRegisterUtils.registerDevice(view.getContext());
        });

        return binding.getRoot();
    }

    /**
     * Public, so it can be called again later. With a null binding it still records completion but
     * leaves the views alone. When the app is not registered it does nothing, so the current look
     * stays.
     */
    public void setState() {
        if (VFApi.getAppRegistered() == true) {
            if (binding != null) {
                binding.skipTextView.setVisibility(View.GONE);
                binding.failedTextView.setVisibility(View.GONE);
                binding.bottomButton.setVisibility(View.GONE);
                binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
                ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));
            }
            OnboardingStateUtil.setOnBoardingStepComplete(getContext(), getClass());
        }
    }

    /**
     * The error look shows the skip link, button and failure text with a red warning icon. The
     * neutral look hides the skip link and failure text and keeps the button with a black download
     * icon.
     */
    public void setRegisterError(boolean isError) {
        if (isError) {
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.BLACK));
            binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_cloud_download_alt_regular));
        }
    }

}
