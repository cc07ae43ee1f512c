package com.lanmerix.atlasclient.model.queries;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.DBHelper;

import io.realm.Realm;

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

    /** Opens the Realm of the requested content, live or draft. The caller closes it. */
    protected static Realm openRealm() {
        return DBHelper.openRealmInstance(applicationContext);
    }
}
