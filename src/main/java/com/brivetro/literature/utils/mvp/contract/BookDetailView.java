/*
 * View callbacks for the book detail screen: show a loaded book, and confirm an order by its book
 * name.
 */
package com.brivetro.literature.utils.mvp.contract;

import com.brivetro.literature.entity.CwBooksByBookIdBean;
import com.brivetro.literature.utils.mvp.presenter.MvpView;

public interface BookDetailView extends MvpView {
    void showBook(CwBooksByBookIdBean book);

    void showOrderSuccess(String bookName);
}
