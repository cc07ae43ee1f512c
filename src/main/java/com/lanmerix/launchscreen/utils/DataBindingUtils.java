/*
 * Data binding adapters for the launch screen layouts, each keyed by a launchscreen: attribute
 * name. They load images from file tokens through VFPathUtil, switch scale type and visibility,
 * and size or position views from dp values or from whether a token is present. An image is either
 * decoded by BitmapFactory, downsampled to the screen size, or handed to Picasso.
 */
package com.lanmerix.launchscreen.utils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.io.File;

public class DataBindingUtils {

    @BindingAdapter(value = "launchscreen:bindImageToken")
    public static void bindImageTokenCenterCrop(ImageView imageView, String token) {

        // A null token leaves the view's current image in place.
        if (token == null)
            return;

        // obtain an image source from token
        String imageSource = VFPathUtil.imagePathFromToken(token);

        //Get the dimensions of the View
        int targetWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        // The target is the full screen size in pixels, not the view's own size.
        int targetHeight = imageView.getContext().getResources().getDisplayMetrics().heightPixels;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(imageSource, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // For example, a 6000 by 8000 image (width by height) on a 1080 by 1920 screen gives
        // halves of 3000 and 4000. 4000 >= 1920 and 3000 >= 1080 raise the factor to 2, then 2000
        // >= 1920 and 1500 >= 1080 raise it to 4, and 1000 < 1920 stops the loop, so the image
        // decodes at 1500 by 2000.
        if (height > targetHeight || width > targetWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= targetHeight
                    && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The second pass decodes real pixels at 1/inSampleSize of each side.
        Bitmap bitmap = BitmapFactory.decodeFile(imageSource, options);

        imageView.setImageBitmap(bitmap);
    }

    @BindingAdapter(value = "launchscreen:bindImageTokenNoScale")
    public static void bindImageTokenCenterFit(ImageView imageView, String token) {

        if (token == null)
            return;

        // obtain an image source from token
        String imageSource = VFPathUtil.imagePathFromToken(token);

        // Picasso loads the file without the manual downsampling above and fills the view
        // asynchronously.
        Picasso.get().load(new File(imageSource)).into(imageView);
    }

    @BindingAdapter(value = "launchscreen:bindScaleType")
    public static void bindImageScaleType(ImageView imageView, boolean defaultScale) {
        // true selects CENTER_CROP, false selects FIT_CENTER.
        if (defaultScale) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @BindingAdapter(value = "launchscreen:bindVisibilityIfImage")
    public static void bindVisibilityIfImage(View view, String token) {
        // A null or empty token hides the view so that it takes no layout space.
        if (token == null || token.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = "launchscreen:bindNavBarHeight")
    public static void bindNavBarHeight(View view, int heightDp) {

        // densityDpi/160 converts dp to pixels. For example, at 480 dpi the scale is 3, so 35 dp
        // becomes 105 px, or 210 px on large and extra-large screens.
        float scale = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Double the height on large and extra large screens
        if (!((view.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                (view.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            params.height = (int) (heightDp * scale);
        } else {
            params.height = (int) (heightDp * scale * 2);
        }
    }

    @BindingAdapter(value = "launchscreen:bindMakeSquare")
    public static void bindMakeSquare(RelativeLayout layout, String token) {
        // Without a logo image the action button wraps its content instead of staying square
        if (token == null || token.equals("")) {
            // The cast requires the layout to sit in a PercentFrameLayout. With a token present,
            // the height from the layout XML is kept.
            PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @BindingAdapter(value = "launchscreen:bindAlignBottom")
    public static void bindMakeSquare(View view, String token) {
        // Same method name as the adapter above, but bound to a different attribute; the cast
        // requires a RelativeLayout parent. Without a token the view is released from the parent's
        // bottom edge; with one it is pinned there.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (token == null || token.equals("")) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    @BindingAdapter(value = "launchscreen:bindMarginTop")
    public static void bindMarginTop(View view, int heightDp) {

        // Same dp-to-pixel scale as bindNavBarHeight.
        float scale = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;

        // FrameLayout params are tried first; if the cast fails, RelativeLayout params are tried.
        // Only the top margin changes, and the other three margins are kept.
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

            params.setMargins(params.leftMargin, (int) (heightDp * scale), params.rightMargin, params.bottomMargin);
        } catch (ClassCastException ce) {
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(params.leftMargin, (int) (heightDp * scale), params.rightMargin, params.bottomMargin);
            } catch (Exception ex) {
                // other layout params are left unchanged
            }
        }


    }
}
