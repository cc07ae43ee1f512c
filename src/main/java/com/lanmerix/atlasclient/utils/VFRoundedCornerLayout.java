/*
 * Draws a RelativeLayout with its children clipped to rounded corners. The radius is 8 dp,
 * converted once to pixels. Each frame, draw renders the view into an offscreen bitmap. It then
 * paints a cached corner mask over it with a CLEAR transfer mode and copies the result onto the
 * real canvas.
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class VFRoundedCornerLayout extends RelativeLayout {
    private static final float CORNER_RADIUS = 8.0f;

    private float cornerRadius;

    private Paint paint;
    private Paint maskPaint;
    private Bitmap maskBitmap;

    public VFRoundedCornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VFRoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VFRoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Example: on a screen of density 2.0, 8 dp gives a radius of 16 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, context.getResources().getDisplayMetrics());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Without this, a ViewGroup may have its draw step skipped and only its children
        // dispatched, which would bypass the override below.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layout editor preview draws the view normally, without the mask.
        if (isInEditMode()) {
            super.draw(canvas);
            return;
        }

        // A new full-size ARGB bitmap is allocated on every draw call, at the canvas size.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // The mask is built for the current canvas size and reused until that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height) {
        // The mask is opaque white everywhere except inside the rounded rectangle, which is
        // cleared. Only the four corner regions outside the curve keep alpha.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return mask;
    }
}
