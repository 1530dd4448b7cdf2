/*
 * Sets the brightness of a single activity's window, not the system-wide setting, from a 0 to 255
 * value, and prints and swallows any failure.
 */
package com.brivetro.literature.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度调节工具类
 * 用于控制当前窗口的亮度水平
 */
public class BrightnessUtils {
    
    /**
     * 根据设置的亮度值设置当前窗口亮度
     * 
     * @param activity 当前窗口对象
     * @param progress 亮度值（0-255范围）
     */
    public static void setWindowBrightness(Activity activity, int progress) {
        try {
            // 获取当前窗口的布局参数
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // 将0-255范围的值转换为0-1范围（亮度值范围）
            params.screenBrightness = Float.valueOf(progress) * (1f / 255f);
            // 更新窗口布局参数以应用亮度设置
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            // 捕获异常并打印堆栈信息
            e.printStackTrace();
        }
    }
}
