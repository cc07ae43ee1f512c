package com.lanmerix.logging_analytics;

import com.lanmerix.common_tools.VFBaseApplication;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

/***
 * Add logging_analytics your baseApplication and extend this class
 * Required metod: getBuildType
 ***/
public abstract class VFAnalyticsBaseApplication extends VFBaseApplication{

    @Override
    public void onCreate() {
        // The build type must be set first, because the log adapter and the Mixpanel super
        // properties read it.
        BuildConfigHelper.setBuildType(getBuildType());
        VFLogTool.init(this);
        initVFAnalytics();
        // Logging and analytics are set up before super.onCreate(), so code run there can already
        // log and track.
        super.onCreate();
    }

    public void initVFAnalytics(){

        // Debug and beta builds share one set of keys; every other build type uses the release
        // keys.
        if(BuildConfigHelper.isDebug() || BuildConfigHelper.isBeta())
            // Just call this to log/track
            VFAnalytics.init(this,
                    // Google Analytics
                    "YOUR_GA_PROPERTY_ID_DEBUG",
                    // Mix Panel
                    "YOUR_MIXPANEL_TOKEN_DEBUG",
                    // Logentries
                    "YOUR_LOGENTRIES_TOKEN_DEBUG",
                    true);
        else
            VFAnalytics.init(this,
                    // Google Analytics
                    "YOUR_GA_PROPERTY_ID_RELEASE",
                    // Mix Panel
                    "YOUR_MIXPANEL_TOKEN_RELEASE",
                    // Upload Service
                    "YOUR_LOGENTRIES_TOKEN_RELEASE",
                    true);
    }

    public abstract String getBuildType();
}
