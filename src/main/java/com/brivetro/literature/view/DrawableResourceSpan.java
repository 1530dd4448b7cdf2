package com.brivetro.literature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Inline icon from a drawable resource, drawn at its intrinsic size in place of the characters it
 * spans. verticalAlignment 0 sits on the line bottom, 1 on the baseline and 2 centres the icon on
 * the text line (done here by hand, so it also works below API 29).
 */
public class DrawableResourceSpan extends ImageSpan {

    private static final int ALIGN_CENTER_LINE = 2;

    public DrawableResourceSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment != ALIGN_CENTER_LINE) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            // Widens the line's ascent/descent evenly when the icon is taller than the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            int centerY = textFm.ascent + textHeight / 2;
            int half = Math.max(bounds.height(), textHeight) / 2;
            fm.ascent = centerY - half;
            fm.descent = centerY + half;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment != ALIGN_CENTER_LINE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
        // Centre of the text on this line, measured from the baseline y.
        int centerY = y + (textFm.descent + textFm.ascent) / 2;
        int transY = centerY - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
