package com.lanmerix.gridnavigationpage.models;

import com.lanmerix.arbrowser.models.VFARBrowserNavBarItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The left or right nav bar item of the grid navigation page: the same title-or-icon item, with
 * the same JSON keys, as the AR browser's nav bar item.
 */
public class VFGridNavigationPageNavBarItem extends VFARBrowserNavBarItem {

    public VFGridNavigationPageNavBarItem(JSONObject json) throws JSONException {
        super(json);
    }
}
