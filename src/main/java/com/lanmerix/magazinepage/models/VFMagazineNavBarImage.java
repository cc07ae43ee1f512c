package com.lanmerix.magazinepage.models;

import com.lanmerix.gridnavigationpage.models.VFGridNavigationNavBarImageItem;

import org.json.JSONObject;

/**
 * One image placed in the magazine's nav bar, read from one object of the seed field
 * "nav_bar_images"; the same item, with the same keys, as the grid page's nav bar image.
 */
public class VFMagazineNavBarImage extends VFGridNavigationNavBarImageItem {

    public VFMagazineNavBarImage(JSONObject json) {
        super(json);
    }
}
