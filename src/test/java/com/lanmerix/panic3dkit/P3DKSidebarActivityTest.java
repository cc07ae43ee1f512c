/*
 * Each test downloads the demo app and opens "fsmartvu" through Scene3dFixture, which follows the
 * startup screens until it reaches the 3D activity. Tests then tap views and check the engine
 * messages with sent(), which looks up UnityPlayer.messages, alongside the player state and
 * visible views. Setup marks ARCore as unsupported, so a test needing ARCore must change the
 * availability before opening. idle(n) advances the main looper by n seconds so delayed steps have
 * run.
 */
package com.lanmerix.panic3dkit;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.codebase.R;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sidebar 3D viewer's jobs (sidebar, view modes, AR guidance), through the content set's simple
 * smartvu (fsmartvu) and its screen.
 */
@RunWith(ClientAppTestRunner.class)
public class P3DKSidebarActivityTest {

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUpDemoApp();
    }

    private VFSimpleSmartvuActivity open() {
        return Scene3dFixture.open("fsmartvu");
    }

    @Test
    public void theSceneOpensWithItsSidebarBesideIt() {
        VFSimpleSmartvuActivity screen = open();
        // The first scene path of the feature's config is streamed when the screen opens.
        assertTrue(sent("loadStreamedSceneFromPath:" + screen.getConfigObject().getScenePaths()[0]));
        assertEquals("Lamp", ((TextView) screen.findViewById(R.id.tv_navbarText)).getText().toString());
        assertTrue(screen.isSideBarOpen());
        // The sidebar offset is 160 dp turned into pixels, e.g. density 1.0 gives
        // "setStandardViewportOffset:0, 160, 0, 0".
        int inset = (int) (160 * screen.getResources().getDisplayMetrics().density);
        assertTrue(sent("setStandardViewportOffset:0, " + inset + ", 0, 0"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mini_holo_frame).getVisibility());
    }

    @Test
    public void lifeSizeOnAMarkerAsksForTheMarkerAndItsSize() {
        VFSimpleSmartvuActivity screen = open();
        screen.findViewById(R.id.to1_holo_frame).performClick();
        idle(1);
        // The on-table frame switches the engine context, turns on life size for the table, and
        // puts the player in VIRTUAL_MODEL_AR with the marker HUD showing.
        assertTrue(sent("changeContext:" + P3DKContext.ON_TABLE.getCode()));
        assertTrue(sent("setLifesizeForOnTable:"));
        assertTrue(sent("configParam:p3d.ontable.lifesize;true"));
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR, screen.getPlayerState());
        assertEquals(View.VISIBLE, screen.getHud().getVisibility());
        assertEquals(View.VISIBLE, screen.getHud().findViewById(R.id.targetMarkerImage).getVisibility());

        screen.findViewById(R.id.ib_marker_settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second entry (index 1) of the marker size list must send a projection size of 40.0.
        dialog.getListView().performItemClick(null, 1, 1);
        assertTrue(sent("setProjectionMarkerSize:40.0"));
    }

    @Test
    public void arCoreGuidesThePlacement() {
        // Set before opening, overriding the unsupported value from setup, so the mini frame leads
        // to the LifeSize context and its AR tutorial.
        ArCoreApk.setAvailability(ArCoreApk.Availability.SUPPORTED_INSTALLED);
        VFSimpleSmartvuActivity screen = open();
        screen.findViewById(R.id.mini_holo_frame).performClick();
        idle(1);
        assertTrue(sent("changeContext:" + P3DKContext.LifeSize.getCode()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.p3d_ar_tutorial).getVisibility());
        TextView instruction = screen.findViewById(R.id.p3d_ar_instruction);
        assertEquals(screen.getString(R.string.p3dk_ar_scan), instruction.getText().toString());

        // Engine events drive the instruction text: the dark-camera event swaps in the too-dark
        // string, and event 19001 with "1.5" hides the instruction.
        P3DKManager.didTriggerEvent(5101, P3DKConst.CAMERA_TO_DARK);
        assertEquals(screen.getString(R.string.p3dk_ar_too_dark), instruction.getText().toString());
        P3DKManager.didTriggerEvent(19001, "1.5");
        assertEquals(View.GONE, instruction.getVisibility());
    }
}
