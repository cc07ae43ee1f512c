package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

/**
 * An item that is one file, such as an image, a video or a PDF.
 */
public class VFSingleFileAtlasItemWrapper extends VFBaseAtlasItemWrapper {
    public VFSingleFileAtlasItemWrapper(VFManifestItem item, String appToken, Context context) {
        super(item, appToken, context);
    }

    public String getAbsoluteSingleFilePath() {
        return getAbsoluteContentPath();
    }
}
