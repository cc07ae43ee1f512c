package com.lanmerix.logging_analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

public class VFGAnalyticsHelper {
    private static String propertyID = "UA-XXXXXXX-XX";// Remember to add your property App Identifier
    private static Tracker mTracker;

    /**
     * Use the VFGAnalyticsHelper class from the Application instance:
     */
    public static void init(Application application, String googleAnalyticsPropertyID, boolean registerCallbacks){
        setPropertyID(googleAnalyticsPropertyID);
        // Each call with true registers another callback instance, so repeated init duplicates the
        // callbacks.
        if(registerCallbacks)
            application.registerActivityLifecycleCallbacks(new GAnalyticsActivityLifeCycleCallbacks());
    }

    /**
     * You can change the propertyID with this method later
     */
    public static void setPropertyID(String property){
        propertyID = property;
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public static synchronized Tracker getDefaultTracker(Context context){
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            mTracker = analytics.newTracker(propertyID);
            mTracker.setAnonymizeIp(true);
            mTracker.enableExceptionReporting(true);//Enable Exception
            // app_name and configuration are set on the tracker, so every later hit carries them.
            mTracker.set("app_name", context.getString(R.string.app_name));
            mTracker.set("configuration", BuildConfigHelper.getBuildType());
        }
        return mTracker;
    }
}
