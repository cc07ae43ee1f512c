/*
 * Loads bitmaps from disk at reduced resolution and crops bitmaps to fill a target size.
 * loadBitmap decodes in two passes. The first pass reads only the image dimensions,
 * calculateInSampleSize then picks a power-of-two subsampling factor, and the second pass decodes
 * with that factor. scaleCenterCrop scales a bitmap until it covers the requested size, centers it
 * and cuts off whatever overflows.
 */
package com.lanmerix.imagemap.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

public class CustomImageLoader {


    public static String ANCHOR_BACK = "back";
    public static String ANCHOR_CENTER = "center";
    public static String ANCHOR_FRONT = "front";

    //UTILITIES
    //--------------------------------------------------------------------------
    public static Bitmap loadBitmap(String imagePath, int imageWidth, int imageHeight){

        // Decode width and height of the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call loads no pixels and only fills options.outWidth
        // and options.outHeight for the size calculation.
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight);
        // Bounds-only mode must be switched off, or the second decode would again return no
        // pixels.
        options.inJustDecodeBounds = false;
        options.inMutable = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }
    public static Bitmap loadAnchoredBitmap(String imagePath, int imageWidth, int imageHeight, int scrollOffset, int scrollMax, String anchorPos){
        return null;
    }
    private static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the requested size keep a factor of 1; scaling up is never done
        // here.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize while both halved dimensions are still larger than the
            // requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
                inSampleSize *= 2;

        }

        return inSampleSize;

    }
    /**
     * Takes height before width. For example, a 200x100 source and a 100x100 target give scales
     * 0.5 and 1.0. The code uses the larger scale, 1.0, so the image stays 200x100, left is -50,
     * and 50 pixels are cropped from each side.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float widthScale = (float) newWidth / sourceWidth;
        float heightScale = (float) newHeight / sourceHeight;
        float maxScale = Math.max(widthScale, heightScale);

        float scaledWidth = maxScale * sourceWidth;
        float scaledHeight = maxScale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float right = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, right, left + scaledWidth, right + scaledHeight);

        // Create a destination mutable bitmap
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());

        // Get canvas to draw into destination bitmap
        Canvas canvas = new Canvas(dest);
        // A null source rect draws the whole source into targetRect, and the canvas clips any part
        // that falls outside the destination bitmap.
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;

    }



}
