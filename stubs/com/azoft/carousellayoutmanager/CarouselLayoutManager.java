/*
 * Stand-in for the carousel layout manager (the library is not served): lays the items out in one
 * column (or row) around a centre item, every item the size of the first, scrolls them by pixels
 * (wrapping round when circular), hands each child to the PostLayoutListener for its scale and
 * translation, and tells the selection listeners when another item comes to the centre.
 */
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scroll position as a pixel offset, clamped to the item range unless the layout is
 * circular, and rebuilds the children from it on every layout and every scroll. Each rebuild
 * places the items around the centre using the size of item 0, which is measured once. It then
 * passes each child's distance from the centre to the PostLayoutListener and applies the returned
 * scale and translation. It notifies the selection listeners only when the rounded centre position
 * changes. CenterScrollListener reads getOffsetToCenter to finish a scroll with the nearest item
 * in the centre.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int orientation;
    private final boolean circleLayout;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int itemWidth;
    private int itemHeight;
    /** Scroll position in pixels; scrollOffset / itemSize is the (fractional) centre position. */
    private int scrollOffset;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    private int itemSize() {
        return orientation == VERTICAL ? itemHeight : itemWidth;
    }

    private int extent() {
        return orientation == VERTICAL ? getHeight() : getWidth();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemSize() == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        scrollOffset = clampOffset(scrollOffset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    private int clampOffset(int offset, int count) {
        return circleLayout ? offset : Math.max(0, Math.min(offset, (count - 1) * itemSize()));
    }

    /** Lays out the items that fit around the centre, at most each adapter position once. */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int size = Math.max(1, itemSize());
        float center = scrollOffset / (float) size;
        int nearest = Math.round(center);
        int shown = Math.min(count, 2 * (extent() / size / 2 + 1) + 1);
        for (int i = nearest - (shown - 1) / 2; i < nearest - (shown - 1) / 2 + shown; i++) {
            int position = circleLayout ? Math.floorMod(i, count) : i;
            if (position < 0 || position >= count) {
                continue;
            }
            float diff = i - center;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int start = Math.round(extent() / 2f - size / 2f + diff * size);
            if (orientation == VERTICAL) {
                int left = (getWidth() - itemWidth) / 2;
                layoutDecoratedWithMargins(child, left, start, left + itemWidth, start + itemHeight);
            } else {
                int top = (getHeight() - itemHeight) / 2;
                layoutDecoratedWithMargins(child, start, top, start + itemWidth, top + itemHeight);
            }
            if (postLayoutListener != null) {
                ItemTransformation transformation = postLayoutListener.transformChild(child, diff, orientation);
                child.setScaleX(transformation.scaleX);
                child.setScaleY(transformation.scaleY);
                child.setTranslationX(transformation.translationX);
                child.setTranslationY(transformation.translationY);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
        int newCenter = Math.floorMod(nearest, count);
        if (newCenter != centerItemPosition) {
            centerItemPosition = newCenter;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(newCenter);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int newOffset = clampOffset(scrollOffset + delta, state.getItemCount());
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset += Math.round(relativeDistance(position) * itemSize());
        requestLayout();
    }

    /** Distance in items from the current centre to the position, the short way round when circular. */
    private float relativeDistance(int position) {
        int count = getItemCount();
        float center = scrollOffset / (float) Math.max(1, itemSize());
        if (!circleLayout || count == 0) {
            return position - center;
        }
        float diff = position - (center - count * (float) Math.floor(center / count));
        if (diff > count / 2f) diff -= count;
        if (diff < -count / 2f) diff += count;
        return diff;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float direction = Math.signum(relativeDistance(targetPosition));
        return orientation == VERTICAL ? new PointF(0, direction) : new PointF(direction, 0);
    }

    /** Pixels to scroll until the given laid-out child stands in the centre. */
    public int getOffsetForCurrentView(View view) {
        if (orientation == VERTICAL) {
            return (getDecoratedTop(view) + getDecoratedBottom(view)) / 2 - getHeight() / 2;
        }
        return (getDecoratedLeft(view) + getDecoratedRight(view)) / 2 - getWidth() / 2;
    }

    /** Pixels to scroll until the item nearest the centre stands there. */
    int getOffsetToCenter() {
        int size = itemSize();
        return size == 0 ? 0 : Math.round(scrollOffset / (float) size) * size - scrollOffset;
    }
}
