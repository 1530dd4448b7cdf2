package com.brivetro.literature.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for an activity. transparent() lets the content draw under a transparent
 * bar; withColor() paints the bar in one colour above the content. Either way, dark icons suit a
 * light bar and light icons a dark one. Usage: StatusBarUtils.withColor(), setColor/setDarkIcons,
 * then attach(activity).apply().
 */
public class StatusBarUtils {

    public static StatusBarConfig transparent() {
        return new StatusBarConfig();
    }

    public static StatusBarBuilder withColor() {
        return new StatusBarBuilder();
    }

    /**
     * Transparent status bar over full-screen content.
     */
    public static class StatusBarConfig {
        private boolean darkIcons;
        private Activity activity;

        public void setDarkIcons(boolean darkIcons) {
            this.darkIcons = darkIcons;
        }

        public StatusBarConfig attach(Activity activity) {
            this.activity = activity;
            return this;
        }

        public void apply() {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(withIconFlag(flags, darkIcons));
        }
    }

    /**
     * Status bar in a solid colour; the content starts below it.
     */
    public static class StatusBarBuilder {
        private int color;
        private boolean darkIcons;
        private Activity activity;

        public void setColor(int color) {
            this.color = color;
        }

        public void setDarkIcons(boolean darkIcons) {
            this.darkIcons = darkIcons;
        }

        public StatusBarBuilder attach(Activity activity) {
            this.activity = activity;
            return this;
        }

        public void apply() {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            int flags = window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(withIconFlag(flags, darkIcons));
        }
    }

    /**
     * Dark icons exist only from API 23; older versions keep the light ones.
     */
    private static int withIconFlag(int flags, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkIcons) {
                return flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            return flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }
}
