package com.lanmerix.smartview_browser.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartViewBrowser_ActivityTest {

    @Test
    public void aRecognisedImageShowsItsSceneUntilItIsLost() throws Exception {
        Scene3dFixture.setUp();
        SmartViewBrowser_Activity browser = Scene3dFixture.start(feature(new VFSmartViewBrowserFeature(), "a1", "ar_browser_view",
                "\"fields\":[{\"key\":\"target_collection\",\"value\":[{\"file_token\":\"s1\",\"image_target_mapping\":"
                        + "{\"poster\":{\"scene_token\":\"s1\",\"scale\":2,\"rotation\":90,\"position\":{\"x\":0,\"y\":1,\"z\":0}}}}]}]"));
        String scene = VFPathUtil.scenePathFromToken("s1");
        assertTrue(sent("loadEmptyScene:"));
        assertTrue(sent("setTrackableSetPath:" + scene.replace("/contents/package.dat", "/tracker.wtc")));
        assertEquals(Manifest.permission.CAMERA, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);

        browser.onRequestPermissionsResult(876, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(1);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR, browser.getPlayerState());

        P3DKManager.didTriggerEvent(17001, "poster");
        idle(1);
        assertTrue(sent("loadSceneOnImageTrackable:" + scene + ";2.0;0;90.0;0;0.0;1.0;0.0"));
        P3DKManager.didTriggerEvent(17002, "poster");
        assertTrue(sent("unloadSceneOnImageTrackable:" + scene));
    }
}
