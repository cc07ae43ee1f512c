/*
 * Final onboarding screen that shows either a finished or a skipped summary. While building its
 * view it asks OnboardingStateUtil whether the update check, registration, content update and
 * ARCore steps are recorded complete, and adds the login step only when VFApi reports the login
 * addon present. A fully complete run records this screen's own step and marks onboarding done at
 * once. Otherwise the skipped title, text and a dark gray button are shown. In both cases the
 * bottom button opens VFCMSMainActivity and finishes the onboarding activity.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfalldoneBinding;

public class OFAllDone extends Fragment {

    // data binding
    FragmentOfalldoneBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ofalldone,
                container,
                false
        );

        // enable animations
        ViewGroup vg = (ViewGroup) binding.getRoot();
        LayoutTransition lt = vg.getLayoutTransition();
        // getLayoutTransition returns null when the root layout has no transition, so the layout
        // must keep animateLayoutChanges or this call throws.
        lt.enableTransitionType(LayoutTransition.CHANGING);

        binding.executePendingBindings();

        // Starts true and can only be cleared, so one incomplete step is enough. A step left
        // through its skip link was never recorded, so skipping turns this false.
        boolean hasAllCompleted = true;
        if (OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFCheckAppUpdate.class) == false) {
            hasAllCompleted = false;
        }
        if (OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFRegisterApp.class) == false) {
            hasAllCompleted = false;
        }
        if (OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFCheckContentUpdate.class) == false) {
            hasAllCompleted = false;
        }
        if (OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFInstallArCore.class) == false) {
            hasAllCompleted = false;
        }
        // The login step counts only when the addon is present, so without the addon the four
        // steps above are enough.
        if (VFApi.isLoginAddonPresent(getContext())) {
            if (OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFAppLogin.class) == false) {
                hasAllCompleted = false;
            }
        }

        final OFAllDone fragment = this;
        final boolean completed = hasAllCompleted;
        if (hasAllCompleted) {
            binding.allDoneTitleText.setText(VFStringUtil.getString(binding.allDoneText.getContext(), "onboarding_all_done_title", R.string.onboarding_all_done_title));

            // Inside onCreateView, getClass() is OFAllDone, so this screen records its own step
            // along with the global done flag.
            OnboardingStateUtil.setOnBoardingStepComplete(binding.getRoot().getContext(), getClass());
            VFApi.setOnboardingDone(binding.getRoot().getContext(),true);
        } else {
            binding.allDoneTitleText.setText(VFStringUtil.getString(binding.getRoot().getContext(), "onboarding_all_done_skipped_title", R.string.onboarding_all_done_skipped_title));
            binding.allDoneText.setText(VFStringUtil.getString(binding.getRoot().getContext(), "onboarding_all_done_skipped_text", R.string.onboarding_all_done_skipped_text));
            binding.bottomButton.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
            binding.bottomButton.setText(VFStringUtil.getString(binding.getRoot().getContext(), "onboarding_all_done_skipped_button", R.string.onboarding_all_done_skipped_button));
        }

        binding.bottomButton.setOnClickListener((view) -> {
            // On click, the done marking is repeated only when the login addon is absent. With the
            // addon, the marking made when the view was built stands. Inside the lambda,
            // getClass() still resolves to OFAllDone.
            if (completed && !VFApi.isLoginAddonPresent(fragment.getContext())) {
                VFApi.setOnboardingDone(view.getContext(),true);
                OnboardingStateUtil.setOnBoardingStepComplete(view.getContext(), getClass());
            }
            // FORCE_START_APP is set before launch, and the host is finished so that back does not
            // return to onboarding.
            Intent intent = new Intent(fragment.getActivity(), VFCMSMainActivity.class);
            intent.putExtra("FORCE_START_APP", true);
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().finish();
        });

        return binding.getRoot();
    }

}
