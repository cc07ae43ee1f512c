/*
 * Robolectric tests of the grid navigation page of the demo feature "fgrid", opened through
 * DemoAppFixture. That fixture stores the demo app's seed and files before each test. The tests
 * tap cells and footer buttons and read the next started intent through openedFeature. They also
 * count ShadowDialog's shown dialogs to check when the welcome dialog appears. Each
 * DemoAppFixture.idle advances the main looper 300 ms, so the doubled calls give 600 ms for
 * delayed handling.
 */
package com.lanmerix.gridnavigationpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VFGridNavigationPageActivityTest {

    @Before
    public void setUp() throws Exception {
        // install stores the seed's folders, manifest, features and app, and copies the non-zip
        // files, before any page opens.
        DemoAppFixture.install();
    }

    @Test
    public void cellsAndFooterOpenTheirFeatureOrAction() {
        VFGridNavigationPageActivity activity = DemoAppFixture.open("fgrid", VFGridNavigationPageActivity.class);
        // The first entry of the grid's model carries the title mode, alignment and overlay mode
        // checked below.
        VFGridNavigationEntry manual = activity.getFeature().getGridNavigationPage().getEntries().get(0);
        assertEquals(VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconAbove, manual.getTitleMode());
        assertEquals(VFGridNavigationEntry.VFTitleAlignment.VFTitleAlignment_BottomCenter, manual.getTitleAlignment());
        assertEquals(VFGridNavigationEntry.VFOverlayMode.VFOverlayMode_Title, manual.getOverlayMode());
        RecyclerView cells = activity.getBinding().centerRecycler;
        // Two columns and eighteen cells.
        assertEquals(2, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        assertEquals(18, cells.getAdapter().getItemCount());

        // Cell 0 starts an activity whose feature token is "fpdf".
        DemoAppFixture.tap(cells.findViewHolderForAdapterPosition(0).itemView);
        DemoAppFixture.idle();
        assertEquals("fpdf", DemoAppFixture.openedFeature(activity));

        DemoAppFixture.tap(cells.findViewHolderForAdapterPosition(1).itemView);
        DemoAppFixture.idle();
        // Cell 1 starts no activity but adds a fragment to the page.
        assertNull(DemoAppFixture.openedFeature(activity));
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());

        // The footer's first child opens "fmagazine".
        activity.getBinding().footerFrame.getChildAt(0).performClick();
        DemoAppFixture.idle();
        assertEquals("fmagazine", DemoAppFixture.openedFeature(activity));
    }

    @Test
    public void thePopupCellsButtonAndTheFootersListRunTheGridsActions() {
        VFGridNavigationPageActivity activity = DemoAppFixture.open("fgrid", VFGridNavigationPageActivity.class);
        DemoAppFixture.idle();
        // Cell 2 shows the popup; pressThePopupsButton clicks its button, checks the popup closed
        // and returns the message dialog's text.
        DemoAppFixture.tap(activity.getBinding().centerRecycler.findViewHolderForAdapterPosition(2).itemView);
        DemoAppFixture.idle();
        assertEquals("A message of the demo app", DemoAppFixture.pressThePopupsButton(activity));

        // The footer's second child shows a list dialog, and clicking list position 0 runs the
        // first action.
        activity.getBinding().footerFrame.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        DemoAppFixture.idle();
        assertEquals("A message of the demo app", DemoAppFixture.shownMessage());
    }

    @Test
    public void theWelcomeDialogShowsOnlyTheFirstTime() {
        // Shown dialogs are counted across both opens within the test.
        DemoAppFixture.open("fgrid", VFGridNavigationPageActivity.class);
        DemoAppFixture.idle();
        DemoAppFixture.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        DemoAppFixture.open("fgrid", VFGridNavigationPageActivity.class);
        DemoAppFixture.idle();
        DemoAppFixture.idle();
        // The count stays at one, so the second open shows no new welcome dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theWelcomeDialogWaitsUntilTheUserComesBackToAPageLeftAtOnce() {
        // The page is built here, unlike DemoAppFixture.open, so it can be stopped right after
        // setup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DemoAppFixture.feature("fgrid").startFeature(host);
        ActivityController<VFGridNavigationPageActivity> page =
                Robolectric.buildActivity(VFGridNavigationPageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // After a stop straight after start, 600 ms of idling shows no dialog.
        page.pause().stop();
        DemoAppFixture.idle();
        DemoAppFixture.idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Once the page restarts and resumes, the welcome dialog is shown.
        page.restart().resume();
        DemoAppFixture.idle();
        DemoAppFixture.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
