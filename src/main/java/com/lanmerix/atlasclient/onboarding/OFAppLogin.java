/*
 * Onboarding step that signs the user in through AppLoginAddon. A button click checks connectivity
 * first: when offline, the step switches to its error look and asks OnboardingActivity for the
 * no-internet dialog. When online, it starts the addon login. Only a successful result records the
 * step complete, shows the success icon, hides the button and advances the host; a failed result
 * changes nothing here.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.lanmerix.app_login_addon.AppLoginAddon;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfapploginBinding;

public class OFAppLogin extends Fragment {

    // data binding
    FragmentOfapploginBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ofapplogin,
                container,
                false
        );

        // enable animations
        ViewGroup vg = (ViewGroup) binding.getRoot();
        LayoutTransition lt = vg.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);

        final OFAppLogin fragment = this;
        binding.bottomButton.setOnClickListener((view) -> {
            if (!VFUpdaterUtils.isOnline(fragment.getContext())) {
                // The error look keeps the button visible, so the user can retry once back online.
                fragment.setAppLoginError(true);
                ((OnboardingActivity) fragment.getActivity()).showNoInternetDialog();
                return;
            }
            AppLoginAddon.Login(fragment.getContext(), (success) -> {
                // A false result leaves the view untouched, and the button stays showing.
                if (success == true) {
                    if (fragment.getActivity() != null) {
                        // The post goes to the calling thread's looper 50 ms later, so the record
                        // and icon changes below run first within this callback.
                        new Handler().postDelayed(() -> {
                            ((OnboardingActivity) fragment.getActivity()).nextFragment();
                        }, 50);
                    }
                    // Inside the lambda, getClass() is OFAppLogin, which is the class OFAllDone
                    // checks when the login addon is present.
                    OnboardingStateUtil.setOnBoardingStepComplete(view.getContext(), getClass());
                    fragment.binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_check_circle_regular));
                    ImageViewCompat.setImageTintList(fragment.binding.appLoginStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));
                    fragment.binding.failedTextView.setVisibility(View.GONE);

                    // view is the clicked bottom button; it is hidden so a completed login cannot
                    // be started again.
                    view.setVisibility(View.GONE);
                }
            });
        });

        return binding.getRoot();
    }

    /**
     * Switches between two looks. The failed look shows a red warning icon and the failure text.
     * The neutral look shows a black download icon and hides the failure text. The button stays
     * visible in both, so login can be retried.
     */
    public void setAppLoginError(boolean isError) {
        if (isError) {
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(binding.appLoginStatusIcon, ColorStateList.valueOf(Color.RED));
        } else {
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(binding.appLoginStatusIcon, ColorStateList.valueOf(Color.BLACK));
            binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_cloud_download_alt_regular));
        }
    }
}
