package com.lanmerix.atlasclient.model;

/**
 * Translations of UI texts delivered by the CMS, by key. This client receives none, so no key
 * has a translation and callers fall back to their Android string resource.
 */
public class MasterTranslationHelper {
    /** The translated text, or null when there is no translation for the key. */
    public static String getString(String key, Object... formatArgs) {
        return null;
    }
}
