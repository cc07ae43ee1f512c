/*
 * Handles a click on an entry that names a feature or an action by its token, after stripping the
 * "!action" and "!feature" markers. After a short delay, it opens the feature through a password
 * check and the feature loader, or runs the matching action of the given feature. If nothing fits,
 * it shows a toast.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.codebase.R;

public class VFDataBindingUtil {

    public static void onFeatureOrActionClicked(View view, final String token, final VFFeature feature) {
        if (token == null) return;
        // Example: "shop!feature" becomes "shop". A token that is only a marker ends up empty and
        // is ignored.
        final String finalToken = token.replace("!action", "").replace("!feature","");
        if (finalToken == null || finalToken.equals("")) return;
        // Runs 150 ms later on a Handler of the calling thread's Looper. The lambda keeps the view
        // to find its Activity at that time.
        new Handler().postDelayed(() -> {
            Log.d("Alex", "atlasclient databindutil");
            VFFeatureItem featureItem = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(view.getContext()), finalToken);
            // A token known as a feature goes through the password check. Other tokens go straight
            // to the action search in the else branch.
            if (featureItem != null) {
                VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(finalToken, getActivity(view),false);
                passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        boolean isFeatureLoaded = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), finalToken, getActivity(view));
                        // When the feature cannot be loaded, the first action whose target token
                        // or identifier equals the token is run. Only when none matches does the
                        // "not linked" toast appear.
                        if (!isFeatureLoaded) {
                            for (VFBaseAction action : feature.getActions()) {
                                if (action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                                    action.callAction(getActivity(view), null);
                                    return;
                                }
                            }
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.atlas_entry_not_linked), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancel() { }
                });
                passwordProtectionManager.start();
            } else {
                // Without feature info, the first matching action runs. If none matches, the click
                // does nothing and shows no toast.
                for (VFBaseAction action : feature.getActions()) {
                    if (action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                        action.callAction( getActivity(view), null);
                        return;
                    }
                }

            }
        }, 150);
    }

    // Sucht die Activity im Context-Wrapper-Baum der View
    private static Activity getActivity(View view) {
        // Follows getBaseContext through wrapper contexts until it reaches an Activity. It returns
        // null if the chain ends without one.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
