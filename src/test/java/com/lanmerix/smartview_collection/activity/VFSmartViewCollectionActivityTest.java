/*
 * Tests the smart-view collection page against the content server from ShareListFixture. A shared
 * item for the collection is stored in Realm before the page opens. The page then lists its two
 * smart views, and its action button and bookmark button are checked. The same Realm instance from
 * DBHelper is used both to seed the item and to read back what the page stored.
 */
package com.lanmerix.smartview_collection.activity;

import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.professional_screen.ShareListFixture;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class VFSmartViewCollectionActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShareListFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        ContentServerFixture.stop(server);
    }

    @Test
    public void theCollectionListsItsSmartViewsRunsItsActionAndBookmarksItself() throws Exception {
        // the collection itself, as a shared item stored earlier
        Realm realm = DBHelper.openRealmInstance(RuntimeEnvironment.getApplication());
        // The collection as a stored shared item: share code COLL1 with payload token fcollection,
        // present before the page opens so bookmarking can find it.
        ShareItem collection = new ShareItem();
        collection.setShareCode("COLL1");
        collection.setPayload(new Payload());
        collection.getPayload().setToken("fcollection");
        // Realm writes must happen inside a transaction.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(collection));

        VFSmartViewCollectionActivity page = DemoAppFixture.open("fcollection", VFSmartViewCollectionActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler);
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefreshLayout);
        // Waits until both smart views are listed and the refresh spinner has stopped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        // Loading the list also stored the demoapp share in Realm with its payload token.
        assertEquals("demoapp", realm.where(ShareItem.class).equalTo("shareCode", "demoapp").findFirst().getPayload().getToken());

        // The first child of the action container is the collection's Website button, which opens
        // the popup fragment.
        Button action = (Button) ((LinearLayout) page.findViewById(R.id.actionButtonContainer)).getChildAt(0);
        assertEquals("Website", action.getText().toString());
        action.performClick();
        DemoAppFixture.idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag"));

        View bookmark = page.findViewById(R.id.bookmarkButton);
        // The bookmark button is shown for a collection that exists as a stored shared item.
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        bookmark.performClick();
        // The click marks the stored COLL1 item as bookmarked, read back through the same Realm.
        assertTrue(realm.where(ShareItem.class).equalTo("shareCode", "COLL1").findFirst().isBookmarked());
    }
}
