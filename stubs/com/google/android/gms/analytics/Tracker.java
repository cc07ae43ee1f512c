/*
 * Stand-in for the Google Analytics tracker (see GoogleAnalytics): it keeps the fields set on it
 * and sends no hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String propertyId) {
        fields.put("&tid", propertyId);
    }

    public void setAnonymizeIp(boolean anonymize) {
        fields.put("&aip", anonymize ? "1" : "0");
    }

    public void enableExceptionReporting(boolean enable) {
        fields.put("exceptionReporting", String.valueOf(enable));
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }
}
