/*
 * Shows one story theme's details in four sections chosen from a grid: a character list, the
 * latest chapter of the type 1 branch, tabbed chapters of the type 2 branches, and a paged list of
 * accepted works per stage. onCreateView binds the views, then initData starts loadDetails, and
 * then the listeners are attached. When loadDetails succeeds it stores roles, branches and stages,
 * resolves stageId and the two branch ids, and builds the grid with section 0 selected. Grid
 * clicks switch visibility through showStoryType and then run the loader for that section.
 * loadCompleteRead fills the two reading lists, and each of its responses re-runs
 * updateStageButtons, which sets the continue buttons from the current stage status. Most fields
 * are shared: the branch ids, stages and the paging counters are written by callbacks and read by
 * click handlers.
 */
package com.brivetro.literature.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.literature.R;
import com.brivetro.literature.activity.CompleteReadActivity;
import com.brivetro.literature.activity.ContinuationMasterpieceDetailActivity;
import com.brivetro.literature.activity.IWantContinueActivity;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.MyStoryContinuationActivity;
import com.brivetro.literature.activity.PersonInfoActivity;
import com.brivetro.literature.adapter.MasterpieceAdapter;
import com.brivetro.literature.adapter.MyStoryContinuationDetailsRvAdapter;
import com.brivetro.literature.adapter.StoryAdapter;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.entity.CompleteReadBean;
import com.brivetro.literature.entity.MasterpieceBean;
import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.entity.StoryBean;
import com.brivetro.literature.entity.StoryContinuationDetailsBean;
import com.brivetro.literature.entity.StoryContinuationDraftBean;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.ButtonCallback;
import com.brivetro.literature.view.MessagePopupBuilder;
import com.brivetro.literature.view.MyGridView;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a MainActivity, because onAttach casts the context to that class. The error
 * toasts in loadDetails and loadCompleteRead use the stored activity.
 */
public class FragmentStoryContinuationDetails extends Fragment {


    View rootView;
    /**
     * Holds the id of the last stage in the details response. It stays null until details load or
     * when there are no stages, and the apply button sends 0 in that case.
     */
    private Integer stageId;
    /**
     * Replaced as a whole by the details response, so it can become null when the response has no
     * branches. This is why every reader checks it for null first.
     */
    private List<StoryContinuationDetailsBean.BranchsDTO> branches = new ArrayList<>();
    /**
     * Holds at most one complete-read response, the one for firstBranchId. readButtonOne hands it
     * to the reading screen.
     */
    List<CompleteReadBean> completeReadOne = new ArrayList<>();
    /**
     * Collects every complete-read response. Callers clear it before requesting both branch ids
     * again, so it holds one entry per branch id in the order the responses arrive.
     */
    List<CompleteReadBean> completeReadTwo = new ArrayList<>();
    private TextView continueButtonOne, readButtonOne, countdownTextOne, storyContentView, branchOneText, branchTwoText, chapterTitleText,
            continueButtonTwo, readButtonTwo, countdownTextTwo;
    private RecyclerView roleList, masterpieceList;
    private RelativeLayout chapterLayout, emptyLayout,branchTwoLayout,storyTabsLayout,emptyMasterpieceLayout;
    private SwipeRefreshLayout refreshLayout;
    private MyGridView storyTypeGrid;
    /**
     * Holds the four grid entries built in setupStoryTypes, where entry i gets storyId i. It stays
     * null until details load, so showStoryType and the grid listener can only run after that.
     */
    private List<StoryBean> storyTypes;
    private StoryAdapter storyTypeAdapter;
    private ScrollView contentScrollOne, contentScrollTwo;
    private MyStoryContinuationDetailsRvAdapter roleAdapter;
    private TitledActionPopup messageDialog;
    private StoryContinuationDetailsBean detailsBean;
    private MessagePopupBuilder submitDialog;
    /**
     * The id of the stage whose accepted works were requested most recently.
     */
    int firstStageId;
    /**
     * firstBranchId and secondBranchId are the ids of the branches with type 1 and type 2, and 0
     * means none was found. currentPage is 1-based, and totalPages comes from the page meta's last
     * page. lastChapterEnd keeps the isEnd flag of the last chapter in the most recent
     * complete-read response.
     */
    private int secondBranchId, firstBranchId, clickedPosition, totalPages = 1, currentPage = 1, pageSize = 10, themeId,lastChapterEnd;
    private LiteratureRepository storyApi;
    private String stageStatusText, storyName;
    private ProgressDialog loadingDialog;
    /**
     * The current stage's status: 0 shows the days until the start, 1 shows the days remaining,
     * and -1 shows the closed label. It is 0 when there are no stages.
     */
    private int stageStatus;
    /**
     * Reused to edit the layout params of both read buttons in place when the stage is closed.
     */
    private FrameLayout.LayoutParams layoutParams;
    private SwipeRefreshLayout masterpieceRefresh;

    private TabLayout storyTabLayout, chapterTabLayout;
    /**
     * Stages from the details response. The last entry is treated as the current stage everywhere
     * in this class.
     */
    private List<MasterpieceBean.StageDTO> stages;
    /**
     * Points to the same list as stages once showStageTabs runs, so stage tab i matches stages
     * index i. loadMasterpieces relies on that match.
     */
    private List<MasterpieceBean.StageDTO> storyTabStages = new ArrayList<>();
    /**
     * A filtered copy of branches that keeps only type 2 entries. Chapter tab i shows
     * chapterBranches index i.
     */
    private List<StoryContinuationDetailsBean.BranchsDTO> chapterBranches = new ArrayList<>();
    private List<StoryContinuationDetailsBean.RolesDTO> roles;

