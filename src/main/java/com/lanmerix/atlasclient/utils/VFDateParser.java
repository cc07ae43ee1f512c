package com.lanmerix.atlasclient.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server (ISO 8601) and their display.
 */
public class VFDateParser {
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"};

    /** Parses "2019-05-02T10:00:00.000+02:00", the same without milliseconds, or "2019-05-02"; null otherwise. */
    public static Date toDate(String isoDate) {
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(isoDate);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The time of date relative to now, e.g. "3 days ago", counted in steps of minResolution ms. */
    public static String toRelative(Date date, Date now, int minResolution) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), minResolution).toString();
    }
}
