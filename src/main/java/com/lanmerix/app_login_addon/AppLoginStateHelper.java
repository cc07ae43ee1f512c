package com.lanmerix.app_login_addon;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;

/**
 * When the app login session started, kept in the SharedPreferences "AppLoginState".
 */
public class AppLoginStateHelper {
    private static final String PREFERENCES = "AppLoginState";
    private static final String SESSION_START = "SessionStart";

    static void setSessionStart(Context context, long millis) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(SESSION_START, millis).apply();
    }

    /**
     * True when a user is signed in and the session is older than the feature's interval. An
     * interval of 0 or less never expires.
     */
    public static boolean isAppLoginSessionExpired(Context context, VFAppLoginFeature feature) {
        long interval = feature.getCheckSessionIntervalInMillis();
        long start = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(SESSION_START, 0);
        return interval > 0 && VFApi.isLogginAddonLoggedIn(context) && System.currentTimeMillis() - start > interval;
    }
}