    private List<MasterpieceBean> masterpieces = new ArrayList<>();

    private MasterpieceAdapter masterpieceAdapter;
    /**
     * Records which section is showing, set by showStoryType. The pull-to-refresh listener uses it
     * to redraw the same section.
     */
    private StoryType storyType;
    private MainActivity mainActivity;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mainActivity = (MainActivity)context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_story_details, container, false);
        // Views must be found before initData, because the details callback and setupStoryTypes
        // write into them. Listeners come last and need fields such as applyButton, which
        // findViews sets.
        findViews();
        initData();
        setListeners();
        return rootView;
    }

    private void initData() {
        // The fragment must be created with an arguments bundle. themeId falls back to 2 when the
        // key is absent.
        themeId = getArguments().getInt("themeId", 2);
        storyApi = new LiteratureRepository(getContext());
        masterpieces = new ArrayList<>();
        Log.v("MasterpieceBeanDataBean", masterpieces.toString());
        initLoadingDialog();
        // The request is asynchronous, so the layout stays in its inflated state until the
        // response arrives.
        loadDetails();
    }

    private void setListeners() {

        storyTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every selection flag, marks the clicked entry and redraws the grid, so
                // exactly one item looks selected.
                for (int j = 0; j < storyTypes.size(); j++) {
                    storyTypes.get(j).setSelect(false);
                }
                storyTypes.get(i).setSelect(true);
                storyTypeAdapter.notifyDataSetChanged();
                // showStoryType only toggles visibility. The branches below then fill the content,
                // because index i has storyId i. Index 0 needs no loader, since the role list was
                // already prepared.
                showStoryType(i);
                if (i == 1) {
                    showLatestChapter();
                }else if (i == 2) {
                    loadBranchTabs();
                } else if (i == 3) {
                    showStageTabs();
                }
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the type of the last branch in the list, or null when there are no
                // branches. The literal 2 and firstBranchId are passed through to the launched
                // screen unchanged.
                Integer branchType = null;
                if (branches != null && branches.size() != 0) {
                    branchType = branches.get(branches.size() - 1).getBranchType();
                }
                // stageId is still null before details load or when the theme has no stages, so 0
                // is sent instead.
                if (stageId == null){
                    stageId = 0;
                }
                MyStoryContinuationActivity.launch(getActivity(), branchType, 2, firstBranchId, stageId, themeId);

            }
        });

        readButtonOne.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                Integer branchName = null;

                // Passes the current (last) stage's day number, or null when there are no stages.
                // completeReadOne is passed with 1, while readButtonTwo passes completeReadTwo
                // with 2.
                if (stages != null && stages.size() != 0) {
                    branchName = stages.get(stages.size() - 1).getDayNum();
                }

                CompleteReadActivity.start(getActivity(), completeReadOne,  branchName, 1,stageStatus,themeId, storyName);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        continueButtonOne.setOnClickListener(new SafeClickListener() {


            @Override
            protected void onValidClick() {
                // Fetches the nickname before any drafting. firstBranchId is 0 here if no type 1
                // branch exists.
                checkNicknameAndWrite(firstBranchId);
            }

            @Override
            protected void onRapidClick() {}
        });
        readButtonTwo.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // 分支类型
                Integer branchType = null;

                if (branches != null && branches.size() != 0) {
                    // Uses the type of the first branch in the list, unlike the apply button,
                    // which reads the last one.
                    branchType = branches.get(0).getBranchType();
                }
                CompleteReadActivity.start(getActivity(), completeReadTwo, branchType, 2,stageStatus,themeId, storyName);

            }

            @Override
            protected void onRapidClick() {

            }
        });
        continueButtonTwo.setOnClickListener(new SafeClickListener() {

            @Override
            protected void onValidClick() {
                // Same flow as the first continue button, but for the type 2 branch id.
                checkNicknameAndWrite(secondBranchId);
            }

            @Override
            protected void onRapidClick() {
            }
        });
