package com.brivetro.literature.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gap of space px between neighbouring items. In a grid the gaps sit only between
 * columns, shared out so every cell keeps the same width and the outer edges get none; for
 * example 3 columns with 30px give left/right offsets 0/20, 10/10 and 20/0. Any other layout
 * manager gets the gap before every item but the first.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HorizontalItemDecoration(int space, Context context) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        } else {
            outRect.left = position == 0 ? 0 : space;
        }
    }
}
