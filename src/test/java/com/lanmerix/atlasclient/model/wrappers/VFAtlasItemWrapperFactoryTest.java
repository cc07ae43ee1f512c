package com.lanmerix.atlasclient.model.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VFAtlasItemWrapperFactoryTest {
    private Context context;
    private File content;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SeedFixture.storeSeed(context);
        content = new File(context.getExternalFilesDir(null), "live/manifest_items");
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void tokensMapToTheFilesOfTheirStoredVersion() throws Exception {
        VFManifestItem image = VFManifestItemQuery.getManifestItem("app1", "m1");
        VFSingleFileAtlasItemWrapper imageWrapper = (VFSingleFileAtlasItemWrapper)
                VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem("app1", image, context);
        assertEquals(new File(content, "m1-2019-05-01T0930000000200/m1").getPath(), imageWrapper.getAbsoluteSingleFilePath());

        VFAny3dSceneItemWrapper sceneWrapper = (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory
                .createItemWrapperForAtlasItem("app1", VFManifestItemQuery.getManifestItem("app1", "s1"), context);
        File sceneFolder = new File(content, "s1-2019-05-01T0940000000200");
        assertEquals(new File(sceneFolder, "contents/package.dat").getPath(), sceneWrapper.getAbsoluteItemRootPath());
        write(new File(sceneFolder, "meta.json"), "{\"background_color\":\"#FFFFFF\"}");
        assertEquals("#FFFFFF", sceneWrapper.getJsonObjectFromMetaFile().getString("background_color"));
    }

    @Test
    public void aDownloadIsCompleteOnlyInItsStoredVersion() {
        VFItemQuery.openCacheRealm();
        assertNotNull(VFItemQuery.getItemCachedRealm(VFManifestItem.class, "m1", "2019-05-01T09:30:00.000+02:00", 2));
        assertNull(VFItemQuery.getItemCachedRealm(VFManifestItem.class, "m1", "2019-06-01T08:00:00.000+02:00", 3));
        VFItemQuery.closeCacheRealm();
    }

    @Test
    public void draftAndPreviewAppsHaveTheirOwnFoldersAndUnusedFoldersAreDeleted() throws Exception {
        VFApp preview = JSONHelper.parseItem("{\"token\":\"share1\",\"draft\":true}", VFApp.class);
        preview.setDBIDVersionToken("-Preview");
        SeedFixture.store(Collections.singletonList(preview));
        assertEquals(new File(context.getExternalFilesDir(null), "draft/preview_manifest_items").getPath(),
                new VFAtlasFileManager("share1", context).getTargetSandboxContentFolderPath());

        File stored = new File(content, "m1-2019-05-01T0930000000200/m1");
        File stale = new File(content, "m1-2018-01-01T0000000000200/m1");
        write(stored, "png");
        write(stale, "png");
        VFAtlasFileManager.cleanUnused();
        assertTrue(stored.exists());
        assertFalse(stale.getParentFile().exists());
    }
}
