// Stand-in for the TagTextView library (com.view.text), which no registry here serves: only the
// members this app calls.
package com.view.text.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.view.text.config.TagConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows tags before its text. setText starts again without tags; each addTag
 * puts one more tag after the ones already there, in front of the text.
 */
public class TagTextView extends AppCompatTextView {

    private final List<TagConfig> tags = new ArrayList<>();
    private CharSequence plainText;
    private boolean showingTags;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        plainText = getText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor sets the text before this class's fields exist.
        if (tags != null && !showingTags) {
            tags.clear();
            plainText = text;
        }
        super.setText(text, type);
    }

    public TagTextView addTag(TagConfig config) {
        tags.add(config);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TagConfig tag : tags) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), tag.getImageResource());
            int start = builder.length();
            builder.append('\uFFFC');
            builder.setSpan(new ImageTagSpan(drawable, tag.getMarginRight()), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (plainText != null) {
            builder.append(plainText);
        }
        showingTags = true;
        setText(builder, BufferType.SPANNABLE);
        showingTags = false;
        return this;
    }

    /** Draws the image as high as the text, on the text's line, then leaves marginRight free. */
    private static class ImageTagSpan extends ReplacementSpan {

        private final Drawable drawable;
        private final int marginRight;

        ImageTagSpan(Drawable drawable, int marginRight) {
            this.drawable = drawable;
            this.marginRight = marginRight;
        }

        private int imageWidth(int height) {
            int width = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            return width > 0 && intrinsicHeight > 0 ? width * height / intrinsicHeight : height;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            if (fm != null) {
                fm.ascent = metrics.ascent;
                fm.descent = metrics.descent;
                fm.top = metrics.top;
                fm.bottom = metrics.bottom;
            }
            return imageWidth(metrics.descent - metrics.ascent) + marginRight;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int height = metrics.descent - metrics.ascent;
            drawable.setBounds(0, 0, imageWidth(height), height);
            canvas.save();
            canvas.translate(x, y + metrics.ascent);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
