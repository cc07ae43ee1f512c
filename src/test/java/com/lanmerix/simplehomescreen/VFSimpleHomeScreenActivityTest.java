/*
 * Opens the simple home screen from the demo app installed before each test. It checks that the
 * left and right menu containers hold one button each, and that clicking the right button opens
 * fcontact.
 */
package com.lanmerix.simplehomescreen;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFSimpleHomeScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void aMenuButtonOpensItsFeature() {
        VFSimpleHomeScreenActivity activity = DemoAppFixture.open("fhome", VFSimpleHomeScreenActivity.class);
        ViewGroup left = activity.findViewById(R.id.leftMenuButtonContainer);
        ViewGroup right = activity.findViewById(R.id.rightMenuButtonContainer);
        // One button per side in the demo configuration, so index 0 below is the only child.
        assertEquals(1, left.getChildCount());
        assertEquals(1, right.getChildCount());

        right.getChildAt(0).performClick();
        // Runs the queued work the click starts before the opened feature is read.
        DemoAppFixture.idle();
        assertEquals("fcontact", DemoAppFixture.openedFeature(activity));
    }
}
