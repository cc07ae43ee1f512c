package com.lanmerix.atlasclient.model.database;

import io.realm.RealmObject;

/**
 * Passwords the user chose to remember, as one comma-joined list.
 */
public class VFTempPreferences extends RealmObject {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
