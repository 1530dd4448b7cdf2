package com.brivetro.literature.view.MyTypeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose font weight can be switched with setTypefaceStyle("Regular" | "Medium").
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the view's font family and switches its weight. A family without a bold face is
     * drawn in fake bold.
     */
    public void setTypefaceStyle(String name) {
        int style = TypefaceStyles.styleOf(name);
        setTypeface(Typeface.create(getTypeface(), style), style);
    }
}
