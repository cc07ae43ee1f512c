/*
 * Tests of the home screen against a content server started before each test and stopped after it.
 * Share items are seeded straight into the viewer's Realm with storeShareItem, the activity is
 * launched through a full setup, and the tests wait on Realm contents or adapter counts while the
 * screen syncs with the server. Small helpers find the fragment in appListContainer, its
 * RecyclerView and a laid-out first row. One test rewrites a seed file in the server's content
 * folder to publish a second app version. Others type codes into the toolbar's entry dialog, or
 * walk every link of a downloaded share's launch screen.
 */
package com.lanmerix.preview_app.activities;

import static com.lanmerix.preview_app.ViewerTestSupport.downloadAndView;
import static com.lanmerix.preview_app.ViewerTestSupport.shareItem;
import static com.lanmerix.preview_app.ViewerTestSupport.storeShareItem;
import static com.lanmerix.preview_app.ViewerTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.ViewerTestSupport;
import com.lanmerix.preview_app.fragments.BookmarkedItemsListFragment;
import com.lanmerix.preview_app.fragments.FeaturedItemsListFragment;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

/** The home screen: its two lists, kept in step with the content server, a share's preview, and a typed code. */
@RunWith(RobolectricTestRunner.class)
public class SharedItemsListActivityTest {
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

    private SharedItemsListActivity launch(Intent intent) {
        return Robolectric.buildActivity(SharedItemsListActivity.class, intent).setup().get();
    }

