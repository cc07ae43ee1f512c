package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A 3D scene: an unzipped package whose entry point is contents/package.dat in the item's folder,
 * with the scene's meta data (triggers, background colour) beside it in meta.json.
 */
public class VFAny3dSceneItemWrapper extends VFBaseAtlasItemWrapper {
    public VFAny3dSceneItemWrapper(VFManifestItem item, String appToken, Context context) {
        super(item, appToken, context);
    }

    /** The scene's entry point, which the 3D engine loads: ".../contents/package.dat". */
    @Override
    public String getAbsoluteItemRootPath() {
        return super.getAbsoluteItemRootPath() + "contents" + File.separator + "package.dat";
    }

    /** The content of meta.json, or null when it is missing or no JSON object. */
    public JSONObject getJsonObjectFromMetaFile() {
        File metaFile = new File(super.getAbsoluteItemRootPath(), "meta.json");
        try (FileInputStream in = new FileInputStream(metaFile)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, read);
            }
            return new JSONObject(content.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
