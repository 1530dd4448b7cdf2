package com.brivetro.literature.view;

import android.app.Dialog;

public class PlaceholderDialog extends Dialog {

    /**
     * Being protected, only subclasses can call this.
     */
    protected PlaceholderDialog() {
        super(null);
    }

}
