package com.dgreenhalgh.android.simpleitemdecoration.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the SimpleItemDecoration library (not served): leaves a space below the items of
 * the last row of a grid with the given number of columns.
 */
public class GridBottomOffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;
    private final int numColumns;

    public GridBottomOffsetItemDecoration(int bottomOffset, int numColumns) {
        this.bottomOffset = bottomOffset;
        this.numColumns = numColumns;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        int lastRowSize = count % numColumns == 0 ? numColumns : count % numColumns;
        if (parent.getChildAdapterPosition(view) >= count - lastRowSize) {
            outRect.bottom = bottomOffset;
        }
    }
}
