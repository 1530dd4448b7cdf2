/*
 * GridLayoutManager that sizes the RecyclerView to fit all of its items rather than only the
 * visible area. onMeasure measures every adapter position through measureItem, then adds up one
 * item per row, or per column when horizontal, along the scrolling axis. The cross-axis size comes
 * from the first item, and an EXACTLY parent spec overrides either total. measureItem writes into
 * the shared measuredSize array, which onMeasure reads straight after each call.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

    public class FullyGridLayoutManager extends GridLayoutManager {


        /**
         * Scratch output of measureItem, width then height with margins included. It keeps its
         * last values when a measurement is skipped or fails, so that item is counted with the
         * previous item's size.
         */
        private int[] measuredSize = new int[2];

        public FullyGridLayoutManager(Context context, int spanCount, int orientation,
                                      boolean reverseLayout) {
                super(context, spanCount, orientation, reverseLayout);
        }

        private void measureItem(RecyclerView.Recycler recycler, int pos, int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
                // Positions at or beyond the item count leave measuredDimension untouched.
                if (pos < getItemCount()) {
                        try {
                                // Gets a bound view for this position and measures it with its
                                // layout params against the given specs minus this manager's
                                // padding. The view then goes back to the recycler for reuse.
                                View view = recycler.getViewForPosition(pos);
                                if (view != null) {
                                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                                                .getLayoutParams();
                                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                                getPaddingLeft() + getPaddingRight(), p.width);
                                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                                getPaddingTop() + getPaddingBottom(), p.height);
                                        view.measure(childWidthSpec, childHeightSpec);
                                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin
                                                + p.rightMargin;
                                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin
                                                + p.topMargin;
                                        recycler.recycleView(view);
                                }
                        } catch (Exception e) {
                                // A failure is only printed, leaving the earlier size in
                                // measuredDimension.
                                e.printStackTrace();
                        }
                }
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                              int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);
                int width = 0;
                int height = 0;
                int count = getItemCount();
                int span = getSpanCount();
                // Every item is measured, but only the first item of each row or column adds to
                // the total.
                for (int i = 0; i < count; i++) {
                        measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                                View.MeasureSpec.UNSPECIFIED), measuredSize);

                        if (getOrientation() == HORIZONTAL) {
                                // Horizontal layouts sum the widths of the first item in each
                                // column and take the height from item 0.
                                if (i % span == 0) {
                                        width = width + measuredSize[0];
                                }
                                if (i == 0) {
                                        height = measuredSize[1];
                                }
                        } else {
                                // Vertical example with span 3 and 7 items: rows start at 0, 3 and
                                // 6, so height is the sum of those three items' heights and width
                                // is item 0's width.
                                if (i % span == 0) {
                                        height = height + measuredSize[1];
                                }
                                if (i == 0) {
                                        width = measuredSize[0];
                                }
                        }
                }
                // Only EXACTLY replaces the computed width; AT_MOST and UNSPECIFIED keep the
                // summed value, and falling through into the empty cases changes nothing.
                switch (widthMode) {
                        case View.MeasureSpec.EXACTLY:
                                width = widthSize;
                        case View.MeasureSpec.AT_MOST:
                        case View.MeasureSpec.UNSPECIFIED:
                }

                // Height follows the same rule as width.
                switch (heightMode) {
                        case View.MeasureSpec.EXACTLY:
                                height = heightSize;
                        case View.MeasureSpec.AT_MOST:
                        case View.MeasureSpec.UNSPECIFIED:
                }

                setMeasuredDimension(width, height);
        }

}
