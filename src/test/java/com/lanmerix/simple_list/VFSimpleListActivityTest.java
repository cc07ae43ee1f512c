/*
 * Opens the simple-list feature from the demo app installed before each test. The test checks that
 * the first group is titled Documents and that clicking the first linked feature in that group
 * opens fpdf.
 */
package com.lanmerix.simple_list;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFSimpleListActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void aGroupsLinkOpensItsFeature() {
        VFSimpleListActivity activity = DemoAppFixture.open("fsimplelist", VFSimpleListActivity.class);
        RecyclerView groups = activity.findViewById(R.id.groupRecyclerView);
        ViewGroup group = (ViewGroup) groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Documents", ((TextView) group.findViewById(R.id.groupTitle)).getText().toString());

        ((ViewGroup) group.findViewById(R.id.linkedFeaturesRecycler)).getChildAt(0).performClick();
        DemoAppFixture.idle();
        // idle runs the work the click queued before openedFeature reads which feature was
        // launched.
        assertEquals("fpdf", DemoAppFixture.openedFeature(activity));
    }
}
