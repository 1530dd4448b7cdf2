/*
 * Shows a non-cancelable dialog that previews a bitmap, with buttons to share it through
 * ToastHelper, save it with BitmapSaver, or close. showShareImage sets the content view, fills the
 * image, shows the dialog and then binds the three buttons. Each button dismisses the dialog after
 * its action.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.BitmapSaver;
import com.brivetro.literature.utils.ToastHelper;

public class ShareImageDialog extends Dialog {

    private Context context;
    /**
     * Created once in the constructor from the dialog's context; used for the install check and
     * for sharing.
     */
    private ToastHelper shareHelper;

    private ImageView closeButton;
    private ImageView imageView;
    private TextView wechatButton;
    private TextView saveButton;


    public ShareImageDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private ShareImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        shareHelper = new ToastHelper(context);
    }

    public void showShareImage(String shareContent, Bitmap bitmap) {
        setContentView(R.layout.dialog_share_image);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        closeButton = findViewById(R.id.close_btn);
        imageView = findViewById(R.id.improve_img);

        wechatButton = findViewById(R.id.share_friend_btn);
        saveButton = findViewById(R.id.save_btn);

        imageView.setImageBitmap(bitmap);

        show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When isWeChatInstalled returns false, a long toast is shown instead. The dialog
                // closes either way.
                if (shareHelper.isWeChatInstalled()) {
                    shareHelper.shareToWeChat(bitmap);
                } else {
                    Toast.makeText(context, "您未安装微信客户端！", Toast.LENGTH_LONG).show();
                }

                dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs directly in the click handler, before the dialog closes.
                BitmapSaver.saveBitmap(context, bitmap);
                dismiss();
            }
        });

    }
}
