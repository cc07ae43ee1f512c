/*
 * Each test downloads the demo app and opens the building feature "f3dbuilding" into a fresh
 * viewer. The viewer is checked through the messages recorded for the engine, its player state,
 * its controller context and its views. Overlay buttons are found by their tags ("atour",
 * "ashowcase", "awalk") and clicked to run their actions. idle(n) advances the main looper by n
 * seconds so delayed steps run before the checks. Some tests delete downloaded files, the scene
 * package or the marker image, to reach the failure paths. The download is repeated in each setUp.
 */
package com.lanmerix.panic3dkit;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.virtualshowcase.activities.VFVirtualShowcaseActivity;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The standard 3D viewer's jobs, through the content set's building (f3dbuilding) and its viewer.
 */
@RunWith(ClientAppTestRunner.class)
public class P3DKStandardActivityTest {

    /**
     * Replaced in every setUp, so no test sees another test's viewer.
     */
    private VFBuilding3DStartupActivity viewer;

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUpDemoApp();
        viewer = Scene3dFixture.open("f3dbuilding");
    }

    @Test
    public void theFeatureSceneIsStreamedAndItsStartActionRuns() {
        // Background colour, scene token and starting layout all come from the building feature in
        // the demo content.
        assertTrue(sent("setBackgroundColor:#FF336699"));
        assertTrue(sent("loadStreamedSceneFromPath:" + VFPathUtil.scenePathFromToken("m3dbuilding")));
        assertTrue(sent("setSceneLayout:floor1"));
        assertEquals(View.VISIBLE, viewer.getOverlay().getVisibility());
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL, viewer.getPlayerState());
    }

    @Test
    public void theSpinnerGoesWithTheLoadAndTheModelFrameEndsTheTour() {
        assertEquals(View.GONE, viewer.findViewById(R.id.center_progress).getVisibility());
        // the house offers no AR
        assertEquals(View.GONE, viewer.findViewById(R.id.mini_holo_frame).getVisibility());
        // The tour is started first so that the tap on the AR view frame has a tour to end.
        assertEquals(View.GONE, viewer.findViewById(R.id.to1_holo_frame).getVisibility());
        ((ViewGroup) viewer.getOverlay()).findViewWithTag("atour").performClick();
        idle(1);
        viewer.findViewById(R.id.ar_view_frame).performClick();
        idle(1);
        // Ending the tour returns control to TOUCH while the player stays in VIRTUAL_MODEL.
        assertEquals(P3DKContext.TOUCH, viewer._controllerContext);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL, viewer.getPlayerState());
    }

    @Test
    public void theEngineGetsItsOwnOrientationNames() {
        // The feature's orientation is sent in the engine's own naming ("Landscape"), and the
        // app-level value "app_default" is not passed through as is.
        assertTrue(sent("setPreferredOrientation:Landscape"));
        assertFalse(sent("setPreferredOrientation:app_default"));
    }

    @Test
    public void aTourButtonStartsTheTourAndItsControlsStepThroughIt() {
        View tourButton = ((ViewGroup) viewer.getOverlay()).findViewWithTag("atour");
        tourButton.performClick();
        idle(1);
        // Starting tour t1 moves control to EGO and shows the tour controls, whose next button
        // steps the engine to the next stop.
        assertTrue(sent("startTour:t1"));
        assertEquals(P3DKContext.EGO, viewer._controllerContext);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tour_control_background_overlay).getVisibility());
        viewer.findViewById(R.id.bt_tour_next).performClick();
        assertTrue(sent("nextStopInTour:"));
    }

    @Test
    public void cardboardIsReachedFromTheModelViewAndLeftWithBack() {
        viewer.didPressStartCardboard();
        // Two seconds of looper time let the delayed steps of entering cardboard run before the
        // state is checked.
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
        // The shot is first written to the app's own external files directory with the prefix
        // "SCREENSHOT ", and a storage permission is requested.
        File[] shots = viewer.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("SCREENSHOT "));
        assertEquals(1, shots.length);
        assertEquals(ScreenshotManager.STORAGE_PERMISSION_REQUEST, shadowOf(viewer).getLastRequestedPermission().requestCode);

        // The permission grant is delivered by hand with the recorded request code; only after
        // that does the copy appear under the public Pictures directory with the same file name.
        viewer.onRequestPermissionsResult(ScreenshotManager.STORAGE_PERMISSION_REQUEST,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shots[0].getName()).exists());
    }

    @Test
    public void theHelpOfTheMarkerHudMailsTheMarker() {
        viewer.getHud().findViewById(R.id.panic3d_kit_textView_howWork).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.panic3dkit_mailbtn).performClick();
        // The started activity is a chooser, and the mail intent sits inside it under
        // EXTRA_INTENT, as Intent.createChooser stores it.
        Intent mail = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri marker = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is served through the file provider whose authority is the package name
        // followed by ".com.lanmerix.panic3dkit.P3DFileProvider".
        assertEquals(viewer.getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", marker.getAuthority());
        // the building's marker image, copied where the file provider serves it
        assertEquals(new File(VFPathUtil.imagePathFromToken("mmarker")).length(), new File(viewer.getExternalCacheDir(), "markershare.jpg").length());
    }

    @Test
    public void aMissingMarkerImageIsNotMailed() {
        // Removing the downloaded marker image makes the mail button start nothing.
        assertTrue(new File(VFPathUtil.imagePathFromToken("mmarker")).delete());
        viewer.getHud().findViewById(R.id.panic3d_kit_textView_howWork).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.panic3dkit_mailbtn).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void anActionOpensAnother3dFeatureAndClosesThisOne() {
        ((ViewGroup) viewer.getOverlay()).findViewWithTag("ashowcase").performClick();
        idle(1);
        // The showcase action finishes this viewer and starts the showcase activity, with its
        // feature passed under "CONFIG_OBJECT_EXTRA".
        assertTrue(viewer.isFinishing());
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VFVirtualShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fvshowcase", ((VFVirtualShowcaseFeature) next.getParcelableExtra("CONFIG_OBJECT_EXTRA")).getToken());
    }

    @Test
    public void anActionRowContextButtonSendsItsOnEnterAction() {
        // open() does not clear the engine log, so messages from the building viewer opened in
        // setUp are still present.
        VFVirtualShowcaseActivity showcase = Scene3dFixture.open("fvshowcase");
        ((ViewGroup) showcase.getOverlay()).findViewWithTag("awalk").performClick();
        idle(1);
        assertEquals(P3DKContext.EGO, showcase._controllerContext);
        assertTrue(sent("setSceneLayout:living-room"));
    }

    @Test
    public void aSceneTriggerRunsTheActionItIsMappedTo() {
        // Trigger 1, "door", activated, must run the action mapped to it in the demo content,
        // which sets the "door-open" layout.
        P3DKManager.didActivateTrigger(1, "door", true);
        idle(1);
        assertTrue(sent("setSceneLayout:door-open"));
    }

    @Test
    public void aMissingScenePackageGivesTheFailurePath() {
        File scenePackage = new File(VFPathUtil.scenePathFromToken("m3dbuilding"));
        assertTrue(scenePackage.delete());
        // Clearing the log leaves only the broken viewer's messages: the load is still requested,
        // but no layout follows, the overlay stays invisible and the state stays PREPARING.
        UnityPlayer.messages.clear();
        VFBuilding3DStartupActivity broken = Scene3dFixture.open("f3dbuilding");
        assertTrue(sent("loadStreamedSceneFromPath:" + scenePackage.getPath()));
        assertFalse(sent("setSceneLayout:floor1"));
        assertEquals(View.INVISIBLE, broken.getOverlay().getVisibility());
        assertEquals(P3DKHybridActivity.PLAYER_STATE.PREPARING, broken.getPlayerState());
    }
}
