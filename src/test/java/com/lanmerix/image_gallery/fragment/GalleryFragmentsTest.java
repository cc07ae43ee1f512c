/*
 * Robolectric tests of a page-swiping gallery fragment and its thumbnail strip fragment. Both are
 * built from a GalleryConfig of image items and hosted in a plain Activity's platform
 * FragmentManager. The tests check that callbacks report what the user picks and that the strip's
 * indicator moves to the current page. They also check that both fragments rebuild their adapters
 * and start page after the activity is recreated.
 */
package com.lanmerix.image_gallery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentsTest {

    @Test
    public void pagesAndThumbnailsReportWhatTheUserPicks() throws Exception {
        // install sets the application contexts and the Picasso singleton before the fragments are
        // made.
        DemoAppFixture.install();
        List<GalleryDataSetItem> items = Arrays.asList(new GalleryDataSetItem("/a.png"), new GalleryDataSetItem("/b.png"),
                new GalleryDataSetItem("/c.png"));
        GalleryConfig config = new GalleryConfig(new GalleryDataSet(items), Color.RED);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The second argument is the starting page, which is why the pager starts at item 1.
        GalleryFragment pages = GalleryFragment.newInstance(config, 1);
        GalleryThumbnailsFragment thumbnails = GalleryThumbnailsFragment.newInstance(config, 1);
        // commitNow attaches both fragments at once, so their views exist for the lookups below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, pages).add(android.R.id.content, thumbnails).commitNow();
        List<Object> picked = new ArrayList<>();
        // Both callbacks write to one list, so the assertions check both which events arrived and
        // their order.
        GalleryFragment.BaseGalleryFragmentCallback pageCallback = (item, position) -> picked.add(position);
        GalleryThumbnailsFragment.ElementClickListener thumbCallback = (item, position) -> picked.add(item);
        pages.setCallback(pageCallback);
        thumbnails.setCallback(thumbCallback);

        ViewPager pager = pages.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager to item 2 both updates getCurrentPage and reports position 2 through
        // the page callback.
        pager.setCurrentItem(2);
        assertEquals(2, pages.getCurrentPage());

        View root = thumbnails.getView();
        // The host is never made visible, so the view is measured and laid out by hand: 1080 wide
        // and at most 400 high. This lets the strip create view holders for
        // findViewHolderForAdapterPosition.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView strip = root.findViewById(R.id.baseGalleryThumbnailRecyclerView);
        assertEquals(3, strip.getAdapter().getItemCount());
        // Tapping thumbnail 0 reports the item object, not its index.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();

        // One page event came first and then one thumbnail event. A size of 2 means no other
        // callbacks fired.
        assertEquals(2, picked.get(0));
        assertSame(items.get(0), picked.get(1));
        assertEquals(2, picked.size());
    }

    @Test
    public void theIndicatorMovesUnderTheThumbnailOfTheNewPage() throws Exception {
        DemoAppFixture.install();
        GalleryConfig config = new GalleryConfig(new GalleryDataSet(Arrays.asList(new GalleryDataSetItem("/a.png"),
                new GalleryDataSetItem("/b.png"), new GalleryDataSetItem("/c.png"))), Color.RED);
        Activity host = Robolectric.setupActivity(Activity.class);
        GalleryThumbnailsFragment thumbnails = GalleryThumbnailsFragment.newInstance(config, 0);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, thumbnails).commitNow();
        // Idling a second lets work posted while the fragment attaches run before the page
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        thumbnails.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView strip = thumbnails.getView().findViewById(R.id.baseGalleryThumbnailRecyclerView);
        View indicator = thumbnails.getView().findViewById(R.id.baseGalleryThumbnailIndicator);
        // The indicator's x must match the left edge of the third thumbnail within one pixel.
        assertEquals(strip.findViewHolderForAdapterPosition(2).itemView.getLeft(), indicator.getX(), 1f);
    }

    @Test
    public void aGalleryThatTheSystemRecreatesShowsItsImagesAgain() throws Exception {
        DemoAppFixture.install();
        GalleryConfig config = new GalleryConfig(new GalleryDataSet(Arrays.asList(new GalleryDataSetItem("/a.png"),
                new GalleryDataSetItem("/b.png"))), Color.RED);
        // A controller is kept so recreate can tear the activity down and rebuild it from saved
        // state.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, GalleryFragment.newInstance(config, 1), "pages")
                .add(android.R.id.content, GalleryThumbnailsFragment.newInstance(config, 1), "thumbnails").commitNow();

        // After recreate, host.get() returns the new activity. The fragments are looked up by the
        // tags given at add time because the old references are gone.
        host.recreate();
        ViewPager pager = host.get().getFragmentManager().findFragmentByTag("pages").getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Two items and start page 1 show that the config and page survived the rebuild.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView strip = host.get().getFragmentManager().findFragmentByTag("thumbnails").getView()
                .findViewById(R.id.baseGalleryThumbnailRecyclerView);
        assertEquals(2, strip.getAdapter().getItemCount());
    }
}
