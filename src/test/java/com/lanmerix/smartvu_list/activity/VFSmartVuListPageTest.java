/*
 * Robolectric tests of the list pages that show shares. Each test gets a content server from
 * ShareListFixture.start() before it runs and stops that server afterwards. The featured page
 * fills its list from that server. The bookmark page gains entries from codes passed through
 * QRScannerActivitySmartVuListPage by ShareListFixture.scan. Tests check results in three places:
 * the adapter's item count, the ShareItem rows read back from Realm, and the dialogs, toasts and
 * started intents recorded by Robolectric's shadows.
 */
package com.lanmerix.smartvu_list.activity;

import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.actions.PopupActionDialogFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.professional_screen.ShareListFixture;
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

@RunWith(RobolectricTestRunner.class)
public class VFSmartVuListPageTest {
    /**
     * Holds the server started for the current test, so tearDown can stop that same instance.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShareListFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        ContentServerFixture.stop(server);
    }

    /**
     * Uses the adapter's item count rather than the RecyclerView's child views, so the number
     * follows the search filter even before anything is laid out.
     */
    private static int listed(VFSmartVuListPageBaseActivity page) {
        return page.binding.recyclerView.getAdapter().getItemCount();
    }

    /**
     * Gives the first stored ShareItem with this share code, or null when Realm holds none. Tests
     * use the null case to show that a share was not saved.
     */
    private static ShareItem stored(String shareCode) {
        return DBHelper.openRealmInstance(RuntimeEnvironment.getApplication()).where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
    }

    /**
     * Builds the bookmark page with the "flist" feature under CONFIG_OBJECT_EXTRA, runs it through
     * setup and makes it visible. It returns the controller so a test can drive later lifecycle
     * steps.
     */
    private static ActivityController<VFSmartVuListPageBookmarkActivity> bookmarkPage() {
        return Robolectric.buildActivity(VFSmartVuListPageBookmarkActivity.class,
                new Intent().putExtra("CONFIG_OBJECT_EXTRA", DemoAppFixture.feature("flist"))).setup().visible();
    }

    /**
     * The featured list fills from the server, and tapping a card's background starts a share
     * chooser for that share's link.
     */
    @Test
    public void theFeaturedListIsRefreshedFromTheServerAndACardSharesItsLink() throws Exception {
        VFSmartVuListPageFeaturedActivity page = DemoAppFixture.open("flist", VFSmartVuListPageFeaturedActivity.class);
        // The list loads asynchronously, so the test waits for one item and for the refresh
        // indicator to stop. Checking earlier could see an empty list.
        waitFor(() -> listed(page) == 1 && !page.binding.swipeRefreshLayout.isRefreshing());
        // Runs pending tasks so the loaded share has been written to Realm before it is read back.
        DemoAppFixture.idle();
        assertEquals("Demo share", stored("DEMO1").getTitle());
        assertEquals(View.GONE, page.binding.noItemAvailableTextView.getVisibility());

        page.binding.recyclerView.getChildAt(0).findViewById(R.id.shareBackground).performClick();
        // The chooser wraps the actual share intent in EXTRA_INTENT. Its text must end with the
        // link built from the code DEMO1.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("https://share.sample.example/DEMO1"));
    }

    @Test
    public void aScannedShareCodeIsBookmarkedListedAndPreviewed() throws Exception {
        ActivityController<VFSmartVuListPageBookmarkActivity> controller = bookmarkPage();
        VFSmartVuListPageBookmarkActivity page = controller.get();
        assertEquals(0, listed(page));

        ShareListFixture.scan(page, QRScannerActivitySmartVuListPage.class, "lanmerix://share/DEMO1");
        // Pausing and resuming mimics returning from the scanner. The assertions below expect the
        // page to list the new bookmark afterwards.
        controller.pause().resume().postResume();

        assertTrue(stored("DEMO1").isBookmarked());
        assertEquals(1, listed(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // setQuery with submit false filters while typing. "nothing like it" leaves 0 items, and
        // lowercase "demo" still finds the share whose title is "Demo share" and code DEMO1, so
        // the match ignores case.
        page.binding.searchView.setQuery("nothing like it", false);
        assertEquals(0, listed(page));
        page.binding.searchView.setQuery("demo", false);
        assertEquals(1, listed(page));
    }

    @Test
    public void aShareThatIsNoExperienceIsRefusedOnce() throws Exception {
        // Opens the scanner directly with a VIEW intent holding the link, as a link opened from
        // outside would arrive.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanmerix://share/DEMO2"))
                .putExtra("CONFIG_OBJECT_EXTRA", DemoAppFixture.feature("flist"));
        Activity scanner = Robolectric.buildActivity(QRScannerActivitySmartVuListPage.class, link).create().get();
        // The check of the code finishes asynchronously, so the test waits for the AlertDialog
        // before pressing its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DemoAppFixture.idle();
        assertTrue(scanner.isFinishing());
        // Pressing the button closes the scanner without storing DEMO2, and exactly one toast is
        // shown.
        assertNull(stored("DEMO2"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anUnknownCodeAddsNothingAndAForeignLinkOpensInTheBrowser() throws Exception {
        VFSmartVuListPageBookmarkActivity page = bookmarkPage().get();

        // An unknown code stores nothing and shows no preview, only the error toast from
        // item_start_error_message_prof.
        ShareListFixture.scan(page, QRScannerActivitySmartVuListPage.class, "lanmerix://share/NOSUCHCODE");
        assertNull(stored("NOSUCHCODE"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.item_start_error_message_prof), ShadowToast.getTextOfLatestToast());

        // A link that is not a share link opens in a WebView inside the popup fragment tagged
        // BasePopupDialogFrag on the list page, and the page stays open.
        Activity scanner = ShareListFixture.scan(page, QRScannerActivitySmartVuListPage.class, "https://example.org/page");
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag") != null);
        PopupActionDialogFragment browser = (PopupActionDialogFragment) page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag");
        WebView webView = browser.getDialog().findViewById(R.id.webView);
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // the scanner also opens a list page of its own, which starts with the list page's feature
        Robolectric.buildActivity(VFSmartVuListPageBookmarkActivity.class, shadowOf(scanner).getNextStartedActivity()).setup();
    }
}
