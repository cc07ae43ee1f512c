/*
 * Registered as activity lifecycle callbacks, it acts on resume only; every other callback is
 * empty.
 */
package com.lanmerix.logging_analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Puts the name of each resumed screen on the Google Analytics tracker.
 */
public class GAnalyticsActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // Uses the activity's simple class name, such as "WebViewActivity", not a screen title,
        // and leaves it set on the tracker until the next resume replaces it.
        VFAnalytics.getGATracker(activity).set("&cd", activity.getClass().getSimpleName());
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
