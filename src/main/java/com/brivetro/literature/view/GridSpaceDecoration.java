package com.brivetro.literature.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the cells of a grid out as a block rowWidth px wide, centred in the RecyclerView, with each
 * item itemWidth px wide and the free width of the block shared out evenly before, between and
 * after the items of a row. A row with fewer items than columns (the last one, or all of them
 * when itemCount is below the span count) is centred too, so a single item sits in the middle.
 * Rows are rowSpace px apart.
 * For example rowWidth 260dp, itemWidth 130dp and 2 columns put two items edge to edge; one item
 * alone gets 65dp on each side.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int itemCount;
    private int rowWidth;
    private int itemWidth;
    private int rowSpace;

    public GridSpaceDecoration(int itemCount, int rowWidth, int itemWidth, int rowSpace) {
        this.itemCount = itemCount;
        this.rowWidth = rowWidth;
        this.itemWidth = itemWidth;
        this.rowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = grid.getSpanCount();
        int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        int lastRow = grid.getSpanSizeLookup().getSpanGroupIndex(itemCount - 1, spanCount);

        // Before the first layout the width is still 0; the block width stands in for it then.
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (parentWidth <= 0) {
            parentWidth = rowWidth;
        }
        // A full row holds spanCount items; the last row may be short and is centred on its own.
        int inRow = row == lastRow ? itemCount - row * spanCount : spanCount;
        int used = Math.min(inRow, spanCount);
        int gap = Math.max(0, (rowWidth - used * itemWidth) / (used + 1));
        int blockStart = (parentWidth - rowWidth) / 2;
        int cellWidth = parentWidth / spanCount;
        int target = blockStart + gap + column * (itemWidth + gap);
        outRect.left = target - column * cellWidth;
        outRect.right = cellWidth - outRect.left - itemWidth;
        outRect.bottom = row == lastRow ? 0 : rowSpace;
    }
}
