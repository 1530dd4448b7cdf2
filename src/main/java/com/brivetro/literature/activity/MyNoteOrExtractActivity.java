/*
 * Shows three note lists (book notes filtered by type checkboxes, history notes in a three-column
 * grid, and cloud notes) and lets the user page, pull to refresh, add, select and delete them.
 * Each load method shows the progress dialog and asks NoteRepository for one page. On success it
 * fills its list and calls the matching refresh*View method, which builds the adapter on first use
 * and afterwards only hands it new data. One pageIndex is shared by all three lists, while
 * lastPageBook, lastPageHistory and lastPageCloud keep each list's last page, and currentTab (1
 * book, 2 history, 3 cloud) picks which list pull-to-refresh reloads. onCreate must find views and
 * build the progress dialog before initData, because the first book load reads the checkboxes and
 * shows the dialog.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.adapter.MyNoteExtractBookRvAdapter;
import com.brivetro.literature.adapter.MyNoteOrExtractRvAdapter;
import com.brivetro.literature.adapter.ReadNoteAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.AddCloudNoteBean;
import com.brivetro.literature.entity.CloudNoteBean;
import com.brivetro.literature.entity.EditNoteEvent;
import com.brivetro.literature.entity.HistoryNoteBean;
import com.brivetro.literature.entity.MyNoteBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.AddNoteDialog;
import com.brivetro.literature.view.DeleteRecyclerview;
import com.brivetro.literature.view.HorizontalItemDecoration;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceRadioButton;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyNoteOrExtractActivity extends BaseActivity {
    /**
     * Never assigned in this class, so the history request and both list adapters receive the int
     * default of 0.
     */
    private int noteType;
    /**
     * One page counter shared by the book, history and cloud loads. The scroll listeners raise it
     * before asking for the next page, and the error callbacks lower it again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; with 10, a list holds 10 rows after page 1 and 20 after page 2.
     */
    private int pageSize = 10;
    private int tabIndex;
    /**
     * Last page from the most recent book response's MetaPage. Starting at 1 means scrolling
     * cannot request page 2 until a response has reported more pages.
     */
    private int lastPageBook = 1;// 総頁碼
    private int lastPageHistory = 1;// 総頁碼
    private int lastPageCloud = 1;// 総頁碼
    private TypefaceTextView btnAddCloudNote,btnEdit,btnSelectAll,btnCancelSelectAll;
    private CheckBox checkBoxTypeTwo,checkBoxTypeOne,checkBoxTypeThree;
    private TypefaceTextView labelTypeTwo,labelTypeOne,labelTypeThree;
    private ImageView imgModeBook;
    private ImageView imgModeHistory;
    private ImageView imgSelectMode;
    private LinearLayout layoutFilterOne,layoutFilterTwo,layoutFilterThree;
    private LinearLayout layoutBatchActions;
    private TextView tvDelete;
    private TextView tvShare;
    private Context context;
    /**
     * Rebuilt from the checkboxes on every loadBookNotes call and then copied into filterTypeArray
     * for the request.
     */
    private List<String> filterTypes = new ArrayList<>();//筛选
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView historyRecycler,cloudRecycler;
    private DeleteRecyclerview bookRecycler;
    private AddNoteDialog addNoteDialog;
    private RelativeLayout layoutEmpty;
    private RelativeLayout editBottomBar;
    private RadioGroup radioGroupTab;
    private TypefaceRadioButton radioHistory, radioCloud;
    private List<HistoryNoteBean> historyNotes;
    private List<MyNoteBean> bookNotes;
    private List<CloudNoteBean> cloudNotes;
    /**
     * Set to 1 in initData and by the book mode icon, to 2 for history and to 3 for cloud; only
     * the pull-to-refresh listener reads it.
     */
    private int currentTab ;
    private MyNoteOrExtractRvAdapter historyAdapter;
    private MyNoteExtractBookRvAdapter bookNoteAdapter;
    private ReadNoteAdapter cloudAdapter;
    private RelativeLayout layoutHistoryPanel ;
    private ImageView btnBack;
    /**
     * filterTypeArray holds the book filter sent with the last book request (null when no box is
     * ticked); selectedIds holds the ids of the last batch delete.
     */
    private String[] filterTypeArray=null, selectedIds ;

    /**
     * Flipped by both the select-all and cancel-select-all buttons, and set to true by the
     * adapter's checked-change callback.
     */
    private boolean allSelected;
    private boolean inEditMode ;
    private ProgressDialog progressDialog;
    /**
     * Created in initData before the first request; every load, add and delete below goes through
     * it and answers on a callback.
     */
    private NoteRepository noteService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynote);
        setStatusBarStyle(3, "#FFFFFF");
        this.context = this;
        // Registering here and unregistering in onDestroy limits event delivery to the subscriber
        // methods below to the lifetime of this activity.
        EventBus.getDefault().register(this);
        // Views must be bound first: loadBookNotes, reached from initData, reads the three
        // checkboxes, and the refresh*View methods touch the recyclers.
        findViews();
        // Built before initData so the first loadBookNotes finds a dialog to show; showProgress
        // skips the call while the dialog is still null.
        initProgressDialog();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When a note is edited on another screen, the book notes are reloaded from page 1 with the
     * current filter.
     */
    @Subscribe
    public void onEventMainThread(EditNoteEvent editNoteEvent) {
        // The book list restarts at page 1 and is emptied first, because loadBookNotes only
        // appends rows.
        if (editNoteEvent!=null){
            pageIndex = 1;
            bookNotes.clear();
            loadBookNotes();
        }
    }

    /**
     * Also called directly from addCloudNote after a successful add. Page 1 is reloaded into an
     * emptied list, so the new note shows with the first page.
     */
    @Subscribe
    public void updateCloudNoteList() {
        // ✅ 清空原列表
        pageIndex = 1;
        if (cloudNotes != null) {
            cloudNotes.clear();
        }
        // ✅ 重新加载数据
        loadCloudNotes();
    }

    /**
     * 隐藏加载框
     */
    private void hideProgress() {
        // Safe to call when nothing is showing, so every success and error callback can call it
        // without tracking state.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Page 1 replaces the whole cloud list and later pages are appended, as in the book list.
     */
    private void loadCloudNotes() {
        // The dialog stays up until a callback hides it; it cannot be cancelled by the user (see
        // initProgressDialog).
        showProgress();
        noteService.loadCloudNotes( pageIndex, pageSize,new NoteRepository.CloudNotesCallback() {
            @Override
            public void onLoaded(List<CloudNoteBean> rows, MetaPage meta) {
                hideProgress();
                // The null branch only matters if the list was never created; once it exists, page
                // 1 replaces old rows and any later page adds to them.
                if (cloudNotes == null) {
                    cloudNotes = new ArrayList<>();
                } else if (pageIndex == 1) {
                    cloudNotes.clear();
                }
                cloudNotes.addAll(rows);
                // The view is redrawn before lastPageCloud is updated; nothing in refreshCloudView
                // reads lastPageCloud.
                refreshCloudView();


                //总页码
                if(meta != null){
                    // A missing meta leaves the previous last page in place, so a reply without
                    // paging data does not block or allow extra pages by itself.
                    lastPageCloud = meta.getLastPage();
                }
            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Undoes the increment made by the scroll listener so the same page is asked for
                // next time; with pageIndex 3, a failure leaves 2 and the next bottom scroll
                // requests 3 again. Page 1 is never lowered below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Like the cloud list, page 1 replaces the history list and later pages are appended.
     * lastPageHistory then gates whether scrolling may ask for another page.
     */
    private void loadHistoryNotes() {
        showProgress();
        noteService.loadJournalBooksNotes(noteType, pageIndex, pageSize,new NoteRepository.JournalNotesCallback() {
            @Override
            public void onLoaded(List<HistoryNoteBean> rows, MetaPage meta) {
                hideProgress();
                // historyNotes is created in initData, so no null guard is used here, unlike the
                // cloud callback.
                if (pageIndex == 1) {
                    historyNotes.clear();
                }
                historyNotes.addAll(rows);
                //总页码
                if(meta != null){
                    // Read by the history scroll listener to decide whether another page exists.
                    lastPageHistory = meta.getLastPage();
                }

                refreshHistoryView();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Same step-back as the cloud load: a failed page N leaves pageIndex at N - 1 so
                // scrolling retries N.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Unlike the other two loads, this one never clears bookNotes on page 1, so every caller that
     * sets pageIndex to 1 empties bookNotes first; otherwise the first page would be appended
     * after the old rows. The filter is rebuilt from the checkboxes on every call, including
     * next-page loads.
     */
    private void loadBookNotes() {
        showProgress();
        filterTypes.clear();
        // 根据勾选的类型组装筛选条件
        if (checkBoxTypeTwo.isChecked()){
            // With the first and third boxes ticked, the list becomes ["1", "11", "3", "33"]; the
            // middle box adds only "2".
            filterTypes.add("2");
        }
        if (checkBoxTypeOne.isChecked()){
            filterTypes.add("1");
            filterTypes.add("11");
        }
        if (checkBoxTypeThree.isChecked()){
            filterTypes.add("3");
            filterTypes.add("33");
        }
        // filterTypes is never null at this point; the size test alone decides between sending an
        // array and sending null when no box is ticked.
        if (filterTypes!=null&&filterTypes.size()>0){
            // Copies the list into a fresh array each time, because the repository call takes a
            // String[]; the list order (2, then 1/11, then 3/33) is kept.
            filterTypeArray =new String[filterTypes.size()];
            for (int i = 0;i<filterTypes.size();i++){
                filterTypeArray[i] = filterTypes.get(i);
            }
        }else{
            filterTypeArray =null;
        }
        noteService.loadHistoryNotes(filterTypeArray, pageIndex, pageSize,new NoteRepository.HistoryNotesCallback() {
            @Override
            public void onLoaded(List<MyNoteBean> rows, MetaPage meta) {
                hideProgress();
                // Rows are always appended; emptying the list for page 1 is the caller's job.
                bookNotes.addAll(rows);

                //总页码
                if(meta != null){
                    // Read by the book scroll listener; a null meta keeps the previous value.
                    lastPageBook = meta.getLastPage();
                }

                // The whole accumulated list is passed, so the adapter always shows every page
                // loaded so far.
                refreshBookView(bookNotes);

            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Same step-back as the other loads so the failed page is asked for again on the
                // next bottom scroll.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initData() {
        // The repository must exist before loadBookNotes below issues its request.
        noteService=new NoteRepository(this);
        filterTypes = new ArrayList<>();
        historyNotes = new ArrayList<>();
        bookNotes = new ArrayList<>();
        cloudNotes = new ArrayList<>();
        // The screen opens on the book list, so pull-to-refresh starts by reloading book notes.
        currentTab =1;
        filterTypeArray=null;
        // Page 1 with the default checkbox states; bookNotes was just created empty, so no
        // clearing is needed here.
        loadBookNotes();
    }

    private void setListeners() {
        // Switches between the history and cloud tabs inside the history panel and records which
        // list pull-to-refresh should reload.
        radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The history list is only made visible here; its data comes from the history
                    // mode icon, which loads it when it is empty.
                    case R.id.radio_history:
                        radioHistory.setTypefaceStyle("Medium");
                        tabIndex = 1;
                        currentTab = 2;
                        historyRecycler.setVisibility(View.VISIBLE);
                        cloudRecycler.setVisibility(View.GONE);

                        break;
                    // Switching to cloud always reloads page 1; loadCloudNotes replaces the cloud
                    // list on page 1, so no clearing is needed first.
                    case R.id.radio_cloud:
                        radioCloud.setTypefaceStyle("Medium");
                        tabIndex = 2;
                        currentTab = 3;

                        historyRecycler.setVisibility(View.GONE);
                        cloudRecycler.setVisibility(View.VISIBLE);
                        pageIndex = 1;
                        loadCloudNotes();
                        break;
                }
            }
        });

        // Opens the dialog for naming a new cloud note; a confirmed name ends in addCloudNote.
        btnAddCloudNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNoteDialog();
            }
        });
        // Book mode: shows the type filters and the book list, hides the history panel and both of
        // its recyclers, and swaps both mode icons to their book-mode images.
        imgModeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                // 设置筛选条件可选
                layoutFilterOne.setVisibility(View.VISIBLE);
                layoutFilterTwo.setVisibility(View.VISIBLE);
                layoutFilterThree.setVisibility(View.VISIBLE);

                bookRecycler.setVisibility(View.VISIBLE);
                cloudRecycler.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                layoutHistoryPanel.setVisibility(View.GONE);
                imgModeBook.setImageResource(R.drawable.icon_mode_book);
                imgModeHistory.setImageResource(R.drawable.icon_mode_history);
                // 如果已有数据，则复用，否则重新请求
                if (bookNotes != null && bookNotes.size() > 0) {
                    bookNoteAdapter.setNotes(bookNotes);
                    bookNoteAdapter.notifyDataSetChanged();
                } else {
                    // pageIndex may still hold a history or cloud page number, so it is reset
                    // before the first book page is requested.
                    pageIndex = 1;
                    loadBookNotes();
                }
            }
        });

        imgModeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the radio button fires the tab listener's history case when it was not
                // already checked, which sets tabIndex and the recyclers' visibility.
                radioHistory.setChecked(true);
                currentTab = 2;
                //设置筛选条件不可选
                layoutFilterOne.setVisibility(View.GONE);
                layoutFilterTwo.setVisibility(View.GONE);
                layoutFilterThree.setVisibility(View.GONE);

                cloudRecycler.setVisibility(View.GONE);
                bookRecycler.setVisibility(View.GONE);
                layoutHistoryPanel.setVisibility(View.VISIBLE);
                historyRecycler.setVisibility(View.VISIBLE);
                imgModeBook.setImageResource(R.drawable.icon_mode_book_d);
                imgModeHistory.setImageResource(R.drawable.icon_mode_history_d);
                // 如果已有数据，则复用，否则重新请求
                if (historyNotes != null && historyNotes.size() > 0) {
                    historyAdapter.setItems(historyNotes);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    // Reset for the same reason as in book mode, since the counter is shared
                    // across lists.
                    pageIndex = 1;
                    loadHistoryNotes();
                }
            }
        });
        // Leaves selection mode: the batch action bar and select-all buttons are hidden, the
        // normal bottom bar and add button come back, and every note is unchecked before the
        // adapter redraws.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBottomBar.setVisibility(View.VISIBLE);
                imgSelectMode.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.GONE);
                btnSelectAll.setVisibility(View.GONE);
                btnAddCloudNote.setVisibility(View.VISIBLE);
                layoutBatchActions.setVisibility(View.GONE);
                btnCancelSelectAll.setVisibility(View.GONE);
                // Turned on by a long press in refreshBookView and turned off here.
                bookNoteAdapter.setSelectionMode(false);
                for (MyNoteBean n : bookNotes) {
                    n.setChecked(false);
                }
                bookNoteAdapter.setNotes(bookNotes);
                bookNoteAdapter.notifyDataSetChanged();


            }
        });
        // This button checks every note and the cancel button unchecks every note.
        btnSelectAll.setOnClickListener(new SafeClickListener() {
            // The cancel button is shown in place of this one, so the two buttons alternate on
            // each press.
            @Override
            protected void onValidClick() {
                btnCancelSelectAll.setVisibility(View.VISIBLE);
                btnSelectAll.setVisibility(View.GONE);
                for (MyNoteBean n : bookNotes) {
                    n.setChecked(true);
                }
                // Both buttons flip allSelected, so it only stays in step with what is shown if
                // the buttons keep alternating.
                allSelected = !allSelected;
                bookNoteAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        btnCancelSelectAll.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Mirror of select-all: the buttons swap back and every note's check is cleared.
                btnCancelSelectAll.setVisibility(View.GONE);
                btnSelectAll.setVisibility(View.VISIBLE);
                for (MyNoteBean n : bookNotes) {
                    n.setChecked(false);
                }
                allSelected = !allSelected;
                bookNoteAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        // Deletes every checked book note in one request; see deleteSelectedNotes.
        tvDelete.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                deleteSelectedNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        tvShare.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Toast.makeText(context, "暂未开发，敬请期待", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen; onDestroy then unregisters from EventBus.
                finish();
            }
        });


        //点击取消和文字都可以选
        checkBoxTypeTwo.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // A filter change restarts the book list: page 1, emptied list, then a load that
                // reads the new checkbox states.
                pageIndex=1;
                bookNotes.clear();
                loadBookNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        // Tapping the text beside a checkbox toggles that box and reloads. setChecked does not
        // fire the box's click listener, so each tap makes exactly one request.
        labelTypeTwo.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (checkBoxTypeTwo.isChecked()){
                    checkBoxTypeTwo.setChecked(false);
                }else{
                    checkBoxTypeTwo.setChecked(true);
                }
                pageIndex=1;
                bookNotes.clear();
                loadBookNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        checkBoxTypeOne.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Same restart as for the middle box; this box adds the "1" and "11" filter
                // values.
                pageIndex=1;
                bookNotes.clear();
                loadBookNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        labelTypeOne.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Toggles the first box the same way as the middle label does.
                if (checkBoxTypeOne.isChecked()){
                    checkBoxTypeOne.setChecked(false);
                }else{
                    checkBoxTypeOne.setChecked(true);
                }
                pageIndex=1;
                bookNotes.clear();
                loadBookNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        checkBoxTypeThree.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Same restart; this box adds the "3" and "33" filter values.
                pageIndex=1;
                bookNotes.clear();
                loadBookNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        labelTypeThree.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Toggles the third box, then restarts the book list from page 1.
                if (checkBoxTypeThree.isChecked()){
                    checkBoxTypeThree.setChecked(false);
                }else{
                    checkBoxTypeThree.setChecked(true);
                }
                pageIndex=1;
                bookNotes.clear();

                loadBookNotes();

            }

            @Override
            protected void onRapidClick() {
            }
        });

        // Loads the next book page when scrolling stops with the last row on screen. onScrolled
        // keeps the two positions current, and onScrollStateChanged acts on them once the list is
        // idle.
        bookRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both fields live in this listener instance and hold the positions from the most
            // recent onScrolled call.
            int firstCompletelyVisiblePosition;
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 检查是否到达底部 && 滚动已停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果最后一个可见项的下标 = adapter 的条目个数 - 1 ，说明滑动到底部了
                    if (lastVisiblePosition + 1 == bookNoteAdapter.getItemCount()) {
                        // With 10 rows loaded, the last visible index is 9 and 9 + 1 equals the
                        // adapter count of 10. If lastPageBook is 3 and pageIndex is 1, page 2 is
                        // requested; when pageIndex reaches 3, the toast below shows instead.
                        if (pageIndex < lastPageBook && lastPageBook > 1) {
                            ++pageIndex;
                            loadBookNotes();
                        } else {
                            // Unlike the history and cloud lists, this toast is shown even when
                            // the whole list fits on screen.
                            Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because refreshBookView installs a LinearLayoutManager on this
                // recycler.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取最后一个可见Item的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 获取第一个完全可见Item的位置
                firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });
        // Same bottom-of-list paging as the book list, using lastPageHistory and loadHistoryNotes.
        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstCompletelyVisiblePosition;
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 检查是否到达底部 && 滚动已停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果最后一个可见项的下标 = adapter 的条目个数 - 1 ，说明滑动到底部了
                    if (lastVisiblePosition + 1 == historyAdapter.getItemCount()) {
                        if (pageIndex < lastPageHistory && lastPageHistory > 1) {
                            ++pageIndex;
                            loadHistoryNotes();
                        } else {
                            // The last-page toast is skipped when the first row is fully visible,
                            // for example when every loaded row fits on one screen.
                            if (firstCompletelyVisiblePosition != 0) {
                                Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the history recycler uses a GridLayoutManager, which
                // extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取最后一个可见Item的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 获取第一个完全可见Item的位置
                firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });

        // Same paging for the cloud list, driven by lastPageCloud and loadCloudNotes.
        cloudRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstCompletelyVisiblePosition;
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 检查是否到达底部 && 滚动已停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果最后一个可见项的下标 = adapter 的条目个数 - 1 ，说明滑动到底部了
                    if (lastVisiblePosition + 1 == cloudAdapter.getItemCount()) {
                        // With lastPageCloud at 1 the request is never made; at 2 it is made once,
                        // after which pageIndex equals 2.
                        if (pageIndex < lastPageCloud && lastPageCloud > 1) {
                            ++pageIndex;
                            loadCloudNotes();
                        } else {
                            // As with history, a list whose first row is fully visible gets no
                            // last-page toast.
                            if (firstCompletelyVisiblePosition != 0) {
                                Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取最后一个可见Item的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 获取第一个完全可见Item的位置
                firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });

        // Pull-to-refresh reloads only the list named by currentTab, starting again at page 1 with
        // that list emptied.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any currentTab value other than 1, 2 or 3 falls through and reloads nothing.
                switch (currentTab) {
                    case 1:
                        pageIndex = 1;
                        if (bookNotes != null) {
                            bookNotes.clear();
                        }
                        loadBookNotes();
                        break;
                    case 2:
                        pageIndex = 1;
                        if (historyNotes != null) {
                            historyNotes.clear();
                        }
                        loadHistoryNotes();
                        break;
                    case 3:
                        pageIndex = 1;
                        if (cloudNotes != null) {
                            cloudNotes.clear();
                        }
                        loadCloudNotes();
                        break;
                }
                // 刷新完成后，必须调用 setRefreshing(false) 隐藏下拉加载动画
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the cloud list when it has rows and the empty layout otherwise. The first call with
     * rows builds the adapter, layout manager and click handling, and later calls only hand over
     * the list.
     */
    private void refreshCloudView() {
        if (cloudNotes != null && cloudNotes.size() > 0) {
            // Pull-to-refresh is turned off while the list is empty and back on once a load brings
            // rows.
            refreshLayout.setEnabled(true);
            layoutEmpty.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            cloudRecycler.setVisibility(View.VISIBLE);
            // The adapter, layout manager and listener are built only once; the same cloudNotes
            // list object is passed later through setNotes.
            if (cloudAdapter == null) {
                cloudAdapter = new ReadNoteAdapter(context, cloudNotes);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                cloudRecycler.setLayoutManager(linearLayoutManager);
                //条目之间的间隔
                if (cloudRecycler.getItemDecorationCount() == 0) {
                    cloudRecycler.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context,10), Color.parseColor("#F5F5F9")));
                }
                cloudRecycler.setAdapter(cloudAdapter);
                cloudAdapter.setOnItemClickListener(new ReadNoteAdapter.ItemActionListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the cloud note detail with the note's name and id and a fixed
                        // cw_type of 3.
                        Intent intent = new Intent(MyNoteOrExtractActivity.this, ReadNoteCloudDetailActivity.class);
                        intent.putExtra("Name", cloudNotes.get(position).getName());
                        intent.putExtra("book_id", cloudNotes.get(position).getId());
                        intent.putExtra("cw_type", 3);
                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            } else {
                // No notify call is made here, so any redraw depends on what setNotes does inside
                // the adapter.
                cloudAdapter.setNotes(cloudNotes);
            }
        } else {
            refreshLayout.setEnabled(false);
            // The empty layout is shared by all three lists; whichever list refreshed last decides
            // whether it shows.
            layoutEmpty.setVisibility(View.VISIBLE);
            cloudRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * One dialog is reused for every request; showProgress and hideProgress only show or dismiss
     * it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot back out of or tap away the dialog, so only hideProgress in a callback
        // removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A new dialog is created on each press, and its confirm button is wired here each time.
     */
    private void showAddNoteDialog() {
        addNoteDialog = new AddNoteDialog(this);
        addNoteDialog.showDialog();
        addNoteDialog.btnConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                String name = addNoteDialog.etName.getText().toString();
                // A ticked type box sends 1, otherwise 0.
                int type = addNoteDialog.cbType.isChecked() ? 1 : 0;
                // Names longer than 100 characters get a warning and the dialog stays open for
                // editing; the name is not checked for emptiness here.
                if (addNoteDialog.etName.length() > 100) {
                    Toast.makeText(context, "你输入的笔记名称太长了,删点试试", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed right away; the list refresh happens later in
                    // addCloudNote's callback.
                    addCloudNote(name, type);
                    addNoteDialog.dismiss();
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    /**
     * Binds every view used by the listeners and refresh methods; it must run before setListeners
     * and initData.
     */
    private void findViews() {
        btnBack = findViewById(R.id.btn_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refresh_layout);
        historyRecycler = findViewById(R.id.history_recycler);
        layoutEmpty = findViewById(R.id.layout_empty);
        btnAddCloudNote = findViewById(R.id.btn_add_cloud_note);
        editBottomBar = findViewById(R.id.edit_bottom_bar);
        checkBoxTypeTwo=findViewById(R.id.checkbox_type_two);
        checkBoxTypeOne=findViewById(R.id.checkbox_type_one);
        checkBoxTypeThree=findViewById(R.id.checkbox_type_three);
        labelTypeTwo=findViewById(R.id.label_type_two);
        labelTypeOne=findViewById(R.id.label_type_one);
        labelTypeThree=findViewById(R.id.label_type_three);
        imgModeBook = findViewById(R.id.img_mode_book);
        imgModeHistory = findViewById(R.id.img_mode_history);
        bookRecycler = findViewById(R.id.book_recycler);
        layoutFilterOne = findViewById(R.id.layout_filter_one);
        layoutFilterTwo = findViewById(R.id.layout_filter_two);
        layoutFilterThree = findViewById(R.id.layout_filter_three);
        btnEdit = findViewById(R.id.btn_edit);
        imgSelectMode = findViewById(R.id.btn_back);
        btnSelectAll = findViewById(R.id.btn_select_all);
        CheckBox imgChoiceAll = findViewById(R.id.img_choice_all);
        layoutBatchActions = findViewById(R.id.layout_batch_actions);
        tvDelete = findViewById(R.id.tv_delete);
        tvShare = findViewById(R.id.tv_share);
        cloudRecycler = findViewById(R.id.cloud_recycler);
        radioGroupTab = findViewById(R.id.radioGroup_tab);
        radioHistory = findViewById(R.id.radio_history);
        radioCloud = findViewById(R.id.radio_cloud);
        layoutHistoryPanel = findViewById(R.id.layout_history_Panel);
        btnCancelSelectAll = findViewById(R.id.btn_cancel_select_all);
    }

    /**
     * Collects the ids of every checked book note as strings and sends them in one batch delete.
     * Nothing is sent when none are checked.
     */
    private void deleteSelectedNotes() {
        showProgress();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < bookNotes.size(); i++) {
            if (bookNotes.get(i).isChecked()) {
                // The id is turned into a string by concatenation so it can be compared again with
                // the same form in the success callback.
                ids.add("" + bookNotes.get(i).getId());
            }
        }
        if (ids.size() > 0) {
            selectedIds = new String[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                selectedIds[i] = ids.get(i);
            }
        } else {
            // No checked notes: the dialog opened above is closed and no request is made.
            hideProgress();
            return;
        }

        // The ids list is captured by the callback and used to find which rows to remove locally.
        noteService.removeCloudAndJournalNotes(selectedIds, new NoteRepository.BatchDeleteCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "批量删除成功", Toast.LENGTH_LONG).show();
                // With one row or fewer left, the list is just cleared and the empty layout shown
                // instead of removing rows one by one.
                if (bookNotes.size() > 1) {
                    // Walks from the end so removing index i never shifts the rows still to be
                    // checked. With rows A, B, C and B and C checked, C goes at index 2, then B at
                    // index 1, leaving A.
                    for (int i = bookNotes.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < ids.size(); j++) {
                            if (("" + bookNotes.get(i).getId()).equals(ids.get(j))) {
                                bookNotes.remove(i);
                                bookNoteAdapter.notifyItemRemoved(i);
                                // Rebinds the rows after the removed one so their positions inside
                                // the adapter stay current.
                                bookNoteAdapter.notifyItemRangeChanged(i, bookNotes.size() - i);
                                break;
                            }
                        }
                    }
                } else {
                    bookNotes.clear();
                    layoutEmpty.setVisibility(View.VISIBLE);
                    bookRecycler.setVisibility(View.GONE);
                }
                hideProgress();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 显示加载框
     */
    private void showProgress() {
        // Guards against showing the dialog twice when requests overlap; the first request to
        // finish hides it for all.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Shows the history grid when it has rows and the empty layout otherwise, building the adapter
     * only once.
     */
    private void refreshHistoryView() {
        if (historyNotes != null && historyNotes.size() > 0) {
            refreshLayout.setEnabled(true);
            layoutEmpty.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            if (historyAdapter == null) {
                historyAdapter = new MyNoteOrExtractRvAdapter(context, noteType, historyNotes);
                // 设置点击事件
                historyAdapter.setOnItemClickListener(new MyNoteOrExtractRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The tapped row's HistoryNoteBean is passed to the next screen together
                        // with noteType.
                        NoteExtractBookActivity.start(context, noteType, historyNotes.get(position));
                    }
                });
                // Three columns per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                //条目之间的间隔
                if (historyRecycler.getItemDecorationCount() == 0) {
                    historyRecycler.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context,1), Color.parseColor("#ffffff")));
                    historyRecycler.addItemDecoration(new HorizontalItemDecoration(30, context));
                }
                historyRecycler.setLayoutManager(gridLayoutManager);
                historyRecycler.setAdapter(historyAdapter);
            } else {
                // Later loads reuse the adapter and give it the current list, then redraw all
                // rows.
                historyAdapter.setItems(historyNotes);
                historyAdapter.notifyDataSetChanged();
            }

        } else {
            // As with the other lists, pull-to-refresh is turned off while this list is empty.
            refreshLayout.setEnabled(false);
            layoutEmpty.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The only caller passes bookNotes, so notes and bookNotes are the same list object and the
     * listeners below can use either.
     */
    private void refreshBookView(List<MyNoteBean> notes) {
        if (notes != null && notes.size() > 0) {
            refreshLayout.setEnabled(true);
            bookRecycler.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            if (bookNoteAdapter == null) {
                // The listener below captures notes, so it keeps reading the same list that later
                // loads append to and deletes remove from.
                bookNoteAdapter = new MyNoteExtractBookRvAdapter(context, noteType, notes);
                bookNoteAdapter.setOnItemActionListener(new MyNoteExtractBookRvAdapter.OnItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(MyNoteOrExtractActivity.this, MyNoteDetailActivity.class);
                        // The detail screen receives the article text under "Name", along with the
                        // note text and the type name and number.
                        intent.putExtra("Name", notes.get(position).getArticleContent());
                        intent.putExtra("Content", notes.get(position).getNoteContent());
                        intent.putExtra("journalName", notes.get(position).getCwTypeName());
                        intent.putExtra("cwType", notes.get(position).getCwType());
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        // 删除
                        if (notes.get(position).getCwType() == 1) {
                            // Only types 1 and 3 are deleted here, each through its own repository
                            // call; any other type does nothing.
                            deleteNoteType1(position, notes);
                        } else if (notes.get(position).getCwType() == 3) {
                            deleteNoteType3(position, notes);
                        }
                        
                        if (bookRecycler == null) {
                            layoutEmpty.setVisibility(View.VISIBLE);
                            bookRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onShareClick(int position) {
                        Toast.makeText(context, "暂未开发，敬请期待", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // A long press enters selection mode: checkboxes are turned on in the
                        // adapter, the batch delete/share bar is shown, and btnEdit appears as the
                        // way back out.
                        inEditMode = !inEditMode;
                        bookNoteAdapter.setSelectionMode(true);
                        // The pressed row starts unchecked, so selection begins with nothing
                        // checked.
                        notes.get(position).setChecked(false);
                        layoutBatchActions.setVisibility(View.VISIBLE);
                        editBottomBar.setVisibility(View.GONE);
                        imgSelectMode.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.VISIBLE);
                        btnSelectAll.setVisibility(View.VISIBLE);
                        btnAddCloudNote.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCheckedChange(int position) {
                        for (MyNoteBean n : notes) {
                            if (!n.isChecked()) {
                                allSelected = true;
                                break;
                            }
                        }
                    }

                    @Override
                    public void onEditClick(int position) {
                        Intent intent = new Intent(MyNoteOrExtractActivity.this, ReadNoteExitActivity.class);
                        intent.putExtra("NoteId", bookNotes.get(position).getId()); //笔记id
                        intent.putExtra("Content", notes.get(position).getNoteContent());
                        intent.putExtra("CwType", notes.get(position).getCwType());
                        startActivity(intent);
                    }
                });
                // Must be a LinearLayoutManager because the book scroll listener casts to it.
                bookRecycler.setLayoutManager(new LinearLayoutManager(context));
                //每一个item之间的分割线
                if (bookRecycler.getItemDecorationCount() == 0) {
                    bookRecycler.addItemDecoration(new MyItemDecorationWithoutFinal(context, 0, DensityUtils.dpToPx(context,1), Color.parseColor("#F3F4F9")));
                }
                bookRecycler.setAdapter(bookNoteAdapter);
            } else {
                // Later loads hand the whole accumulated list to the existing adapter and redraw
                // every row.
                bookNoteAdapter.setNotes(notes);
                bookNoteAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result hides the book list and shows the shared empty layout.
            refreshLayout.setEnabled(false);
            layoutEmpty.setVisibility(View.VISIBLE);
            bookRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one type-1 note by id and removes its row by position once the server confirms.
     */
    private void deleteNoteType1(int position, List<MyNoteBean> notes) {

        showProgress();

        noteService.removeNote(notes.get(position).getId(), new NoteRepository.RemoveNoteCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                // With several rows, only this row is removed and the rows after it rebound; with
                // one row or fewer, the list is cleared and the empty layout shown.
                if (bookNotes.size() > 1) {
                    bookNotes.remove(position);
                    bookNoteAdapter.notifyItemRemoved(position);
                    // Rebinds the rows after the removed one so their positions stay current.
                    bookNoteAdapter.notifyItemRangeChanged(position, bookNotes.size() - position);
                } else {
                    bookNotes.clear();
                    layoutEmpty.setVisibility(View.VISIBLE);
                    bookRecycler.setVisibility(View.GONE);
                }

                hideProgress();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts this screen with a plain Intent carrying no extras.
     */
    public static void start(Context context, int noteType) {
        Intent intent = new Intent(context, MyNoteOrExtractActivity.class);
        context.startActivity(intent);
    }

    /**
     * Deletes one type-3 note through the cloud delete call; the local removal then matches
     * deleteNoteType1.
     */
    private void deleteNoteType3(int position, List<MyNoteBean> notes) {

        showProgress();

        noteService.removeCloudNote(notes.get(position).getId(), new NoteRepository.DeleteNoteCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                // Same rule as deleteNoteType1: remove one row when several remain, otherwise
                // clear the list and show the empty layout.
                if (bookNotes.size() > 1) {
                    bookNotes.remove(position);
                    bookNoteAdapter.notifyItemRemoved(position);
                    bookNoteAdapter.notifyItemRangeChanged(position, bookNotes.size() - position);
                } else {
                    bookNotes.clear();
                    layoutEmpty.setVisibility(View.VISIBLE);
                    bookRecycler.setVisibility(View.GONE);
                }

                hideProgress();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * No progress dialog is shown for the add request itself; the reload that follows shows one.
     */
    private void addCloudNote(String name, int type) {
        noteService.addCloudNote(name, type, new NoteRepository.AddCloudNoteCallback() {
            @Override
            public void onAdded(AddCloudNoteBean bean) {
                // After the toast, the cloud list restarts at page 1 so the new note appears.
                Toast.makeText(MyNoteOrExtractActivity.this, "添加云笔记成功", Toast.LENGTH_SHORT).show();
                // 刷新云笔记列表
                updateCloudNoteList();

            }

            @Override
            public void onError(String message) {
                // Closes any dialog left open before the error toast.
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
