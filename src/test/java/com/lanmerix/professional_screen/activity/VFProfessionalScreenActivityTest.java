/*
 * Tests the professional screen and its bookmark page against a content server. ShareListFixture
 * starts it with the demo app installed and distribution credentials set, and the server is
 * stopped after each test. Pages are opened through DemoAppFixture, and background loads are
 * awaited with waitFor. Robolectric records started activities instead of launching them, so each
 * next activity, such as the QR scanner, is built by hand from the recorded intent. That way the
 * path from a typed or scanned share code through the scanner to the bookmark page or a popup is
 * followed one activity at a time.
 */
package com.lanmerix.professional_screen.activity;

import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.ContentServerFixture;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VFProfessionalScreenActivityTest {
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
    public void theSharedItemsAreRefreshedAndTheSidebarOpensLinksAndTheBookmarks() throws Exception {
        VFProfessionalScreenActivity page = DemoAppFixture.open("fprof", VFProfessionalScreenActivity.class);
        // Polls until the single shared item has arrived and the swipe-refresh spinner has
        // stopped; checking only the count could pass while a refresh is still running.
        waitFor(() -> page.binding.recyclerView.getAdapter().getItemCount() == 1 && !page.binding.swipeRefreshLayout.isRefreshing());
        DemoAppFixture.idle();
        // The first row's last-updated text must carry the year from the server's data; the
        // assertion message shows the whole text when it does not.
        TextView updated = page.binding.recyclerView.getChildAt(0).findViewById(R.id.appLastUpdatedTextView);
        assertTrue(updated.getText().toString(), updated.getText().toString().contains("2024"));
        RecyclerView links = page.findViewById(R.id.recycler);
        // The sidebar's links list has two entries: the first opens a feature, the second a popup
        // dialog fragment.
        assertEquals(2, links.getAdapter().getItemCount());

        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("fpdf", DemoAppFixture.openedFeature(page));
        links.findViewHolderForAdapterPosition(1).itemView.performClick();
        DemoAppFixture.idle();
        // BasePopupDialogFrag is the tag under which the popup fragment is added.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag"));

        page.findViewById(R.id.textViewBookmarks).performClick();
        // Opening the bookmarks starts the bookmark activity and finishes this page.
        assertEquals(VFProfessionalBookmarkActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTypedShareCodeIsBookmarkedAndPreviewedOnTheBookmarkPage() throws Exception {
        VFProfessionalBookmarkActivity page = Robolectric.buildActivity(VFProfessionalBookmarkActivity.class,
                new Intent().putExtra("CONFIG_OBJECT_EXTRA", DemoAppFixture.feature("fprof"))).setup().visible().get();
        DemoAppFixture.idle();
        // A fresh bookmark page starts with no items.
        assertEquals(0, page.binding.recyclerView.getAdapter().getItemCount());
        shadowOf(page).clickMenuItem(R.id.action_scan_prof);
        // the add-item menu's second choice: enter a code
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The scan menu item shows a popup list; position 1 is its second choice, entering a code.
        choices.performItemClick(null, 1, 1);
        AlertDialog enterCode = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(enterCode).getView()).getChildAt(0)).setText("DEMO 1");
        enterCode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DemoAppFixture.idle();

        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        // The space is stripped before the code goes into the share URL the scanner is started
        // with, so "DEMO 1" becomes DEMO1.
        assertEquals("https://share.maker.example/DEMO1", request.getDataString());
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, request).create().get();
        // The scanner resolves the code in the background and finishes once it has started the
        // bookmark page.
        waitFor(scanner::isFinishing);

        Intent bookmarks = shadowOf(scanner).getNextStartedActivity();
        // The bookmark page is started with the normalised code as its ShareCode extra.
        assertEquals("DEMO1", bookmarks.getStringExtra("ShareCode"));
        VFProfessionalBookmarkActivity bookmarkPage = Robolectric.buildActivity(VFProfessionalBookmarkActivity.class, bookmarks).setup().get();
        // Built from that intent, the page has stored the share as a bookmark and shows one row,
        // with its preview dialog open.
        assertEquals(1, bookmarkPage.binding.recyclerView.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkToAShareThatIsNoExperienceIsRefusedOnce() throws Exception {
        // A view intent as a tapped link would deliver, carrying the feature config the scanner
        // needs.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.maker.example/DEMO2"))
                .putExtra("CONFIG_OBJECT_EXTRA", DemoAppFixture.feature("fprof"));
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, link).create().get();
        // The refusal is an AppCompat AlertDialog; waiting for that type skips any other dialog
        // shown earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DemoAppFixture.idle();
        assertTrue(scanner.isFinishing());
        // Exactly one toast: the refusal is reported once, not again as the scanner finishes.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aForeignLinkOpensInTheBrowserAndAStartPageWithTheFeature() throws Exception {
        VFProfessionalBookmarkActivity page = Robolectric.buildActivity(VFProfessionalBookmarkActivity.class,
                new Intent().putExtra("CONFIG_OBJECT_EXTRA", DemoAppFixture.feature("fprof"))).setup().get();
        // scan grants the camera, feeds the scanner a URL that is not a share link, and hands its
        // result back to the page.
        Activity scanner = ShareListFixture.scan(page, QRScannerActivity.class, "https://example.org/page");
        DemoAppFixture.idle();
        // The foreign link is shown in the popup fragment.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag"));
        // The scanner also started the professional screen; building that intent shows it carries
        // the feature the screen needs to set up.
        Robolectric.buildActivity(VFProfessionalScreenActivity.class, shadowOf(scanner).getNextStartedActivity()).setup();
    }
}
