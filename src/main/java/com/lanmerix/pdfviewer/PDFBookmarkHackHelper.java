package com.lanmerix.pdfviewer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Bookmarked PDF pages, kept where the bookmark list reads them: the shared preferences
 * "PDFBookMarks", one entry "<fileToken>_<pageIndex>" per bookmarked page (0-based).
 */
public class PDFBookmarkHackHelper {

    private static SharedPreferences bookmarks(Context context) {
        return context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
    }

    private static String key(String fileToken, int pageIndex) {
        return fileToken + "_" + pageIndex;
    }

    public static boolean isPageBookmarked(Context context, String fileToken, int pageIndex) {
        return bookmarks(context).contains(key(fileToken, pageIndex));
    }

    public static void bookmarkPage(Context context, String fileToken, int pageIndex) {
        bookmarks(context).edit().putBoolean(key(fileToken, pageIndex), true).apply();
    }

    public static void unbookmarkPage(Context context, String fileToken, int pageIndex) {
        bookmarks(context).edit().remove(key(fileToken, pageIndex)).apply();
    }
}
