/*
 * Opens the demo contact feature "fcontact" and checks its title and share buttons. A button whose
 * link is absent has its parent container hidden, while a linked one stays visible and opens its
 * link. A second test turns on Robolectric's activity checking, so the link resolves to no
 * activity, and expects the page to stay open.
 */
package com.lanmerix.map_contact_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFMapContactActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void onlyLinkedShareButtonsShowAndOpenTheirLink() {
        VFMapContactActivity activity = DemoAppFixture.open("fcontact", VFMapContactActivity.class);
        assertEquals("Demo company", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Visibility is set on each button's parent container, not on the button itself.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.ibFacebook).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.ibWeb).getParent()).getVisibility());

        activity.findViewById(R.id.ibWeb).performClick();
        assertEquals("https://example.org", DemoAppFixture.openedFeature(activity));
    }

    @Test
    public void aLinkThatNoInstalledAppOpensLeavesThePageAsItIs() {
        VFMapContactActivity activity = DemoAppFixture.open("fcontact", VFMapContactActivity.class);
        // With checkActivities(true), starting an intent that no registered activity resolves
        // throws ActivityNotFoundException, so the click meets that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ibWeb).performClick();
        assertFalse(activity.isFinishing());
    }
}
