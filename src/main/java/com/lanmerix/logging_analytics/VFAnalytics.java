/*
 * Sets up analytics and logging backends from one entry point. Each init overload passes a
 * non-null, non-empty ID or token to the matching helper and skips the others, so passing null or
 * "" turns that backend off. The getters hand back the shared Google Analytics tracker and
 * Mixpanel instance that those helpers hold.
 */
package com.lanmerix.logging_analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class VFAnalytics{

    /**
     * registerCallbacks goes to both the Google Analytics and Mixpanel helpers. The log tool gets
     * only the context and token, through its two-argument overload.
     */
    public static void init(Application application,
                            String googleAnalyticsPropertyID, String mixpanelProjectToken, String logentriesToken, boolean registerCallbacks){
        if(googleAnalyticsPropertyID != null && !googleAnalyticsPropertyID.equals(""))
            VFGAnalyticsHelper.init(application, googleAnalyticsPropertyID, registerCallbacks);
        if(mixpanelProjectToken != null && !mixpanelProjectToken.equals(""))
            VFMixPanelHelper.init(application, mixpanelProjectToken, registerCallbacks);
        if(logentriesToken != null && !logentriesToken.equals(""))
            VFLogTool.init(application, logentriesToken);
    }

    /**
     * Behaves like the five-argument form with registerCallbacks fixed to true.
     */
    public static void init(Application application,
                            String googleAnalyticsPropertyID, String mixpanelProjectToken, String logentriesToken){
        if(googleAnalyticsPropertyID != null && !googleAnalyticsPropertyID.equals(""))
            VFGAnalyticsHelper.init(application, googleAnalyticsPropertyID, true);
        if(mixpanelProjectToken != null && !mixpanelProjectToken.equals(""))
            VFMixPanelHelper.init(application, mixpanelProjectToken, true);
        if(logentriesToken != null && !logentriesToken.equals(""))
            VFLogTool.init(application, logentriesToken);
    }

    /**
     * Does not call the log tool, so this overload leaves the logger setup as it was.
     */
    public static void init(Application application,
                            String googleAnalyticsPropertyID, String mixpanelProjectToken){
        if(googleAnalyticsPropertyID != null && !googleAnalyticsPropertyID.equals(""))
            VFGAnalyticsHelper.init(application, googleAnalyticsPropertyID, true);
        if(mixpanelProjectToken != null && !mixpanelProjectToken.equals(""))
            VFMixPanelHelper.init(application, mixpanelProjectToken, true);
    }

    /**
     * The tracker is built on the first call with whatever property ID is set at that moment.
     * Calling init afterwards does not rebuild it, so init must run before the first call.
     */
    public static Tracker getGATracker(Context context){
        return VFGAnalyticsHelper.getDefaultTracker(context);
    }

    /**
     * Returns null until one of the Mixpanel init paths has run.
     */
    public static MixpanelAPI getMixPanel(){
        return VFMixPanelHelper.getMixpanel();
    }
}
