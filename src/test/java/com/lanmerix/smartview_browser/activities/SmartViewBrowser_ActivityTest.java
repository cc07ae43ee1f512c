/*
 * Opens the AR browser feature from the demo app and follows its player states, with commands to
 * the 3D player checked through sent. On opening it loads an empty scene, gives the player the
 * tracker file beside the tracker package, and asks for the camera; granting it switches to the
 * virtual-model AR state. Trigger events for the poster image load and unload the target scene on
 * the trackable, and the action button streams the same scene.
 */
package com.lanmerix.smartview_browser.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

@RunWith(ClientAppTestRunner.class)
public class SmartViewBrowser_ActivityTest {

    @Test
    public void aRecognisedImageShowsItsSceneAndRunsItsActionUntilItIsLost() throws Exception {
        Scene3dFixture.setUpDemoApp();
        SmartViewBrowser_Activity browser = Scene3dFixture.open("far");
        String scene = VFPathUtil.scenePathFromToken("m3dtarget");
        // The tracker file sits beside the tracker package, so its path is the package's scene
        // path with /contents/package.dat replaced by /tracker.wtc.
        String tracker = VFPathUtil.scenePathFromToken("mtracker").replace("/contents/package.dat", "/tracker.wtc");
        assertTrue(sent("loadEmptyScene:"));
        assertTrue(sent("setTrackableSetPath:" + tracker));
        // A non-empty file shows the tracker was actually written to that path, not only
        // announced.
        assertTrue(new File(tracker).length() > 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);

        // Hands the grant back as the system would after the permission dialog.
        browser.onRequestPermissionsResult(876, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(1);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR, browser.getPlayerState());

        P3DKManager.didTriggerEvent(17001, "poster");
        idle(1);
        // The first event loads the target scene on the recognised trackable and runs its action's
        // layout.
        assertTrue(sent("loadSceneOnImageTrackable:" + scene + ";2.0;0;90.0;0;0.0;1.0;0.0"));
        assertTrue(sent("setSceneLayout:wave"));
        P3DKManager.didTriggerEvent(17002, "poster");
        // The second event for the same image unloads that scene again.
        assertTrue(sent("unloadSceneOnImageTrackable:" + scene));

        browser.findViewById(R.id.actionButtonWidgetButton).performClick();
        // The action button streams the same scene without a trackable, and the player stays in
        // the AR state.
        assertTrue(sent("loadStreamedSceneFromPath:" + scene));
        idle(1);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR, browser.getPlayerState());
    }
}
