/*
 * Adds a left gap of the given size before every item except the one at position 0, so the first
 * item sits flush.
 */
package com.brivetro.literature.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Position 0 leaves outRect as it was received. Other items get spacing on the left and
        // zero on the other sides, e.g. spacing 8 over three items gives left offsets 0, 8, 8.
        if(parent.getChildPosition(view) != 0) {
            outRect.left = spacing;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        }

    }
}
