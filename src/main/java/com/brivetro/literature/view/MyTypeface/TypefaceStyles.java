package com.brivetro.literature.view.MyTypeface;

import android.graphics.Typeface;

/**
 * Maps the weight names the screens pass to setTypefaceStyle onto a Typeface style: "Medium" and
 * "Bold" give Typeface.BOLD, "Regular" (and any other name) Typeface.NORMAL.
 */
final class TypefaceStyles {

    private TypefaceStyles() {
    }

    static int styleOf(String name) {
        if ("Medium".equals(name) || "Bold".equals(name)) {
            return Typeface.BOLD;
        }
        return Typeface.NORMAL;
    }
}
