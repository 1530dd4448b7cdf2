package com.brivetro.literature.view.MyTypeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText in the app font; setTypefaceStyle("Regular" | "Medium") switches its weight.
 */
public class TypefaceEditView extends AppCompatEditText {

    public TypefaceEditView(Context context) {
        super(context);
    }

    public TypefaceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceEditView(Context context, AttributeSet attrs, int defStyleAttr) {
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
