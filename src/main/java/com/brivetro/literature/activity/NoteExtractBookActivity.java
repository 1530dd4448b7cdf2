/*
 * Shows the notes and excerpts made on one book as a paged list that can be filtered and
 * refreshed. The book comes from a HistoryNoteBean in the launching Intent. onCreate binds the
 * views and builds the dialog, then initData fills the book header and fires the first loadNotes.
 * Scrolling to the end, pull-to-refresh, the three filter checkboxes and EditNoteEvent posts each
 * reset or advance currentPage and call loadNotes again. Every response lands in the single shared
 * notes list, which showNotes hands to an adapter built once. A long press enters a selection mode
 * whose header and bottom-bar controls set or clear the check flag on every NoteBean.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.brivetro.literature.adapter.NoteExtractBookRvAdapter;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.EditNoteEvent;
import com.brivetro.literature.entity.HistoryNoteBean;
import com.brivetro.literature.entity.NoteBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.RoundedCornersTransformation;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.DeleteRecyclerview;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteExtractBookActivity extends BaseActivity {

    private DeleteRecyclerview recyclerView;
    private ImageView backButton;
    private TextView titleText;
    private TextView selectAllText;
    private ImageView coverImage;
    private TextView bookNameText;
    private TextView updatedAtText;
    private TextView introText;
    private LinearLayout bottomBar;
    private TextView moreText;
    private TextView exportHintText;
    private RelativeLayout emptyLayout;
    private TextView cancelText;
    private Button exportButton;
    private TextView deselectAllText;
    private SwipeRefreshLayout refreshLayout;
    // 筛选相关控件
    private CheckBox allTypesCheckBox, noteCheckBox, excerptCheckBox;

    // 状态变量
    private int currentPage = 1, pageSize = 10, totalPages = 1;
    private NoteExtractBookRvAdapter adapter;
    /**
     * One list object shared with the adapter. Loads, refresh, delete, cancel and the select-all
     * loops all change it in place, so the adapter always sees the current contents.
     */
    private List<NoteBean> notes;
    private HistoryNoteBean historyNote;
    private ProgressDialog loadingDialog;
    /**
     * editMode flips on every long press. allChecked flips on each select-all or deselect-all tap,
     * and onCheckChanged sets it to true whenever any note is unchecked.
     */
    private boolean editMode, allChecked;
    /**
     * Id of the book taken from historyNote; it stays 0 when no HistoryNoteBean was passed.
     */
    private int noteableId;
    /**
     * First read from the Intent to choose the title, then replaced by the filter value: 2 for
     * all, 1 for notes, 3 for excerpts. It is sent to the repository and used as the adapter's
     * display mode.
     */
    private int noteType;
    private Context context;
    private NoteRepository noteRepository;


    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_note_extract_book);
        setStatusBarStyle(3, "#FFFFFF");
        EventBus.getDefault().register(this);
        context = this;


        // 初始化视图组件
        findViews();
        // 初始化加载对话框
        initLoadingDialog();
        // 初始化数据
        initData();
        // 初始化事件监听
        initListeners();
        // 取消按钮的监听
        setupCancelListener();

        initFilterListeners();//监听筛选事件
    }


    // 核心数据加载方法，异步请求笔记数据
    private void loadNotes() {
        showLoading();

        // noteableId is sent as a string, so 42 becomes "42". After a tap on the excerpt filter
        // the request is for type 3, page 1, with 10 items per page.
        noteRepository.loadBookNotes(1, noteableId + "", noteType, currentPage, pageSize, new NoteRepository.BookNotesCallback() {
            @Override
            public void onLoaded(List<NoteBean> noteList, MetaPage meta) {
                dismissLoading();
                // Page 1 replaces the list contents and later pages are appended. The list
                // object stays the same, and the adapter was built around it.
                if (notes == null) {
                    notes = new ArrayList<>();
                } else if (currentPage == 1) {
                    notes.clear();
                }
                notes.addAll(noteList);
                // With no meta, totalPages keeps its last value (1 at start), so the scroll
                // listener asks for no further pages.
                if(meta!=null){
                    totalPages=meta.getLastPage();
                }
                showNotes();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                // This undoes the page step taken by the scroll listener, so the next scroll to
                // the end asks for the same page again. For example, if page 3 fails, currentPage
                // goes back to 2 and the next attempt requests 3. Page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setupCancelListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode: hides the header selection controls and the bottom bar,
                // brings back the back button and clears every check. editMode is left as it is.
                cancelText.setVisibility(View.GONE);
                selectAllText.setVisibility(View.GONE);
                deselectAllText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                adapter.setSelectionMode(false);

                for (NoteBean note : notes) {
                    note.setCheck(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void initListeners() {
        // 导出按钮点击事件
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NoteExtractBookActivity.this, "暂未开放", Toast.LENGTH_LONG).show();

            }
        });
        // 返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectAllText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                for (NoteBean note : notes) {  //点击一次全选，点击第二次全不选
                    note.setCheck(true);
                }
                // Flips no matter what its value was before. The loop above has already checked
                // every note.
                allChecked = !allChecked;
                // Swaps the header buttons so the next tap goes to the deselect handler.
                selectAllText.setVisibility(View.GONE);
                deselectAllText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        deselectAllText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                for (NoteBean note : notes) {
                    note.setCheck(false);
                }
                allChecked = !allChecked;
                selectAllText.setVisibility(View.VISIBLE);
                deselectAllText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        moreText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {

            }
        });

        exportHintText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Toast.makeText(context,"暂未开发，敬请期待",Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onRapidClick() {

            }
        });

        // RecyclerView滚动监听，处理分页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set in onScrolled and read when scrolling settles in onScrollStateChanged.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling stops with the last item on screen. With 10 items and index
                // 9 visible, 9 + 1 == 10, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // With totalPages 3, pages 2 and 3 are fetched in turn; at currentPage 3 the
                    // last-page toast appears instead.
                    if (currentPage < totalPages && totalPages > 1) {
                        currentPage++;
                        loadNotes();
                    } else {
                        Toast.makeText(context,"已是最后一页!",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on the LinearLayoutManager that showNotes sets.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 获取屏幕上最后一个可见项的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 获取屏幕上第一个完全显示的项的位置
                layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes loadNotes replace the list contents instead of
                // appending.
                currentPage=1;


                // 清空当前笔记
                if(notes!=null){
                    notes.clear();
                }

                loadNotes();

                // 完成刷新
                refreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window. Then the keyed requests are
        // cancelled and the EventBus registration made in onCreate is removed.
        dismissLoading();
        RxDisposableManagerImpl.getInstance().cancel("cw/note/bookNotes");
        RxDisposableManagerImpl.getInstance().cancel("cw/note/destoryNote/");
        EventBus.getDefault().unregister(this);
    }


    // 显示笔记列表或空状态
    private void showNotes() {
        // An empty result shows the empty layout. A non-empty one builds the adapter the first
        // time and otherwise pushes the current filter type and list into it.
        if (notes != null && notes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if(adapter==null){
                adapter=new NoteExtractBookRvAdapter(context,noteType,notes);
                adapter.setListener(new NoteExtractBookRvAdapter.NoteActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Opens the detail screen with the note's own type, not the current filter
                        // value.
                        NoteExtractDetailActivity.start(context,notes.get(position).getNoteType(),notes.get(position));
                    }

                    @Override
                    public void onDelete(int position) {
                        deleteNote(position);
                    }

                    @Override
                    public void onShare(int position) {
                        Toast.makeText(context,"暂未开发，敬请期待",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // Each long press checks the pressed note and shows the selection
                        // controls, while editMode only flips.
                        editMode=!editMode;
                        notes.get(position).setCheck(true);
                        adapter.setSelectionMode(true);
                        bottomBar.setVisibility(View.VISIBLE);
                        selectAllText.setVisibility(View.VISIBLE);
                        cancelText.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.GONE);

                    }

                    @Override
                    public void onCheckChanged(int position) {
                        for (NoteBean note : notes) {
                            // Stops at the first unchecked note. This loop never sets allChecked
                            // to false.
                            if(note.isCheck()!=true){//有一项未选择则点击全选
                                allChecked=true;
                                break;
                            }
                        }
                    }

                    @Override
                    public void onEdit(int position) {
                        Intent intent=new Intent(NoteExtractBookActivity.this,ReadNoteExitActivity.class);
                        // Opens the editor with the note id and text. A later EditNoteEvent
                        // reloads page 1 through onEventMainThread.
                        intent.putExtra("NoteId",notes.get(position).getId());
                        intent.putExtra("Content",notes.get(position).getNoteContent());
                        startActivity(intent);
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // This guard keeps dividers from stacking if the adapter is ever built again on
                // the same RecyclerView.
                if(recyclerView.getItemDecorationCount()==0){
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(context,0, DensityUtils.dpToPx(context,1.0F), Color.parseColor("#F3F4F9")));
                }
                recyclerView.setAdapter(adapter);
            }else{
                // The adapter already holds the same list object; this tells it the current filter
                // and redraws it.
                adapter.setDisplayMode(noteType);
                adapter.setNotes(notes);
                adapter.notifyDataSetChanged();
            }


        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * The position is fixed when the call is made, and the same index is removed once the server
     * reports success.
     */
    private void deleteNote(int position) {
        showLoading();

        noteRepository.removeNote(notes.get(position).getId(), new NoteRepository.RemoveNoteCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                // With more than one note the row is removed with an animation. When the last note
                // goes, the list is cleared and the empty layout replaces the RecyclerView.
                if (notes.size() > 1) {
                    notes.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    notes.clear();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
                dismissLoading();

            }

            @Override
            public void onError(String message) {
                dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            }
        });

    }


    // 初始化数据
    private void initData() {
        if (getIntent() != null) {
            // With no extra, type 1 is used, which gives the notes title.
            noteType = getIntent().getIntExtra("noteType", 1);

            historyNote = (HistoryNoteBean) getIntent().getSerializableExtra("historyNoteBean");
        }

        // Types other than 1 and 3 keep the title from the layout.
        if(noteType==1){
            titleText.setText("笔记详情");
        }else if(noteType==3){
            titleText.setText("摘抄详情");
        }
        if (historyNote != null) {
            bookNameText.setText(historyNote.getNoteable().getName());
            noteableId = historyNote.getNoteable().getId();
            updatedAtText.setText(historyNote.getUpdated_at());
            introText.setText(historyNote.getNoteable().getIntroduction());
            String url = "";
            // Takes the cover whose imgOrder is 1; if several match, the last one wins.
            for (int i = 0; i < historyNote.getNoteable().getCoverImgs().size(); i++) {
                if (historyNote.getNoteable().getCoverImgs().get(i).getImgOrder() == 1) {
                    url = historyNote.getNoteable().getCoverImgs().get(i).getImgNameUrl();
                }
            }
            if (!TextUtils.isEmpty(url)) {
                loadCoverImage("http:" + url, coverImage);
            } else {
                coverImage.setBackgroundResource(R.drawable.default_cover);
            }
        }


        // The repository must exist before the loadNotes call below.
        noteRepository = new NoteRepository(context);
        notes = new ArrayList<>();

        initLoadingDialog();

        // 初始设置为"全部"筛选
        allTypesCheckBox.setChecked(true);
        // The list always starts on "all" (2), whatever type was passed in. The Intent value only
        // chose the title above.
        noteType = 2;

        // 加载数据
        loadNotes();

    }

    // 初始化加载对话框
    private void initLoadingDialog() {
        // The dialog cannot be cancelled by the user; only dismissLoading closes it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在请求加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 样式为点状旋转
        loadingDialog.setCancelable(false); // 不可点击关闭
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    // 初始化视图组件引用
    private void findViews() {

        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        selectAllText = findViewById(R.id.tv_select_all);
        refreshLayout = findViewById(R.id.refresh_layout);
        coverImage = findViewById(R.id.book_img);
        bookNameText = findViewById(R.id.tv_book_name);
        updatedAtText = findViewById(R.id.tv_updated_at);
        introText = findViewById(R.id.tv_intro);
        recyclerView = findViewById(R.id.recyclerView);
        bottomBar = findViewById(R.id.ll_export);
        moreText = findViewById(R.id.tv_more);
        exportHintText = findViewById(R.id.tv_export_pdf);
        emptyLayout = findViewById(R.id.ll_empty);
        cancelText = findViewById(R.id.tv_cancel);
        exportButton = findViewById(R.id.export_button);
        deselectAllText = findViewById(R.id.tv_not_select_all);

        allTypesCheckBox = findViewById(R.id.checkbox_all_type);
        noteCheckBox = findViewById(R.id.checkbox_note);
        excerptCheckBox = findViewById(R.id.checkbox_excerpt);
        TypefaceTextView tvAllType = findViewById(R.id.tv_all_type);
        TypefaceTextView tvNote = findViewById(R.id.tv_note);
        TypefaceTextView tvExcept = findViewById(R.id.tv_except);
        LinearLayout ll_all_type = findViewById(R.id.ll_all_type);
        LinearLayout ll_note = findViewById(R.id.ll_note);
        LinearLayout ll_excerpt = findViewById(R.id.ll_excerpt);

    }

    /**
     * 初始化筛选事件监听
     */
    private void initFilterListeners() {
        // Each filter makes the three checkboxes act as one choice and goes back to page 1. On
        // success, loadNotes then replaces the list with the new type's first page.
        allTypesCheckBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // loadNotes calls showLoading again; the isShowing guard keeps it to one dialog.
                showLoading();
                excerptCheckBox.setChecked(false);
                noteCheckBox.setChecked(false);
                allTypesCheckBox.setChecked(true);
                noteType=2;//全部
                currentPage=1;
                loadNotes();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        noteCheckBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                showLoading();
                noteType=1;//笔记
                currentPage=1;
                excerptCheckBox.setChecked(false);
                noteCheckBox.setChecked(true);
                allTypesCheckBox.setChecked(false);
                loadNotes();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        excerptCheckBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                showLoading();
                noteType=3;//摘录
                currentPage=1;
                excerptCheckBox.setChecked(true);
                noteCheckBox.setChecked(false);
                allTypesCheckBox.setChecked(false);
                loadNotes();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * 显示加载对话框
     */
    private void showLoading() {
        // The isShowing guard lets the filter handlers and loadNotes call this back to back.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissLoading() {
        // Both loadNotes callbacks and onDestroy call this, so it checks that the dialog is
        // showing first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(EditNoteEvent event) {
        if (event != null) {
            currentPage = 1;
            loadNotes();
        }
    }

    /* 打开书籍笔记列表界面 */
    public static void start(Context context, int noteType, HistoryNoteBean historyNoteBean) {
        Intent intent = new Intent(context, NoteExtractBookActivity.class);
        intent.putExtra("noteType", noteType);
        intent.putExtra("historyNoteBean", historyNoteBean);
        context.startActivity(intent);
    }

    /**
     * 加载封面图片
     *
     * @param image_url 图片URL
     * @param imageView 显示图片的ImageView
     */
    private void loadCoverImage(String image_url, ImageView imageView) {
        // Rounds the corners with radius 4 and shows default_cover until the image loads.
        Glide.with(context).load(image_url).transform(new RoundedCornersTransformation(MyApplication.getApplication(), 4))
                .placeholder(R.drawable.default_cover).into(imageView);

    }
}
