/*
 * Shows one book's notes as a paged list fetched through NoteRepository, and lets the user sort,
 * refresh, multi-select and delete them. onCreate reads the book name, id and type from the
 * launching Intent and wires the views; onStart resets pageIndex to 1 and calls loadNotes. The
 * load callback merges results into noteList and hands them to refreshNoteList, which builds the
 * adapter on the first non-empty load and reuses it afterwards. pageIndex, totalPages and sortType
 * are shared by the scroll listener, the sort boxes, swipe refresh and the load callback, so each
 * trigger sets them before calling loadNotes. Pending requests are cancelled by key in onDestroy.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.adapter.NoteExtractBookRvAdapter;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.NoteBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.DeleteRecyclerview;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习笔记的批注笔记详情界面
 */
public class ReadNoteCloudDetailActivity extends AppCompatActivity {
    private TextView titleView; //标题
    private TextView addExtractButton; //添加摘录
    private TextView addCommentButton; //添加批注
    private ImageView backButton; //返回按钮
    private TextView editButton; //编辑
    private TextView selectAllButton; //全选
    private TextView cancelSelectButton; //取消全选
    private TextView deleteButton; //删除
    private TextView exportButton; //导出笔记
    private LinearLayout toolbarLayout;
    private LinearLayout menuLayout; //menu
    private CheckBox sortTimeBox;
    private CheckBox sortBookBox;
    private LinearLayout editBar;
    private LinearLayout bottomBar;
    //分页
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sort key sent with every load. The time box sets 11, the book box sets 33, and initData
     * resets it to 11.
     */
    private int sortType = 11;
    /**
     * Last page number reported by the server's MetaPage; the scroll listener requests more pages
     * only while pageIndex is below it.
     */
    private int totalPages = 1;  //默认一页
    private Context context;
    //是否多选模式
    private boolean multiSelectMode;
    //全选或全不选
    private boolean allSelected;
    // 数据适配器
    private NoteExtractBookRvAdapter adapter;
    private DeleteRecyclerview recyclerView;
    private RelativeLayout emptyLayout;
    /**
     * Rebuilt from the checked notes on each batch delete; it stays null until the first delete
     * that has a selection.
     */
    private String[] selectedIds = null;
    private int bookId;
    /**
     * Read from the "cw_type" extra (0 if absent) and passed unchanged to loadBookNotes.
     */
    private int cwType;
    private ProgressDialog progressDialog;
    private String bookName;
    //所有笔记数据
    private List<NoteBean> noteList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initData, so it exists before onStart makes the first load.
     */
    private NoteRepository noteApi;

