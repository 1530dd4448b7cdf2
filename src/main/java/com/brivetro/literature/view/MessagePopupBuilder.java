/*
 * Builds and shows a centered PopupWindow holding an optional title, a message and up to three
 * buttons, and dims the host activity while it is open. Setters only store values in fields.
 * build() reads them all at once to inflate the layout, add the views and create the PopupWindow,
 * so setter changes made after build() only apply after build() runs again. showAt() or show()
 * must follow build() and lowers the window alpha to 0.3. Every dismissal goes through the
 * PopupWindow's dismiss listener, which restores alpha 1 and notifies dismissCallback.
 */
package com.brivetro.literature.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.PrivacyAgreementActivity;
import com.brivetro.literature.utils.DensityUtils;

/**
 * @description: 根据参数进行自定义弹窗。参数都为非必须。
 * <p>
 * new MessagePopupBuilder(getContext()).setMessage("我是内容")
 * .setOrientation(LinearLayout.HORIZONTAL).setLeftText("点我")
 * .setRightText("点我").build().showAt(v);
 */

public class MessagePopupBuilder {
    private CharSequence title;
    private int titleGravity = Gravity.CENTER;
    private CharSequence message;
    private int messageGravity = Gravity.CENTER;
    private int messageMinHeight = 100;
    private PopupWindow popupWindow;
    private View contentView;
    private String rightText;
    private String leftText;
    private String neutralText;
    private float lineSpacing = 1.0f;
    private int orientation = LinearLayout.HORIZONTAL;
    private Context context;
    private Activity activity;
    /**
     * Button colours are strings parsed by Color.parseColor inside build(); a malformed value
     * throws IllegalArgumentException there.
     */
    private String rightTextColor = "#00C4E0";
    private String leftTextColor = "#808080";
    private String neutralTextColor = "#808080";
    /**
     * The callbacks are public and read when a button is tapped, not at build time, so assigning
     * them directly after build() still takes effect.
     */
    public ButtonCallback rightCallback;
    public ButtonCallback leftCallback;
    public ButtonCallback neutralCallback; // 中间按钮回调
    public DismissCallback dismissCallback;
    
