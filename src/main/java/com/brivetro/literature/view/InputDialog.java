/*
 * Non-cancelable text-entry dialog: setup() sets the layout, exposes the edit field and both
 * buttons as public fields and shows the dialog.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SafeClickListener;

public class InputDialog extends Dialog {

    public EditText input;
    public TextView confirmView;
    public TextView cancelView;

    public InputDialog(@NonNull Context context) {
       super(context);
    }

    /**
     * The public fields stay null until this runs, because they are looked up from the layout it
     * sets.
     */
    public void setup(){
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        input = findViewById(R.id.tv_edit);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        // Confirm only dismisses, and cancelView gets no listener here. Taps routed to
        // onRapidClick do nothing.
        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {
                // 快速点击中，可显示提示或忽略
            }
        });
        show();
    }
}
