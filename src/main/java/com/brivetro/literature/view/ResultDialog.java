package com.brivetro.literature.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

/**
 * Shows the account and new password after a password change. "Save screenshot" hands the card
 * view to ResultListener.onSave for saving as an image; "copy" puts both lines on the clipboard
 * and reports a short message through ResultListener.onMessage. Only outside taps are ignored.
 */
public class ResultDialog extends Dialog {

    private Activity activity;
    private ResultListener resultListener;

    public ResultDialog(@NonNull Activity activity) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Each call inflates a fresh layout and shows the dialog.
     */
    public void showResult(String title, String content) {
        setContentView(R.layout.dialog_result);
        setCanceledOnTouchOutside(false);

        final View card = findViewById(R.id.result_card);
        final TextView accountText = findViewById(R.id.result_account);
        final TextView passwordText = findViewById(R.id.result_password);
        TextView copyButton = findViewById(R.id.result_copy);
        TextView saveButton = findViewById(R.id.result_save);
        accountText.setText(activity.getString(R.string.result_account_format, title));
        passwordText.setText(activity.getString(R.string.result_password_format, content));

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("result",
                        accountText.getText() + "\n" + passwordText.getText()));
                if (resultListener != null) {
                    resultListener.onMessage(activity.getString(R.string.result_copied));
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    resultListener.onSave(card);
                }
            }
        });
        show();
    }

    public interface ResultListener {
        /**
         * view is the card with the account and password, to be saved as an image.
         */
        void onSave(View view);

        void onMessage(String msg);
    }
}
