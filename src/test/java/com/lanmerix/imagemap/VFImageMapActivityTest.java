/*
 * Robolectric tests of the image map page of the demo feature "fimagemap", opened through
 * DemoAppFixture after its install. The overlays are read from the end of the root layout's
 * children. Clicks are checked by the feature token each one starts, or by a fragment added when
 * no activity starts.
 */
package com.lanmerix.imagemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lanmerix.codebase.R;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFImageMapActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void buttonsLabelsAndHotspotsOpenTheirTargets() {
        VFImageMapActivity activity = DemoAppFixture.open("fimagemap", VFImageMapActivity.class);
        DemoAppFixture.idle();
        ViewGroup map = activity.findViewById(R.id.rootPercentageRelativeLayout);
        int count = map.getChildCount();
        // The last three children are the overlays; the label "Website" sits second from the end.
        TextView label = (TextView) map.getChildAt(count - 2);
        assertEquals("Website", label.getText().toString());

        // The child third from the end opens "fpdf".
        map.getChildAt(count - 3).performClick();
        DemoAppFixture.idle();
        assertEquals("fpdf", DemoAppFixture.openedFeature(activity));

        // The last child opens "fvideo".
        map.getChildAt(count - 1).performClick();
        DemoAppFixture.idle();
        assertEquals("fvideo", DemoAppFixture.openedFeature(activity));

        label.performClick();
        DemoAppFixture.idle();
        // The label starts no activity but adds a fragment to the page.
        assertNull(DemoAppFixture.openedFeature(activity));
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theMapShowsEachOverlayOnceAndAnUpButtonWhenOpenedFromAnotherPage() {
        VFImageMapActivity activity = DemoAppFixture.open("fimagemap", VFImageMapActivity.class);
        DemoAppFixture.idle();
        ViewGroup map = activity.findViewById(R.id.rootPercentageRelativeLayout);
        // Four children in all after an idle step, so no overlay is added twice.
        assertEquals(1 + 3, map.getChildCount());
        // The page was started from a host activity, and its action bar has the home-as-up flag
        // set.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
