package com.lanmerix.magazinepage;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager that lays out one screen height of rows beyond the visible area, so that
 * the cells are ready before they scroll in.
 */
public class PreCashingGridLayoutManager extends GridLayoutManager {

    private final int extraLayoutSpace;

    public PreCashingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        extraLayoutSpace = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace;
    }
}
