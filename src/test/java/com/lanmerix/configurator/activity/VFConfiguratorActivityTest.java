package com.lanmerix.configurator.activity;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFConfiguratorActivityTest {

    private static final String CONFIGURATOR = "\"actions\":[{\"identifier\":\"open\",\"action_type\":\"3d_command_action\","
            + "\"params\":{\"commands\":[{\"command\":\"setSceneLayout\",\"argument\":\"doorOpen\"}]}}],"
            + "\"fields\":[{\"key\":\"initial_3d_scene\",\"value\":[{\"scene_token\":\"s1\"}]},"
            + "{\"key\":\"config_properties\",\"value\":[{\"identifier\":\"p1\",\"title\":\"Colour\",\"initial_option\":\"o1\"}]},"
            + "{\"key\":\"config_options\",\"value\":[{\"identifier\":\"o1\",\"title\":\"Red\",\"property_id\":\"p1\",\"preview_color\":\"#FF0000\","
            + "\"content_mapped_triggers\":{\"door\":\"open!action\"}},{\"identifier\":\"o2\",\"title\":\"Blue\",\"property_id\":\"p1\"}]}]";

    @Test
    public void theInitialOptionMapsTheSceneTriggersToActions() throws Exception {
        Scene3dFixture.setUp();
        VFConfiguratorFeature config = feature(new VFConfiguratorFeature(), "c1", "configurator_view_3d", CONFIGURATOR);
        assertEquals(2, config.getConfigOptions().size());
        assertEquals(0xFFFF0000, config.getConfigOptions().get(0).preview_color);

        VFConfiguratorActivity configurator = Scene3dFixture.start(config);
        assertEquals("open", configurator.getSceneMappedTriggers().get("door"));
        P3DKManager.didActivateTrigger(1, "door", true);
        idle(1);
        assertTrue(sent("setSceneLayout:doorOpen"));
    }
}
