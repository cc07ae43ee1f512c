/*
 * Opens PDF features and checks the page indicator and the bookmark button. Bookmarks are kept in
 * SharedPreferences "PDFBookMarks" under the model token, an underscore and the zero-based page.
 * For example, page 1 of "mmanual" is stored as "mmanual_0". The second test builds its feature in
 * code around a three-page PDF written to the cache directory.
 */
package com.lanmerix.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.pdfviewer.models.VFPdfModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VFPdfActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = DemoAppFixture.install();
    }

    private static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.indicatorTextView)).getText().toString();
    }

    private static int bookmarkIcon(Activity activity) {
        // Reads which drawable resource the icon was created from, telling the empty bookmark icon
        // from the filled one.
        return shadowOf(((ImageView) activity.findViewById(R.id.bookmarkButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBookmarkedPageIsStoredAndShownAgain() {
        VFPdfActivity activity = DemoAppFixture.open("fpdf", VFPdfActivity.class);
        assertEquals("1 / 1", page(activity));
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, bookmarkIcon(activity));

        activity.findViewById(R.id.bookmarkButton).performClick();
        assertTrue(context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE).contains("mmanual_0"));
        // A second viewer opened on the same page shows the filled icon, so the stored bookmark is
        // read back when the page is shown.
        assertEquals(R.drawable.ic_bookmark_black_24dp, bookmarkIcon(DemoAppFixture.open("fpdf", VFPdfActivity.class)));

        // A second click on the first viewer removes the bookmark it added.
        activity.findViewById(R.id.bookmarkButton).performClick();
        assertFalse(PDFBookmarkHackHelper.isPageBookmarked(context, "mmanual", 0));
    }

    @Test
    public void aBookmarkOpensItsPageAndPagesAreStoredFromZero() throws Exception {
        File pdf = new File(context.getCacheDir(), "three.pdf");
        // A minimal PDF whose page tree lists three empty pages, enough for a page count of three.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R 4 0 R] /Count 3 >> endobj\n"
                + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n").getBytes("ISO-8859-1"));
        VFPdfFeature feature = new VFPdfFeature();
        feature.setPdfModel(new VFPdfModel("mthree", pdf.getPath()));
        feature.setTitle("Three");
        feature.setStatusBar("app_default");
        feature.setScreenOrientation("app_default");
        // The start page is one-based: page 3 shows as "3 / 3" and is bookmarked as index 2.
        feature.setStartAtPage(3);

        VFPdfActivity activity = DemoAppFixture.open(feature, VFPdfActivity.class);
        assertEquals("3 / 3", page(activity));
        activity.findViewById(R.id.bookmarkButton).performClick();
        assertTrue(PDFBookmarkHackHelper.isPageBookmarked(context, "mthree", 2));
    }
}
