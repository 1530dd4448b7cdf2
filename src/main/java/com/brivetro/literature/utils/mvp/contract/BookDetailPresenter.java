/*
 * Presenter contract for the book detail screen, whose results go to a BookDetailView.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.utils.mvp.presenter.MvpPresenter;

public interface BookDetailPresenter extends MvpPresenter<BookDetailView> {
    // 提交订单
    void submitOrder(String token,String journalId,String bookName);
    // 加载期刊详情
    void loadBook(String token);
}
