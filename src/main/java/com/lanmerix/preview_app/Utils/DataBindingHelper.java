/*
 * Provides static data binding adapters that let layout XML fill image and text views from bound
 * strings, plus a share handler. Local images are decoded in two passes, first for size and then
 * with a power-of-two sample size chosen against the full screen. Remote images are loaded through
 * Picasso with a placeholder. HTML text is rendered with tappable links.
 */
package com.lanmerix.preview_app.Utils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.preview_app.R;

import java.io.File;

public class DataBindingHelper {
    /**
     * Resolves the token to a local image path and shows the file decoded at reduced size. A null
     * or empty token, or a missing file, leaves the view's current image untouched.
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter("bind:srcByToken")
    public static void loadImageByToken(ImageView view, final String token) {
        if(token != null && !token.equals("")){

            String imagePath = VFPathUtil.imagePathFromToken(token);
            File imageFile = new File(imagePath);
            if(!imageFile.exists()){
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight and allocates no pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // The target is the whole physical screen from system resources, not the view's own
            // size.
            int reqWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int reqHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Downsample by powers of two while the image still exceeds the screen in both dimensions
            int inSampleSize = 0;
            // Example: a 4000x3000 image on a 1080x1920 screen passes once, since 4000>1080 and
            // 3000>1920. At 2000x1500 the loop stops because 1500 is not above 1920, so the shift
            // is 1 and the sample size is 2. An image that already fits the screen in either
            // dimension keeps a sample size of 1.
            while ((options.outWidth >> inSampleSize) > reqWidth && (options.outHeight >> inSampleSize) > reqHeight) {
                inSampleSize++;
            }
            inSampleSize = 1 << inSampleSize;

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Takes the same decode-and-downsample path as the token adapter, but uses the given file path
     * directly.
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter("bind:srcByFilePath")
    public static void loadImageByFilePath(ImageView view, final String filePath) {
        if(filePath != null && !filePath.equals("")){

            File imageFile = new File(filePath);
            if(!imageFile.exists()){
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int reqWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int reqHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Downsample by powers of two while the image still exceeds the screen in both dimensions
            int inSampleSize = 0;
            while ((options.outWidth >> inSampleSize) > reqWidth && (options.outHeight >> inSampleSize) > reqHeight) {
                inSampleSize++;
            }
            inSampleSize = 1 << inSampleSize;

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * A null or empty URL leaves the view as it is; otherwise the placeholder shows while loading
     * and again on failure.
     */
    @BindingAdapter("bind:srcByURL")
    public static void loadImageURL(ImageView view, final String url) {
        if(url != null && !url.equals("")){

            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.app_icon_placeholder)
                    .error(R.drawable.app_icon_placeholder)
                    .into(view);
        }
    }

    /**
     * Starts a chooser for a plain-text send intent. The body is a localized prompt followed by a
     * fixed share address ending in the item's share code, and the subject joins the title, the
     * owner name and a localized suffix.
     */
    public static void onShareClicked(View view, ShareItem newItem ) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                view.getContext().getString(R.string.share_button_auto_text) + "\n https://share.sample.example/" + newItem.getShareCode()
        );
        shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                newItem.getTitle() + " from " + newItem.getOwnerName() + " " +  view.getContext().getString(R.string.share_button_auto_subject)
        );
        Intent chooser = Intent.createChooser(shareIntent,"Open in...");
        view.getContext().startActivity(chooser);
    }

    @BindingAdapter("bind:textFromHTML")
    public static void textFromHTML(TextView view, String html) {
        if (html == null) return; // prevent a RuntimeException

        // The flagged overload exists only from API 24; older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(html));
        }

        view.setLinksClickable(true);
        // Without this movement method the link spans are drawn but do not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setLinkTextColor(ContextCompat.getColor(view.getContext(), R.color.blueHighlightColor));
    }

}
