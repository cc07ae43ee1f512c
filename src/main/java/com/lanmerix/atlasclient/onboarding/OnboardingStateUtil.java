/*
 * Records which onboarding steps are complete as booleans in a private SharedPreferences file,
 * keyed by each step class's name, and picks the next step fragment from that record.
 * getNextOnboardingFragment follows the fixed order app update, login, registration, content
 * update, ARCore install, done. It starts after the given class, or at the beginning when that
 * class is null, and returns the first step not yet complete. OnboardingActivity reads the flags
 * to count its dots and calls the lookup to add each step.
 */
package com.lanmerix.atlasclient.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;

public class OnboardingStateUtil {

    private static final String ONBOARDING_STATE_PREFS = "ONBOARDING_STATE_PREFS";

    public static void setOnBoardingStepComplete(Context context, Class classInstance){
        // apply() writes to disk asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(classInstance.getName() ,true);
        editor.apply();
    }

    /**
     * Stores false rather than removing the key; a missing key also reads as false, so both mean
     * incomplete.
     */
    public static void unsetOnBoardingStepComplete(Context context, Class classInstance){
        SharedPreferences.Editor editor = context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(classInstance.getName() ,false);
        editor.apply();
    }

    public static boolean getOnboardingStepComplete(Context context, Class classInstance){
        // In a "release" build the app-update and registration steps always report complete,
        // whatever is stored, so both the lookup and the activity's dot count skip them.
        if((classInstance == OFCheckAppUpdate.class || classInstance == OFRegisterApp.class) && VFApi.getBuildType(context).equals("release")){
            return true;
        }
        return context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).getBoolean(classInstance.getName(), false);
    }

    /**
     * Each block below runs only when c names the step just before its own, so a completed step
     * hands on to the next block, while an incomplete one creates its fragment and sets the
     * String.class sentinel. Example: last is OFAppLogin, registration complete, content update
     * not; c becomes OFRegisterApp, then a new OFCheckContentUpdate is returned.
     */
    public static Fragment getNextOnboardingFragment(Context context, Class lastClassInstance){

        // String.class marks that the next fragment has already been chosen
        Class c = lastClassInstance;
        Fragment nextFragment = null;

        // Null means start from the beginning: the app-update step is returned unless it is
        // already complete.
        if(c == null) {
            if(getOnboardingStepComplete(context, OFCheckAppUpdate.class))
                c = OFCheckAppUpdate.class;
            else {
                c = String.class;
                nextFragment = new OFCheckAppUpdate();
            }
        }

        if(c.getName().equals(OFCheckAppUpdate.class.getName())) {
            if(getOnboardingStepComplete(context, OFAppLogin.class)){
                c = OFAppLogin.class;
            } else {
                c = String.class;
                nextFragment = new OFAppLogin();
            }
        }

        if(c.getName().equals(OFAppLogin.class.getName())){
            if(getOnboardingStepComplete(context, OFRegisterApp.class)){
                c = OFRegisterApp.class;
            } else {
                c = String.class;
                nextFragment = new OFRegisterApp();
            }
        }

        if(c.getName().equals(OFRegisterApp.class.getName())) {
            if(getOnboardingStepComplete(context, OFCheckContentUpdate.class)){
                c = OFCheckContentUpdate.class;
            } else {
                c = String.class;
                nextFragment = new OFCheckContentUpdate();
            }
        }

        if(c.getName().equals(OFCheckContentUpdate.class.getName())) {
            if(getOnboardingStepComplete(context, OFInstallArCore.class)){
                c = OFInstallArCore.class;
            } else {
                c = String.class;
                nextFragment = new OFInstallArCore();
            }
        }

        // The ARCore step is skipped when ARCore is installed or the device cannot run it; the
        // step is then marked complete and the done step follows, with a null fragment replaced by
        // OFAllDone below.
        if(nextFragment instanceof OFInstallArCore){
            boolean isAvailable = false;
            ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);
            switch (availability) {
                case SUPPORTED_INSTALLED:
                    isAvailable = true;
                    break;
                case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                    isAvailable = true;
                    break;
            }

            if(isAvailable){
                setOnBoardingStepComplete(context, OFInstallArCore.class);

                if(getOnboardingStepComplete(context, OFAllDone.class)){
                    c = OFAllDone.class;
                    nextFragment = null;
                } else {
                    c = String.class;
                    nextFragment = new OFAllDone();
                }
            }
        }

        // Reached only when every step through ARCore install is already complete.
        if(c.getName().equals(OFInstallArCore.class.getName())) {
            if(!getOnboardingStepComplete(context, OFAllDone.class))
                nextFragment = new OFAllDone();
        }

        // Never returns null: if the done step is complete, or the last class is OFAllDone, a new
        // OFAllDone is returned, which nextFragment treats as no change.
        if(nextFragment == null)
            nextFragment = new OFAllDone();

        return nextFragment;
    }

}
