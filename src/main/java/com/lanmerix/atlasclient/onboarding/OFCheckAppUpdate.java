/*
 * Onboarding step that checks whether a newer app package exists before the user continues.
 * Clicking the bottom button hides it, shows a spinner and, when online, calls
 * VFEasyAtlas.checkAppPackageUpdateAvail. A non-empty update list hands control to
 * OnboardingActivity.startAppUpdate. An empty or null list records the step complete and advances.
 * The skip link advances without recording completion, which makes OFAllDone show its skipped
 * summary. The updateChecked flag lets the host hide the button either before or after the view
 * exists.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfcheckappupdateBinding;

public class OFCheckAppUpdate extends Fragment {

    // data binding
    FragmentOfcheckappupdateBinding binding;

    /**
     * Written by setState and read in onCreateView, so a state given before the view is inflated
     * still takes effect.
     */
    private boolean updateChecked = false;

    public void setState(boolean updateChecked) {
        this.updateChecked = updateChecked;

        // Before onCreateView the binding is null, so only the flag is stored.
        if(binding != null && binding.bottomButton != null) {
            if (updateChecked == true) {
                binding.bottomButton.setVisibility(View.GONE);
            } else {
                binding.bottomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ofcheckappupdate,
                container,
                false
        );

        // enable animations
        ViewGroup vg = (ViewGroup) binding.getRoot();
        LayoutTransition lt = vg.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);

        binding.executePendingBindings();

        // The app name, wrapped in HTML bold tags, is passed as the argument of the localized
        // text, and Html.fromHtml turns it into styled text.
        binding.appupdateTextView.setText(Html.fromHtml(VFStringUtil.getString(
                binding.appupdateTextView.getContext(), "onboarding_check_app_update_text",
                R.string.onboarding_check_app_update_text, "<b>" + this.getString(
                        R.string.app_name) + "</b>")));

        // Reapplies a state that setState received before the views existed.
        if(updateChecked == true) {
            binding.bottomButton.setVisibility(View.GONE);
        }

        // underline skip button
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        final OFCheckAppUpdate update = this;
        // Skipping shows the failure text and hides both controls but records nothing, so the step
        // stays incomplete.
        binding.skipTextView.setOnClickListener((view) -> {
            update.binding.failedTextView.setVisibility(View.VISIBLE);
            update.binding.skipTextView.setVisibility(View.GONE);
            update.binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) update.getActivity()).nextFragment();
        });

        binding.bottomButton.setOnClickListener((view) -> {
            view.setVisibility(View.GONE);

            // Each click appends a new spinner to the layout; when the check ends the spinner is
            // only hidden, not removed.
            ProgressBar pbar = new ProgressBar(view.getContext());
            pbar.setIndeterminate(true);
            update.binding.linearLayout.addView(pbar);

            // Size and margins are converted from dp to pixels for the current density, and the
            // cast drops any fraction. At density 2.0 the 56 dp size becomes 112 px and the 24 dp
            // margin becomes 48 px.
            pbar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    56, update.getResources().getDisplayMetrics());
            pbar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    56, update.getResources().getDisplayMetrics());
            // center progress bar
            ((LinearLayout.LayoutParams) pbar.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

            // margin
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, update.getResources().getDisplayMetrics());
            ((LinearLayout.LayoutParams) pbar.getLayoutParams()).setMargins(margin, margin, margin, margin);

            // Connectivity is checked after the spinner is added, so when offline the spinner is
            // hidden again. setUpdateError then brings back the button and the skip link for a
            // retry.
            if (!VFUpdaterUtils.isOnline(update.getContext())) {
                pbar.setVisibility(View.GONE);
                update.setUpdateError(true);
                ((OnboardingActivity) update.getActivity()).showNoInternetDialog();
                return;
            }
            // The callback's status argument is not read here. It returns false only when the
            // update was handed to the host; otherwise it returns true, including when updates
            // exist but the fragment has no activity.
            VFEasyAtlas.checkAppPackageUpdateAvail(update.getActivity(), (updates, status) -> {
                // A null list is treated like an empty one, meaning no update, so the step counts
                // as done.
                if (updates != null && !updates.isEmpty()) {
                    pbar.setVisibility(View.GONE);
                    if (update.getActivity() != null) {
                        ((OnboardingActivity) update.getActivity()).startAppUpdate();
                        return false;
                    }
                } else {
                    pbar.setVisibility(View.GONE);
                    update.binding.skipTextView.setVisibility(View.GONE);
                    update.binding.failedTextView.setVisibility(View.GONE);
                    if (update.getActivity() != null) {
                        // The advance is posted 50 ms later, so the record and icon change below
                        // run first. getClass() in the lambda is OFCheckAppUpdate.
                        new Handler().postDelayed(() -> {
                            ((OnboardingActivity) update.getActivity()).nextFragment();
                        }, 50);
                    }
                    OnboardingStateUtil.setOnBoardingStepComplete(update.getContext(), getClass());
                    update.binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(update.getContext(), R.drawable.ic_check_circle_regular));
                    ImageViewCompat.setImageTintList(update.binding.appUpdateStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));
                }
                return true;
            });
        });

        return binding.getRoot();
    }

    /**
     * Dereferences binding without a check, so it needs the view to exist. The error look shows
     * the skip link, button and failure text with a red warning icon. The neutral look hides the
     * skip link and failure text, keeps the button, and restores the black download icon.
     */
    public void setUpdateError(boolean isError) {
        if (isError) {
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(binding.appUpdateStatusIcon, ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(binding.appUpdateStatusIcon, ColorStateList.valueOf(Color.BLACK));
            binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_cloud_download_alt_regular));
        }
    }
}
