/*
 * Lists the folders an app refers to: it finds the app's newest stored version through VFAppQuery,
 * then loads each referenced folder through VFItemQuery, in the app's order.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries on the stored folders.
 */
public class VFFolderItemQuery extends VFDBQuery {

    /** The stored folders of the app; empty for an unknown app. */
    public static List<VFFolderItem> getAtlasItems(String appToken) {
        List<VFFolderItem> folders = new ArrayList<>();
        VFApp app = VFAppQuery.getApp(appToken);
        // An unknown app, or one without folder tokens, gives an empty list, never null.
        if (app == null || app.getFolderTokens() == null) {
            return folders;
        }
        for (DBToken token : app.getFolderTokens()) {
            VFFolderItem folder = VFItemQuery.getItem(VFFolderItem.class, token);
            // Tokens whose folder is not stored are skipped.
            if (folder != null) {
                folders.add(folder);
            }
        }
        return folders;
    }
}
