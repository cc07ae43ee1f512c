package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.model.database.DBToken;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Queries on the stored items of any type, by their "token", "version", "updatedAt" and
 * "language" fields. Results are unmanaged copies, usable after the Realm is closed.
 */
public class VFItemQuery extends VFDBQuery {
    private static Realm cacheRealm;

    public static <T extends RealmObject> List<T> getItems(Class<T> itemClass) {
        Realm realm = openRealm();
        List<T> items = copies(realm, realm.where(itemClass).findAll());
        realm.close();
        return items;
    }

    /** Every stored version of the item with this token. */
    public static <T extends RealmObject> List<T> getItems(Class<T> itemClass, String token) {
        Realm realm = openRealm();
        List<T> items = copies(realm, realm.where(itemClass).equalTo("token", token).findAll());
        realm.close();
        return items;
    }

    /** The version a token reference names: by its update time, or by its version when it has none. */
    public static <T extends RealmObject> T getItem(Class<T> itemClass, DBToken token) {
        if (token.getUpdatedAt() == null) {
            return getItem(itemClass, token.getToken(), token.getVersion());
        }
        Realm realm = openRealm();
        T item = copy(realm, realm.where(itemClass).equalTo("token", token.getToken())
                .equalTo("updatedAt", token.getUpdatedAt()).findFirst());
        realm.close();
        return item;
    }

    /** The row stored under this DBID version token. */
    public static <T extends RealmObject> T getItemById(Class<T> itemClass, String dbId) {
        Realm realm = openRealm();
        T item = copy(realm, realm.where(itemClass).equalTo("DBIDVersionToken", dbId).findFirst());
        realm.close();
        return item;
    }

    public static <T extends RealmObject> T getItem(Class<T> itemClass, String token, int version) {
        Realm realm = openRealm();
        T item = copy(realm, realm.where(itemClass).equalTo("token", token).equalTo("version", version).findFirst());
        realm.close();
        return item;
    }

    /**
     * The row of the item in this language; a row without a language (from a seed without
     * languages) serves every language. Null when neither exists.
     */
    public static <T extends RealmObject> T getItemForLanguage(Class<T> itemClass, String token, int version, String language) {
        Realm realm = openRealm();
        T item = realm.where(itemClass).equalTo("token", token).equalTo("version", version)
                .equalTo("language", language).findFirst();
        if (item == null) {
            item = realm.where(itemClass).equalTo("token", token).equalTo("version", version)
                    .equalTo("language", (String) null).findFirst();
        }
        item = copy(realm, item);
        realm.close();
        return item;
    }

    public static <T extends RealmObject> void clearItemsFromDB(Class<T> itemClass) {
        clear(itemClass, null, null);
    }

    public static <T extends RealmObject> void clearItemsFromDB(Class<T> itemClass, String token) {
        clear(itemClass, token, null);
    }

    /** Deletes the version of the item that has this update time. */
    public static <T extends RealmObject> void clearItemsFromDB(Class<T> itemClass, String token, String updatedAt) {
        clear(itemClass, token, updatedAt);
    }

    private static <T extends RealmObject> void clear(Class<T> itemClass, String token, String updatedAt) {
        Realm realm = openRealm();
        realm.beginTransaction();
        RealmQuery<T> query = realm.where(itemClass);
        if (token != null) {
            query.equalTo("token", token);
        }
        if (updatedAt != null) {
            query.equalTo("updatedAt", updatedAt);
        }
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /** Keeps one Realm open for a series of getItemCachedRealm calls, until closeCacheRealm. */
    public static void openCacheRealm() {
        closeCacheRealm();
        cacheRealm = openRealm();
    }

    public static void closeCacheRealm() {
        if (cacheRealm != null) {
            cacheRealm.close();
            cacheRealm = null;
        }
    }

    /**
     * The stored version of the item, matched by its update time, or by its version when it has
     * none; null when it is not stored. Needs openCacheRealm.
     */
    public static <T extends RealmObject> T getItemCachedRealm(Class<T> itemClass, String token, String updatedAt, int version) {
        RealmQuery<T> query = cacheRealm.where(itemClass).equalTo("token", token);
        if (updatedAt != null) {
            query.equalTo("updatedAt", updatedAt);
        } else {
            query.equalTo("version", version);
        }
        return query.findFirst();
    }

    private static <T extends RealmObject> List<T> copies(Realm realm, RealmResults<T> results) {
        List<T> items = new ArrayList<>();
        for (T item : results) {
            items.add(realm.copyFromRealm(item));
        }
        return items;
    }

    private static <T extends RealmObject> T copy(Realm realm, T item) {
        return item == null ? null : realm.copyFromRealm(item);
    }
}
