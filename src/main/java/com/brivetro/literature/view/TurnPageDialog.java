/*
 * Bottom-anchored, screen-wide dialog that lets the reader switch between horizontal and vertical
 * page turning. onCreate inflates the binding, sizes the window, loads the stored mode from the
 * SettingsManager singleton into the radio buttons, and only then binds the change listener. A
 * change is saved to settings and then passed to the hosting context, which must implement
 * PageTurnListener.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.databinding.DialogTurnPagePdfBinding;
import com.brivetro.literature.utils.SettingsManager;

public class TurnPageDialog extends Dialog {

    private DialogTurnPagePdfBinding binding;
    private PageTurnListener listener;
    private SettingsManager settings;
    private PageTurnMode mode;

    public TurnPageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // This cast throws ClassCastException unless the context implements PageTurnListener.
        listener = (PageTurnListener) context;
    }

    private void loadSettings() {
        settings = SettingsManager.getInstance();
        mode = settings.getTurnPageMode();
        updateModeSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogTurnPagePdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window takes the full screen width with y 0, so the sheet sits flush with the
            // bottom edge.
            attributes.width = framework.base.util.display.ScreenUtils.getScreenWidth();
            attributes.y = 0;
            window.setAttributes(attributes);
        }

        // Order matters: the initial setChecked runs before the listener exists, so restoring the
        // saved mode neither rewrites settings nor calls onModeChanged.
        loadSettings();
        bindModeListener();
    }

    private void bindModeListener() {
        binding.styleRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            PageTurnMode newMode;
            if (checkedId == R.id.rbHorizontal) {
                newMode = PageTurnMode.HORIZONTAL;
            } else if (checkedId == R.id.rbVertical) {
                newMode = PageTurnMode.VERTICAL;
            } else {
                // Unrecognised ids fall back to horizontal.
                newMode = PageTurnMode.HORIZONTAL;
            }
            // The mode is saved first, then the host is notified.
            settings.setTurnPageMode(newMode);
            listener.onModeChanged(newMode);
        });
    }

    private void updateModeSelection() {
        switch (mode) {
            case HORIZONTAL:
                binding.horizontalRadio.setChecked(true);
                break;
            case VERTICAL:
                binding.verticalRadio.setChecked(true);
                break;
        }
    }

    /**
     * Acts on the dialog passed in, not necessarily this one. It makes that dialog cancelable,
     * replaces any dismiss listener with an empty one, and shows it only if it is not already
     * showing.
     */
    public TurnPageDialog showDialog(TurnPageDialog turnPageDialog) {
        // 设置点击外部可取消
        turnPageDialog.setCanceledOnTouchOutside(true);
        // 设置可取消
        turnPageDialog.setCancelable(true);

        turnPageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        if (turnPageDialog != null && !turnPageDialog.isShowing()) {
            turnPageDialog.show();
        }
        return turnPageDialog;
    }
}
