package com.lanmerix.logging_analytics;

/**
 * A screen that tells analytics what it shows: its feature, the screen and app titles and the
 * feature's name.
 */
public interface VFIAnalyticsScreen {
    Object getFeature();

    String getScreenTitle();

    String getAppTitle();

    String getFeatureName();
}
