/*
 * Chooses the on-disk layout wrapper for a manifest item by its item type.
 */
package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

/**
 * Picks the wrapper that fits an item's type.
 */
public class VFAtlasItemWrapperFactory {
    public static VFBaseAtlasItemWrapper createItemWrapperForAtlasItem(String appToken, VFManifestItem item, Context context) {
        // Only "any3d_scene" gets the scene wrapper; every other type and a null item get the
        // single-file wrapper.
        if (item != null && "any3d_scene".equals(item.getItemType())) {
            return new VFAny3dSceneItemWrapper(item, appToken, context);
        }
        return new VFSingleFileAtlasItemWrapper(item, appToken, context);
    }
}
