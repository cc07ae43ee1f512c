/*
 * Checks how stored manifest items map to files on disk. Each item version gets a folder named
 * from its token and its updated_at, under the app's content folder in external files. The
 * wrappers give single-file and 3D-scene paths inside that folder, and the cache Realm finds only
 * stored versions. A draft app stored with the -Preview version token gets a separate folder, and
 * cleanUnused deletes version folders that no stored row names. setUp installs the demo app and
 * fixes the live content folder that the expected paths build on.
 */
package com.lanmerix.atlasclient.model.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VFAtlasItemWrapperFactoryTest {
    private Context context;
    private String app;
    private File content;

    @Before
    public void setUp() throws Exception {
        context = DemoAppFixture.install();
        app = VFApi.getAppToken(context);
        // live/manifest_items is the installed app's content folder; a draft app uses
        // draft/preview_manifest_items instead, as the last test shows.
        content = new File(context.getExternalFilesDir(null), "live/manifest_items");
    }

    /**
     * Creates missing parent folders and overwrites any existing file, so a test can place files
     * at the version folders' paths.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void tokensMapToTheFilesOfTheirStoredVersion() throws Exception {
        VFManifestItem image = VFManifestItemQuery.getManifestItem(app, "mlogo");
        VFSingleFileAtlasItemWrapper imageWrapper = (VFSingleFileAtlasItemWrapper)
                VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(app, image, context);
        // The folder name is the token, a dash, and updated_at without colons, dot and plus:
        // 2024-05-01T10:00:00.000+0000 gives 2024-05-01T1000000000000. The file inside is named
        // after the token.
        assertEquals(new File(content, "mlogo-2024-05-01T1000000000000/mlogo").getPath(), imageWrapper.getAbsoluteSingleFilePath());

        VFAny3dSceneItemWrapper sceneWrapper = (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory
                .createItemWrapperForAtlasItem(app, VFManifestItemQuery.getManifestItem(app, "m3dbuilding"), context);
        File sceneFolder = new File(content, "m3dbuilding-2024-05-01T1000000000000");
        // A 3D scene's root path points at contents/package.dat inside its version folder, while
        // the meta file sits directly in that folder.
        assertEquals(new File(sceneFolder, "contents/package.dat").getPath(), sceneWrapper.getAbsoluteItemRootPath());
        write(new File(sceneFolder, "meta.json"), "{\"background_color\":\"#FFFFFF\"}");
        assertEquals("#FFFFFF", sceneWrapper.getJsonObjectFromMetaFile().getString("background_color"));
    }

    @Test
    public void aDownloadIsCompleteOnlyInItsStoredVersion() {
        // The cache Realm is opened before the lookups and closed after them. A lookup by token,
        // updated_at and version finds the stored version 1 but not a version 2 with a later date.
        VFItemQuery.openCacheRealm();
        assertNotNull(VFItemQuery.getItemCachedRealm(VFManifestItem.class, "mlogo", "2024-05-01T10:00:00.000+0000", 1));
        assertNull(VFItemQuery.getItemCachedRealm(VFManifestItem.class, "mlogo", "2024-06-01T10:00:00.000+0000", 2));
        VFItemQuery.closeCacheRealm();
    }

    @Test
    public void draftAndPreviewAppsHaveTheirOwnFoldersAndUnusedFoldersAreDeleted() throws Exception {
        VFApp preview = JSONHelper.parseItem("{\"token\":\"demoapp\",\"draft\":true}", VFApp.class);
        // With the -Preview suffix stored, the file manager for demoapp targets
        // draft/preview_manifest_items rather than the live folder.
        preview.setDBIDVersionToken("-Preview");
        SeedFixture.store(Collections.singletonList(preview));
        assertEquals(new File(context.getExternalFilesDir(null), "draft/preview_manifest_items").getPath(),
                new VFAtlasFileManager("demoapp", context).getTargetSandboxContentFolderPath());

        File stored = new File(content, "mlogo-2024-05-01T1000000000000/mlogo");
        File stale = new File(content, "mlogo-2018-01-01T1000000000000/mlogo");
        // Both folders are under mlogo's token, but only the 2024-05-01 one matches a stored row.
        // cleanUnused is expected to delete the stale folder whole, not just its file.
        write(stored, "png");
        write(stale, "png");
        VFAtlasFileManager.cleanUnused();
        assertTrue(stored.exists());
        assertFalse(stale.getParentFile().exists());
    }
}
