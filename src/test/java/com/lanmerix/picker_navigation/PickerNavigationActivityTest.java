/*
 * Opens the demo picker feature "fpicker" and works its carousel. The carousel starts centred on
 * entry 0, "Manual", and the floating button opens that entry's feature, "fpdf". After scrolling
 * to entry 1, the title changes to "Website". Tapping that entry opens no feature but adds a
 * fragment to the activity.
 */
package com.lanmerix.picker_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.picker_navigation.activity.PickerNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerNavigationActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void theCentredEntryOpensItsFeatureOrAction() {
        PickerNavigationActivity activity = DemoAppFixture.open("fpicker", PickerNavigationActivity.class);
        RecyclerView carousel = activity.findViewById(R.id.recycler);
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) carousel.getLayoutManager();
        assertEquals(0, layoutManager.getCenterItemPosition());
        assertEquals("Manual", ((TextView) activity.findViewById(R.id.itemTitleTextView)).getText().toString());

        // The floating button acts on the centred entry, here index 0.
        activity.findViewById(R.id.productFAB).performClick();
        assertEquals("fpdf", DemoAppFixture.openedFeature(activity));

        carousel.scrollToPosition(1);
        // Idling lets the carousel settle after the scroll, so the centred title is updated before
        // it is read.
        DemoAppFixture.idle();
        assertEquals("Website", ((TextView) activity.findViewById(R.id.itemTitleTextView)).getText().toString());
        // The view holder for position 1 exists only once the scroll has laid it out; its item
        // view runs the entry's action when clicked.
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        DemoAppFixture.idle();
        assertNull(DemoAppFixture.openedFeature(activity));
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
