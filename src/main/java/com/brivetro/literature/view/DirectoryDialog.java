/*
 * Shows a book's table of contents as a tree list in a full-width dialog anchored to the bottom of
 * the screen. onCreate sets the layout and window, then asks BookService for the directory of
 * bookId. The result is turned into tree rows, and the article matching startPage is highlighted
 * and scrolled into view. Tapping an article moves the highlight to it and passes its pdfStart to
 * the host context, which acts as the PageTurnListener.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.brivetro.literature.adapter.PdfArticleNameItem;
import com.brivetro.literature.adapter.PdfLargeNameItem;
import com.brivetro.literature.adapter.PdfSmallNameItem;
import com.brivetro.literature.api.BookService;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.databinding.DialogDirectoryPdfBinding;
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SettingsManager;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import framework.base.util.display.ScreenUtils;

import java.util.List;

public class DirectoryDialog extends Dialog {

    private String bookId;
    private BookService repository;
    private Context context;
    private DialogDirectoryPdfBinding binding;
    private PageTurnListener navigator;
    /**
     * Current page. populateTree compares startPage + 1 with each article's pdfStart.
     */
    private int startPage;

    public DirectoryDialog(@NonNull Context context, int themeResId, String bookId, int startPage) {
        super(context, themeResId);
        this.context = context;
        this.bookId = bookId;
        this.startPage = startPage;
        // The context must implement PageTurnListener, or this cast throws ClassCastException
        // while the dialog is being constructed.
        navigator = (PageTurnListener) context;
        repository = new BookService(context);
        MyApplication.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDirectoryPdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Anchors the window to the bottom edge, stretches it to the full screen width and sets no
        // vertical offset.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth();
            params.width = screenWidth;
            params.y = 0;
            window.setAttributes(params);
        }
        // 加载目录数据
        loadDirectories();

        // 绑定监听
        bindListeners();

    }

    /**
     * Requests the directory for bookId through BookService. The callback either builds the tree
     * or shows the error text as a short toast. The list stays empty until onDirectoriesLoaded
     * runs.
     */
    private void loadDirectories() {
        SettingsManager.getInstance();
        // 请求目录数据
        repository.getBookDirectories(bookId,new BookService.DirectoriesCallback() {

            @Override
            public void onDirectoriesLoaded(List<CwBooksDirectoriesByBookIdBean> dataBeanList) {
                populateTree(dataBeanList);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindListeners() {
        // 关闭按钮
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // ===== 树状列表适配器 =====

    private void populateTree(List<CwBooksDirectoriesByBookIdBean> list) {
        // Each load creates a new adapter, a six-span grid layout manager and a 1dp light divider
        // for the list.
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_ALL);
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        binding.directoryList.setLayoutManager(gridLayoutManager);
        //设置条目动画
        binding.directoryList.setItemAnimator(new DefaultItemAnimator());

        binding.directoryList.addItemDecoration(new MyItemDecorationWithoutFinal(
                context,
                0,
                DensityUtils.dpToPx(context, 1),
                Color.parseColor("#F2F2F2")
        ));
        binding.directoryList.setAdapter(adapter);

        // The factory turns the directory beans into tree items and replaceAllItem puts them in
        // the adapter. getData then returns the rows that the loop below scans, and each index is
        // also passed to scrollToPosition.
        List<TreeItem> items = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(list);
        adapter.getItemManager().replaceAllItem(items);
        List<TreeItem> itemList = adapter.getData();
        // Picks the first article whose pdfStart equals startPage + 1, marks it clicked and
        // scrolls to it. For example, startPage 4 picks the article with pdfStart 5. If no article
        // matches, nothing is highlighted.
        for (int i = 0; i < itemList.size(); i++) {
            if(itemList.get(i) instanceof PdfArticleNameItem && ((PdfArticleNameItem) itemList.get(i)).getData().getPdfStart()==(startPage+1)){
                //默认高亮
                ((PdfArticleNameItem) itemList.get(i)).getData().setClicked(true);
                binding.directoryList.scrollToPosition(i);
                break;
            }
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder holder, int position) {
                TreeItem baseItem = (TreeItem) adapter.getData(position);
                List<TreeItem> itemList = adapter.getData();
                if (baseItem != null && baseItem.getData() != null) {
                    // Taps on chapter rows of either size return before the refresh, so only
                    // article rows change any state.
                    if (baseItem instanceof PdfLargeNameItem) {
                        //大章节
                        return;
                    } else if (baseItem instanceof PdfSmallNameItem) {
                        //小章节
                        return;
                    } else if (baseItem instanceof PdfArticleNameItem) {
                        //文章
                        CwBooksDirectoriesByBookIdBean.SmallsBean.ArticlesBean articles=((PdfArticleNameItem) baseItem).getData();
                        // Clears the clicked flag on every article before setting it on the tapped
                        // one, so at most one article is highlighted. The host then receives that
                        // article's pdfStart, and the adapter redraws.
                        for (int i = 0; i < itemList.size(); i++) {
                            if(itemList.get(i) instanceof PdfArticleNameItem){
                                //取消原来的
                                ((PdfArticleNameItem) itemList.get(i)).getData().setClicked(false);
                            }
                        }
                        articles.setClicked(true);
                        navigator.onPageScrolled2(articles.getPdfStart());
                    }
                    //刷新adapter
                    adapter.getItemManager().notifyDataChanged();
                }
            }
        });
    }

    /**
     * 展示弹窗的方法
     */
    public DirectoryDialog present(DirectoryDialog dialog) {
        // Configures and shows the dialog passed in, not this instance, and returns that same
        // argument. It is shown only when it is not already showing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
