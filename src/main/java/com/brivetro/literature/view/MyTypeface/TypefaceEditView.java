package com.brivetro.literature.view.MyTypeface;

import android.content.Context;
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

    public void setTypefaceStyle(String style) {
        setTypeface(TypefaceStyles.forName(getTypeface(), style));
    }
}
