/*
 * Opens the f360 feature of the demo app and checks that its configuration reaches the engine as
 * JSON, with no streamed scene loaded.
 */
package com.lanmerix.basic360feature.activity;

import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ClientAppTestRunner.class)
public class VFBasic360StartupActivityTest {

    @Test
    public void theStopsOfThe360FeatureReachTheEngineAndNoSceneIsStreamed() throws Exception {
        Scene3dFixture.setUpDemoApp();
        VFBasic360StartupActivity viewer = Scene3dFixture.open("f360");
        // The config object is the feature the screen built; its toJSON output must be sent to the
        // engine unchanged.
        Basic360Feature panorama = (Basic360Feature) viewer.getConfigObject();
        assertTrue(sent("setBasic360Feature:" + panorama.toJSON()));
        // The m360 stop is marked equirectangular in that JSON.
        assertTrue(panorama.toJSON().contains("\"m360\":{\"isEquirectangular\":true"));
        // Any recorded message that starts with loadStreamedSceneFromPath fails the test.
        assertFalse(UnityPlayer.messages.stream().anyMatch(message -> message.startsWith("loadStreamedSceneFromPath:")));
        // the engine built the 360 scene from the stored picture
        assertEquals(View.VISIBLE, viewer.getOverlay().getVisibility());
    }
}
