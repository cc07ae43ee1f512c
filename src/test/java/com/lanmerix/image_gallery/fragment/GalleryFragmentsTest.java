package com.lanmerix.image_gallery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentsTest {

    @Test
    public void pagesAndThumbnailsReportWhatTheUserPicks() throws Exception {
        DemoAppFixture.install();
        List<GalleryDataSetItem> items = Arrays.asList(new GalleryDataSetItem("/a.png"), new GalleryDataSetItem("/b.png"),
                new GalleryDataSetItem("/c.png"));
        GalleryConfig config = new GalleryConfig(new GalleryDataSet(items), Color.RED);
        Activity host = Robolectric.setupActivity(Activity.class);
        GalleryFragment pages = GalleryFragment.newInstance(config, 1);
        GalleryThumbnailsFragment thumbnails = GalleryThumbnailsFragment.newInstance(config, 1);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, pages).add(android.R.id.content, thumbnails).commitNow();
        List<Object> picked = new ArrayList<>();
        GalleryFragment.BaseGalleryFragmentCallback pageCallback = (item, position) -> picked.add(position);
        GalleryThumbnailsFragment.ElementClickListener thumbCallback = (item, position) -> picked.add(item);
        pages.setCallback(pageCallback);
        thumbnails.setCallback(thumbCallback);

        ViewPager pager = pages.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pages.getCurrentPage());

        View root = thumbnails.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView strip = root.findViewById(R.id.baseGalleryThumbnailRecyclerView);
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(2, picked.get(0));
        assertSame(items.get(0), picked.get(1));
        assertEquals(2, picked.size());
    }
}