// 滑动刷新控件监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Redraws only from cached data and sends no request, so the spinner can be
                // stopped immediately after.
                if (storyType == StoryType.ONE) {
                    showStoryType(0);
                } else if (storyType == StoryType.FOUR) {
                    showStoryType(3);
                }
                refreshLayout.setRefreshing(false);
            }
        });

        masterpieceRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1 and empties the current list before
                // reloading. The spinner is stopped at once, and the progress dialog covers the
                // wait instead.
                currentPage = 1;
                if (masterpieces != null) {
                    masterpieces.clear();
                }
                loadMasterpieces();
                masterpieceRefresh.setRefreshing(false);
            }
        });
        masterpieceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstCompletelyVisibleItem;

            //newState---0：表示滑动停止；1：表示正在拖动；2：表示惯性滑动；
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last item visible. For example, with 10
                // items and lastVisibleItem 9, the test is 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == masterpieceAdapter.getItemCount()) {
                    // On the last page a toast appears only if the list has been scrolled away
                    // from its top. A short list that fits on screen therefore stays silent.
                    if (currentPage >= totalPages || totalPages <= 1) {
                        if (firstCompletelyVisibleItem != 0) {
                            Toast.makeText(getContext(), "已是最后一页!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A further page is requested only while the first stage tab is selected.
                        currentPage = currentPage + 1;
                        if(storyTabLayout.getSelectedTabPosition()==0){
                            loadMasterpieces();
                        }
                    }
                }
            }

            //dx：表示左右滑动，0表示不动，负数向左滑动，正数向右滑动。
            //dy：表示上下滑动，0表示不动，负数向上滑动，正数向下滑动。
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because showMasterpieces always installs a LinearLayoutManager.
                // The positions are updated on every scroll, so the idle check sees the latest
                // values.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见的item   position
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //获取第一个完全显示的item   position
                firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * Built once and shared by every request. It cannot be cancelled or dismissed by touch, so it
     * stays up until hideLoading runs.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在请求加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void findViews() {
        roleList = rootView.findViewById(R.id.rv_story_continuation_details);
        storyContentView = rootView.findViewById(R.id.tv_one_story_content);
        branchOneText = rootView.findViewById(R.id.tv_one_title);
        branchTwoText = rootView.findViewById(R.id.tv_two_title);
        storyTabsLayout  = rootView.findViewById(R.id.rl_story_continuation_stage);

        chapterLayout = rootView.findViewById(R.id.rl_story_continuation_chapter_one);
        branchTwoLayout = rootView.findViewById(R.id.rl_story_continuation_chapter_double);
        storyTypeGrid = rootView.findViewById(R.id.gv_story_continuation_details);
        applyButton = rootView.findViewById(R.id.tv_story_continuation_apply);
        readButtonOne = rootView.findViewById(R.id.tv_story_continuation_read_chapter_one);
        continueButtonOne = rootView.findViewById(R.id.tv_story_continuation_continue_chapter_one);

        countdownTextOne = rootView.findViewById(R.id.tv_countdown_one);
        chapterTitleText = rootView.findViewById(R.id.tv_chapter_one_title);
        refreshLayout = rootView.findViewById(R.id.refresh_layout_user);
        contentScrollOne = rootView.findViewById(R.id.scroll_one);
        contentScrollTwo = rootView.findViewById(R.id.scroll_two);

        ScrollView scrollView = rootView.findViewById(R.id.scroll_one);

        storyTabLayout = rootView.findViewById(R.id.tabLayout_story_continuation_details_stage);
        chapterTabLayout = rootView.findViewById(R.id.tabLayout_story_continuation_details_chapter);
        masterpieceList = rootView.findViewById(R.id.refresh_story_continuation_details);
        masterpieceRefresh = rootView.findViewById(R.id.refresh_layout_detail);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        emptyMasterpieceLayout = rootView.findViewById(R.id.rl_empty_masterpiece);
        readButtonTwo = rootView.findViewById(R.id.tv_story_continuation_read_chapter_two);
        continueButtonTwo = rootView.findViewById(R.id.tv_story_continuation_continue_chapter_two);
        countdownTextTwo = rootView.findViewById(R.id.tv_countdown_double);

    }
    /**
     * Assigned in findViews. The apply listener in setListeners needs it to be non-null.
     */
    private TextView applyButton;

    /**
     * The four values match grid indices 0 to 3, as assigned in showStoryType.
     */
    private enum StoryType {
        ONE,
        TWO,
        THREE,
        FOUR
    }

    /**
     * Appends one tab per stage without clearing first. showStageTabs removes old tabs and
     * listeners before calling this, otherwise tabs and listeners would pile up. The tabs are
     * added before the listener, so TabLayout auto-selecting the first tab fires no load.
     */
    private void setupStoryTabs() {
        //绑定TabLayout
        for (int i = 0; i < storyTabStages.size(); i++) {
            TabLayout.Tab tab = storyTabLayout.newTab();
            storyTabLayout.addTab(tab);
            tab.setCustomView(R.layout.view_head_story_stage_tab);
            TypefaceTextView typefaceTextView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_stage);
            typefaceTextView.setText(storyTabStages.get(i).getName());

        }
        storyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Styles the selected tab with the accent colour, Medium weight and a visible dot,
                // then loads accepted works for that tab's stage.
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_stage);
                type.setTextColor(Color.parseColor("#00C4E0"));
                type.setTypefaceStyle("Medium");
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_dot);
                textView.setVisibility(View.VISIBLE);
                onStoryTabSelected(tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the grey Regular style. The dot is set to GONE, which removes its
                // space.
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_stage);
                type.setTextColor(Color.parseColor("#333333"));
                type.setTypefaceStyle("Regular");
                //设置字体类型为 Regular
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_dot);
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Repeats only the selected styling. A reselect triggers no reload.
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_stage);
                type.setTextColor(Color.parseColor("#00C4E0"));
                type.setTypefaceStyle("Medium");
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_dot);
                textView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Unlike setupStoryTabs, this method clears its own tabs and listeners, so loadBranchTabs can
     * call it on every visit.
     */
    private void setupChapterTabs() {
        //绑定TabLayout
        if (chapterTabLayout != null) {
            chapterTabLayout.clearOnTabSelectedListeners();
            chapterTabLayout.removeAllTabs();// 移除所有标签
        }
        for (int i = 0; i < chapterBranches.size(); i++) {
            TabLayout.Tab tab = chapterTabLayout.newTab();
            chapterTabLayout.addTab(tab);
            tab.setCustomView(R.layout.view_head_story_continuation_tab);
            TypefaceTextView typefaceTextView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_chapter);
            typefaceTextView.setText(chapterBranches.get(i).getName());
        }
        chapterTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Styles the tab as selected and shows its underline, then shows the chapter of
                // the matching chapterBranches entry.
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_chapter);
                type.setTextColor(Color.parseColor("#00C4E0"));
                type.setTypefaceStyle("Medium");
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_line);
                textView.setVisibility(View.VISIBLE);
                showChapterTab(tab.getPosition());

            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_chapter);
                type.setTextColor(Color.parseColor("#333333"));
                type.setTypefaceStyle("Regular");
                //设置字体类型为 Regular
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_line);
                // INVISIBLE keeps the underline's space, so the tab's height does not change
                // between states.
                textView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TypefaceTextView type = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_chapter);
                type.setTextColor(Color.parseColor("#00C4E0"));
                type.setTypefaceStyle("Medium");
                TextView textView = tab.getCustomView().findViewById(R.id.tv_story_continuation_tab_line);
                textView.setVisibility(View.VISIBLE);

            }
        });
    }

    //  昵称判空
    private void showNicknameDialog() {
        // Both buttons close the dialog through the messageDialog field, which is assigned before
        // show so the listeners reach this instance.
        TitledActionPopup titledDialog = new TitledActionPopup(getContext());

        titledDialog.setMessage("你还没有昵称呢？拥有昵称后将作为您发表" +
                " 文章的作者名，请谨慎填写!");
        titledDialog.setPaddingLeft(20);
        titledDialog.setPaddingRight(20);
        titledDialog.setMiddleButtonText("立即填写");
        titledDialog.setMiddleTextColor("#10A2FF");

        titledDialog.setLeftButtonText("我再想想");
        titledDialog.setLeftTextColor("#333333");

        titledDialog.setMiddleListener(new TitledClickListener() {
            @Override
            public void onClick() {
                messageDialog.dismiss();

                // After the nickname is set on the profile screen, the user has to tap continue
                // again; nothing resumes on return.
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
            }
        });
        titledDialog.setLeftListener(new TitledClickListener() {
            @Override
            public void onClick() {
                messageDialog.dismiss();
            }
        });
        titledDialog.build();
        messageDialog = titledDialog;
        titledDialog.show();
    }

    /**
     * The isShowing check keeps overlapping requests from showing the dialog twice. The first
     * hideLoading closes it even if other requests are still running.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * When several branches share a type, the last one in the list sets the id. Types other than 1
     * and 2 are skipped. With no match, the previous id is kept rather than reset.
     */
    private void updateBranchIds() {
        if (branches != null && branches.size() > 0) {

            for (int i = 0; i < branches.size(); i++) {

                if (branches.get(i).getBranchType() == 1) {

                    firstBranchId = branches.get(i).getId();
                } else if (branches.get(i).getBranchType() == 2) {

                    secondBranchId = branches.get(i).getId();
                }
            }
        }
    }

    private void showLatestChapter( ) {
        String title, content;
        if (branches != null && branches.size() > 0) {
            for (int i = 0; i < branches.size(); i++) {
                if (branches.get(i).getChapters() != null && branches.get(i).getChapters().size() > 0) {
                    // Only type 1 branches show their latest chapter, taken from the end of the
                    // chapter list. A type 1 branch without chapters shows the story introduction
                    // under the title "前序"; other branches leave this section alone.
                    if (branches.get(i).getBranchType() == 1) {


                        // Takes the latest chapter from the end of the list. For example, three
                        // chapters give position 2.
                        int position = branches.get(i).getChapters().size() - 1;

                        // The ternary gives the same value as the getter. A null body or title
                        // makes the TextView show empty text.
                        content = branches.get(i).getChapters().get(position).getContentBody() == null ? null : branches.get(i)
                                .getChapters().get(position).getContentBody();
                        // 章节标题
                         if (branches.get(i).getChapters().get(position).getName() != null) {
                             title = branches.get(i).getChapters().get(position).getName();
                        }else {
                             title = null;
                         }

                        storyContentView.setText(content);
                        chapterTitleText.setText(title);
                    }

                } else if (branches.get(i).getBranchType() == 1) {
                    // detailsBean is set whenever branches came from a response, so it is non-null
                    // here.
                    String introduction = detailsBean.getIntroduction();
                    storyContentView.setText(introduction);
                    chapterTitleText.setText("前序");
                    countdownTextTwo.setVisibility(View.GONE);

                }
            }
            // Refreshes the reading data for both branch ids. completeReadTwo is emptied first so
            // the two responses do not add to older ones.
            completeReadTwo.clear();
            if (firstBranchId != 0) {
                loadCompleteRead(firstBranchId);
            }
            if (secondBranchId != 0) {
                loadCompleteRead(secondBranchId);
            }
        }
    }

    // 加载数据详情
    private void loadDetails() {
        // 显示加载提示
        showLoading();
        // Requests the whole theme (roles, branches and stages) in one call. Every other section
        // is built from this response.
        storyApi.loadStoryThemeDetail(themeId, new LiteratureRepository.StoryContinuationDetailCallback() {
            @Override
            public void onLoaded(StoryContinuationDetailsBean data) {
                // 隐藏加载提示
                hideLoading();
                // A null response leaves all state unset and the grid empty. No error is shown in
                // that case.
                if(data != null) {
                    detailsBean = data;
                    storyName = detailsBean.getName();
                    roles = data.getRoles();
                    branches = data.getBranchs();
                    stages = data.getStages();
                    if (stages != null && stages.size() > 0){
                        // The last stage becomes the current one. With no stages, stageId keeps
                        // its earlier value.
                        stageId = stages.get(stages.size() - 1).getId();
                    }
                    // Branch ids are resolved before the grid appears, so the continue buttons and
                    // reading loaders already have them. setupStoryTypes then shows the character
                    // section.
                    updateBranchIds();
                    setupStoryTypes();
                }
            }
            @Override
            public void onError(String message) {
                // 隐藏加载提示
                hideLoading();
                Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
            }});
    }

    /**
     * submitDialog is assigned before show so the button callback can dismiss this instance.
     */
    private void showSubmittedDialog() {
        MessagePopupBuilder dialog = new MessagePopupBuilder(getContext());
        dialog.setOutsideTouchable(false);
        dialog.setMessage("您已经提交本期续写");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setButtonWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置左侧按钮文字及其颜色
        dialog.setLeftText("知道了");
        dialog.setLeftTextColor("#00C4E0");
        // 设置左侧按钮回调函数
        dialog.setLeftCallback(new ButtonCallback() {
            @Override
            public void onPressed() {
                submitDialog.dismiss();
            }
        });

        dialog.build();
        submitDialog = dialog;
        dialog.show();
    }

    private void showMasterpieces() {
        // A non-empty page shows the list, and an empty or null page shows the empty view instead.
        if (masterpieces != null && masterpieces.size() > 0) {
            masterpieceRefresh.setVisibility(View.VISIBLE);
            masterpieceList.setVisibility(View.VISIBLE);
            emptyMasterpieceLayout.setVisibility(View.GONE);
            // A new adapter is built for each response. It always wraps the current masterpieces
            // list, and the list scrolls back to the top.
            masterpieceAdapter = new MasterpieceAdapter(getActivity(), masterpieces);
            masterpieceList.setAdapter(masterpieceAdapter);
            masterpieceList.setLayoutManager(new LinearLayoutManager(getActivity()));

            masterpieceAdapter.setOnItemClickListener(new MasterpieceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Passes the author, title and body as extras to the detail screen.
                    clickedPosition = position;
                    Log.d("点击位置",position+"");

                    // 跳转到另一个页面，并传递参数
                    Intent intent = new Intent(getContext(), ContinuationMasterpieceDetailActivity.class);
                    intent.putExtra("author", masterpieces.get(position).getAuthorName());
                    intent.putExtra("title", masterpieces.get(position).getTitle());
                    intent.putExtra("mcontext",masterpieces.get(position).getContentBody());

                    startActivity(intent);
                }

            });
        }else {
            // With no works, the empty view for accepted works replaces every other section.
            // masterpieceRefresh is hidden too, so pull-to-refresh is unavailable until the view
            // changes.
            emptyMasterpieceLayout.setVisibility(View.VISIBLE);
            masterpieceList.setVisibility(View.GONE);
            roleList.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            chapterLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            masterpieceRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the branch id from a continue button and asks for that branch's draft. Status 3
     * reopens the saved draft and status 1 shows the already-submitted notice. Any other status
     * does nothing, and a null draft opens an empty editor.
     */
    private void openContinueWrite(int branchType) {
        showLoading();
        new LiteratureRepository(getContext()).loadStoryContinuationDraft(branchType,
                new LiteratureRepository.StoryContinuationDraftCallback() {
                    @Override
                    public void onLoaded(StoryContinuationDraftBean data) {
                        hideLoading();
                        if (data != null) {
                            if (data.getApplyStatus() == 3){
                                int draftId = data.getId();
                                String title = data.getTitle();
                                String content = data.getContentBody();
                                IWantContinueActivity.start(getContext(), draftId, title, content, branchType);
                            }else if (data.getApplyStatus() == 1){
                                showSubmittedDialog();
                            }
                        } else {
                            IWantContinueActivity.start(getContext(), null, null, null, branchType);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sizes the grid so the section labels sit in one row.
     */
    private void updateGridColumns(int numColumns) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int totalWidth = displayMetrics.widthPixels; // 获取屏幕宽度

        // 设置 GridView 布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // With several columns the width is cells plus gaps. For example, 4 columns give 86 × 4 +
        // 5 × 3 = 359 dp, converted to pixels. A single column takes the full screen width.
        if(numColumns > 1){
            int itemWidth = DensityUtils.dpToPx(getActivity(), 86f); // 单元格宽度 86dp
            totalWidth = itemWidth * numColumns + DensityUtils.dpToPx(getActivity(), 5f) * (numColumns - 1); // 总宽度应为单元格宽度的总和加上间距
            layoutParams.width = totalWidth;
        }else {
            layoutParams.width = totalWidth;
        }
        // The height is fixed at 40 dp whatever the column count.
        layoutParams.height = DensityUtils.dpToPx(getActivity(), 40f); // 设置高度
        storyTypeGrid.setLayoutParams(layoutParams); // 应用布局参数

        // 设置每行分配的列数
        storyTypeGrid.setNumColumns(numColumns); // 设置列数
    }
    /**
     * Builds the four sections with storyId equal to their index and only section 0 selected. It
     * then shows the characters as the first view.
     */
    private void setupStoryTypes() {
        storyTypes = new ArrayList<>();
        String[] prefixes = { "人物设定", "故事续写", "番外剧场","续写佳作"};
        for (int i = 0; i < prefixes.length; i++) {
            StoryBean storyBean = new StoryBean();
            storyBean.setStoryName(prefixes[i]);
            storyBean.setStoryId(i);
            if(i == 0){
                storyBean.setSelect(true);
            }else {
                storyBean.setSelect(false);
            }
            storyTypes.add(storyBean);
        }
        storyTypeAdapter = new StoryAdapter(getActivity(), storyTypes);

        // Four columns put every section label in one row.
        updateGridColumns(4);
        storyTypeGrid.setAdapter(storyTypeAdapter);
        showStoryType(0);
    }

    @SuppressLint("ResourceAsColor")
    private void updateStageButtons() {
        // The status comes from the last stage. With no stages it is 0.
        if (stages != null && stages.size() > 0) {
            stageStatus = stages.get(stages.size() - 1).getStageStatus();
        } else {
            stageStatus = 0;
        }
        // Builds the label from the day number. For example, status 1 with day number 3 gives
        // "剩余3天". Any other status leaves the previous text in place.
        if (stages != null && stages.size() > 0) {
            if (stageStatus == 0) {
                stageStatusText = stages.get(stages.size() - 1).getDayNum() + "天后开始";
            } else if (stageStatus == 1) {
                stageStatusText = "剩余" + stages.get(stages.size() - 1).getDayNum() + "天";
            } else if (stageStatus == -1) {
                stageStatusText = "已截止";
            }
        }
        try {

            // Status 0 shows disabled grey buttons, status 1 shows enabled accent buttons, and -1
            // hides the buttons and countdowns. Any other value changes nothing. Later calls do
            // not undo the -1 width changes.
            switch (stageStatus) {
                case 0:

                    continueButtonOne.setVisibility(View.VISIBLE);
                    continueButtonTwo.setVisibility(View.VISIBLE);
                    countdownTextOne.setVisibility(View.VISIBLE);
                    countdownTextTwo.setVisibility(View.VISIBLE);
                    // The countdown is shown only once a label exists. It stays null when stages
                    // were empty from the start.
                    if (stageStatusText == null){
                        countdownTextOne.setVisibility(View.GONE);
                        countdownTextTwo.setVisibility(View.GONE);
                    }
                    continueButtonOne.setText("下期续写");
                    continueButtonTwo.setText("下期续写");
                    countdownTextOne.setText(stageStatusText);
                    countdownTextTwo.setText(stageStatusText);
                    continueButtonOne.setEnabled(false);
                    continueButtonTwo.setEnabled(false);
                    continueButtonOne.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_gray, null));
                    continueButtonTwo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_gray, null));
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.btn_continue_gray,null);
                    continueButtonOne.setBackground(drawable);
                    continueButtonTwo.setBackground(drawable);
                    break;
                case 1:
                    continueButtonOne.setVisibility(View.VISIBLE);
                    continueButtonTwo.setVisibility(View.VISIBLE);
                    countdownTextOne.setVisibility(View.VISIBLE);
                    countdownTextTwo.setVisibility(View.VISIBLE);
                    if (stageStatusText == null){
                        countdownTextOne.setVisibility(View.GONE);
                        countdownTextTwo.setVisibility(View.GONE);
                    }
                    continueButtonOne.setText("我要续写");
                    continueButtonTwo.setText("我要续写");
                    countdownTextOne.setText(stageStatusText);
                    countdownTextTwo.setText(stageStatusText);
                    continueButtonOne.setEnabled(true);
                    continueButtonTwo.setEnabled(true);
                    continueButtonOne.setTextColor(Color.parseColor("#00C4E0"));
                    continueButtonTwo.setTextColor(Color.parseColor("#00C4E0"));
                    continueButtonOne.setBackground(getResources().getDrawable(R.drawable.btn_continue_can_use));
                    continueButtonTwo.setBackground(getResources().getDrawable(R.drawable.btn_continue_can_use));
                    break;
                case -1:
                    continueButtonOne.setVisibility(View.GONE);
                    continueButtonTwo.setVisibility(View.GONE);
                    continueButtonOne.setEnabled(false);
                    continueButtonTwo.setEnabled(false);
                    countdownTextOne.setVisibility(View.GONE);
                    countdownTextTwo.setVisibility(View.GONE);
                    // The casts assume both read buttons sit in a FrameLayout. Their params are
                    // edited in place to fill the width with 10 dp side margins.
                    layoutParams = (FrameLayout.LayoutParams) readButtonOne.getLayoutParams();
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 10f);
                    layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10f);
                    readButtonOne.setGravity(Gravity.CENTER);
                    layoutParams = (FrameLayout.LayoutParams) readButtonTwo.getLayoutParams();
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 10f);
                    layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10f);
                    readButtonTwo.setGravity(Gravity.CENTER);

                    break;
            }

        } catch (Exception e) {

        }
    }

    private  void loadMasterpieces(){
        // Queries the stage of the selected stage tab. Throws if stages is null or empty, so this
        // must only run after loadDetails has filled stages.
        firstStageId = stages.get(storyTabLayout.getSelectedTabPosition()).getId();
        showLoading();
         // Requests one page of pageSize items for the stage. Each response replaces masterpieces
         // with only that page.
         storyApi.loadStoryContinuationPasseds(firstStageId, currentPage, pageSize,
                new LiteratureRepository.MasterpieceListCallback() {
                    @Override
                    public void onLoaded(List<MasterpieceBean> data, MetaPage meta) {
                        // 隐藏加载提示
                        hideLoading();
                        // Empties the old list object, which the current adapter holds, before the
                        // field is pointed at the new page.
                        masterpieces.clear();
                        masterpieces = data;
                        if (meta != null) {
                            // Without meta, totalPages keeps its previous value.
                            totalPages = meta.getLastPage();
                        }
                        showMasterpieces();
                    }
                    @Override
                    public void onError(String message) {
                        // 隐藏加载提示
                        hideLoading();
                        // 显示错误提示
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called with firstBranchId or secondBranchId. Each successful response updates the reading
     * lists and then the stage buttons, so with two ids the buttons are set twice.
     */
    private void loadCompleteRead(int branchType) {
        showLoading();
        storyApi.loadCompleteReadChapters(branchType,
                new LiteratureRepository.CompleteReadCallback() {
                    @Override
                    public void onLoaded(CompleteReadBean data) {
                        hideLoading();
                        if (data != null) {
                            // completeReadOne holds the response of the first (main) branch.
                            // completeReadTwo is cleared by the caller
                            // and collects every response. With two branch ids it ends up with two
                            // entries in arrival order.
                            completeReadTwo.add(data);
                            if (branchType == firstBranchId) {
                                completeReadOne.clear();
                                completeReadOne.add(data);
                            }
                            // An empty chapter list leaves lastChapterEnd unchanged.
                            if (data.getAllChapters().size() != 0){
                                lastChapterEnd = data.getAllChapters().get(data.getAllChapters().size() - 1).getIsEnd();
                                Log.d("期号", String.valueOf(stageId));
                            }
                            updateStageButtons();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * position indexes storyTypes, so this works only after setupStoryTypes. The branch is chosen
     * by storyId, which equals the index.
     */
    private void showStoryType(int position) {
        // 人物设定
        if (storyTypes.get(position).getStoryId() == 0) {
            storyType = StoryType.ONE;
            refreshLayout.setEnabled(true);
            // With roles present the list is shown. Without them only the empty view is visible.
            if (roles != null && roles.size() > 0) {

                chapterLayout.setVisibility(View.GONE);
                branchTwoLayout.setVisibility(View.GONE);
                storyTabsLayout.setVisibility(View.GONE);
                roleList.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // The adapter is built once and updated afterwards. The count check stops a second
                // 7 dp white divider from being added.
                if (roleAdapter == null) {
                    roleAdapter = new MyStoryContinuationDetailsRvAdapter(getActivity(), roles);
                    roleList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //防止重复加载分割线
                    if (roleList.getItemDecorationCount() == 0) {
                        roleList.addItemDecoration(new MyItemDecorationWithoutFinal(getActivity(), 0,
                                DensityUtils.dpToPx(getActivity(), 7f), Color.parseColor("#ffffff")));
                    }
                    roleList.setAdapter(roleAdapter);
                } else {
                    roleAdapter.setRoles(roles);
                    roleAdapter.notifyDataSetChanged();
                }
            } else {
                chapterLayout.setVisibility(View.GONE);
                branchTwoLayout.setVisibility(View.GONE);
                storyTabsLayout.setVisibility(View.GONE);
                roleList.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (storyTypes.get(position).getStoryId() == 1) {
            // The chapter area is shown with the tabs and branch texts hidden. Its text comes from
            // showLatestChapter, which the grid click runs next.
            storyType = StoryType.TWO;
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            chapterLayout.setVisibility(View.VISIBLE);
            storyContentView.setVisibility(View.VISIBLE);
            countdownTextTwo.setVisibility(View.VISIBLE);
            roleList.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.GONE);
            chapterTabLayout.setVisibility(View.GONE);
            storyTabsLayout.setVisibility(View.GONE);
            branchTwoText.setVisibility(View.GONE);
            branchOneText.setVisibility(View.GONE);
            contentScrollOne.setVisibility(View.GONE);
            contentScrollTwo.setVisibility(View.GONE);
            countdownTextTwo.setVisibility(View.GONE);
            updateBranchIds();
        } else if (storyTypes.get(position).getStoryId() == 2) {
            // Shows the chapter tabs area. Its tabs and text come from loadBranchTabs, which the
            // grid click runs next.
            storyType = StoryType.THREE;
            refreshLayout.setEnabled(false);
            emptyLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.VISIBLE);
            chapterTabLayout.setVisibility(View.VISIBLE);
            storyTabsLayout.setVisibility(View.GONE);
            roleList.setVisibility(View.GONE);
            chapterLayout.setVisibility(View.GONE);
            countdownTextOne.setVisibility(View.GONE);
            countdownTextTwo.setVisibility(View.VISIBLE);
            updateBranchIds();
        } else if (storyTypes.get(position).getStoryId() == 3) {
            // Shows the stage tab area. Its tabs and works come from showStageTabs, which the grid
            // click runs next.
            refreshLayout.setEnabled(false);
            storyType = StoryType.FOUR;
            onEmptyAction();
            roleList.setVisibility(View.GONE);
            chapterLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.GONE);
            storyTabsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the first chapter of the chosen type 2 branch, unlike showLatestChapter, which takes
     * the last one. Only positions 0 and 1 have their own text views; a non-empty body at a higher
     * position leaves the view unchanged. An empty body, or a branch with no chapters, shows the
     * empty view.
     */
    private void showChapterTab(int position) {
        String contents;

        if (chapterBranches != null && chapterBranches.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.VISIBLE);
            chapterTabLayout.setVisibility(View.VISIBLE);
            countdownTextTwo.setVisibility(View.VISIBLE);
            if (chapterBranches.get(position).getChapters() != null && chapterBranches.get(position).getChapters().size() > 0) {
                contents = chapterBranches.get(position).getChapters().get(0).getContentBody();
                if (!TextUtils.isEmpty(contents)) {
                    if (position == 0) {
                        contentScrollOne.setVisibility(View.VISIBLE);
                        branchOneText.setVisibility(View.VISIBLE);
                        contentScrollTwo.setVisibility(View.GONE);
                        branchTwoText.setVisibility(View.GONE);
                        branchOneText.setText(contents);

                    } else if (position == 1) {
                        contentScrollOne.setVisibility(View.GONE);
                        branchOneText.setVisibility(View.GONE);
                        contentScrollTwo.setVisibility(View.VISIBLE);
                        branchTwoText.setVisibility(View.VISIBLE);
                        branchTwoText.setText(contents);
                    }
                } else {
                    contentScrollOne.setVisibility(View.GONE);
                    contentScrollTwo.setVisibility(View.GONE);
                    branchTwoText.setVisibility(View.GONE);
                    branchOneText.setVisibility(View.GONE);
                    branchTwoLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    countdownTextTwo.setVisibility(View.GONE);
                }
            } else {
                branchOneText.setVisibility(View.GONE);
                contentScrollOne.setVisibility(View.GONE);
                branchTwoText.setVisibility(View.GONE);
                contentScrollTwo.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                branchTwoLayout.setVisibility(View.GONE);
                countdownTextTwo.setVisibility(View.GONE);
            }
            // The reading data for both branch ids is reloaded on every chapter tab switch.
            completeReadTwo.clear();
            if (firstBranchId != 0) {
                loadCompleteRead(firstBranchId);
            }
            if (secondBranchId != 0) {
                loadCompleteRead(secondBranchId);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            branchTwoLayout.setVisibility(View.GONE);
            chapterTabLayout.setVisibility(View.GONE);
            countdownTextTwo.setVisibility(View.GONE);
        }
    }

    private void onEmptyAction() {
    }

    /**
     * Restarts paging for the new stage. loadMasterpieces reads the selected tab from
     * storyTabLayout, not from position, so the tab must be selected before this runs.
     */
    private void onStoryTabSelected(int position) {
        currentPage = 1;
        loadMasterpieces();
    }

    /**
     * Copies branches and removes every entry whose type is not 2. Stepping i back after a removal
     * keeps the next entry from being skipped. For example, [1, 2, 2] becomes [2, 2].
     */
    private void loadBranchTabs() {
        chapterBranches.clear();
        for (int i = 0; i < branches.size(); i++) {
            chapterBranches.add(branches.get(i));
        }
        for (int i = 0; i < chapterBranches.size(); i++) {
            if (chapterBranches.get(i).getBranchType() != 2) {
                chapterBranches.remove(i);
                i--;
            }
        }
        setupChapterTabs();
        // Adding the tabs already auto-selected the first one without a listener, so select may
        // only count as a reselect. showChapterTab(0) is therefore called directly.
        if (chapterTabLayout.getTabAt(0) != null) {
            chapterTabLayout.getTabAt(0).select();
        }
        showChapterTab(0);
    }

    private void hideLoading() {
        // Closes the shared dialog only if it is showing, so extra calls are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The nickname is fetched on each tap and stored in the application even when it is null or
     * empty. An empty nickname shows the prompt; otherwise the draft lookup follows.
     */
    private void checkNicknameAndWrite(int branchType) {
        showLoading();
        new UserRepository(getContext()).getNickname(new UserRepository.NicknameLoadCallback() {
            @Override
            public void onNicknameLoaded(NicknameBean nickname) {
                // 隐藏加载提示
                hideLoading();
                // 加载成功
                MyApplication.getApplication().setNicknameInfo(nickname);
                if (nickname == null || TextUtils.isEmpty(nickname.getNickname())) {
                    showNicknameDialog();
                } else {
                    MyApplication.getApplication().setNickname(nickname.getNickname());
                    openContinueWrite(branchType);
                }
            }

            @Override
            public void onError(String message) {
                // 隐藏加载提示
                hideLoading();
                // 显示错误提示
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Old stage tabs and listeners are removed first because setupStoryTabs only appends.
     * storyTabStages then points to the same list as stages.
     */
    private void showStageTabs() {

        storyTabLayout.clearOnTabSelectedListeners();
        storyTabLayout.removeAllTabs();
        storyTabStages = stages;
        if (storyTabStages != null && storyTabStages.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            storyTabsLayout.setVisibility(View.VISIBLE);
            setupStoryTabs();
            if (storyTabLayout.getTabAt(0) != null) {
                storyTabLayout.getTabAt(0).select();
            }
            // The first tab was auto-selected before any listener existed, so its works are loaded
            // explicitly here.
            onStoryTabSelected(0);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            roleList.setVisibility(View.GONE);
            chapterLayout.setVisibility(View.GONE);
            branchTwoLayout.setVisibility(View.GONE);
            storyTabsLayout.setVisibility(View.GONE);
        }
    }
}
