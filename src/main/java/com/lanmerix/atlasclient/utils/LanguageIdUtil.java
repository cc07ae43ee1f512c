package com.lanmerix.atlasclient.utils;

import java.util.Locale;

/**
 * Language ids of content: ISO 639-1 codes in lower case.
 */
public class LanguageIdUtil {
    /**
     * The content language id of a device language. Java reports Hebrew, Indonesian and Yiddish
     * by their old codes "iw", "in" and "ji"; they become "he", "id" and "yi".
     */
    public static String mapLanguageId(String isoLanguage) {
        String language = isoLanguage.toLowerCase(Locale.ROOT);
        switch (language) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            default:
                return language;
        }
    }
}