    /**
     * buttonWidth is in px. With the default width 0 and weight 1, buttons in a horizontal row
     * share the row equally; two buttons each take half of the space left beside the 1px divider.
     */
    private int buttonWidth = 0;
    private float buttonWeight = 1f;
    /**
     * Padding values are in dp and are converted to px when applied to the message TextView in
     * build().
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingRight = 0;
    private boolean outsideTouchable = true;
    
    // 用于处理点击事件的Span
    class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;
        
        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }
        
        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }
        
        /**
         * super is not called, so ClickableSpan's default link colour is never applied and the
         * ForegroundColorSpan colours from applyAgreementSpans stay visible.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 设置文本不带下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens PrivacyAgreementActivity with extra "type" = 2. It is bound to the first clickable
     * range of the agreement text.
     */
    View.OnClickListener userAgreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(context, PrivacyAgreementActivity.class);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    };

    /**
     * Same as userAgreementListener but passes "type" = 3. It is bound to the second clickable
     * range.
     */
    View.OnClickListener privacyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(context, PrivacyAgreementActivity.class);
            intent.putExtra("type", 3);
            context.startActivity(intent);
        }
    };


    /**
     * The context must be an Activity. It is cast here, and setBackgroundAlpha changes that
     * activity's window; any other Context throws ClassCastException.
     */
    public MessagePopupBuilder(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    /**
     * 设置正文显示的位置。Gravity.LEFT | Gravity.CENTER ...
     */
    public MessagePopupBuilder setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    public MessagePopupBuilder setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public MessagePopupBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public MessagePopupBuilder setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public MessagePopupBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public MessagePopupBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessagePopupBuilder setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public MessagePopupBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * 单位： dp
     */
    public MessagePopupBuilder setMessageMinHeight(int messageMinHeight) {
        this.messageMinHeight = messageMinHeight;
        return this;
    }

    public MessagePopupBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public MessagePopupBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public void show() {
        // Uses the activity's decor view as the anchor. If build() has not run, popupWindow is
        // still null.
        showAt(activity.getWindow().getDecorView());
    }

    public MessagePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * 设置回调
     */
    public MessagePopupBuilder setRightCallback(ButtonCallback rightCallback) {
        this.rightCallback = rightCallback;
        return this;
    }

    /**
     * 设置按钮的宽度，单位: px
     */
    public MessagePopupBuilder setButtonWidth(int buttonWidth) {
        this.buttonWidth = buttonWidth;
        return this;
    }

    /**
     * Acts only while the popup is showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setBackgroundAlpha(1f);
        }
    }

    public MessagePopupBuilder setLeftCallback(ButtonCallback leftCallback) {
        this.leftCallback = leftCallback;
        return this;
    }

    public MessagePopupBuilder build() {
        // Each call inflates a fresh view and creates a new PopupWindow, replacing the earlier
        // reference without dismissing it.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null);

        LinearLayout container = contentView.findViewById(R.id.container);

        // The 48dp title row goes in at index 0 and its 1dp grey divider at index 1, so both sit
        // above whatever the container layout already holds.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48)));
            titleTv.setGravity(titleGravity);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTv.setTextColor(context.getResources().getColor(R.color.sys_black));
            container.addView(titleTv, 0);

            TextView horizontalLine = new TextView(context);
            horizontalLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 1)));
            horizontalLine.setBackgroundColor(Color.parseColor("#cccccc"));
            container.addView(horizontalLine, 1);
        }

        //消息内容
        LinearLayout messageLayout = contentView.findViewById(R.id.messageScrollView);
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            // Only an exact match on the string "Agreement" swaps in the fixed agreement text with
            // clickable spans; any other message is shown as given.
            if ("Agreement".equals(message)) {
                applyAgreementSpans(textView);
            } else {
                textView.setText(message);
            }
            // messageMinHeight is applied as a minimum height. The default of 100
            // becomes 100dp converted to px.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setMinHeight(DensityUtils.dpToPx(context, messageMinHeight));
            textView.setLineSpacing(0, lineSpacing);
            textView.setGravity(messageGravity);
            textView.setPadding(DensityUtils.dpToPx(context, paddingLeft), DensityUtils.dpToPx(context, paddingTop), DensityUtils.dpToPx(context, paddingRight), DensityUtils.dpToPx(context, paddingBottom));
            textView.setTextColor(context.getResources().getColor(R.color.sys_black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageLayout.addView(textView);
        }

        // 按钮区域
        LinearLayout buttonLayout = contentView.findViewById(R.id.buttonLayout);
        // Orientation decides both how the buttons stack and the shape of the dividers added
        // below.
        buttonLayout.setOrientation(orientation);
        
        // 左按钮
        if (!TextUtils.isEmpty(leftText)) {
            Button checkButton = new Button(context);
            checkButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
                    DensityUtils.dpToPx(context, 48), buttonWeight));
            checkButton.setText(leftText);
            checkButton.setTextColor(Color.parseColor(leftTextColor));
            checkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkButton.setBackgroundDrawable(new ColorDrawable(0));
            // The callback runs first, then the popup is dismissed. The dismiss listener therefore
            // restores alpha and calls dismissCallback after the button's callback.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftCallback != null) {
                        leftCallback.onPressed();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonLayout.addView(checkButton);
        }

        // 左按钮和右按钮分割线
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            View qView = new View(context);
            // In a horizontal row the divider is a 1px-wide vertical line filling the height. In a
            // vertical stack it is a 1px-high horizontal line.
            if (orientation == LinearLayout.HORIZONTAL) {
                qView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                qView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            qView.setBackgroundColor(context.getResources().getColor(R.color.viewLine));
            buttonLayout.addView(qView);
        }

        // 右按钮
        if (!TextUtils.isEmpty(rightText)) {
            Button checkButton = new Button(context);
            checkButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
                    DensityUtils.dpToPx(context, 48), buttonWeight));
            checkButton.setText(rightText);
            checkButton.setTextColor(Color.parseColor(rightTextColor));
            checkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkButton.setBackgroundDrawable(new ColorDrawable(0));
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightCallback != null) {
                        rightCallback.onPressed();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonLayout.addView(checkButton);
        }

        // 右按钮和中间按钮分割线
        if (!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(neutralText)) {
            View qView = new View(context);
            if (orientation == LinearLayout.HORIZONTAL) {
                qView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                qView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            qView.setBackgroundColor(context.getResources().getColor(R.color.viewLine));
            buttonLayout.addView(qView);
        }

        // 中间按钮
        if (!TextUtils.isEmpty(neutralText)) {
            Button neutralButton = new Button(context);
            neutralButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
                    DensityUtils.dpToPx(context, 48), buttonWeight));
            neutralButton.setText(neutralText);
            neutralButton.setTextColor(Color.parseColor(neutralTextColor));
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            neutralButton.setBackgroundDrawable(new ColorDrawable(0));
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralCallback != null) {
                        neutralCallback.onPressed();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonLayout.addView(neutralButton);
        }

        // The popup is 300dp wide and wraps its height; the last constructor argument already
        // makes it focusable, and setFocusable repeats that.
        popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // Shared cleanup for every dismissal path, whether a button tap, an outside touch or
        // dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
        return this;
    }

    public void showAt(View v) {
        // Requires build() first; the popup is centred over the window that holds v.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.3f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears FLAG_DIM_BEHIND, and any other value sets it. showAt passes 0.3 to dim
        // the activity, and the dismiss listener passes 1f to undo it.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The span offsets are tied to this fixed text: 0–11 is the lead-in, 11–19 the first bracketed
     * title, 19–21 the connector, and 21 to the end (length 28) the second title. Editing the text
     * means recalculating every offset.
     */
    public void applyAgreementSpans(TextView view) {
        // 1. 创建完整文本
        String fullText = "请阅读并同意以下协议，《用户注册协议》以及《隐私权政策》";

        SpannableString spannableString = new SpannableString(fullText);

        // 2. 设置默认文本样式
        int length = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 3. 设置蓝色样式
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00C4E0")), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 4. 设置默认文本样式
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 5. 设置蓝色样式
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00C4E0")), 21, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The clickable ranges match the coloured ones: the first title opens type 2 and the
        // second opens type 3.
        spannableString.setSpan(new LinkSpan(userAgreementListener), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new LinkSpan(privacyListener), 21, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
        // links do not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());

        view.setText(spannableString);
    }

}
