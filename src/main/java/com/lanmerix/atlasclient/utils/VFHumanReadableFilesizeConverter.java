package com.lanmerix.atlasclient.utils;

import java.util.Locale;

/**
 * File sizes for people to read.
 */
public class VFHumanReadableFilesizeConverter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The size in the largest unit of 1024 that keeps it at 1 or more: 1536 gives "1.5 KB". */
    public static String bytesToHuman(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
