package com.brivetro.literature.utils;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Drag and drop of the picked pictures between their drop zones. touchListener goes on each
 * picture and dragListener on each zone; a picture dropped on another zone changes places with
 * the picture that zone holds.
 */
public class DragHelper {

    public static View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // The dragged view itself travels as the local state.
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;
            }
            return false;
        }
    };

    public static View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View zone, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    View dragged = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) dragged.getParent();
                    ViewGroup target = (ViewGroup) zone;
                    if (owner != target) {
                        ImageView other = findImage(target);
                        owner.removeView(dragged);
                        if (other != null) {
                            target.removeView(other);
                            owner.addView(other);
                        }
                        target.addView(dragged);
                    }
                    dragged.setVisibility(View.VISIBLE);
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    // A drop outside every zone leaves the picture where it was.
                    if (!event.getResult()) {
                        View view = (View) event.getLocalState();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    };

    private static ImageView findImage(ViewGroup zone) {
        for (int i = 0; i < zone.getChildCount(); i++) {
            if (zone.getChildAt(i) instanceof ImageView) {
                return (ImageView) zone.getChildAt(i);
            }
        }
        return null;
    }
}
