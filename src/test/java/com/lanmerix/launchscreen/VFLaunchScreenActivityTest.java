package com.lanmerix.launchscreen;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFLaunchScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void theSeedsLinksArePagedAndATappedLinkOpensItsFeature() {
        VFLaunchScreenActivity activity = DemoAppFixture.open("flaunch", VFLaunchScreenActivity.class);
        assertEquals(Color.parseColor("#1E3A5F"), ((ColorDrawable) activity.findViewById(R.id.customNavBar).getBackground()).getColor());
        ViewPager pager = activity.findViewById(R.id.featurePager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.sliderDots)).getChildCount());

        ViewGroup second = (ViewGroup) pager.getChildAt(1);
        assertEquals("Collection", ((TextView) second.findViewById(R.id.linkTextView)).getText().toString());
        DemoAppFixture.tap(second.findViewById(R.id.rippleLayout));
        DemoAppFixture.idle();
        assertEquals("fcollection", DemoAppFixture.openedFeature(activity));

        DemoAppFixture.tap(((ViewGroup) pager.getChildAt(0)).findViewById(R.id.rippleLayout));
        DemoAppFixture.idle();
        assertEquals("fpdf", DemoAppFixture.openedFeature(activity));
    }
}
