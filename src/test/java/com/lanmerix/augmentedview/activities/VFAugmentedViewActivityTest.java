package com.lanmerix.augmentedview.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFAugmentedViewActivityTest {

    @Test
    public void theProductSceneGetsItsTexturesSetupAndTriggerActions() throws Exception {
        Scene3dFixture.setUp();
        VFAugmentedViewFeature products = feature(new VFAugmentedViewFeature(), "p1", "virtual_product_view",
                "\"actions\":[{\"identifier\":\"prep\",\"action_type\":\"3d_command_action\","
                        + "\"params\":{\"commands\":[{\"command\":\"setGroupWithName\",\"argument\":\"oak\"}]}}],"
                        + "\"fields\":[{\"key\":\"products\",\"value\":[{\"title\":\"Chair\",\"scene_token\":\"s1\",\"setup_action\":\"prep!action\","
                        + "\"scene_mapped_triggers\":{\"seat\":\"prep!action\"},\"scene_texture_slots\":{\"wood\":\"m1\"}},"
                        + "{\"title\":\"Table\",\"scene_token\":\"s1\"}]}]");
        assertEquals(2, products.getProducts().size());

        VFAugmentedViewActivity screen = Scene3dFixture.start(products);
        assertTrue(sent("loadExternalTextureIntoPath:" + VFPathUtil.getPreviewImagePath("m1") + ",wood"));
        assertTrue(sent("setGroupWithName:oak"));

        UnityPlayer.messages.clear();
        P3DKManager.didActivateTrigger(1, "seat", true);
        idle(1);
        assertTrue(sent("setGroupWithName:oak"));
    }
}
