package com.lanmerix.atlasclient.vamdisable;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lanmerix.atlasclient.VFApi;

/**
 * Keeps the vendor's kill switch: whether this app is disabled and why (VFApi.getAppDisabled),
 * and shows the screen that a disabled app stays on.
 */
public class VFKillHandler {

    /** The answer of the product service: null means not disabled, any other text is the reason. */
    public static void initKillSwitchChange(String disabledReason, Context context) {
        VFApi.setAppDisabled(context, disabledReason != null, disabledReason == null ? "" : disabledReason);
    }

    /** The content server reported this build as disabled. */
    public static void setBuildDisabled(String disabledReason, Context context) {
        VFApi.setAppDisabled(context, true, disabledReason == null ? "" : disabledReason);
    }

    /** Shows the disabled screen with the stored reason; it cannot be closed. */
    public static void showAppKilledDialog(FragmentActivity activity) {
        KillSwitchDialogFragment dialog = new KillSwitchDialogFragment();
        dialog.setDisabledReason(VFApi.getAppDisabledReason());
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), KillSwitchDialogFragment.TAG);
    }
}
