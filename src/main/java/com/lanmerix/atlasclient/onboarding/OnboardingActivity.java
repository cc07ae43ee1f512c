/*
 * Runs the app's first-run flow as a column of step fragments, each added below the last in a
 * scrolling container, with a row of dot indicators underneath. onCreate counts the steps still
 * open for this device and builds one dot per step. It then adds the first fragment that
 * OnboardingStateUtil.getNextOnboardingFragment returns. Later steps are added by nextFragment, or
 * by onResume once registration or ARCore installation is detected; each advance moves the
 * highlighted dot through setActiveOnboardingStep. lastFragment and activeOnboardingStep are the
 * state these paths share, and update work runs in an overlay fragment tagged
 * "ContentUpdateFragment". A runnable that reschedules itself checks connectivity every second to
 * show or hide the offline and back-online cards, until onDestroy stops it.
 */
package com.lanmerix.atlasclient.onboarding;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityOnboardingBinding;

public class OnboardingActivity extends AppCompatActivity {

    ActivityOnboardingBinding binding;

    /**
     * The most recently added step fragment; nextFragment and onResume pass its class to
     * OnboardingStateUtil to get the following step.
     */
    Fragment lastFragment = null;
    /**
     * Number of dots the loop in onCreate builds; the delayed ARCore recheck increments it after
     * that loop has run, so it appends its own dot.
     */
    int onBoardingStepsForDevice=0;
    /**
     * Index of the highlighted dot; nextFragment pre-increments it, while onResume sets it from
     * the fragment container's child count.
     */
    int activeOnboardingStep = 0;

    /**
     * Once the user closes the offline card, the poll no longer reopens it while the device stays
     * offline.
     */
    boolean hasDismissedOfflineWarning = false;
    /**
     * Starts true, so the back-online card only appears after showNoInternetDialog has cleared
     * this flag.
     */
    boolean hasShownOnlinePopup = true;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnboardingActivity activity = this;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        binding.executePendingBindings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window w = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // LIGHT_STATUS_BAR exists from API 23, so only there can a white bar be given dark
            // icons; older versions get a light gray bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // finally change the color
                View decor = getWindow().getDecorView();

