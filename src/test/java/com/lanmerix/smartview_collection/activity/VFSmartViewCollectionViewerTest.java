package com.lanmerix.smartview_collection.activity;

import static com.lanmerix.preview_app.ViewerTestSupport.downloadAndView;
import static com.lanmerix.preview_app.ViewerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.ViewerTestSupport;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A collection page in the viewer, which asks for its shares with the viewer's distribution credentials. */
@RunWith(RobolectricTestRunner.class)
public class VFSmartViewCollectionViewerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ViewerTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    /** From the featured share DEMO1's launch screen, its link "Collection" opens a page that lists DEMO1, which opens. */
    @Test
    public void aLinkedCollectionListsItsSharesAndOneOpens() {
        SharedItemsListActivity home = Robolectric.buildActivity(SharedItemsListActivity.class, new Intent(context, SharedItemsListActivity.class)
                .putExtra(SharedItemsListActivity.START_WITH_FEATURED, true)).setup().get();
        RecyclerView featured = home.getSupportFragmentManager().findFragmentById(R.id.appListContainer).getView().findViewById(R.id.recyclerView);
        waitFor("the featured share", () -> featured.getAdapter().getItemCount() == 1 && featured.getChildCount() == 1);
        featured.getChildAt(0).findViewById(R.id.swipeView).performClick();
        VFLaunchScreenActivity start = Robolectric.buildActivity(VFLaunchScreenActivity.class, downloadAndView()).setup().visible().get();

        ViewPager pager = start.findViewById(R.id.featurePager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View link = pager.getChildAt(c);
                if ("Collection".equals(((TextView) link.findViewById(R.id.linkTextView)).getText().toString())) {
                    DemoAppFixture.tap(link.findViewById(R.id.rippleLayout));
                    i = pager.getAdapter().getCount();
                    break;
                }
            }
        }
        DemoAppFixture.idle();
        VFSmartViewCollectionActivity page = Robolectric.buildActivity(VFSmartViewCollectionActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        waitFor("the collection's shares", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        ShadowDialog.reset();
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(VFLaunchScreenActivity.class.getName(), downloadAndView().getComponent().getClassName());
    }
}