    /**
     * Public and takes a View, so a layout's onClick attribute can bind to it.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_note_cloud_detail);

        context = this;
        // Views must be bound first because initData writes the title into titleView and the
        // listeners attach to these views.
        bindViews();
        //设置初始化数据
        initData();
        //设置事件
        bindEditButton();

        bindListeners();

        if (recyclerView == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps a showing dialog from outliving its activity's window.
        hideProgress();
        // Asks the shared disposable manager to cancel work registered under each request key used
        // by this screen.
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/destoryNote/");
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/destoryNoteBook/");
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/batchDestoryNote");
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/bookNotes");
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/batchDestoryNote");

    }

    /**
     * Reloads every time the screen becomes visible, so notes added or edited in screens started
     * from here appear on return. On first launch this is the first load.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //初始化数据获取
        pageIndex = 1;
        loadNotes();
    }

    /**
     * Hides the edit, select-all and cancel buttons and the menu, and shows the toolbar, edit bar,
     * bottom bar and back button.
     */
    private void enterEditMode() {
        editButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        cancelSelectButton.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        // Turns off the adapter's selection mode and unchecks every note, so this layout starts
        // with nothing selected.
        adapter.setSelectionMode(false);
        for (NoteBean bean : noteList) {
            bean.setCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadNotes() {
        showProgress();
        // Page 1 replaces the whole list and later pages are appended, as asked for by pageIndex
        // and pageSize. The book id is sent as a string.
        noteApi.loadBookNotes(cwType, bookId + "", sortType, pageIndex, pageSize, new NoteRepository.BookNotesCallback() {
            @Override
            public void onLoaded(List<NoteBean> notes, MetaPage page) {
                hideProgress();
                // noteList is normally created in initData, so this branch only guards a callback
                // that arrives before that.
                if (noteList == null) {
                    noteList = new ArrayList<>();
                } else if (pageIndex == 1) {
                    noteList.clear();
                }
                noteList.addAll(notes);
                // A missing page object keeps the previous totalPages (default 1), and with 1 the
                // scroll listener requests no further pages.
                if (page != null) {
                    totalPages = page.getLastPage();
                }
                refreshNoteList();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Rolls back the increment made by the scroll listener, so the next scroll to the
                // bottom retries the same page. For example, a failed request for page 3 leaves
                // pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Restores the header state with the edit, select-all and menu controls, and hides the
     * toolbar, edit bar, bottom bar and back button. A long press calls it right after switching
     * the adapter to selection mode.
     */
    private void exitEditMode() {
        editButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        editBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    private void hideProgress() {
        // The null and isShowing check lets every callback and onDestroy call this without first
        // checking the dialog state.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Missing extras give 0 for the id and type. The repository, list and dialog are all created
     * here, before onStart's first load needs them.
     */
    private void initData() {
        Intent intent = this.getIntent();
        bookName = intent.getStringExtra("Name");
        bookId = intent.getIntExtra("book_id", 0);
        cwType = intent.getIntExtra("cw_type", 0);
        titleView.setText(bookName);
        titleView.setGravity(Gravity.CENTER);
        noteApi = new NoteRepository(this);
        noteList = new ArrayList<>();
        createProgressDialog();
        sortType = 11;
    }

    private void bindListeners() {
        // The two sort boxes act as a pair: clicking one unchecks the other. Both reset pageIndex
        // to 1, so the reload replaces the list rather than appending to it.
        sortTimeBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                sortBookBox.setChecked(false);
                sortType = 11;
                pageIndex = 1;
                loadNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        sortBookBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                sortTimeBox.setChecked(false);
                sortType = 33;
                pageIndex = 1;
                loadNotes();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        addExtractButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // The add screen receives the book name and id. When it closes, onStart reloads
                // page 1, so the new note shows up.
                Intent intent = new Intent(ReadNoteCloudDetailActivity.this, ReadNoteCloudDetailAddExtractActivity.class);
                intent.putExtra("Name", bookName);
                intent.putExtra("book_id", bookId);
                startActivity(intent);
            }

            @Override
            protected void onRapidClick() {

            }
        });

        addCommentButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Intent intent = new Intent(ReadNoteCloudDetailActivity.this, ReadNoteCloudDetailAddCommentActivity.class);
                intent.putExtra("Name", bookName);
                intent.putExtra("book_id", bookId);
                startActivity(intent);
            }

            @Override
            protected void onRapidClick() {

            }
        });

        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                finish();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        selectAllButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                cancelSelectButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
                // Every note is checked and then the flag flips. The cancel button unchecks every
                // note, with the button visibility swapped.
                for (NoteBean bean : noteList) {
                    bean.setCheck(true);
                }
                allSelected = !allSelected;
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        cancelSelectButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                cancelSelectButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.VISIBLE);
                for (NoteBean bean : noteList) {
                    bean.setCheck(false);
                }
                allSelected = !allSelected;
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        deleteButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                deleteSelectedNotes();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        exportButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Toast.makeText(context, "暂未开发，敬请期待", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onRapidClick() {

            }
        });


        // Positions are recorded in onScrolled and read once scrolling stops. For example, with 10
        // items, pageIndex 1 and totalPages 3, stopping with item 9 visible gives 9 + 1 == 10, so
        // page 2 is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int firstCompletelyVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // More pages advance pageIndex and load the next page here. The
                    // end-of-list toast is shown only when item 0 is not fully visible, so a list
                    // that fits on screen stays quiet.
                    if (pageIndex < totalPages && totalPages > 1) {
                        pageIndex++;
                        loadNotes();
                    } else if (firstCompletelyVisiblePosition != 0) {
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on refreshNoteList having set a LinearLayoutManager before any
                // scroll can happen.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = manager.findLastVisibleItemPosition();
                firstCompletelyVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
            }
        });

        // Pull-to-refresh clears the list and reloads page 1.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                if (noteList != null) {
                    noteList.clear();
                }
                loadNotes();
                // The swipe spinner is stopped at once; the progress dialog shown by loadNotes
                // covers the wait instead.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back press or outside touch, so it stays up until a
     * request callback calls hideProgress.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    //调用布局文件设置显示控件  findViewById的加载方法
    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        addCommentButton = findViewById(R.id.btn_add_comment);
        emptyLayout = findViewById(R.id.rl_empty);
        recyclerView = findViewById(R.id.recycle_view);
        editButton = findViewById(R.id.btn_edit);
        selectAllButton = findViewById(R.id.btn_select_all);
        cancelSelectButton = findViewById(R.id.btn_cancel_select);
        deleteButton = findViewById(R.id.btn_delete);
        exportButton = findViewById(R.id.btn_export);
        toolbarLayout = findViewById(R.id.ll_toolbar);
        menuLayout = findViewById(R.id.ll_menu);
        sortTimeBox = findViewById(R.id.cb_sort_time);
        sortBookBox = findViewById(R.id.cb_sort_book);
        editBar = findViewById(R.id.edit_bar);
        bottomBar = findViewById(R.id.ll_bottom);
        backButton = findViewById(R.id.btn_back);
        addExtractButton = findViewById(R.id.btn_add_extract);
        refreshLayout = findViewById(R.id.swipe_layout);

    }

    /**
     * Collects the ids of the checked notes as strings and sends them in one batch request.
     */
    private void deleteSelectedNotes() {
        showProgress();
        List<String> selectedList = new ArrayList<>();
        for (int i = 0; i < noteList.size(); i++) {
            if (noteList.get(i).isCheck()) {
                selectedList.add(noteList.get(i).getId() + "");
            }
        }
        if (selectedList.size() > 0) {
            selectedIds = new String[selectedList.size()];
            for (int i = 0; i < selectedList.size(); i++) {
                selectedIds[i] = selectedList.get(i);
            }
        } else {
            // With no note checked nothing is sent.
            hideProgress();
            return;
        }
    noteApi.removeCloudAndJournalNotes(selectedIds, new NoteRepository.BatchDeleteCallback() {
            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "批量删除成功", Toast.LENGTH_LONG).show();
                // Compares each note's id, as a string, with the sent ids and removes matches,
                // notifying the adapter per row. With one note or fewer, the list is cleared and
                // the empty view shown instead.
                if (noteList.size() > 1) {
                    for (int i = 0; i < noteList.size(); i++) {
                        for (int j = 0; j < selectedList.size(); j++) {
                            if ((noteList.get(i).getId() + "").equals(selectedList.get(j))) {
                                noteList.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        }
                    }
                } else {
                    noteList.clear();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                hideProgress();
            }
        });

        if (recyclerView == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the edit button is wired here; all other controls are bound in bindListeners.
     */
    private void bindEditButton() {
        editButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                enterEditMode();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    private void showProgress() {
        // Skips show when a dialog is already up, for example when a sort click starts a load
        // while another is pending.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * On a non-empty list, the first call creates the adapter with the current sortType, its
     * listener, a layout manager and a divider. Later calls pass the list to setNotes and refresh
     * it. An empty list shows the empty layout instead.
     */
    private void refreshNoteList() {
        if (noteList != null && noteList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new NoteExtractBookRvAdapter(context, sortType, noteList);
                adapter.setListener(new NoteExtractBookRvAdapter.NoteActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Opens the detail screen with the current sortType and the tapped note.
                        NoteExtractDetailActivity.start(context, sortType,
                                noteList.get(position));
                    }

                    @Override
                    public void onDelete(int position) {
                        deleteNote(position);
                    }

                    @Override
                    public void onShare(int position) {
                        Toast.makeText(context, "暂未开发，敬请期待", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // Checks the pressed note, switches the adapter into selection mode and
                        // switches to the header state set by exitEditMode.
                        multiSelectMode = !multiSelectMode;
                        noteList.get(position).setCheck(true);
                        adapter.setSelectionMode(true);
                        exitEditMode();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCheckChanged(int position) {
                        for (NoteBean noteBean : noteList) {
                            if (!noteBean.isCheck()) {
                                allSelected = true;
                                break;
                            }
                        }
                    }

                    @Override
                    public void onEdit(int position) {
                        // The edit screen receives the note id, its current content and a fixed
                        // CwType of 3. onStart reloads the list on return.
                        Intent writeNoteIntent = new Intent(ReadNoteCloudDetailActivity.this, ReadNoteExitActivity.class);
                        writeNoteIntent.putExtra("NoteId", noteList.get(position).getId());
                        writeNoteIntent.putExtra("Content", noteList.get(position).getNoteContent());
                        writeNoteIntent.putExtra("CwType", 3);
                        startActivity(writeNoteIntent);
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The count guard stops a second divider being stacked if this branch runs again
                // after the adapter has been recreated.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context,
                            0, DensityUtils.dpToPx(context, 1.0F),
                            Color.parseColor("#F3F4F9")));
                recyclerView.setAdapter(adapter);
                if (recyclerView == null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                adapter.setNotes(noteList);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one note by id. position is the row index reported by the adapter at the time of the
     * action.
     */
    private void deleteNote(int position) {
        showProgress();
        noteApi.removeCloudNote(noteList.get(position).getId(), new NoteRepository.DeleteNoteCallback() {
            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                // Removing only that row keeps the other rows in place. Deleting the last
                // remaining note clears the list and shows the empty view instead.
                if (noteList.size() > 1) {
                    //只刷新删除
                    noteList.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    noteList.clear();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                hideProgress();
            }
        });
    }
}
