package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.File;

/**
 * Where a downloaded manifest item lies on disk: its folder, named by its DBID version token
 * without the characters + . ^ : , in the app's content folder, holds the file named by its token
 * and its preview.png.
 */
public class VFBaseAtlasItemWrapper {
    protected final VFManifestItem item;
    protected final String appToken;
    protected final Context context;

    public VFBaseAtlasItemWrapper(VFManifestItem item, String appToken, Context context) {
        this.item = item;
        this.appToken = appToken;
        this.context = context;
    }

    /** The item's folder, ending with a separator: ".../manifest_items/m12019050210000000200/". */
    public String getAbsoluteItemRootPath() {
        return new VFAtlasFileManager(appToken, context).getTargetSandboxContentFolderPath() + File.separator
                + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator;
    }

    /** The item's downloaded file. */
    public String getAbsoluteContentPath() {
        return getAbsoluteItemRootPath() + item.getToken();
    }

    public String getAbsolutePreviewImagePath() {
        return new File(getAbsoluteItemRootPath(), "preview.png").getPath();
    }
}
