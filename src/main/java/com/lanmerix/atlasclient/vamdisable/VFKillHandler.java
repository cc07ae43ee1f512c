package com.lanmerix.atlasclient.vamdisable;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.lanmerix.atlasclient.VFApi;

/**
 * Keeps the vendor's kill switch: whether this app is disabled and why (VFApi.getAppDisabled),
 * and shows the screen that a disabled app stays on.
 */
public class VFKillHandler {

    /** The answer of the product service: null means not disabled, any other text is the reason. */
    public static void initKillSwitchChange(String disabledReason, Context context) {
        setDisabled("product", disabledReason, context);
    }

    /** The content server's answer to the start report: null means not disabled, any other text is the reason. */
    public static void setBuildDisabled(String disabledReason, Context context) {
        setDisabled("build", disabledReason, context);
    }

    /** Keeps each source's answer until that source answers again; the app is disabled while either disables it. */
    private static void setDisabled(String source, String disabledReason, Context context) {
        SharedPreferences answers = context.getSharedPreferences("VFKillHandler", Context.MODE_PRIVATE);
        answers.edit().putString(source, disabledReason).apply();
        String reason = answers.getString("build", answers.getString("product", null));
        VFApi.setAppDisabled(context, reason != null, reason == null ? "" : reason);
    }

    /** Shows the disabled screen with the stored reason; it cannot be closed. */
    public static void showAppKilledDialog(FragmentActivity activity) {
        KillSwitchDialogFragment dialog = new KillSwitchDialogFragment();
        dialog.setDisabledReason(VFApi.getAppDisabledReason());
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), KillSwitchDialogFragment.TAG);
    }
}
