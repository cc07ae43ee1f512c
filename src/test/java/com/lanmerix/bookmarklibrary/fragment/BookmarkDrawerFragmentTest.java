/*
 * Seeds two PDF page bookmarks as shared preferences, hosts the bookmark drawer fragment in an
 * empty activity and reads its list back. Item rows are told apart from page rows by whether they
 * hold a page text view. The test then clicks a page's button and checks that the PDF screen is
 * asked to open at that page.
 */
package com.lanmerix.bookmarklibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDrawerFragmentTest {

    @Test
    public void bookmarkedPagesAreListedUnderTheirItemAndOpenThePdfThere() throws Exception {
        Context context = DemoAppFixture.install();
        // Keys are the item token, an underscore and a zero-based page index: mmanual_2 is listed
        // as Page 3 and mmanual_0 as Page 1. commit writes them synchronously, before the fragment
        // reads them.
        context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE).edit().putBoolean("mmanual_2", true).putBoolean("mmanual_0", true).commit();
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        BookmarkDrawerFragment fragment = BookmarkDrawerFragment.newInstance();
        // commitNow creates the fragment's view at once, so getView is not null below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup list = fragment.getView().findViewById(R.id.bookmarkedPdfContainer);
        List<String> rows = new ArrayList<>();
        View page3 = null;
        // A row with a pageTextView is a page, and the loop keeps it, so page3 ends as the last
        // page row. A row whose first child is a TextView is an item header.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView page = row.findViewById(R.id.pageTextView);
            if (page != null) {
                rows.add(page.getText().toString());
                page3 = row;
            } else if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView) {
                rows.add(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            }
        }
        // The header comes first and the pages follow in ascending order, though they were stored
        // as 2 then 0.
        assertEquals(Arrays.asList("Manual", "Page 1", "Page 3"), rows);

        page3.findViewById(R.id.bookmarkPdfButton).performClick();
        Intent pdf = shadowOf(host).getNextStartedActivity();
        assertEquals(VFPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The extra is 3 for the bookmark stored as mmanual_2, the one the list shows as Page 3.
        assertEquals(3, pdf.getIntExtra("PDF_START_AT_PAGE", 0));
    }
}
