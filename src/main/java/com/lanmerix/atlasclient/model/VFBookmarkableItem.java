package com.lanmerix.atlasclient.model;

/**
 * Something a user can bookmark ("collect") in a feature, such as a product.
 */
public abstract class VFBookmarkableItem {
    public abstract String getFeatureToken();

    public abstract String getIdentifier();

    public abstract String getBookmarkTitle();

    public abstract String getBookmarkDescription();

    public abstract String getBookmarkImagePath();

    /** The chosen variation of the item, or null when it has none. */
    public String getBookmarkVariation() {
        return null;
    }

    /** A link to the item, or null when it has none. */
    public String getBookmarkURL() {
        return null;
    }
}
