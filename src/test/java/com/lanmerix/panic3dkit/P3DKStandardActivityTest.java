package com.lanmerix.panic3dkit;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.codebase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The standard 3D viewer's jobs, through the building feature and its viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class P3DKStandardActivityTest {

    private static final String BUILDING = "\"actions\":["
            + "{\"identifier\":\"go\",\"action_type\":\"3d_command_action\",\"params\":{\"commands\":[{\"command\":\"setSceneLayout\",\"argument\":\"floor1\"}]}},"
            + "{\"identifier\":\"tour\",\"action_type\":\"3d_command_action\",\"params\":{\"commands\":[{\"command\":\"startTour\",\"argument\":\"t1\"}]}},"
            + "{\"identifier\":\"jump\",\"action_type\":\"open_page_or_view_action\",\"params\":{\"target_feature\":\"b2!feature\"}}],"
            + "\"fields\":[{\"key\":\"initial_3d_scene\",\"value\":[{\"scene_token\":\"s1\"}]},"
            + "{\"key\":\"start_action\",\"value\":[{\"target\":\"go!action\"}]},"
            + "{\"key\":\"background_color\",\"value\":[{\"value\":\"#336699\"}]},"
            + "{\"key\":\"action_buttons\",\"value\":[{\"title\":\"Tour\",\"target\":\"tour!action\"}]}]";

    private VFBuilding3DStartupActivity viewer;

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUp(Scene3dFixture.item("b2", "building_3d_view", BUILDING));
        viewer = Scene3dFixture.start(feature(new VFBuilding3dFeature(), "b1", "building_3d_view", BUILDING));
    }

    @Test
    public void theFeatureSceneIsStreamedAndItsStartActionRuns() {
        assertTrue(sent("setBackgroundColor:#FF336699"));
        assertTrue(sent("loadStreamedSceneFromPath:" + VFPathUtil.scenePathFromToken("s1")));
        assertTrue(sent("setSceneLayout:floor1"));
        assertEquals(View.VISIBLE, viewer.getOverlay().getVisibility());
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL, viewer.getPlayerState());
    }

    @Test
    public void aTourButtonStartsTheTourAndItsControlsStepThroughIt() {
        View tourButton = ((ViewGroup) viewer.getOverlay()).findViewWithTag("tour");
        tourButton.performClick();
        idle(1);
        assertTrue(sent("startTour:t1"));
        assertEquals(P3DKContext.EGO, viewer._controllerContext);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tour_control_background_overlay).getVisibility());
        viewer.findViewById(R.id.bt_tour_next).performClick();
        assertTrue(sent("nextStopInTour:"));
    }

    @Test
    public void cardboardIsReachedFromTheModelViewAndLeftWithBack() {
        viewer.didPressStartCardboard();
        idle(2);
        assertTrue(sent("createAndActivateDefaultEgoHotspot:"));
        assertTrue(viewer.isInCardboard);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD, viewer.getPlayerState());

        viewer.onBackPressed();
        idle(2);
        assertTrue(sent("disableCardboard:"));
        // the building viewer closes when cardboard is left
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aScreenshotIsSavedAndCopiedToThePictures() {
        viewer.findViewById(R.id.screenShotButton).performClick();
        File[] shots = viewer.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("SCREENSHOT "));
        assertEquals(1, shots.length);
        assertEquals(ScreenshotManager.STORAGE_PERMISSION_REQUEST, shadowOf(viewer).getLastRequestedPermission().requestCode);

        viewer.onRequestPermissionsResult(ScreenshotManager.STORAGE_PERMISSION_REQUEST,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shots[0].getName()).exists());
    }

    @Test
    public void theHelpOfTheMarkerHudMailsTheMarker() {
        viewer.getHud().findViewById(R.id.panic3d_kit_textView_howWork).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.panic3dkit_mailbtn).performClick();
        Intent mail = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri marker = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", marker.getAuthority());
        assertTrue(new File(viewer.getExternalCacheDir(), "lanmerix_print.pdf").length() > 0);
    }

    @Test
    public void anActionOpensAnother3dFeatureAndClosesThisOne() {
        viewer.getConfigObject().getActionWithIdentifier("jump").callAction(viewer, null);
        idle(1);
        assertTrue(viewer.isFinishing());
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VFBuilding3DStartupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b2", ((VFBuilding3dFeature) next.getParcelableExtra("CONFIG_OBJECT_EXTRA")).getToken());
    }
}
