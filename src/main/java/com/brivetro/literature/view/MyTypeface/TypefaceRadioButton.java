package com.brivetro.literature.view.MyTypeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton whose font weight can be switched with setTypefaceStyle("Regular" | "Medium" |
 * "Bold"), used to stress the checked tab.
 */
public class TypefaceRadioButton extends AppCompatRadioButton {

    public TypefaceRadioButton(Context context) {
        super(context);
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
