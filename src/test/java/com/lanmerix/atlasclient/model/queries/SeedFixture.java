package com.lanmerix.atlasclient.model.queries;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Stores parsed items in the library's Realm as DBHelper.itemsToRealm stores items: under their
 * DBID version tokens.
 */
public class SeedFixture {
    public static void store(List<? extends RealmObject> items) {
        Realm realm = VFDBQuery.openRealm();
        realm.executeTransaction(r -> {
            for (RealmObject item : items) {
                r.copyToRealmOrUpdate(item);
            }
        });
        realm.close();
    }
}
