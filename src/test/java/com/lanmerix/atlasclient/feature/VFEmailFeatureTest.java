package com.lanmerix.atlasclient.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(ClientAppTestRunner.class)
public class VFEmailFeatureTest {

    @Test
    public void theBookmarksAreMailedInTheTemplateToTheRecipient() {
        VFEmailFeature feature = new VFEmailFeature();
        feature.initFeature(JSONHelper.parseItem("{\"token\": \"femail\", \"feature_type\": \"email\", \"title\": \"Mail bookmarks\", "
                + "\"actions\": [], \"widgets\": [], \"extensions\": [], \"fields\": ["
                + "{\"key\": \"default_recipient\", \"value\": [{\"value\": \"sales@example.com\"}]},"
                + "{\"key\": \"subject_line\", \"value\": [{\"value\": \"My bookmarks\"}]},"
                + "{\"key\": \"body_template\", \"value\": [{\"value\": \"<p>Hello</p>{{body}}<p>Bye</p>\"}]}]}", VFFeatureItem.class));
        Activity activity = Robolectric.setupActivity(Activity.class);
        feature.startFeature(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Mail bookmarks", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", mail.getType());
        assertArrayEquals(new String[]{"sales@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("My bookmarks", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Hello") && text.trim().endsWith("Bye"));
        assertFalse(text, text.contains("{{body}}"));
    }

    @Test
    public void aBookmarkedProductIsListedAndMailed() throws Exception {
        DemoAppFixture.install();
        VFAugmentedViewFeature products = (VFAugmentedViewFeature) DemoAppFixture.feature("fvproduct");
        VFBookmarkManager.getInstance().addBookmark(products.getProducts().get(0).getIdentifier(), "fvproduct");
        Activity activity = Robolectric.setupActivity(Activity.class);
        DemoAppFixture.feature("femail").startFeature(activity);

        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains(products.getProducts().get(0).getTitle()));
    }
}
