package com.brivetro.literature.view.MyTypeface;

import android.graphics.Typeface;

/**
 * Maps the weight names the screens pass to setTypefaceStyle onto the view's own font family:
 * "Medium" and "Bold" give its bold face, "Regular" (and any other name) its normal face.
 */
final class TypefaceStyles {

    private TypefaceStyles() {
    }

    static Typeface forName(Typeface family, String style) {
        if ("Medium".equals(style) || "Bold".equals(style)) {
            return Typeface.create(family, Typeface.BOLD);
        }
        return Typeface.create(family, Typeface.NORMAL);
    }
}
