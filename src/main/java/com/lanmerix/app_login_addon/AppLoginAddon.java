package com.lanmerix.app_login_addon;

import android.content.Context;

import com.lanmerix.atlasclient.feature.UserLoginAddon;

/**
 * The app login add-on: an app whose seed holds a feature of type ADDON_IDENTIFIER asks its user
 * to sign in (onboarding step OFAppLogin) and signs the user out once the session is older than
 * the feature's interval. Signing in and out are those of the content login (UserLoginAddon).
 */
public class AppLoginAddon {
    public static final String ADDON_IDENTIFIER = "app_login_addon";

    /** Shows the sign-in page; on success the session starts now. */
    public static void Login(Context context, UserLoginAddon.LoginResultReceiver callback) {
        UserLoginAddon.Login(context, success -> {
            if (success) {
                AppLoginStateHelper.setSessionStart(context, System.currentTimeMillis());
            }
            callback.onLoginResult(success);
        });
    }

    public static void Logout(Context context) {
        UserLoginAddon.Logout(context);
        AppLoginStateHelper.setSessionStart(context, 0);
    }
}
