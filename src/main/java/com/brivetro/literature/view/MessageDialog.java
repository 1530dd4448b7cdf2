/*
 * Non-cancelable alert dialog: setup() sets the layout, looks up messageView for the caller to
 * fill and shows the dialog, so messageView is null until setup runs.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

public class MessageDialog extends Dialog {

    public TextView messageView;

    public MessageDialog(@NonNull Context context) {
           super(context);
       }

    public void setup(){
        setContentView(R.layout.dialog_alert);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        messageView = findViewById(R.id.tv_message);
        show();
    }
}
