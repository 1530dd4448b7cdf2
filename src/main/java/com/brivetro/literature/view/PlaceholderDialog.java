/*
 * Dialog subclass that adds nothing; its protected constructor only passes the context to Dialog.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;

public class PlaceholderDialog extends Dialog {

    protected PlaceholderDialog(Context context) {
        super(context);
    }

}
