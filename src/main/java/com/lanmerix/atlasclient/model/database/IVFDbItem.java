package com.lanmerix.atlasclient.model.database;

import android.os.Parcelable;

/**
 * A stored item of an app's content (app, manifest, feature, folder and project rows). Its DBID
 * version token names one version of it: the primary key of its row and the name of its folder
 * on disk.
 */
public interface IVFDbItem extends Parcelable {
    String getToken();

    String getDBIDVersionToken();

    /** Sets the DBID version token from the token and the version (and language) of the item. */
    void setDBIDVersionToken();

    /** True when this item is a later version than storedItem, an item of the same class. */
    boolean isNewerThan(Object storedItem);

    /** False when storedItem is streamed and this item is not, or the other way round. */
    boolean isSameStreamingMode(Object storedItem);

    /**
     * The DBID version token of a version: the token and the update time, or the version number
     * when there is no update time. Example: "m1-2019-05-02T10:00:00.000+02:00", or "m1-3".
     */
    static String versionToken(String token, String updatedAt, long version) {
        return token + "-" + (updatedAt != null ? updatedAt : String.valueOf(version));
    }

    /**
     * A higher version is newer; at the same version, a later update time (ISO 8601 text from one
     * server compares in time order) is newer.
     */
    static boolean isNewer(long version, String updatedAt, long otherVersion, String otherUpdatedAt) {
        if (version != otherVersion) {
            return version > otherVersion;
        }
        if (updatedAt == null || otherUpdatedAt == null) {
            return updatedAt != null;
        }
        return updatedAt.compareTo(otherUpdatedAt) > 0;
    }
}
