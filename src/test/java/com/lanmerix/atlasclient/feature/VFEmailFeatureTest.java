/*
 * Tests the email feature and the bookmark manager under ClientAppTestRunner. The first test
 * builds the feature from inline JSON fields holding a recipient, a subject and an HTML template
 * with a {{body}} placeholder, then checks the chooser and mail intents it starts. The second
 * installs the demo app, bookmarks its first product and checks that the product's title appears
 * in the mail text. The third checks that bookmarks kept in shared preferences survive a simulated
 * restart, and that confirming the reset dialog clears them for every feature.
 */
package com.lanmerix.atlasclient.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(ClientAppTestRunner.class)
public class VFEmailFeatureTest {

    @Test
    public void theBookmarksAreMailedInTheTemplateToTheRecipient() {
        VFEmailFeature feature = new VFEmailFeature();
        // Each field holds a list of value objects. The mail text is checked to start with Hello
        // rather than a tag, so the HTML template arrives converted to text, with {{body}}
        // replaced.
        feature.initFeature(JSONHelper.parseItem("{\"token\": \"femail\", \"feature_type\": \"email\", \"title\": \"Mail bookmarks\", "
                + "\"actions\": [], \"widgets\": [], \"extensions\": [], \"fields\": ["
                + "{\"key\": \"default_recipient\", \"value\": [{\"value\": \"sales@example.com\"}]},"
                + "{\"key\": \"subject_line\", \"value\": [{\"value\": \"My bookmarks\"}]},"
                + "{\"key\": \"body_template\", \"value\": [{\"value\": \"<p>Hello</p>{{body}}<p>Bye</p>\"}]}]}", VFFeatureItem.class));
        Activity activity = Robolectric.setupActivity(Activity.class);
        feature.startFeature(activity);

        // startFeature starts a chooser whose EXTRA_INTENT is the mail intent, and the feature's
        // title becomes the chooser's title.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Mail bookmarks", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", mail.getType());
        assertArrayEquals(new String[]{"sales@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("My bookmarks", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // trim drops trailing whitespace after the last paragraph before the ending is compared.
        assertTrue(text, text.startsWith("Hello") && text.trim().endsWith("Bye"));
        assertFalse(text, text.contains("{{body}}"));
    }

    @Test
    public void aBookmarkedProductIsListedAndMailed() throws Exception {
        DemoAppFixture.install();
        VFAugmentedViewFeature products = (VFAugmentedViewFeature) DemoAppFixture.feature("fvproduct");
        // A bookmark is keyed by the product identifier together with the feature token.
        VFBookmarkManager.getInstance().addBookmark(products.getProducts().get(0).getIdentifier(), "fvproduct");
        Activity activity = Robolectric.setupActivity(Activity.class);
        DemoAppFixture.feature("femail").startFeature(activity);

        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains(products.getProducts().get(0).getTitle()));
    }

    @Test
    public void bookmarksOutliveARestartAndAreAllReset() throws Exception {
        // The static application context is set by hand here, because this test does not install
        // the demo app.
        VFStaticSetupHelper.applicationContext = RuntimeEnvironment.getApplication();
        VFBookmarkManager bookmarks = VFBookmarkManager.getInstance();
        bookmarks.addBookmark("c1", "fconfig3d");
        bookmarks.addBookmark("p1", "fvproduct");
        bookmarks.addBookmark("p2", "fvproduct");
        bookmarks.addBookmark("p3", "fvproduct");
        // After this removal, fvproduct holds p2 and p3 and fconfig3d holds c1.
        bookmarks.removeBookmark("p1", "fvproduct");
        // A restart: pending writes land, and the preferences are read again from disk.
        shadowOf(Looper.getMainLooper()).idle();
        // QueuedWork.waitToFinish flushes pending SharedPreferences apply() writes to disk.
        // Clearing ContextImpl's sSharedPrefsCache makes the next getSharedPreferences call read
        // the file again. Both are hidden framework internals, hence the reflection.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertTrue(bookmarks.isBookmarkExists("p2", "fvproduct"));
        assertTrue(bookmarks.isBookmarkExists("p3", "fvproduct"));
        assertFalse(bookmarks.isBookmarkExists("p1", "fvproduct"));

        Activity activity = Robolectric.setupActivity(Activity.class);
        bookmarks.presentResetBookmarkDialog("Mit neuem Warenkorb starten?", "Zeit abgelaufen", activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the reset. After the looper runs, both features return null
        // rather than an empty list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, bookmarks.getBookmarks("fvproduct"));
        assertEquals(null, bookmarks.getBookmarks("fconfig3d"));
    }
}
