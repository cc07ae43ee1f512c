/*
 * Checks that a notice added to the license manager reaches the licenses dialog opened from the
 * about screen. The manager starts the about activity from a plain host activity. Robolectric only
 * records that start, so the test builds the about activity itself from the captured intent. It
 * then clicks the licenses button and finds the dialog's web view by walking the view tree. Last,
 * it checks the HTML that was loaded into that web view.
 */
package com.lanmerix.license_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VFLicenseManagerTest {

    @Test
    public void aboutScreenShowsVersionAndLicencesDialogWithTheAddedNotices() {
        VFLicenseManager manager = VFLicenseManager.getLicenseManager();
        manager.addNotice(new Notice("Picasso", "https://picasso.example", "Copyright 2013 Square, Inc.",
                new ApacheSoftwareLicense20()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAboutScreen(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutActivity_.class.getName(), started.getComponent().getClassName());

        // The intent is handed to the activity so it opens with the same extras that
        // showAboutScreen put in it.
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class, started).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.about_show_licenses).performClick();
        // Showing the dialog may be posted to the main looper; idling runs that work before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = findWebView(dialog.getWindow().getDecorView());
        // The HTML comes from the last loadDataWithBaseURL call recorded by the web view's shadow,
        // and the failure message prints it in full.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Picasso") && html.contains("Copyright 2013 Square, Inc."));
    }

    /**
     * Depth-first search in child index order: it returns the first WebView found, or null when
     * the tree holds none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
