package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.brivetro.literature.databinding.DialogBgPdfBinding;
import com.brivetro.literature.utils.SettingsManager;

import framework.base.util.display.ScreenUtils;

/**
 * Bottom sheet of the PDF reader for the reading brightness. The seek bar runs from 0 to 255; the
 * small and big sun icons step it down and up by BRIGHTNESS_STEP. Every change is stored in
 * SettingsManager and handed to the host screen through PageTurnListener.onPageSelected2.
 */
public class SettingsDialog extends Dialog {

    private static final int MAX_BRIGHTNESS = 255;
    private static final int BRIGHTNESS_STEP = 25;

    private DialogBgPdfBinding binding;
    private PageTurnListener listener;
    private SettingsManager settings;
    private Context context;

    public SettingsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The context must implement PageTurnListener, or this cast throws ClassCastException.
        listener = (PageTurnListener) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBgPdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pins the dialog to the bottom edge and stretches it to the full screen width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth();
            params.y = 0;
            window.setAttributes(params);
        }

        // The saved value is shown before the listeners are bound, so showing it reports nothing.
        loadSettings();
        bindListeners();
    }

    private void loadSettings() {
        settings = SettingsManager.getInstance();
        binding.brightnessSeekBar.setMax(MAX_BRIGHTNESS);
        int brightness = settings.getReadBrightness();
        if (brightness < 0) {
            // Nothing saved yet: start from the system brightness the screen is using.
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS / 2);
        }
        binding.brightnessSeekBar.setProgress(brightness);
    }

    private void bindListeners() {
        binding.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // setProgress clamps to 0..max and calls onProgressChanged only when the value changes.
        binding.brightSmallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.brightnessSeekBar.setProgress(binding.brightnessSeekBar.getProgress() - BRIGHTNESS_STEP);
            }
        });
        binding.brightBigIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.brightnessSeekBar.setProgress(binding.brightnessSeekBar.getProgress() + BRIGHTNESS_STEP);
            }
        });
    }

    private void applyBrightness(int brightness) {
        settings.setReadBrightness(brightness);
        listener.onPageSelected2(brightness);
    }

    /**
     * Configures and shows the dialog passed in, not necessarily this instance, and returns it.
     */
    public SettingsDialog present(SettingsDialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A dialog that is already showing is left alone, so repeated calls do not show it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
