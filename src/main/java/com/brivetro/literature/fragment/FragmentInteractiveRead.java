/*
 * Builds a tabbed reading screen: a leading recommend tab, one tab per StudentWindowBean loaded
 * for the user's stage, and story-theme tabs appended after them. Loading runs loadLargeTabs and
 * then loadThemeTabs, and each rebuilds the TabLayout through setupTabs and selects tab 0.
 * selectTab then either hosts a child fragment or shows a small-chapter grid with a paged article
 * list. The loaders, the grid, swipe refresh and the scroll listener share the paging state (page,
 * lastPage, largeId, smallId, chapterItems, smallChapters), so callers reset page or clear the
 * list before a fresh load. EventBus events for stage change, logout, payment and theme picks
 * rerun parts of this flow.
 */
package com.brivetro.literature.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.literature.R;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.ReadUrlActivity;
import com.brivetro.literature.adapter.ArticleRecommendRvAdapter;
import com.brivetro.literature.adapter.ChapterGridAdapter;
import com.brivetro.literature.adapter.ColumnWorksRvAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.entity.ArticleRecommendBean;
import com.brivetro.literature.entity.LogoutEvent;
import com.brivetro.literature.entity.OrderJournalPayEvent;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.entity.RecommendsEvent;
import com.brivetro.literature.entity.ArticleBean;
import com.brivetro.literature.entity.StoryThemeBean;
import com.brivetro.literature.entity.StudentWindowBean;
import com.brivetro.literature.entity.StudyStageEvent;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyGridView;
import com.brivetro.literature.view.MyHorizontalScrollView;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.PurchaseDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentInteractiveRead extends Fragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private MyGridView gridView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private MainActivity activity;
    private List<StudentWindowBean.SmallChapterDTO> smallChapters;
    private ChapterGridAdapter gridAdapter;
    private ColumnWorksRvAdapter columnAdapter;
    private ArticleRecommendRvAdapter recommendAdapter;
    private LiteratureRepository dataManager;
    private ProgressDialog progressDialog;
    /**
     * Tab models in display order: index 0 is the synthetic recommend entry, then the loaded
     * windows, then story themes appended by loadThemeTabs; tab positions index straight into this
     * list.
     */
    private List<StudentWindowBean> largeTabs = new ArrayList<>();
    private MetaPage metaPage;
    private MyApplication app = MyApplication.getApplication();
    private int userType = 0;
    /**
     * page is the next page to request and is shared by both chapter loaders; lastPage comes from
     * the server's MetaPage and caps load-more, so with lastPage 3 the list can advance from page
     * 1 to 2 to 3 and no further.
     */
    private int page = 1, pageSize = 10, lastPage = 1;
    /**
     * largeId feeds loadChapterPage and smallId feeds loadChaptersBySmall; both hold the values
     * chosen by the last selectTab or grid click.
     */
    private int smallId, largeId;
    private int totalPages = 1;
    private PurchaseDialog payDialog;
    /**
     * Holds the clicked position while the user is sent to log in.
     */
    private int selectedChapterIndex;
    /**
     * A single Toast is kept for the last-page message so repeated scroll events replace its text
     * instead of queueing new toasts.
     */
    private Toast toast;
    private List<ArticleBean> chapterItems = new ArrayList<>();
    private List<ArticleRecommendBean> recommendItems = new ArrayList<>();
    private MyHorizontalScrollView horizontalScrollView;
    private FrameLayout storyContainer;
    private FrameLayout recommendContainer;
    private Banner banner;
    private List<Drawable> bannerDrawables = new ArrayList<>();
    private List<Object> bannerImages;
    /**
     * Number of tabs before the story themes (recommend plus loaded windows); selectTab treats any
     * position at or beyond it as a story-theme tab.
     */
    private int tabCount;



    /**
     * Request code 700 is the login started from an unlogged chapter click; when it returns result
     * code 666, the whole tab tree is reloaded from scratch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666 && requestCode == 700) {
            loadLargeTabs();
        }
    }

    /**
     * The host must be a MainActivity, since the cast throws ClassCastException otherwise; the
     * reference is used as the Context for adapters, dialogs and the repository.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }


    /**
     * Inflates without attaching because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_reading,container,false);
    }

    /**
     * Unregisters from the EventBus registration made in onViewCreated and releases the carousel's
     * resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        banner.destroy();
    }

    /**
     * A study-stage change drops all tabs and their listeners and rebuilds them for the new stage,
     * starting again from page 1.
     */
    @Subscribe
    public void onEventMainThread(StudyStageEvent event) {
        if (event != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            page = 1;
            //重新加载年级对应的大标签
            loadLargeTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stop();
    }

    /**
     * Order matters: views are bound before initData because the loaders it starts touch
     * tabLayout, refreshLayout and the list views, and listeners are attached before the first
     * results arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        bindViews(view);

        initData();
        setListeners();

        //初始化轮播图
        setupBanner();
    }

    /**
     * Auto-loop is turned on and the carousel started before the adapter is set; the adapter then
     * wraps bannerDrawables, which already holds the default image at that point.
     */
    private void setupBanner() {
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.start();
        //添加默认轮播图
        addDefaultBanner();
        //设置适配器
        setBannerAdapter();

    }

    /**
     * The adapter keeps the bannerDrawables list itself, and each page binds its Drawable into the
     * holder's image view.
     */
    private void setBannerAdapter() {
        banner.setAdapter(new BannerImageAdapter<Drawable>(bannerDrawables) {
            @Override
            public void onBindView(BannerImageHolder holder, Drawable data, int position, int size) {
                holder.imageView.setImageDrawable(data);
            }
        });
    }

    /**
     * While bannerImages is null, a single default drawable is the only carousel page.
     */
    private void addDefaultBanner() {
        if (bannerImages == null){
            //default image
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.default_banner);
            bannerDrawables.add(drawable);
        }

    }

    /**
     * Loads one page of articles for the current largeId and replaces chapterItems with it rather
     * than appending, so after moving from page 1 to page 2 the list shows only page 2's items.
     */
    private void loadChapterPage() {
        showProgress();
        int stage = app.getStage();
        // Maps the app stage to the request's userType: stage 0 or 2 sends 2 and stage 1 sends 1;
        // any other stage keeps the previous userType, which starts at 0.
        switch (stage){
            case 0:
            case 2:
                userType = 2;
                break;
            case 1:
                userType = 1;
                break;
        }
        dataManager.loadRecommendDetails(userType, largeId, page, pageSize, new LiteratureRepository.RecommendDetailCallback() {
            @Override
            public void onLoaded(PageBean<List<ArticleBean>> pageBean) {
                hideProgress();
                // A null page or an empty list switches the screen to the empty view and leaves
                // chapterItems untouched.
                if (pageBean == null || pageBean.getList().size() <= 0) {
                    storyContainer.setVisibility(View.GONE);
                    recommendContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                chapterItems.clear();
                List<ArticleBean> list = pageBean.getList();
                metaPage = pageBean.getMetaPage();
                // lastPage is updated only when the server sends paging metadata; otherwise the
                // previous limit remains.
                if(metaPage != null) {
                    lastPage = metaPage.getLastPage();
                }
                chapterItems.addAll(list);
                showChapterList();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Undoes the page++ made before a load-more request, so the next scroll retries
                // the same page; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                // Only this error message hides the content and shows the empty view; other errors
                // just show the toast and keep what is on screen.
                if (ObservableManager.ERROR_0x0101.equals(message)){
                    storyContainer.setVisibility(View.GONE);
                    recommendContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Callers remove old tabs and listeners before calling this; otherwise tabs and listeners
     * would pile up on each reload.
     */
    private void setupTabs() {
        for (int i = 0; i < largeTabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Adding a tab to an empty TabLayout selects it before any listener is attached, so
            // callers select tab 0 and call selectTab(0) explicitly afterwards.
            tabLayout.addTab(tab);
            tab.setCustomView(R.layout.item_layout_tab);
            TypefaceTextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab);
            tabTitle.setText(largeTabs.get(i).getLargeName());
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Gives the same highlight as a selection; it matters when select() is called on a tab
            // that was already selected, such as the first tab auto-selected by addTab, whose
            // custom view had not been styled yet.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TypefaceTextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(Color.parseColor("#00C4E0"));
                textView.setTypefaceStyle("Medium");
                TextView line = tab.getCustomView().findViewById(R.id.tv_line);
                line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TypefaceTextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(Color.parseColor("#00C4E0"));
                textView.setTypefaceStyle("Medium");
                TextView line = tab.getCustomView().findViewById(R.id.tv_line);
                line.setVisibility(View.VISIBLE);
                // Styling happens first, then selectTab switches the content for the newly
                // selected position.
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TypefaceTextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTypefaceStyle("Regular");
                TextView line = tab.getCustomView().findViewById(R.id.tv_line);
                line.setVisibility(View.INVISIBLE);
            }
        });

    }


    /**
     * One dialog is shared by every loader; the isShowing check prevents a second show while a
     * load is in progress, and the first completion to call hideProgress dismisses it.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //切换大标签时刷新小标签栏
    private void refreshSmallChapters() {
        // With no small chapters, the grid is hidden and pull-to-refresh is turned off, and
        // clearChapterList still loads the large tab's page for the current largeId.
        if (smallChapters == null || smallChapters.size() <= 0) {
            if (recommendItems != null){
                recommendItems.clear();
            }
            clearChapterList();
            gridView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            return;
        }
        List<StudentWindowBean.SmallChapterDTO> smallChaptersTemp = new ArrayList<>();
        if (smallChapters.get(0).getSmallName() != "推荐") {
            // Prepends a recommend entry built from the first chapter's large name and id with a
            // null small id, so [X, Y] becomes [recommend, X, Y] and the grid gets three columns.
            StudentWindowBean.SmallChapterDTO smallChapterRecommend = new StudentWindowBean.SmallChapterDTO(
                    smallChapters.get(0).getLargeName(), smallChapters.get(0).getLargeId(), null, "推荐",
                    false);
            smallChaptersTemp.add(smallChapterRecommend);
            for (int i = 0; i < smallChapters.size(); i++) {
                smallChaptersTemp.add(smallChapters.get(i));
            }
        }
        smallChapters = smallChaptersTemp;
        // Selection is reset so that only index 0 is selected; loadMoreChapters relies on that
        // flag to page the large tab's list instead of a small chapter.
        for (StudentWindowBean.SmallChapterDTO smallChapter : smallChapters) {
            smallChapter.setSelect(false);
        }
        smallChapters.get(0).setSelect(true);
        gridAdapter = new ChapterGridAdapter(activity,smallChapters);
        // Sizes the grid to the final entry count, including the recommend entry, before the
        // adapter is attached.
        updateGridLayout(smallChapters.size());
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(gridAdapter);
        refreshLayout.setEnabled(true);

        if (recommendItems != null){
            recommendItems.clear();
        }
        // The grid opens on the recommend entry, so the large tab's article page is loaded first.
        loadChapterPage();
    }

    /**
     * Clears the list and requests the large tab's article page for the current page value; the
     * grid is hidden right after the request is issued.
     */
    private void clearChapterList() {
        if (chapterItems != null) {
            chapterItems.clear();
        }
        loadChapterPage();
        gridView.setVisibility(View.GONE);
    }

    /**
     * Shows the list when chapterItems has entries and otherwise switches to the empty view; both
     * chapter loaders end here.
     */
    private void showChapterList() {
        if (chapterItems != null && chapterItems.size() > 0) {
            storyContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Reuses the existing adapter by handing it the current list; otherwise a new adapter
            // and layout manager are created.
            if (columnAdapter != null && recommendAdapter == null) {
                columnAdapter.setChapters(chapterItems);
                columnAdapter.notifyDataSetChanged();
            } else {
                columnAdapter = new ColumnWorksRvAdapter(activity, chapterItems);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // The divider is added only once, so rebuilding the adapter does not stack extra
                // dividers.
                if(recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new MyItemDecorationWithoutFinal(activity, 0,
                            DensityUtils.dpToPx(activity,1.0F), Color.parseColor("#F2F2F2")));
                }
                recyclerView.setAdapter(columnAdapter);
            }
            // The click listener is set again on each call and reads chapterItems at click time,
            // so it always sees the current list.
            columnAdapter.setOnItemClickListener(new ColumnWorksRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (MyApplication.loggedIn){
                        // An article opens in the reader when its book is readable or it is marked
                        // as a trial (getIsProbation() == 1); the reader URL carries the book id,
                        // the article id and the session token.
                        if (chapterItems.get(position).getBook().getCanRead() || chapterItems.get(position).getIsProbation() == 1){
                            String url = "https://www.reader.example/m/periodical/article/" + chapterItems.get(position).getBookId()
                                    + "/" + chapterItems.get(position).getId()
                                    + "/?token="+ MyApplication.getApplication().getSessionToken();
                            ReadUrlActivity.start(activity,url);
                        }else {
                            //调起支付dialog
                            showPayDialog(chapterItems.get(position));
                        }
                    }else{
                        // Without a login, the position is saved and login starts with request
                        // code 700, the code onActivityResult waits for.
                        selectedChapterIndex = position;
                        activity.startLoginForResult(activity, 700);
                    }

                }
            });

        } else {
            storyContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载大标题标签
     */
    private void loadLargeTabs() {
        // Stage -1 stops here with no request, so tabs cleared by a caller stay empty; stage 0 is
        // sent as 2.
        int stage = app.getStage();
        if (stage == -1) {
            return;
        }
        stage = stage == 0 ? 2 : stage;
        showProgress();
        dataManager.loadStudentWindows(stage, new LiteratureRepository.StudentWindowCallback() {
            @Override
            public void onLoaded(List<StudentWindowBean> studentWindows) {
                if (studentWindows == null || studentWindows.size() <= 0) {
                    hideProgress();
                    refreshLayout.setEnabled(false);
                } else {
                    // The recommend entry is rebuilt with large id 3 on every successful load,
                    // ahead of the loaded windows.
                    if (largeTabs != null) {
                        largeTabs.clear();
                    }
                    tabLayout.clearOnTabSelectedListeners();
                    tabLayout.removeAllTabs();
                    //添加推荐标签
                    StudentWindowBean recommendBean = new StudentWindowBean();
                    recommendBean.setLargeId(3);
                    recommendBean.setLargeName("推荐");
                    largeTabs.add(recommendBean);
                    for (int i = 0; i < studentWindows.size(); i++) {
                        largeTabs.add(studentWindows.get(i));
                    }
                    //故事主题之前的标签数量
                    tabCount = largeTabs.size();
                    // Receives the same largeTabs list, so themes loaded later are appended to it
                    // in place; the tabs built just below show only the windows until that
                    // callback rebuilds them.
                    loadThemeTabs(largeTabs);
                    setupTabs();
                    tabLayout.getTabAt(0).select();
                    selectTab(0);
                }
            }

            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates the repository before the first load, since loadLargeTabs uses it at once.
     */
    private void initData() {
        dataManager = new LiteratureRepository(activity);

        // The handler keeps only a weak reference to this fragment.
        new ReadHandler(this);

        app.getStage();

        //初始化进度提示框
        initProgressDialog();

        //加载大标签
        loadLargeTabs();
    }

    /**
     * Hosts a new story-details fragment in storyContainer, passing the theme id under "themeId",
     * and hides the list, grid row and recommend container; replace() drops any fragment already
     * shown there.
     */
    private void showStoryFragment(int themeId) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        storyContainer.setVisibility(View.VISIBLE);
        recommendContainer.setVisibility(View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = new FragmentStoryContinuationDetails();
        Bundle bundle = new Bundle();
        bundle.putInt("themeId",themeId);
        fragment.setArguments(bundle);
        ft.replace(R.id.story_container,fragment);
        ft.commit();
    }

    private void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All entries are unselected first so that only the clicked one stays marked.
                for (int i = 0; i < smallChapters.size(); i++) {
                    smallChapters.get(i).setSelect(false);
                }
                // Position 0 is the recommend entry and reloads the large tab's recommended
                // articles. Every other position reloads its small chapter from page 1.
                if (position == 0) {
                    smallChapters.get(0).setSelect(true);
                    gridAdapter.notifyDataSetChanged();
                    page = 1;
                    if (recommendItems != null) {
                        recommendItems.clear();
                    }
                    loadChapterPage();
                } else {
                    smallChapters.get(position).setSelect(true);
                    gridAdapter.notifyDataSetChanged();
                    smallId = smallChapters.get(position).getSmallId();
                    page = 1;
                    if (chapterItems != null) {
                        chapterItems.clear();
                    }
                    loadChaptersBySmall(smallId);
                }
            }
        });

        // Refresh restarts at page 1: tab 0 rebuilds the recommend fragment, and the last tab
        // index reloads nothing.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                //刷新推荐
                if (tabLayout.getSelectedTabPosition() == 0) {
                    selectTab(0);
                } else if (tabLayout.getSelectedTabPosition() != largeTabs.size() - 1) {
                    // The selected grid entry picks the source: the recommend entry replaces the
                    // list from the large tab, and a small chapter clears and refills from its
                    // smallId.
                    if (smallChapters.get(0).isSelect()) {
                        if (recommendItems != null){
                            recommendItems.clear();
                        }
                        loadChapterPage();
                    } else {
                        if (chapterItems != null){
                            chapterItems.clear();
                        }
                        loadChaptersBySmall(smallId);
                    }
                }
                // The spinner is stopped at once; loading feedback comes from the progress dialog
                // instead.
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Positions saved by onScrolled for the load-more check in onScrollStateChanged.
            int firstCompletelyVisibleItem,lastVisibleItem;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tabLayout.getSelectedTabPosition() == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (tabLayout.getSelectedTabPosition() == largeTabs.size() - 1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On the recommend tab paging depends on totalPages and reacts to every
                // scroll-state change; a further page goes through clearChapterList, which
                // replaces the list.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    if (page < totalPages && totalPages > 1) {
                        page++;
                        //上拉加载更多
                        clearChapterList();
                    } else {
                        if (toast != null) {
                            toast.setText("已是最后一页!");
                        } else {
                            toast = Toast.makeText(activity, "已是最后一页!", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } else if (tabLayout.getSelectedTabPosition() == largeTabs.size() - 1) {
                    // Loads more only when scrolling stops with the last adapter item visible:
                    // with 10 items, lastVisibleItem 9 gives 9 + 1 == 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == columnAdapter.getItemCount()) {
                        if (page < lastPage && lastPage > 1) {
                            page++;
                            loadMoreChapters();
                        } else {
                            // The last-page toast shows only when the top item is not fully
                            // visible, so a list that fits on screen does not trigger it.
                            if (firstCompletelyVisibleItem != 0) {
                                Log.d("提示2", "第二个");
                                Toast.makeText(activity, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == columnAdapter.getItemCount()) {
                        if (page < lastPage && lastPage > 1) {
                            page++;
                            //上拉加载更多
                            loadMoreChapters();
                        } else {
                            if (firstCompletelyVisibleItem != 0) {
                                Log.d("提示3", "第三个");
                                Toast.makeText(activity, "已是最后一页!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }


            }
        });

    }

    /**
     * Appends the requested page of this small chapter to chapterItems, so callers clear the list
     * before loading page 1.
     */
    private void loadChaptersBySmall(int smallId) {
        showProgress();
        dataManager.loadSmallChapters(smallId, page, pageSize, new LiteratureRepository.SmallChapterCallback() {
            @Override
            public void onLoaded(List<ArticleBean> chapters, MetaPage metaPage) {
                hideProgress();
                if (metaPage != null) {
                    lastPage = metaPage.getLastPage();
                }
                // Appending builds the list page by page: pages 1 and 2 of ten items each give
                // twenty entries.
                chapterItems.addAll(chapters);
                showChapterList();
            }

            @Override
            public void onError(String message) {
                hideProgress();
                if (page > 1) {
                    page--;
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                if (ObservableManager.ERROR_0x0101.equals(message)){
                    storyContainer.setVisibility(View.GONE);
                    recommendContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Picks the list source: the large tab's page when there are no small chapters or the
     * recommend entry is selected, otherwise the selected small chapter.
     */
    private void loadMoreChapters() {
        if (smallChapters == null || smallChapters.size() <= 0 || smallChapters.get(0).isSelect()) {
            loadChapterPage();
        } else {
            loadChaptersBySmall(smallId);
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so it stays until
     * hideProgress dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Subscribe
    public void onEventMainThread(OrderJournalPayEvent event) {
        // After a successful payment the current chapter list is reloaded into an emptied
        // list, so the readable state of each item comes from the server.
        if (event.isSuccessPay()){
            if (chapterItems != null){
                chapterItems.clear();
            }
            // page is not reset, so the current page is reloaded: on page 2 of a small chapter the
            // list then holds only page 2's items.
            loadMoreChapters();
        }

    }

    /**
     * For more than one column the width is n * 75dp plus (n - 1) * 5dp of gaps, so three columns
     * take 235dp in pixels; one column uses the full screen width, and the height is fixed at
     * 40dp.
     */
    private void updateGridLayout(int spanCount) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (spanCount > 1) {
            linearParams.width = spanCount * DensityUtils.dpToPx(activity, 75.0F) + (spanCount - 1) *
                    DensityUtils.dpToPx(activity, 5.0F);

        } else {
            linearParams.width = dm.widthPixels;

        }
        linearParams.height = DensityUtils.dpToPx(activity, 40.0F);
        gridView.setLayoutParams(linearParams);
        gridView.setNumColumns(spanCount);
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        gridView = view.findViewById(R.id.grid_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        emptyView = view.findViewById(R.id.empty_view);
        horizontalScrollView = view.findViewById(R.id.scrollview);
        LinearLayout line = view.findViewById(R.id.line);
        storyContainer = view.findViewById(R.id.story_container);
        recommendContainer = view.findViewById(R.id.recommend_container);
        banner = view.findViewById(R.id.banner);
    }

    /**
     * Same as showStoryFragment but targets recommendContainer under the tag "fragmentRecommend";
     * commitAllowingStateLoss lets the replace go through even after the state has been saved.
     */
    private void showRecommendFragment(int themeId) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        recommendContainer.setVisibility(View.VISIBLE);
        storyContainer.setVisibility(View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = new FragmentRecommends();
        Bundle bundle = new Bundle();
        bundle.putInt("themeId",themeId);
        fragment.setArguments(bundle);
        ft.replace(R.id.recommend_container,fragment,"fragmentRecommend");
        ft.commitAllowingStateLoss();

    }

    /**
     * Logout rebuilds the tabs the same way a stage change does.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            page = 1;
            //重新加载年级对应的大标签
            loadLargeTabs();
        }

    }

    /**
     * Shows the story for the event's theme, then selects every tab whose name matches, so the
     * last match wins; selecting a tab also runs onTabSelected, which calls selectTab for that
     * position.
     */
    @Subscribe
    public void onEventMainThread(RecommendsEvent event) {
        if(event !=null){
            showStoryFragment(event.getThemeId());
            //更新顶部title
            for (int i=0;i<largeTabs.size(); i++){
                if(largeTabs.get(i).getLargeName().equals(event.getName())){
                    tabLayout.getTabAt(i).select();
                }
            }
            Log.d("传","我传的position"+event.getPosition());
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Three cases in this order: a story-theme tab (position at or beyond tabCount) hosts story
     * details and turns off refresh; tab 0 hosts the recommend fragment with the recommend entry's
     * large id; any other tab shows the small-chapter grid and list for that window's largeId.
     */
    public void selectTab(int position) {

        if (position >= tabCount) {
            refreshLayout.setEnabled(false);
            banner.setVisibility(View.GONE);
            showStoryFragment(largeTabs.get(position).getLargeId());

        } else if (position == 0) {
            refreshLayout.setEnabled(true);
            // 更新顶部 Fragment
            banner.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            storyContainer.setVisibility(View.GONE);

            banner.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.VISIBLE);
            showRecommendFragment(largeTabs.get(position).getLargeId());
        }else {

            storyContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);

            banner.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The tab's small chapters and largeId are stored before refreshSmallChapters, which
            // reads both to build the grid and load the first page.
            smallChapters = largeTabs.get(position).getSmallChapter();
            largeId = largeTabs.get(position).getLargeId();
            refreshSmallChapters();
        }
    }

    /**
     * The dialog is created once and reused; each call passes the article's book fee, name, type
     * name and book id for display.
     */
    private void showPayDialog(ArticleBean smallChapterDetailBean) {
        if (payDialog == null) {
            payDialog = new PurchaseDialog(activity);
        }
        Map<String, Object> mapBookDetails = new HashMap<>();
        mapBookDetails.put("price", smallChapterDetailBean.getBook().getFee());
        mapBookDetails.put("detail", smallChapterDetailBean.getBook().getName());
        mapBookDetails.put("content", smallChapterDetailBean.getBook().getTypeName());
        mapBookDetails.put("bookId", smallChapterDetailBean.getBookId());
        payDialog.showBookPrice(mapBookDetails);
    }

    /**
     * Dismisses only a showing dialog, so the repeated calls in the callbacks are harmless.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 加载故事主题
     */
    private void loadThemeTabs(List<StudentWindowBean> list) {
        
        // Uses the same stage rule as loadLargeTabs: -1 skips the request and 0 is sent as 2.
        int stage = app.getStage();
        if (stage == -1) {
            return;
        }
        stage = stage == 0 ? 2 : stage;

        
        if(list.size() <= tabCount){
            tabCount = list.size();

        }

        dataManager.loadStoryThemes(stage,new LiteratureRepository.StoryThemeCallback() {
            @Override
            public void onLoaded(List<StoryThemeBean> storyThemes) {
                // Empty or null themes turn off refresh and keep the tabs built in loadLargeTabs.
                hideProgress();
                if (storyThemes == null || storyThemes.size() <= 0) {
                    hideProgress();
                    refreshLayout.setEnabled(false);
                } else {
                    // 刷新大标题显示
                    tabLayout.clearOnTabSelectedListeners();
                    tabLayout.removeAllTabs();

                    // Each theme becomes a tab model whose large id holds the theme id, which
                    // selectTab later passes to showStoryFragment.
                    for (int i = 0; i <storyThemes.size() ; i++) {
                        StudentWindowBean bean = new StudentWindowBean();
                        bean.setLargeName(storyThemes.get(i).getName());
                        bean.setLargeId(storyThemes.get(i).getId());
                        list.add(bean);
                    }

                    // 去重
                    if(list.size()>0){
                        // Keeps the first entry of each name by removing later entries only (j >
                        // i), so [recommend, A, B, A] becomes [recommend, A, B]; a theme named
                        // like a window is dropped, and entries before tabCount keep their
                        // positions unless two of them share a name.
                        for (int i = 0; i <list.size() ; i++) {
                            for (int j = list.size()-1; j >i; j--) {
                                if (list.get(j).getLargeName().equals(list.get(i).getLargeName())){
                                    list.remove(j);
                                }
                            }
                        }
                    }

                    setupTabs();
                    tabLayout.getTabAt(0).select();
                    selectTab(0);
                }

            }

            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Static, and holding the fragment only through a WeakReference, so queued messages do not
     * keep a destroyed fragment in memory; a message that arrives after collection returns early.
     */
    private static class ReadHandler extends Handler {
        private final WeakReference<FragmentInteractiveRead> ref;

        private ReadHandler(FragmentInteractiveRead FragmentInteractiveRead) {
            this.ref = new WeakReference<>(FragmentInteractiveRead);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentInteractiveRead activity = this.ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }


}
