/*
 * Keeps one shared Mixpanel instance and the user ID in static fields. init stores the token, gets
 * the instance and identifies the user with either an installation ID or an ID the caller
 * supplies. It also starts timing the SessionEnd event and registers app_name and configuration as
 * super properties. The tracking methods and sessionEnd all use that stored instance, so one of
 * the init overloads must run first. sessionEnd closes the timed event that init opened.
 */
package com.lanmerix.logging_analytics;

import android.app.Application;
import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.logging_analytics.utils.Installation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VFMixPanelHelper {
    private static String projectToken;
    private static String UID;
    private static MixpanelAPI mixpanel;
    private static boolean newSesh = true;

    public static void init(Application application, String mixpanelProjectToken, boolean registerCallbacks){
        // The application context is passed on, so the static instance holds no shorter-lived
        // context.
        init(application.getApplicationContext(), mixpanelProjectToken);
        if(registerCallbacks)
            application.registerActivityLifecycleCallbacks(new MixPanelActivityLifeCycleCallbacks());
    }

    public static void init(Context context, String mixpanelProjectToken){
        projectToken = mixpanelProjectToken;
        mixpanel = MixpanelAPI.getInstance(context, projectToken, true);
        // Installation supplies the ID for this install. The three-argument overload lets the
        // caller give its own ID instead.
        UID = Installation.id(context);
        mixpanel.identify(UID);
        // Starts the timer that the SessionEnd track in sessionEnd stops, so that event carries
        // the time elapsed since init.
        mixpanel.timeEvent("SessionEnd");
        registerProperties(context);
    }

    public static void init(Context context, String mixpanelProjectToken, String uniqueIdentifier){
        projectToken = mixpanelProjectToken;
        mixpanel = MixpanelAPI.getInstance(context, projectToken, true);
        UID = uniqueIdentifier;
        mixpanel.identify(UID);
        mixpanel.timeEvent("SessionEnd");
        registerProperties(context);
    }

    private static void registerProperties(Context context){
        HashMap<String, Object> superProperties = new HashMap<String, Object>();

        superProperties.put("app_name", context.getString(R.string.app_name));
        superProperties.put("configuration", BuildConfigHelper.getBuildType());

        mixpanel.registerSuperPropertiesMap(superProperties);
        // Ties the people profile to the same UID, so the session increments in sessionEnd land on
        // this user's profile.
        mixpanel.getPeople().identify(UID);
    }

    /**
     * Merges the given map into the super properties, so later events carry those keys; a repeated
     * key overrides the earlier value.
     */
    public static void registerProperties(Context context, Map<String, Object> superProperties){
        mixpanel.registerSuperPropertiesMap(superProperties);
    }

    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    public static void trackEvent(String eventName){
        mixpanel.track(eventName);
    }

    public static void trackEvent(String eventName, JSONObject jsonObject){
        mixpanel.track(eventName, jsonObject);
    }

    /** Counts the session on the people profile, tracks the timed SessionEnd event and flushes. **/
    public static void sessionEnd(){
        // Each call adds exactly one to the Sessions counter on the profile.
        Map<String, Integer> superProperties = new HashMap<String, Integer>();
        superProperties.put("Sessions", 1);
        mixpanel.getPeople().increment(superProperties);
        mixpanel.track("SessionEnd");
        // Flushing sends the queued events now instead of waiting for the next batch.
        mixpanel.flush();
    }
}
