/*
 * Shows the onboarding step that starts the content download and reflects how it ended. Its button
 * checks connectivity first: when offline it shows the error state and the activity's no-internet
 * dialog, and when online it hides itself and asks the activity to start the update.
 * setUpdateError and setContentUpdateSuccess rewrite the same status views, so both need
 * onCreateView to have run. Skip marks the step failed and advances.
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

import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfcheckcontentupdateBinding;

/**
 * Onboarding step that downloads the app's content. Its button opens the content update overlay
 * (OnboardingActivity.startContentUpdate); the overlay records the step as complete when the
 * download succeeds and moves on.
 */
public class OFCheckContentUpdate extends Fragment {

    // data binding
    FragmentOfcheckcontentupdateBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofcheckcontentupdate, container, false);

        // enable animations
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Flushes pending bindings now, so the views are bound before the listeners below are set.
        binding.executePendingBindings();

        // underline skip button
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skip leaves the step showing as failed, with the button and skip link gone, so no retry
        // is offered from these views.
        binding.skipTextView.setOnClickListener((view) -> {
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).nextFragment();
        });

        binding.bottomButton.setOnClickListener((view) -> {
            if (!VFUpdaterUtils.isOnline(getContext())) {
                // The error state brings back the skip link and the button, so the user can retry
                // or skip.
                setUpdateError(true);
                ((OnboardingActivity) getActivity()).showNoInternetDialog();
                return;
            }
            // Hiding the button stops a second update from being started from this step.
            view.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).startContentUpdate();
        });

        return binding.getRoot();
    }

    /**
     * With true, this shows skip, the failure text and a red exclamation icon. With false, it
     * restores the starting look: a black download icon and no skip link. The button is made
     * visible either way.
     */
    public void setUpdateError(boolean isError) {
        binding.skipTextView.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.bottomButton.setVisibility(View.VISIBLE);
        binding.failedTextView.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.checkContentUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                isError ? R.drawable.ic_exclamation_circle_regular : R.drawable.ic_cloud_download_alt_regular));
        ImageViewCompat.setImageTintList(binding.checkContentUpdateStatusIcon, ColorStateList.valueOf(isError ? Color.RED : Color.BLACK));
    }

    /**
     * Requires the view to exist. Shows the done state.
     */
    public void setContentUpdateSuccess() {
        // Success hides all three controls, leaving only the green check icon.
        binding.skipTextView.setVisibility(View.GONE);
        binding.bottomButton.setVisibility(View.GONE);
        binding.failedTextView.setVisibility(View.GONE);
        binding.checkContentUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
        ImageViewCompat.setImageTintList(binding.checkContentUpdateStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));
    }
}
