/*
 * Opens the demo app's magazine feature "fmagazine" and taps its cards by their titles. Each tap
 * must open the card's feature, add a fragment, or run an action such as a popup or a chooser.
 * card() finds a card by searching the view tree for its title text, then climbing to the
 * enclosing ripple layout that takes the tap. After every tap the fixture idles, so posted work
 * finishes before the check.
 */
package com.lanmerix.magazinepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VFMagazineActivityTest {

    @Before
    public void setUp() throws Exception {
        // The demo content is installed fresh before each test, so DemoAppFixture.open can find
        // the stored features.
        DemoAppFixture.install();
    }

    /** The card whose title is the given one, as the view its tap is set on. */
    private static View card(View view, String title) {
        // The title must match exactly; the climb relies on the title sitting inside a view with
        // id ripplelayout.
        if (view instanceof TextView && view.getId() == R.id.title_text && ((TextView) view).getText().toString().equals(title)) {
            while (view.getId() != R.id.ripplelayout) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The ViewGroup check is part of the loop condition, so a leaf view that is not the title
        // ends the search with null; the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cardsOfEverySectionOpenTheirFeatureOrAction() {
        VFMagazineActivity activity = DemoAppFixture.open("fmagazine", VFMagazineActivity.class);
        // Colour and section count come from the feature's config, e.g. a nav bar of rgb(30, 58,
        // 95) and two sections.
        assertEquals(Color.rgb(30, 58, 95), activity.getFeature().getNavBarColor());
        assertEquals(2, activity.getFeature().getMagazineSections().size());
        View list = activity.findViewById(R.id.recyclerView);

        DemoAppFixture.tap(card(list, "Video"));
        DemoAppFixture.idle();
        assertEquals("fvideo", DemoAppFixture.openedFeature(activity));

        DemoAppFixture.tap(card(list, "Website"));
        DemoAppFixture.idle();
        // The website card opens no feature; instead it adds a fragment to the activity.
        assertNull(DemoAppFixture.openedFeature(activity));
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void thePopupsButtonAndTheListsRowsRunTheMagazinesActions() {
        VFMagazineActivity activity = DemoAppFixture.open("fmagazine", VFMagazineActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        DemoAppFixture.tap(card(list, "Popup"));
        DemoAppFixture.idle();
        assertEquals("A message of the demo app", DemoAppFixture.pressThePopupsButton(activity));

        // RecyclerView only creates views for rows that are laid out, so the list is scrolled to
        // its last row before card() can find "Choose".
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        DemoAppFixture.idle();
        DemoAppFixture.tap(card(list, "Choose"));
        // After idling, the test clicks the first entry of the chooser dialog, which must show the
        // same message as the popup's button.
        DemoAppFixture.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("A message of the demo app", DemoAppFixture.shownMessage());
    }
}