                w.setStatusBarColor(Color.WHITE);

                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(Color.LTGRAY);
            }
        }

        String companyName = getString(R.string.COMPANY_NAME);

        // A COMPANY_NAME resource of "none" leaves the company credit line as the layout defines
        // it.
        if(!"none".equals(companyName)){
            binding.companytextView.setText(VFStringUtil.getString(this, "onboarding_an_app_by", R.string.onboarding_an_app_by, companyName));
            binding.companytextView.setVisibility(View.VISIBLE);
        }

        binding.welcomeTextView.setText(VFStringUtil.getString(this, "onboarding_welcome_to_app", R.string.onboarding_welcome_to_app) + "\n" + getString(R.string.app_name));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Both connectivity cards start hidden; only the polling runnable shows them.
        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
        findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.GONE);

        findViewById(R.id.noInternetCloseIcon).setOnClickListener(view -> {
            activity.findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
            hasDismissedOfflineWarning = true;
        });

        // First connectivity check after 600 ms; the runnable then reschedules itself every
        // second.
        offlineWarningHandler.postDelayed(offlineWarningRunnable, 600);

        // Starts from four dots for app update, login, registration and content update, and
        // subtracts each step already marked complete (login also when the login add-on is
        // absent). Example: add-on present, only app update complete, ARCore not installed gives 4
        // - 1 + 1 = 4 dots.
        onBoardingStepsForDevice = 4;

        if (!VFApi.isLoginAddonPresent(this) || OnboardingStateUtil.getOnboardingStepComplete(this, OFAppLogin.class)) {
            onBoardingStepsForDevice--;
        }

        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFCheckAppUpdate.class)) {
            onBoardingStepsForDevice--;
        }

        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFRegisterApp.class)){
            onBoardingStepsForDevice--;
        }

        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFCheckContentUpdate.class)){
            onBoardingStepsForDevice--;
        }

        // An ARCore dot is added only when ARCore is supported but not installed or too old;
        // installed, unsupported and unknown results add none.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);

        switch (availability) {
            case UNKNOWN_CHECKING:
                // While ARCore is still checking, the check is repeated after one second and one
                // dot is appended directly, because the loop below will already have built the
                // others; if the result is still undecided, no dot is added.
                new Handler().postDelayed(() -> {
                    ArCoreApk.Availability latestAvailability = ArCoreApk.getInstance().checkAvailability(activity);

                    final int padding_8dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

                    ImageView dotImageView = new ImageView(activity);
                    dotImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.default_dot));
                    dotImageView.setPadding(padding_8dp, padding_8dp, padding_8dp, padding_8dp);

                    switch (latestAvailability) {

                        case SUPPORTED_APK_TOO_OLD:
                            onBoardingStepsForDevice++;

                            binding.bottomIndicatorContainer.addView(dotImageView);
                            break;
                        case SUPPORTED_NOT_INSTALLED:
                            onBoardingStepsForDevice++;

                            binding.bottomIndicatorContainer.addView(dotImageView);
                            break;
                    }
                }, 1000);
                break;

            case SUPPORTED_APK_TOO_OLD:
                onBoardingStepsForDevice++;
                break;

            case SUPPORTED_NOT_INSTALLED:
                onBoardingStepsForDevice++;
                break;
        }

        final int padding_8dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        for(int i = 0; i < onBoardingStepsForDevice; i++){
            ImageView dotImageView = new ImageView(this);
            dotImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dot));
            dotImageView.setPadding(padding_8dp, padding_8dp, padding_8dp, padding_8dp);
            binding.bottomIndicatorContainer.addView(dotImageView);
        }

        setActiveOnboardingStep(0);

        // Passing null makes the lookup start from the first step, so a relaunch resumes at the
        // first step not yet complete.
        lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, null);

        // The fragment is tagged with the app-update class name, whichever step was returned.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, lastFragment, OFCheckAppUpdate.class.getName()).commit();

        // The listener returns true for every message and code; the disabled state is read from
        // VFApi right after.
        VFEasyAtlas.checkKillswitch(this, (message, code) -> true);

        if(VFApi.getAppDisabled()){
            VFKillHandler.showAppKilledDialog(this);
            return;
        }

    }

    Handler offlineWarningHandler = new Handler();
    Runnable offlineWarningRunnable = new Runnable() {
        @Override
        public void run() {
            // Offline and not dismissed shows the card; offline after dismissal does nothing;
            // online hides it and, if it was shown since the last back-online notice, shows the
            // back-online card for 2.5 s.
            if(!VFUpdaterUtils.isOnline(OnboardingActivity.this) && !hasDismissedOfflineWarning){
                showNoInternetDialog();
            }
            else if(VFUpdaterUtils.isOnline(OnboardingActivity.this)){

                hideNoInternetDialog();

                if(!hasShownOnlinePopup){
                    findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.VISIBLE);

                    new Handler().postDelayed(() -> findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.GONE), 2500);
                    hasShownOnlinePopup = true;
                }
            }

            // Reschedules on every run, whatever the outcome, so the loop continues until
            // onDestroy removes it.
            offlineWarningHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Clearing hasShownOnlinePopup arms the one-time back-online card for the next online poll.
     */
    public void showNoInternetDialog(){
        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.VISIBLE);
        hasShownOnlinePopup = false;
    }

    public void hideNoInternetDialog(){
        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable ends the one-second loop, so it stops rescheduling after
        // the activity is destroyed.
        offlineWarningHandler.removeCallbacks(offlineWarningRunnable);
        super.onDestroy();
    }

    /**
     * With true, removes the update overlay and, if the content-update step is current, puts it in
     * its error state and scrolls to the bottom after 350 ms so the error is in view; false does
     * nothing.
     */
    public void setDownloadCancelled(boolean cancelled){
        if(cancelled) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("ContentUpdateFragment");

            if (f != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).remove(f).commit();
            }

            OnboardingActivity activity = this;

            if(lastFragment instanceof OFCheckContentUpdate) {
                ((OFCheckContentUpdate) lastFragment).setUpdateError(true);
                new Handler().postDelayed(() -> activity.binding.scrollView.fullScroll(View.FOCUS_DOWN), 350);
            }
        }
    }

    /**
     * The step is stored even when no dot exists for it, and the dots are then left as they are.
     * Otherwise every dot before step is reset and dot step is selected; dots after it are not
     * touched. Example: with 4 dots and step 2, dots 0 and 1 show default_dot, dot 2 shows
     * selected_dot and dot 3 is unchanged.
     */
    public void setActiveOnboardingStep(int step){

        activeOnboardingStep = step;

        if(step >= binding.bottomIndicatorContainer.getChildCount())
            return;

        if((step - 1) >= 0)
            for(int i = 0; i < step; i++)
                ((ImageView)binding.bottomIndicatorContainer.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dot));

        ((ImageView)binding.bottomIndicatorContainer.getChildAt(step)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_dot));

    }

    /**
     * Re-checks the two steps whose completion is detected when the activity comes back to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Once VFApi reports the app as registered, the step is refreshed and the next step is
        // added with commitNow. Because the add runs at once, the container's child count already
        // includes the new step when the dot index is taken from it.
        if(lastFragment instanceof OFRegisterApp && VFApi.getAppRegistered()){

            ((OFRegisterApp)lastFragment).setState();

            lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, lastFragment.getClass());

            // Stops if a fragment of that class is already attached, so repeated resumes do not
            // add the step twice.
            if(getSupportFragmentManager().findFragmentByTag(lastFragment.getClass().getName()) != null) return;

            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, lastFragment, lastFragment.getClass().getName()).commitNow();

            new Handler().postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 350);

            // Example: three step views in the container highlight dot 2.
            setActiveOnboardingStep(binding.fragmentContainer.getChildCount() - 1);

        } else if(lastFragment instanceof OFInstallArCore){
            // Only an installed ARCore advances the flow; a missing or outdated ARCore puts the
            // step in its error state, and any other result leaves it as it is.
            ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);

            switch(availability) {

                case SUPPORTED_INSTALLED:
                    ((OFInstallArCore)lastFragment).setArCoreInstalled();
                    nextFragment();
                    break;

                case SUPPORTED_NOT_INSTALLED:
                    ((OFInstallArCore)lastFragment).setInstallArCoreError(true);
                    break;

                case SUPPORTED_APK_TOO_OLD:
                    ((OFInstallArCore)lastFragment).setInstallArCoreError(true);
                    break;

                default:
                    break;
            }

        }
    }

    public void setContentUpdateSuccess(){
        if(lastFragment instanceof OFCheckContentUpdate)
            ((OFCheckContentUpdate)lastFragment).setContentUpdateSuccess();
    }

    /**
     * Both update overlays use the "ContentUpdateFragment" tag, so nextFragment and
     * setDownloadCancelled can remove either one by that tag.
     */
    public void startContentUpdate(){
        getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.overlayContainer, new VFCMSUpdateFragment(), "ContentUpdateFragment").commit();
    }

    public void startAppUpdate(){
        getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.overlayContainer, new VFCMSApkUpdateFragment(), "ContentUpdateFragment").commit();
    }

    /**
     * Advances past lastFragment: removes any update overlay, asks OnboardingStateUtil for the
     * next step, adds it below the previous steps and moves the highlighted dot forward by one.
     */
    public void nextFragment(){
        Fragment previousFragment = lastFragment;
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag("ContentUpdateFragment");

            if (f != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).remove(f).commit();
            }

            String lastName = lastFragment.getClass().getName();

            lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, lastFragment.getClass());

            // When called from the done step, the lookup returns a new OFAllDone, so an unchanged
            // class name means the flow has ended and nothing is added.
            if (lastName.equals(lastFragment.getClass().getName()))
                return;

            // A step already attached under its class tag is not added again, though lastFragment
            // now holds the new instance.
            if(getSupportFragmentManager().findFragmentByTag(lastFragment.getClass().getName()) != null) return;

            // The dot row is hidden for the final screen, which has no dot of its own.
            if(lastFragment instanceof OFAllDone)
                binding.bottomIndicatorContainer.setVisibility(View.GONE);

            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, lastFragment, lastFragment.getClass().getName()).commit();

            setActiveOnboardingStep(++activeOnboardingStep);

            // The scroll waits 500 ms so the newly committed step has been laid out before
            // scrolling to the bottom.
            new Handler().postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 500);
        } catch (IllegalStateException e){
            // commit() throws IllegalStateException after the activity state is saved; restoring
            // lastFragment lets the retry compute the same next step instead of skipping one.
            lastFragment = previousFragment;
            // The transaction could not be committed right now; try again shortly
            new Handler().postDelayed(this::nextFragment, 500);
        }
    }
}
