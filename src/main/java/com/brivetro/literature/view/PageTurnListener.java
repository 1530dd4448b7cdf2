/*
 * Callbacks for page scroll, page selection and page-turn mode changes; TurnPageDialog calls
 * onModeChanged.
 */
package com.brivetro.literature.view;

/**
 * 翻页模式变化监听接口
 */
public interface PageTurnListener {
    void onPageScrolled2(int position);
    void onPageSelected2(int position);
    void onModeChanged(PageTurnMode mode);
}
