package com.lanmerix.professional_screen.util;

import com.lanmerix.atlasclient.model.ShareItem;

/**
 * Implemented by the list activities: removes a share item from the database, as the bookmark
 * card's delete button asks.
 */
public interface ShareItemFromDBPurger {
    void DeleteShareItemFromDB(ShareItem shareItem);
}
