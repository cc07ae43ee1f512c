package com.lanmerix.atlasclient.model.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A reference from an app to one version of an item. Parsed from the entries of the seed's
 * "manifest", "features" and "folders" arrays, of which it keeps only these keys.
 */
public class DBToken extends RealmObject {
    @SerializedName("token")
    private String token;
    @SerializedName("version")
    private int version;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