    /**
     * Before any list fragment is attached this returns null, and instanceof on null is false, so
     * the waits on it simply keep polling.
     */
    private static Fragment shownList(SharedItemsListActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.appListContainer);
    }

    private static RecyclerView list(SharedItemsListActivity activity) {
        return shownList(activity).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Measuring and laying out by hand makes the RecyclerView bind its first row; without it the
     * view holder at position 0 is null and this throws.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void startsOnTheBookmarksAndShowsTheFeaturedListOnRequestOrBack() {
        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class));
        // Without the START_WITH_FEATURED extra the screen opens on the bookmarks.
        waitFor("the bookmarks", () -> shownList(home) instanceof BookmarkedItemsListFragment);
        assertEquals(context.getString(R.string.side_menu_item_name_bookmarks), home.getSupportActionBar().getTitle());

        // Back from the bookmarks switches to the featured list instead of closing the screen.
        home.onBackPressed();
        waitFor("the featured list after back", () -> shownList(home) instanceof FeaturedItemsListFragment);
        assertEquals(context.getString(R.string.side_menu_item_name_gallery), home.getSupportActionBar().getTitle());

        SharedItemsListActivity featured = launch(new Intent(context, SharedItemsListActivity.class)
                .putExtra(SharedItemsListActivity.START_WITH_FEATURED, true));
        waitFor("the featured list on request", () -> shownList(featured) instanceof FeaturedItemsListFragment);
    }

    @Test
    public void bookmarksAreRefreshedFromTheServerSearchedAndRemoved() {
        // Seeded before launch: DEMO1 with a stale title, and GONE1, a code the refresh removes.
        storeShareItem(context, "DEMO1", "Old title", true, false);
        storeShareItem(context, "GONE1", "Withdrawn share", true, false);

        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class));
        // The refresh deletes GONE1 from Realm entirely and replaces DEMO1's title with the
        // server's.
        waitFor("the refreshed bookmarks", () -> shareItem(context, "GONE1") == null
                && "Demo share".equals(shareItem(context, "DEMO1").getTitle()));
        RecyclerView list = list(home);
        waitFor("one row", () -> list.getAdapter().getItemCount() == 1);

        SearchView search = shownList(home).getView().findViewById(R.id.searchView);
        // The filter applies at once, since the counts are asserted without waiting: "nothing like
        // it" matches no row, and "DEMO" matches DEMO1.
        search.setQuery("nothing like it", false);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("DEMO", false);
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the delete background removes the item from Realm altogether, not just its
        // bookmark, as the next wait shows.
        firstRow(list).findViewById(R.id.deleteBackground).performClick();
        waitFor("the bookmark removed", () -> shareItem(context, "DEMO1") == null);
        waitFor("the empty-list text", () -> home.findViewById(R.id.noItemAvailableTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBookmarkRemovedWhileTheBookmarksAreRefreshedIsLeftAlone() {
        // Launched on an empty Realm, so the first refresh has nothing to change.
        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class));
        waitFor("the bookmarks", () -> shownList(home) instanceof BookmarkedItemsListFragment);
        storeShareItem(context, "DEMO1", "Old title", true, false);
        storeShareItem(context, "GONE1", "Withdrawn share", true, false);

        ((BookmarkedItemsListFragment) shownList(home)).updateShareItemList();
        // Before the looper runs the refresh's answer, GONE1 is rewritten as not bookmarked. The
        // refresh must leave that item alone rather than delete it, which the assertion below
        // checks.
        storeShareItem(context, "GONE1", "Withdrawn share", false, false);
        waitFor("the refreshed bookmarks", () -> "Demo share".equals(shareItem(context, "DEMO1").getTitle()));
        assertFalse(shareItem(context, "GONE1").isBookmarked());
    }

    @Test
    public void theFeaturedListFollowsTheServer() {
        // Both are stored as featured but not bookmarked, and the server no longer lists either of
        // them.
        storeShareItem(context, "OLD1", "No longer featured", false, true);
        storeShareItem(context, "OLD2", "No longer featured either", false, true);

        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class)
                .putExtra(SharedItemsListActivity.START_WITH_FEATURED, true));
        // The sync drops both old featured items and adds DEMO1, which the server features,
        // without bookmarking it.
        waitFor("the featured list synced", () -> shareItem(context, "OLD1") == null && shareItem(context, "OLD2") == null
                && shareItem(context, "DEMO1") != null);
        assertFalse(shareItem(context, "DEMO1").isBookmarked());
        RecyclerView list = list(home);
        waitFor("one row", () -> list.getAdapter().getItemCount() == 1);
    }

    /** Starts the list on the featured shares and taps DEMO1, whose preview dialog opens. */
    private SharedItemsListActivity openTheFeaturedShare() {
        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class)
                .putExtra(SharedItemsListActivity.START_WITH_FEATURED, true));
        RecyclerView list = list(home);
        waitFor("the featured share", () -> list.getAdapter().getItemCount() == 1);
        // Tapping the row's swipe view opens the share's preview dialog.
        firstRow(list).findViewById(R.id.swipeView).performClick();
        waitFor("the preview dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    @Test
    public void aTappedShareIsPreviewedBookmarkedDownloadedViewedAndUpdated() throws Exception {
        SharedItemsListActivity home = openTheFeaturedShare();
        // The dialog's root view is kept so that a later wait can tell a new dialog from this one.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rootDialogFrame);
        assertEquals("Demo share", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(context.getString(R.string.landing_page_action_button_download),
                ((TextView) dialog.findViewById(R.id.downloadViewButton)).getText().toString());
        // Bookmarking from the dialog leaves the state NEW, because nothing has been downloaded
        // yet.
        dialog.findViewById(R.id.addBookmarkTextView).performClick();
        assertTrue(shareItem(context, "DEMO1").isBookmarked());
        assertEquals(ShareItem.State.NEW, shareItem(context, "DEMO1").getState());

        // The same button first downloads the share and then, once it is DOWNLOADED, opens it.
        dialog.findViewById(R.id.downloadViewButton).performClick();
        waitFor("the share downloaded", () -> shareItem(context, "DEMO1").getState() == ShareItem.State.DOWNLOADED);

        dialog.findViewById(R.id.downloadViewButton).performClick();
        Intent[] opened = new Intent[1];
        // The started activity is read from the home activity's shadow, so it is the home screen
        // that opened the share.
        waitFor("the share's first feature opened", () -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), opened[0].getComponent().getClassName());

        // The server serves a copy of the content folder, so editing seed.json here does not touch
        // the source files. replaceFirst needs the exact text "version": 1 with that spacing; if
        // it is not found the file stays as it was and the wait for UPDATE_AVAILABLE times out.
        Path seed = server.contentDir().toPath().resolve("apps/demoapp/seed.json");
        Files.write(seed, new String(Files.readAllBytes(seed), UTF_8).replaceFirst("\"version\": 1", "\"version\": 2").getBytes(UTF_8));
        // A new home screen runs the sync again, and that is how the new version is noticed.
        SharedItemsListActivity again = launch(new Intent(context, SharedItemsListActivity.class)
                .putExtra(SharedItemsListActivity.START_WITH_FEATURED, true));
        waitFor("the update seen", () -> shareItem(context, "DEMO1").getState() == ShareItem.State.UPDATE_AVAILABLE);
        firstRow(list(again)).findViewById(R.id.swipeView).performClick();
        // The wait compares root views to make sure the dialog checked next is the new one and not
        // the first dialog.
        waitFor("the second preview dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rootDialogFrame) != dialog);
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.updateViewButton);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        // Both the item's state and the stored app's version are checked, so the update has really
        // replaced version 1.
        waitFor("the update downloaded", () -> shareItem(context, "DEMO1").getState() == ShareItem.State.DOWNLOADED
                && VFAppQuery.getApp("demoapp").getVersion() == 2);
    }

    /** Types a code in the dialog that the "enter code" item of the toolbar's add-item popup opens. */
    private void enterCode(SharedItemsListActivity home, String code) {
        // The scan action opens a popup list, and its item at position 1 must be the enter-code
        // entry, as asserted.
        shadowOf(home).clickMenuItem(R.id.action_scan);
        ListView items = (ListView) shadowOf(context).getLatestPopupWindow().getContentView();
        assertEquals(R.id.action_enter_code, ((MenuItem) items.getAdapter().getItem(1)).getItemId());
        // The arguments are a null view, position 1 and id 1.
        items.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a group whose first child is the EditText.
        ViewGroup input = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) input.getChildAt(0)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the work posted by the positive button runs before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedCodeAddsTheShareAndAnUnknownOrEmptyCodeIsRefused() {
        SharedItemsListActivity home = launch(new Intent(context, SharedItemsListActivity.class));
        // The typed "DEMO 1" becomes DEMO1, as the extra checked below shows, so spaces are
        // dropped from the code.
        enterCode(home, "DEMO 1");
        Intent[] next = new Intent[1];
        waitFor("the list opened on the share", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("DEMO1", next[0].getStringExtra("ShareCode"));
        assertTrue(shareItem(context, "DEMO1").isBookmarked());

        enterCode(home, "NOSUCH1");
        waitFor("the list opened without a share", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNull(next[0].getStringExtra("ShareCode"));
        assertNull(shareItem(context, "NOSUCH1"));
        assertEquals(context.getString(R.string.app_start_error_message), ShadowToast.getTextOfLatestToast());

        // Blank and empty codes both only toast the item-start error; nothing is looked up on the
        // server.
        enterCode(home, "   ");
        assertEquals(context.getString(R.string.item_start_error_message), ShadowToast.getTextOfLatestToast());
        enterCode(home, "");
        assertEquals(context.getString(R.string.item_start_error_message), ShadowToast.getTextOfLatestToast());

        // DEMO2 is a known code but not an experience, and it brings up an appcompat AlertDialog.
        // The instanceof check tells that dialog apart from the platform AlertDialog used for code
        // entry.
        enterCode(home, "DEMO2");
        waitFor("the not-an-experience dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK, home opens once without a code, and the second read confirms that no other
        // activity was started.
        assertNull(shadowOf(home).getNextStartedActivity().getStringExtra("ShareCode"));
        assertNull("the list opened once", shadowOf(home).getNextStartedActivity());
    }

    /** Downloads the featured share DEMO1 and views it: its launch screen, as the viewer opens it. */
    private ActivityController<VFLaunchScreenActivity> viewTheDemoShare() {
        SharedItemsListActivity home = openTheFeaturedShare();
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.downloadViewButton);
        button.performClick();
        waitFor("the share downloaded", () -> shareItem(context, "DEMO1").getState() == ShareItem.State.DOWNLOADED);
        button.performClick();
        Intent[] opened = new Intent[1];
        waitFor("the share's first feature opened", () -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        // visible() attaches the launch screen's window so its pager lays out its pages.
        return Robolectric.buildActivity(VFLaunchScreenActivity.class, opened[0]).setup().visible();
    }

    /** Taps each link of the share's launch screen, opens the page it starts and goes back; a collection page's listed share opens. */
    @Test
    public void theLinksOfAViewedShareOpenItsPages() throws Exception {
        ActivityController<VFLaunchScreenActivity> start = viewTheDemoShare();
        ViewPager pager = start.get().findViewById(R.id.featurePager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false switches pages without smooth scrolling, so the current page is set at
            // once.
            pager.setCurrentItem(i, false);
            String title = ((VFLaunchScreenFeature) start.get().getFeature()).getFeatures().get(i).getTitle();
            // The pager can hold neighbouring pages as well, so the child whose link text matches
            // page i's feature title is found and tapped.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (title.equals(((TextView) pager.getChildAt(c).findViewById(R.id.linkTextView)).getText().toString())) {
                    DemoAppFixture.tap(pager.getChildAt(c).findViewById(R.id.rippleLayout));
                }
            }
            DemoAppFixture.idle();
            Intent page = shadowOf(start.get()).getNextStartedActivity();
            // The feature travels under config_extra or CONFIG_OBJECT_EXTRA depending on the page;
            // either way it must belong to demoapp. The title is used as the failure message, so a
            // failure shows which link it was.
            assertEquals(title, "demoapp", ((VFFeature) page.getParcelableExtra(page.hasExtra("config_extra") ? "config_extra" : "CONFIG_OBJECT_EXTRA")).getAppToken());
            // The launch screen is paused and stopped as it would be when another page covers it.
            start.pause().stop();
            ActivityController<?> opened = Robolectric.buildActivity(DemoAppFixture.activityClass(page), page).setup().visible();
            if (opened.get() instanceof VFSmartViewCollectionActivity) {
                RecyclerView shares = opened.get().findViewById(R.id.recycler);
                // The collection page lists two shares; the first one is tapped and must open as a
                // launch screen.
                waitFor("the collection's shares", () -> shares.getChildCount() == 2);
                // Dialogs are cleared so that downloadAndView waits for this share's preview
                // dialog and not the earlier one.
                ShadowDialog.reset();
                shares.getChildAt(0).findViewById(R.id.card_view).performClick();
                assertEquals(VFLaunchScreenActivity.class.getName(), downloadAndView().getComponent().getClassName());
            }
            opened.pause().stop().destroy();
            // The launch screen is restarted and resumed for the next link, as it would be after
            // going back.
            start.restart().resume();
        }

        // The image-map feature is loaded directly by app token and feature id; loadFeature
        // returning true and starting an activity is what lets the map page be built.
        assertTrue(VFFeatureLoader.getSharedInstance().loadFeature("demoapp", "fimagemap", start.get()));
        Intent map = shadowOf(start.get()).getNextStartedActivity();
        ViewGroup hotspots = Robolectric.buildActivity(VFImageMapActivity.class, map).setup().get().findViewById(R.id.rootPercentageRelativeLayout);
        // The hotspot layout's second-to-last child is the TextView labelled Website.
        assertEquals("Website", ((TextView) hotspots.getChildAt(hotspots.getChildCount() - 2)).getText().toString());
    }

    @Test
    public void theLaunchScreenDrawsItsLogoFromItsFile() {
        ViewGroup root = viewTheDemoShare().get().findViewById(R.id.rootFrameLayout);
        // The logo is the root frame's last child, and its drawable is set only after the image
        // has loaded, hence the wait.
        ImageView logo = (ImageView) root.getChildAt(root.getChildCount() - 1);
        waitFor("the logo drawn", () -> logo.getDrawable() != null);
    }
}
