/*
 * Bottom sheet with three option texts and a close icon. setupButtons inflates the layout, shows
 * the dialog and attaches click handlers, then anchors the window full width at the bottom.
 * Tapping an option only restyles that text. Touches outside and the back key are disabled, so the
 * close icon is the only handler here that dismisses.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

import framework.base.util.display.ScreenUtils;

public class OptionDialog extends Dialog {

    private Context context;
    private View closeView;
    /**
     * The option texts are public so callers can set labels or add handling after setupButtons
     * runs. They are null before that.
     */
    public TextView thirdText;
    public TextView secondText;
    public TextView firstText;

    public OptionDialog(@NonNull Context context) {
        this(context, R.style.BottomSheetDialog);
    }

    private OptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setupButtons(int loc) {
        View sheetView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_bs, null);
        setContentView(sheetView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView titleText = sheetView.findViewById(R.id.tv_sure);
        thirdText = sheetView.findViewById(R.id.tv_third);
        secondText = sheetView.findViewById(R.id.tv_second);
        firstText = sheetView.findViewById(R.id.tv_first);
        closeView = sheetView.findViewById(R.id.iv_close);
        setContentView(sheetView);
        show();

        // Each option gets the same dark text and light background when tapped. No other option is
        // reset, so several can appear highlighted at once.
        firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstText.setTextColor(Color.parseColor("#333333"));
                firstText.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }
        });
        thirdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdText.setTextColor(Color.parseColor("#333333"));
                thirdText.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }
        });
        secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondText.setTextColor(Color.parseColor("#333333"));
                secondText.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Anchors the already shown window to the bottom, at full screen width with no vertical
        // offset.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth();
            params.width = screenWidth;
            params.y = 0;
            window.setAttributes(params);
        }
    }


    public void setListener(Listener listener) {

    }

    public interface Listener {

    }
}
