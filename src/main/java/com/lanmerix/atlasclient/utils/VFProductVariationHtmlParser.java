/*
 * Turns a list of bookmarked items into one HTML fragment: an outer paragraph holding one
 * paragraph per item. Each item shows a bold title, its variation in small grey text and a link
 * whose target and text are both the item URL.
 */
package com.lanmerix.atlasclient.utils;

import android.text.TextUtils;

import com.lanmerix.atlasclient.model.VFBookmarkableItem;

import java.util.List;

public class VFProductVariationHtmlParser {

    public static String parseBookmarkItems (List<VFBookmarkableItem> bookmarkItems) {
        String htmlString = "<p>";

        // A null or empty list yields "<p></p>".
        if (bookmarkItems != null) {
            for (VFBookmarkableItem bookmarkItem : bookmarkItems) {
                String bookmarkTitle = "";
                String bookmarkVariation = "";
                String bookmarkURL = "";
                if (bookmarkItem.getBookmarkTitle() != null) {
                    // Each field is HTML-escaped, and a null field becomes an empty string. The
                    // escaping of quotes keeps the URL from ending the href attribute early.
                    bookmarkTitle = TextUtils.htmlEncode(bookmarkItem.getBookmarkTitle());
                }
                if (bookmarkItem.getBookmarkVariation() != null) {
                    bookmarkVariation = TextUtils.htmlEncode(bookmarkItem.getBookmarkVariation());
                }
                if (bookmarkItem.getBookmarkURL() != null) {
                    bookmarkURL = TextUtils.htmlEncode(bookmarkItem.getBookmarkURL());
                }

                htmlString = htmlString.concat("<p>")
                        .concat("<strong>")
                        .concat(bookmarkTitle)
                        .concat("</strong>")
                        .concat("<br>")
                        .concat("<font size=\"1\" color=\"grey\">")
                        .concat(bookmarkVariation)
                        .concat("</font>")
                        .concat("<br>")
                        .concat("<a href=\"" + bookmarkURL + "\">")
                        .concat(bookmarkURL)
                        .concat("</a>")
                        .concat("<br>")
                        .concat("</p>");
            }
        }

        htmlString = htmlString.concat("</p>");

        return htmlString;
    }

}
