package com.brivetro.literature.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.DensityUtils;

/**
 * Centred confirm popup: an optional title, a message and up to two buttons, left and middle.
 * Setters only change fields; call build() after the last setter and before show().
 * A button closes the popup after running its listener. Touches outside are ignored, so one of
 * the buttons (or the back key) has to be used.
 */
public class TitledActionPopup {

    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private String title;
    private String message;
    private String leftButtonText;
    private String middleButtonText;
    /**
     * Parsed with Color.parseColor in build(), so they must be in a form it accepts, such as
     * "#RRGGBB".
     */
    private String leftTextColor = "#808080";
    private String middleTextColor = "#00C4E0";
    private TitledClickListener leftListener;
    private TitledClickListener middleListener;
    /**
     * Message padding in dp, converted to px in build().
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    public TitledActionPopup(Context context) {
        this.context = context;
        // The context must be an Activity: the popup is shown over its window and dims it.
        this.activity = (Activity) context;
    }

    public TitledActionPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitledActionPopup setMessage(String message) {
        this.message = message;
        return this;
    }

    public TitledActionPopup setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public TitledActionPopup setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public TitledActionPopup setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public TitledActionPopup setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public TitledActionPopup setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public TitledActionPopup setLeftListener(TitledClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public TitledActionPopup setMiddleButtonText(String middleButtonText) {
        this.middleButtonText = middleButtonText;
        return this;
    }

    public TitledActionPopup setMiddleTextColor(String middleTextColor) {
        this.middleTextColor = middleTextColor;
        return this;
    }

    public TitledActionPopup setMiddleListener(TitledClickListener middleListener) {
        this.middleListener = middleListener;
        return this;
    }

    public TitledActionPopup build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_titled_action, null);
        TextView titleView = contentView.findViewById(R.id.popup_title);
        TextView messageView = contentView.findViewById(R.id.popup_message);
        TextView leftButton = contentView.findViewById(R.id.popup_left_button);
        View buttonDivider = contentView.findViewById(R.id.popup_button_divider);
        TextView middleButton = contentView.findViewById(R.id.popup_middle_button);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        messageView.setPadding(DensityUtils.dpToPx(context, paddingLeft), messageView.getPaddingTop(),
                DensityUtils.dpToPx(context, paddingRight),
                messageView.getPaddingBottom() + DensityUtils.dpToPx(context, paddingBottom));

        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
            leftButton.setTextColor(Color.parseColor(leftTextColor));
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick();
                    }
                    dismiss();
                }
            });
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(middleButtonText)) {
            middleButton.setText(middleButtonText);
            middleButton.setTextColor(Color.parseColor(middleTextColor));
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (middleListener != null) {
                        middleListener.onClick();
                    }
                    dismiss();
                }
            });
        } else {
            middleButton.setVisibility(View.GONE);
        }
        // The divider only separates two buttons.
        buttonDivider.setVisibility(!TextUtils.isEmpty(leftButtonText) && !TextUtils.isEmpty(middleButtonText)
                ? View.VISIBLE : View.GONE);

        popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the content are consumed so they do not close the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    return x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing ends here, so the window is brightened again here.
                setBackgroundAlpha(1f);
            }
        });
        return this;
    }

    /**
     * Shows the popup in the middle of the activity's window and dims the window behind it. A
     * popup already showing stays as it is.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.3f);
    }

    /**
     * Does nothing unless the popup is showing, so a second call has no effect.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
