/*
 * Data binding adapters for magazine page views. They set the title text from the feature config,
 * turn a nav bar height and a top margin given in dp into pixels, and load an image file
 * downsampled to about screen size. The layout adapters change the view's existing LayoutParams in
 * place and handle only FrameLayout or RelativeLayout params.
 */
package com.lanmerix.magazinepage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.lanmerix.magazinepage.config.VFMagazineFeature;

import java.io.File;

public class VFMagazineDataBindingUtil {

    @BindingAdapter("magazinepage:bindTitleText")
    public static void bindMagazineTitleText(TextView textView, VFMagazineFeature magazine) {
        // When the title is hidden, the text view keeps whatever text it already had.
        if (!magazine.isNavBarTitleVisible()) return;
        // A null or empty nav bar title falls back to the main title.
        if (magazine.getNavBarTitle() != null && magazine.getNavBarTitle().length() >= 1)
            textView.setText(magazine.getNavBarTitle());
        else
            textView.setText(magazine.getTitle());
    }

    @BindingAdapter("magazinepage:bindNavBarHeight")
    public static void bindNavBarHeight(View view, int height) {
        int pixelHeight = 0;
        float Scale = 0;
        Resources Res = view.getContext().getResources();
        DisplayMetrics Metrics = Res.getDisplayMetrics();
        // densityDpi / 160 is the dp-to-pixel factor. For example, 56 dp at 480 dpi gives 56 * 3.0
        // = 168 px, and the cast drops any fraction.
        Scale = Metrics.densityDpi / 160f;
        pixelHeight = (int) (height * Scale);
        try {
            // Tries FrameLayout params first, then RelativeLayout. Params of any other type make
            // the second cast throw ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.height = pixelHeight;
        } catch (ClassCastException e) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = pixelHeight;
        }
    }

    @BindingAdapter("magazinepage:bindMarginTop")
    public static void bindMarginTop(View view, int margin) {
        int pixelMargin = 0;
        float Scale = 0;
        Resources Res = view.getContext().getResources();
        DisplayMetrics Metrics = Res.getDisplayMetrics();
        Scale = Metrics.densityDpi / 160f;
        pixelMargin = (int) (margin * Scale);
        // Same cast order and dp conversion as the height adapter.
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = pixelMargin;
        } catch (ClassCastException e) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = pixelMargin;
        }
    }

    @BindingAdapter("magazinepage:bindSrcFit")
    public static void loadImageFit(ImageView imageView, String imagePath) {
        // Null or empty paths, and paths to files that don't exist, leave the image view
        // unchanged.
        if (imagePath == null || imagePath.equals("")) return;
        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            int scale = 0;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            while (true) {
                // Raises the shift while both the halved height and width still exceed the full
                // display size. Example: a 4000x3000 image on a 1080x1920 display passes at scale
                // 0 (3000 > 1920 and 4000 > 1080). At scale 1, 1500 is not above 1920, so the loop
                // stops.
                if (((options.outHeight >> scale) > Resources.getSystem().getDisplayMetrics().heightPixels)
                        && ((options.outWidth >> scale) > Resources.getSystem().getDisplayMetrics().widthPixels))
                    scale++;
                else
                    break;

            }

            // inSampleSize becomes a power of two matching the shift, so the example above decodes
            // at 2000x1500.
            options.inSampleSize = 1 << scale;
            options.inJustDecodeBounds = false;
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath, options);
            imageView.setImageBitmap(myBitmap);
        }
    }
}
