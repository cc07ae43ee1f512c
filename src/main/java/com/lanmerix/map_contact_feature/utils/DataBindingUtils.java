package com.lanmerix.map_contact_feature.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Data-binding helpers of the map contact page's share buttons.
 */
public class DataBindingUtils {

    /** A share button shows only when it has a link. */
    public static void bindButtonVisibility(View view, String url) {
        view.setVisibility(url == null || url.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Opens the button's link. */
    public static void onButtonClick(View view, String url) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link; leave the page as it is.
        }
    }
}
