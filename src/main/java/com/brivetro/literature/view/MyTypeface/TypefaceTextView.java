package com.brivetro.literature.view.MyTypeface;

import android.content.Context;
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

    public void setTypefaceStyle(String style) {
        setTypeface(TypefaceStyles.forName(getTypeface(), style));
    }
}
