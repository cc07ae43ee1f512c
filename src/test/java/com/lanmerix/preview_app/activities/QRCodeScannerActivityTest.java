/*
 * Tests of the link-handling screen. Each test opens the screen with an ACTION_VIEW intent for a
 * link, then checks the home-screen intent it starts, the share items left in the viewer's Realm,
 * and any toast or dialog shown. A known share code is stored as a bookmark; an unknown or empty
 * code starts the home screen without a code; other text brings up a dialog. Creator preview links
 * are stored under their own code with a -Preview suffix. The last test downloads such a preview
 * and follows it into its collection page.
 */
package com.lanmerix.preview_app.activities;

import static com.lanmerix.preview_app.ViewerTestSupport.downloadAndView;
import static com.lanmerix.preview_app.ViewerTestSupport.shareItem;
import static com.lanmerix.preview_app.ViewerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.ViewerTestSupport;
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

import java.time.Duration;

/** Share codes and creator previews coming in by link. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScannerActivityTest {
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

    /**
     * The link becomes the intent's data URI, and setup runs the whole start-up, which is where
     * the link is handled.
     */
    private Activity open(String link) {
        return Robolectric.buildActivity(QRCodeScannerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** The next activity the app started, once it has started one. */
    private Intent nextStarted() {
        // A lambda cannot assign a local variable, so a one-element array carries the polled
        // intent out. getNextStartedActivity removes the intent from the queue, so each started
        // activity is returned only once.
        Intent[] next = new Intent[1];
        waitFor("an activity started", () -> (next[0] = shadowOf(context).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aShareLinkAddsTheShareAsBookmarkAndOpensIt() {
        // The share code is the link's last path segment, DEMO1.
        open("https://share.item-host.example/DEMO1");
        Intent home = nextStarted();
        assertEquals(SharedItemsListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("DEMO1", home.getStringExtra("ShareCode"));
        assertTrue(home.getBooleanExtra("SharedItemsListNewBookmark", false));
        // The item is read back from Realm, so the bookmark and the server's title were both
        // stored, not only passed in the intent.
        assertTrue(shareItem(context, "DEMO1").isBookmarked());
        assertEquals("Demo share", shareItem(context, "DEMO1").getTitle());

        // The custom-scheme form of the same code leads to the same home intent.
        open("previewapp://share/DEMO1");
        assertEquals("DEMO1", nextStarted().getStringExtra("ShareCode"));
    }

    @Test
    public void anUnknownCodeIsRefused() {
        // A code the server does not know: home starts without a ShareCode, nothing is stored, and
        // the start-error toast is shown.
        open("https://short-link.example/s/NOSUCH1");
        Intent home = nextStarted();
        assertNull(home.getStringExtra("ShareCode"));
        assertNull(shareItem(context, "NOSUCH1"));
        assertEquals(context.getString(R.string.app_start_error_message), ShadowToast.getTextOfLatestToast());

        // A share link with an empty code also starts home with no code.
        open("previewapp://share/");
        assertNull(nextStarted().getStringExtra("ShareCode"));

        // A link that is not a share shows a dialog instead of starting an activity, so nothing is
        // awaited here.
        open("https://example.org/not-a-share");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With checkActivities on, Robolectric throws when an activity is started that no manifest
        // entry resolves, so the positive button tapped below must start only resolvable
        // activities.
        shadowOf(context).checkActivities(true);
        open("Hello");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCreatorPreviewIsStoredApartAndOpened() {
        // The auth query value decides whether the preview may be shown; the stored item's code
        // and payload token both become democollection-Preview.
        Activity scanner = open("https://preview.item-host.example/sv/democollection?auth=democollectionpreview");
        Intent home = nextStarted();
        assertTrue(home.getBooleanExtra("isPreview", false));
        assertEquals("democollection-Preview", home.getStringExtra("ShareCode"));
        assertTrue(shareItem(context, "democollection-Preview").getIsPreview());
        assertEquals("democollection-Preview", shareItem(context, "democollection-Preview").getPayload().getToken());
        // The scanner finishes once it has handed the preview on.
        assertTrue(scanner.isFinishing());

        // A wrong auth value opens home without the preview flag and shows the no-rights toast,
        // while the preview stored earlier is kept.
        open("https://preview.item-host.example/sv/democollection?auth=wrong");
        assertFalse(nextStarted().getBooleanExtra("isPreview", false));
        assertEquals(context.getString(R.string.no_rights_to_watch_preview_message), ShadowToast.getTextOfLatestToast());
        assertNotNull(shareItem(context, "democollection-Preview"));
    }

    @Test
    public void aDownloadedPreviewOpensItsFirstFeatureWithItsContentAndItsListedShare() {
        open("https://preview.item-host.example/sv/democollection?auth=democollectionpreview");
        // The home screen is built from the intent the scanner started, so it shows the preview's
        // dialog, which downloadAndView then works through.
        ActivityController<SharedItemsListActivity> home = Robolectric.buildActivity(SharedItemsListActivity.class, nextStarted()).setup();
        Intent page = downloadAndView();
        // Recorded dialogs are cleared, so the null check below sees only a dialog shown after
        // returning to home.
        ShadowDialog.reset();
        // Leaving home and coming back, then letting the looper run a second, must not bring the
        // preview dialog up again.
        home.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ShareItem.State.DOWNLOADED, shareItem(context, "democollection-Preview").getState());
        assertEquals(VFSmartViewCollectionActivity.class.getName(), page.getComponent().getClassName());
        // visible() attaches the window so the views draw; the logo arrives later through Picasso,
        // hence the wait.
        VFSmartViewCollectionActivity collection = Robolectric.buildActivity(VFSmartViewCollectionActivity.class, page).setup().visible().get();
        ImageView logo = collection.findViewById(R.id.logoImageView);
        waitFor("the collection's logo", () -> logo.getDrawable() != null);

        RecyclerView list = collection.findViewById(R.id.recycler);
        waitFor("the collection's share", () -> list.getChildCount() == 1);
        // Cleared again so that downloadAndView finds the collection share's new preview dialog
        // rather than an earlier one.
        ShadowDialog.reset();
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(VFLaunchScreenActivity.class.getName(), downloadAndView().getComponent().getClassName());
    }
}
