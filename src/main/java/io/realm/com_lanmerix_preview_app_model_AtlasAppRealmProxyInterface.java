/*
 * Read and write pairs, realmGet$ and realmSet$, for the six String fields of a stored app record:
 * secret, identifier, title, icon URL, last update time and state.
 */
package io.realm;


public interface com_lanmerix_preview_app_model_AtlasAppRealmProxyInterface {
    public String realmGet$secret();
    public void realmSet$secret(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$appIconUrl();
    public void realmSet$appIconUrl(String value);
    public String realmGet$lastUpdatedAt();
    public void realmSet$lastUpdatedAt(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
}
