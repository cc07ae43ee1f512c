/*
 * Supplies Android data-binding adapters that bind image files, share tokens, URLs, localized
 * Atlas strings and HTML text to views, plus a share action. The file-based adapters first read
 * only the image bounds, then either let Picasso resize or decode a subsampled bitmap themselves,
 * so oversized images are not loaded at full resolution. Each adapter returns without touching the
 * view when its input is null or empty.
 */
package com.lanmerix.professional_screen.util;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.io.File;

@SuppressWarnings("unused")
public class DataBindingAdapters {

    /**
     * Binds a localized Atlas string looked up by key, with the second attribute as the fallback
     * text.
     */
    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View view, String key, String defaultValue) {
        VFStringUtil.setAtlasStringToView(view, key, defaultValue);
    }


    /**
     * Loads a local image through Picasso, fitting it to the screen only when it is larger than
     * the screen in height or width.
     */
    @BindingAdapter("prof:imageSrc")
    public static void bindImage(ImageView imageView, String imageUrl) {
        // An empty or missing path leaves the view's current image unchanged.
        if (imageUrl == null || imageUrl.equals("")) {
            return;
        }
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outHeight/outWidth without allocating pixels; on an unreadable file
        // they are left at -1, so the code takes the plain-load branch below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // Example: a 3000x4000 image on a 1080x1920 screen exceeds the screen, so it is resized to
        // 1080x1920.
        if ((imageHeight > metrics.heightPixels) || (imageWidth > metrics.widthPixels)) {
            try {
                Picasso.get().load(new File(imageUrl)).resize(metrics.widthPixels, metrics.heightPixels).into(imageView);
            } catch (Exception ignored) {
            }

        } else {
            try {
                Picasso.get().load(new File(imageUrl)).into(imageView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Resolves a token to an image file path and decodes it subsampled so neither side needs to be
     * much larger than the screen.
     */
    @BindingAdapter("prof:srcByToken")
    public static void loadImageByToken(ImageView imageView, String item) {
        if (item == null || item.equals("")) {
            return;
        }
        String filePath = VFPathUtil.imagePathFromToken(item);

        // A token whose file is not on disk leaves the view unchanged.
        if (!(new File(filePath).exists())) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int scale = 0;
        // Halves both sides until one fits the screen; e.g. 4000x3000 on 1080x1920: scale 0
        // exceeds in both, scale 1 gives 1500 high, which fits, so the loop stops at 1.
        while ((options.outHeight >> scale) > Resources.getSystem().getDisplayMetrics().heightPixels && (options.outWidth >> scale) > Resources.getSystem().getDisplayMetrics().widthPixels) {
            scale++;
        }

        // inSampleSize must be a power of two here; scale 1 gives 2, decoding 4000x3000 as
        // 2000x1500.
        options.inSampleSize = (1 << scale);
        options.inJustDecodeBounds = false;

        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Same subsampled decode as the token adapter, but takes the file path directly.
     */
    @BindingAdapter("prof:srcByFilePath")
    public static void loadImageByFilePath(ImageView imageView, String item) {
        if (item == null || item.equals("")) {
            return;
        }
        String filePath = item;

        if (!(new File(filePath).exists())) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int scale = 0;
        while ((options.outHeight >> scale) > Resources.getSystem().getDisplayMetrics().heightPixels && (options.outWidth >> scale) > Resources.getSystem().getDisplayMetrics().widthPixels) {
            scale++;
        }

        options.inSampleSize = (1 << scale);
        options.inJustDecodeBounds = false;

        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Remote images show the placeholder both while loading and if loading fails.
     */
    @BindingAdapter("prof:srcByURL")
    public static void loadImageURL(ImageView imageView, String item) {
        if (item == null || item.equals("")) {
            return;
        }
        Picasso.get().load(item).placeholder(R.drawable.app_icon_placeholder).error(R.drawable.app_icon_placeholder).into(imageView);
    }

    /**
     * Builds a plain-text share intent from the item's share code, title and owner, and shows a
     * system chooser so the user picks the target app.
     */
    public static void onShareClicked(View view, ShareItem item) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, view.getContext().getString(R.string.share_button_auto_text) + "\n https://share.example/" + item.getShareCode());
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle() + " from " + item.getOwnerName() + " " + view.getContext().getString(R.string.share_button_auto_subject));
        Intent shareIntent = Intent.createChooser(sharingIntent, "Open in...");
        view.getContext().startActivity(shareIntent);
    }

    /**
     * Renders HTML markup into the TextView and makes its links tappable.
     */
    @BindingAdapter("prof:textFromHTML")
    public static void textFromHTML(TextView textView, String html) {
        if (html == null) {
            return;
        }
        // The flags overload is only available from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, 0));
        } else
            textView.setText(Html.fromHtml(html));
        // A LinkMovementMethod is needed for clicks on the rendered spans to open their links.
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.parseColor("#0E9AEF"));

    }
}
