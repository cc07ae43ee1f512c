/*
 * Stand-in for the carousel's centering scroll listener (the library is not served): when a scroll
 * comes to rest, it scrolls on until the nearest item stands in the centre.
 */
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) layoutManager;
        int offset = carousel.getOffsetToCenter();
        if (offset != 0) {
            if (carousel.canScrollVertically()) {
                recyclerView.smoothScrollBy(0, offset);
            } else {
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }
}
