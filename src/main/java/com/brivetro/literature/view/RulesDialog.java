/*
 * Shows a non-cancelable dialog with a fixed, colour-formatted list of three purchase rules,
 * closable only through its close icon. showRules sets the content view before looking up the
 * views, because Dialog.findViewById searches the content that is already set.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

public class RulesDialog extends Dialog {
    private Context context;

    public RulesDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private RulesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showRules() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_course_rules, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView contentTv = findViewById(R.id.content_tv);
        ImageView closeIv = findViewById(R.id.close_iv);
        // Html.fromHtml turns the font tags into colour spans and the br tags into line breaks.
        contentTv.setText(Html.fromHtml("<font color=\"#BD8850\">1、用户订单内购买的名师课堂课程，一经售出不支持退款；</font><br>" +
                "<font color=\"#BD8850\">2、因个人原因导致无法观看课程时，示例书苑不会进行任何补偿或退款；</font><br>" +
                "<font color=\"#BD8850\">3、用户升级资源时若使用单独购买的VIP课程进行抵扣，则课程有效期从永久有效变至资源有限期内有效。</font>"));

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        show();
    }
}
