package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

/**
 * Dialog for a new cloud notebook: a name and a "pin to top" box. The public views stay null
 * until showDialog() has run; the caller sets the confirm action on btnConfirm. Cancel only
 * closes the dialog.
 */
public class AddNoteDialog extends Dialog {

    public EditText etName;
    public CheckBox cbType;
    public TextView btnConfirm;

    public AddNoteDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Inflates the layout, blocks outside-tap dismissal, and shows the dialog immediately.
     */
    public void showDialog() {
        setContentView(R.layout.dialog_add_note);
        setCanceledOnTouchOutside(false);

        etName = findViewById(R.id.add_note_name);
        cbType = findViewById(R.id.add_note_top);
        btnConfirm = findViewById(R.id.add_note_confirm);
        TextView btnCancel = findViewById(R.id.add_note_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }
}
