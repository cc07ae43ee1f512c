/*
 * Builds the Realm configuration for the app-share download store and either opens it or empties
 * it; both methods use the same name, module and schema version, so they address the same
 * database.
 */
package com.lanmerix.preview_app.model;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.AtlasRealmModule;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DBHelper {

    /**
     * Open realm instance for app share downloads
     */
    public static Realm openAppViewerRealmInstance(Context context) {

        // With deleteRealmIfMigrationNeeded, a file written under a different schema is deleted
        // and recreated rather than migrated, losing its data; the caller must close the returned
        // Realm.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .name("com.lanmerix.app_viewer")
                .modules(new AtlasRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        return Realm.getInstance(realmConfig);
    }

    /**
     * Clear Realm Database Instance from app share downloads
     */
    public static void clearViewerRealmInstance(Context context) {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .name("com.lanmerix.app_viewer")
                .modules(new AtlasRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        // A DynamicRealm clears every table in one transaction without typed model classes, and is
        // closed right after.
        DynamicRealm dynamicRealm = DynamicRealm.getInstance(realmConfig);

        dynamicRealm.executeTransaction(new DynamicRealm.Transaction() {
            @Override
            public void execute(DynamicRealm realm) {
                realm.deleteAll();
            }
        });
        dynamicRealm.close();
    }
}
