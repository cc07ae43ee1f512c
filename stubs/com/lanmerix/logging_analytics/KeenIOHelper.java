package com.lanmerix.logging_analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the project's Keen IO helper: the Keen IO analytics service (and its Android
 * client, which no registry here serves) cannot be had. It keeps the global properties, merges
 * them into each event and writes the event to the log; nothing is sent.
 */
public class KeenIOHelper {
    private static final String TAG = "KeenIO";
    private static final Map<String, Object> globalProperties = new LinkedHashMap<>();
    private static final Map<String, Long> sessions = new HashMap<>();
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
    }

    public static synchronized void addGlobalProperty(String key, Object value) {
        globalProperties.put(key, value);
    }

    public static synchronized void sendEvent(String collection, Map<?, ?> event) {
        Map<Object, Object> merged = new LinkedHashMap<>(globalProperties);
        merged.putAll(event);
        Log.i(TAG, collection + (debug ? " (debug) " : " ") + merged);
    }

    public static void sendLaunchHit(Context context, String appToken) {
        Map<String, Object> launch = new HashMap<>();
        launch.put("app_token", appToken);
        sendEvent("launches", launch);
    }

    public static synchronized void beginSession(String featureToken, String type) {
        sessions.put(featureToken + " " + type, System.currentTimeMillis());
    }

    public static synchronized void endAllSessions() {
        for (Map.Entry<String, Long> session : sessions.entrySet()) {
            Map<String, Object> event = new HashMap<>();
            event.put("session", session.getKey());
            event.put("duration_ms", System.currentTimeMillis() - session.getValue());
            sendEvent("sessions", event);
        }
        sessions.clear();
    }
}
