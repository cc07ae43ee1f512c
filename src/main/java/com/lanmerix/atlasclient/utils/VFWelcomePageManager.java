package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.extension.VFExtension;

/**
 * The welcome dialog of a page whose feature has a "welcome_page_extension": the feature's title
 * and description, shown the first time the page starts (remembered per feature token in the
 * shared preferences "VFWelcomePages"). The page's view is what the dialog opens over; a page's
 * screenshot (the 3D scene's) is shown in the dialog.
 */
public class VFWelcomePageManager {

    private final Activity activity;
    private final VFFeature feature;
    private final Bitmap picture;

    public VFWelcomePageManager(Activity activity, VFFeature feature, View pageView) {
        this.activity = activity;
        this.feature = feature;
        this.picture = null;
    }

    public VFWelcomePageManager(Activity activity, VFFeature feature, Bitmap pageScreenshot) {
        this.activity = activity;
        this.feature = feature;
        this.picture = pageScreenshot;
    }

    public void startWelcomeDialog() {
        if (activity.isFinishing() || feature == null || !hasWelcomeExtension()) {
            return;
        }
        SharedPreferences shown = activity.getSharedPreferences("VFWelcomePages", Context.MODE_PRIVATE);
        if (shown.getBoolean(feature.getToken(), false)) {
            return;
        }
        shown.edit().putBoolean(feature.getToken(), true).apply();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(feature.getTitle())
                .setMessage(feature.getDescription())
                .setPositiveButton(android.R.string.ok, (shownDialog, which) -> shownDialog.dismiss());
        if (picture != null) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(picture);
            image.setAdjustViewBounds(true);
            dialog.setView(image);
        }
        dialog.show();
    }

    private boolean hasWelcomeExtension() {
        if (feature.getExtensions() != null) {
            for (VFExtension extension : feature.getExtensions()) {
                if (extension.getType().equals("welcome_page_extension")) {
                    return true;
                }
            }
        }
        return false;
    }
}
