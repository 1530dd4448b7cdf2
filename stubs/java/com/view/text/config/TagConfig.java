// Stand-in for the TagTextView library (com.view.text), which no registry here serves: only the
// members this app calls.
package com.view.text.config;

import androidx.annotation.DrawableRes;

/**
 * One tag shown before the text of a TagTextView: an image with a gap after it.
 */
public class TagConfig {

    private final Type type;
    private Integer imageResource;
    private int marginRight;

    public TagConfig(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    public void setImageResource(@DrawableRes Integer imageResource) {
        this.imageResource = imageResource;
    }

    public int getMarginRight() {
        return marginRight;
    }

    /** The gap between the tag and what follows it, in pixels. */
    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
