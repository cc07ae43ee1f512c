package com.lanmerix.map_contact_feature.models;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * The location part of a map contact page, read from the seed fields: the static map image the
 * advanced map page shows.
 */
public class VFAdvancedLocationPage {

    private final String static_map_image;

    public VFAdvancedLocationPage(VFSeedJsonParserHelper helper) {
        static_map_image = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("static_map_image", 0, "file_token", "", false));
    }

    public String getStatic_map_image() {
        return static_map_image;
    }
}
