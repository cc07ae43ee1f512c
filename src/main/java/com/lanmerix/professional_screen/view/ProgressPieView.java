/*
 * Draws a square pie centred in the padded area: a translucent white disc, then a blue wedge that
 * starts at the top and sweeps progress/100 of a full turn. Progress changes only through
 * animateProgressFill. That method runs a 300 ms animator from the current value and redraws on
 * every frame. It first cancels any running animator, so only one animation writes progress at a
 * time.
 */
package com.lanmerix.professional_screen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie that fills clockwise from the top with a progress of 0 to 100, over a light disc.
 */
public class ProgressPieView extends View {
    /**
     * 100 is a full circle. It is both the clamp limit and the divisor of the sweep.
     */
    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private int progress;

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.argb(160, 255, 255, 255));
        progressPaint.setColor(Color.parseColor("#0E9AEF"));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Animates the fill from the current progress to the given one (clamped to 0..100).
     */
    public void animateProgressFill(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // The target is clamped, so 150 becomes 100 and -5 becomes 0. The start is the current
        // progress, which after a cancel holds the last animated frame, so the wedge continues
        // without a jump.
        animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(MAX, target)));
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie's side is the smaller padded dimension. A 200x120 view with no padding gives
        // 120.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The leftover space is split evenly to centre the square: (200 - 120) / 2 = 40 px from
        // the left.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, backgroundPaint);
        // An angle of -90 degrees starts at 12 o'clock. Progress 25 sweeps 90 degrees, and
        // useCenter true makes a wedge rather than an arc.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, true, progressPaint);
    }
}
