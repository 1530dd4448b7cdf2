package com.brivetro.literature.view;

/**
 * 翻页模式枚举
 */
public enum PageTurnMode {
    /**
     * Read and written through SettingsManager and mapped to the two radio buttons.
     */
    HORIZONTAL,//左右平移
    VERTICAL// 上下平移
}
