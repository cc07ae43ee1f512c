/*
 * Realm-stored, Gson-mapped record of one app, keyed by its identifier. The public getters and
 * setters all route through the realmGet$/realmSet$ accessors, so a Realm-managed proxy subclass
 * can override those to read and write the database, while an unmanaged instance just uses its own
 * fields. The download state is kept as one of three strings, and setState and getState translate
 * it to and from the State enum. Equality and hashing both use the identifier only.
 */
package com.lanmerix.preview_app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_preview_app_model_AtlasAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AtlasApp extends RealmObject implements com_lanmerix_preview_app_model_AtlasAppRealmProxyInterface {
    private static final String STATE_NEW = "STATE_NEW";
    private static final String STATE_OFFLINE = "STATE_OFFLINE";
    private static final String UPDATE_AVAILABLE = "UPDATE_AVAILABLE";

    @SerializedName("secret")
    private String secret;

    @PrimaryKey
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("title")
    private String title;

    @SerializedName("app_icon_url")
    private String appIconUrl;

    @SerializedName("updated_at")
    private String lastUpdatedAt;

    /**
     * Stored as text rather than as the enum, and read and written only through realmGet$state and
     * realmSet$state.
     */
    private String state;

    public String getSecret() {
        return realmGet$secret();
    }

    public void setSecret(String secret) {
        realmSet$secret(secret);
    }

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public void setIdentifier(String identifier) {
        realmSet$identifier(identifier);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getAppIconUrl() {
        return realmGet$appIconUrl();
    }

    public void setAppIconUrl(String appIconUrl) {
        realmSet$appIconUrl(appIconUrl);
    }

    /**
     * The Realm object context is injected first when this is a proxy, so the following
     * realmSet$state call already goes through the proxy; every new instance starts in STATE_NEW.
     */
    public AtlasApp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$state(STATE_NEW);
    }

    /**
     * A null state leaves the stored string unchanged; note that DOWNLOADED maps to STATE_OFFLINE.
     */
    public void setState(State state) {
        if (state == State.NEW) {
            realmSet$state(STATE_NEW);
        } else if (state == State.DOWNLOADED) {
            realmSet$state(STATE_OFFLINE);
        } else if (state == State.UPDATE_AVAILABLE) {
            realmSet$state(UPDATE_AVAILABLE);
        }
    }

    /**
     * Maps the stored string back to the enum, for example STATE_OFFLINE gives DOWNLOADED; a
     * string matching none of the three constants returns null.
     */
    public State getState() {
        if (realmGet$state().equals(STATE_NEW)) {
            return State.NEW;
        } else if (realmGet$state().equals(STATE_OFFLINE)) {
            return State.DOWNLOADED;
        } else if (realmGet$state().equals(UPDATE_AVAILABLE)) {
            return State.UPDATE_AVAILABLE;
        }
        return null;
    }

    public String getLastUpdatedAt() {
        return realmGet$lastUpdatedAt();
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        realmSet$lastUpdatedAt(lastUpdatedAt);
    }

    /**
     * Two apps are equal when their identifiers are equal, whatever their title, state or other
     * fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AtlasApp) {
            return ((AtlasApp) o).getIdentifier().equals(this.getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the identifier, to match equals; a null identifier hashes to 0.
        String id = getIdentifier();
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Plain field access here; a Realm proxy subclass overrides these accessors to use the
     * database instead.
     */
    @Override
    public String realmGet$appIconUrl() {
        return this.appIconUrl;
    }

    @Override
    public String realmGet$identifier() {
        return this.identifier;
    }

    @Override
    public String realmGet$lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    @Override
    public String realmGet$secret() {
        return this.secret;
    }

    @Override
    public String realmGet$state() {
        return this.state;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$appIconUrl(String value) {
        this.appIconUrl = value;
    }

    @Override
    public void realmSet$identifier(String value) {
        this.identifier = value;
    }

    @Override
    public void realmSet$lastUpdatedAt(String value) {
        this.lastUpdatedAt = value;
    }

    @Override
    public void realmSet$secret(String value) {
        this.secret = value;
    }

    @Override
    public void realmSet$state(String value) {
        this.state = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    public enum State {
        NEW,
        DOWNLOADED,
        UPDATE_AVAILABLE
    }
}
