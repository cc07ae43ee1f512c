/*
 * Keeps the build type in a static field; the application sets it and the checks compare against
 * it.
 */
package com.lanmerix.logging_analytics.utils;

/**
 * Holds the build type the application reports ("debug", "beta", "live" or "release").
 */
public class BuildConfigHelper {
    private static String buildType = "";

    public static void setBuildType(String type) {
        // null becomes the empty string, so the checks never see null; with an empty type every
        // check returns false.
        buildType = type == null ? "" : type;
    }

    public static String getBuildType() {
        return buildType;
    }

    public static boolean isDebug() {
        // The comparison ignores case, so "DEBUG" and "Debug" both count.
        return buildType.equalsIgnoreCase("debug");
    }

    public static boolean isBeta() {
        return buildType.equalsIgnoreCase("beta");
    }

    public static boolean isLive() {
        return buildType.equalsIgnoreCase("live");
    }

    public static boolean isRelease() {
        return buildType.equalsIgnoreCase("release");
    }
}
