/*
 * Counts started activities across the app and calls VFMixPanelHelper.sessionEnd each time the
 * count falls back to zero.
 */
package com.lanmerix.logging_analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ends the Mixpanel session when the last started activity of the app stops.
 */
public class MixPanelActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped.
     */
    private int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // With two activities started, the first stop leaves 1 and ends nothing; the second leaves
        // 0 and ends the session.
        if (--started == 0)
            VFMixPanelHelper.sessionEnd();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
