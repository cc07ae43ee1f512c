package com.lanmerix.preview_app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bugsnag.android.Bugsnag;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.logging_analytics.VFAnalyticsBaseApplication;

import io.intercom.android.sdk.Intercom;

/**
 * The viewer's Application. Logging and analytics start in the base class; then the client
 * library (Realm, licence notices, features, event bus, lifecycle callbacks), the support chat and
 * crash reporting (its API key is the manifest's com.bugsnag.android.API_KEY) are set up, as the
 * drawer and the lists use them from the first screen on.
 */
public class VFLanmerixApp extends VFAnalyticsBaseApplication {
    private static Context appContext;

    /**
     * The application context, for code that has no context of its own at hand.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        VFStaticSetupHelper.setup(this);
        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        Bugsnag.init(this);
    }

    /**
     * "debug" for a debuggable build, else "release".
     */
    @Override
    public String getBuildType() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }
}
