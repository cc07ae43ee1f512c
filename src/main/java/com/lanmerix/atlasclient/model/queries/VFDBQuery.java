package com.lanmerix.atlasclient.model.queries;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.database.AtlasRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Base of the queries: holds the application context and opens the library's Realm.
 */
public class VFDBQuery {
    protected static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Opens the Realm of the requested content, live or draft: the files DBHelper.openRealmInstance
     * opens. The caller closes it.
     */
    protected static Realm openRealm() {
        Realm.init(applicationContext);
        String name = VFApi.getRequestLiveVersion(applicationContext) ? "com.lanmerix.atlasclient" : "com.lanmerix.atlasclient.draft";
        RealmConfiguration config = new RealmConfiguration.Builder().name(name).schemaVersion(2)
                .modules(new AtlasRealmModule()).deleteRealmIfMigrationNeeded().build();
        return Realm.getInstance(config);
    }
}
