/*
 * Shows recommended articles in three vertical lists, a horizontal strip of activity images and
 * two auto-looping image banners. After the view is bound, initData adds three fixed activity
 * entries, shows a blocking spinner and requests one page of recommendations through
 * LiteratureRepository. A successful non-empty result replaces the shared articles list, and
 * updateRecommendLists slices it into a top list (indices 0-2), a middle list (3-5) and a full
 * list. Row clicks from every list are mapped back to an index in articles and handled by
 * onArticleClick, which opens the reader, shows the purchase dialog or starts login. The banners
 * are started and stopped with the fragment's start/stop lifecycle and destroyed in onDestroy.
 */
package com.brivetro.literature.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.ReadUrlActivity;
import com.brivetro.literature.adapter.ArticleRecommendRvAdapter;
import com.brivetro.literature.adapter.RecommendActivityListAdapter;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.entity.ArticleRecommendBean;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.entity.RecommendImages;
import com.brivetro.literature.entity.RecommendsEvent;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.PurchaseDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐页
 */
public class FragmentRecommends extends Fragment {

    /**
     * Set in onAttach by casting the host context, so attaching to any other activity throws
     * ClassCastException; used as the context for the repository, adapters and dialogs.
     */
    private MainActivity mainActivity;

    private Banner topBanner;
    private Banner bottomBanner;
    /**
     * Filled by loadBannerImages before the banner adapters are created, which bind these same
     * list objects.
     */
    private List<Drawable> topBannerImages = new ArrayList<>();
    private List<Drawable> bottomBannerImages = new ArrayList<>();
    /**
     * Shared by all article sections: it is cleared and refilled on each non-empty load, and every
     * index passed to onArticleClick points into it, including positions from the middle list
     * after their offset is added.
     */
    private List<ArticleRecommendBean> articles = new ArrayList<>();
    private RelativeLayout emptyView;
    private ProgressDialog loadingDialog;
    /**
     * Only page 1 is requested here, with up to 100 items in one request.
     */
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * Taken from the response's meta page; when the response has no meta page, both metaPage and
     * lastPage keep their previous values.
     */
    private MetaPage metaPage;
    private int lastPage;

    private RecyclerView topArticleList;// 上方推荐课文列表
    private RecyclerView activityList;// 活动条目显示列表
    private RecyclerView middleArticleList;// 中间推荐课文列表
    private RecyclerView articleList;// 课文列表
    /**
     * Read from the fragment arguments in initData and sent with every RecommendsEvent posted by
     * postRecommendEvent.
     */
    private int themeId;

    private RecommendActivityListAdapter activityAdapter;// 活动项目显示适配器
    private ArticleRecommendRvAdapter topArticleAdapter;// 上方课文（推荐1-3条）
    private ArticleRecommendRvAdapter middleArticleAdapter;// 中间课文（推荐4-6条）
    private ArticleRecommendRvAdapter articleListAdapter;// 推荐列表全量数据
    /**
     * Created on the first call to showBuyDialog and reused for later purchases.
     */
    private PurchaseDialog bookBuyDialog;

    // 推荐活动列表适配器数据
    private List<RecommendImages> recommendImages = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not a MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommends, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Relies on onViewCreated having bound both banners; calling destroy stops their looping
        // when the fragment goes away.
        super.onDestroy();
        topBanner.destroy();
        bottomBanner.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes auto-looping each time the fragment becomes visible; onStop pauses it so hidden
        // banners do not keep scrolling.
        topBanner.start();
        bottomBanner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        topBanner.stop();
        bottomBanner.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews has to run first, because initData, the load callback and setupBanners all use
        // the bound views.
        bindViews(view);
        initData();
        emptyHook();
    }

    private void emptyHook() {}

    private void initData() {
        // Needs an arguments bundle; when the key is absent, themeId is 0.
        themeId = getArguments().getInt("themeId", 0);
        RecommendImages image1 = new RecommendImages(100, R.drawable.recommend_magic_machine, "神奇机器");
        RecommendImages image2 = new RecommendImages(100, R.drawable.recommend_adventure, "奇遇之旅");
        RecommendImages image3 = new RecommendImages(100, R.drawable.recommend_writer_promo, "作家文宣-孩子的星空");
        // These fixed entries feed the horizontal activity strip, but the strip is built only
        // inside updateRecommendLists, so it appears only after a non-empty article load.
        recommendImages.add(image1);
        recommendImages.add(image2);
        recommendImages.add(image3);
        // The dialog must exist before loadRecommends runs, because showLoading does nothing while
        // loadingDialog is null.
        initLoadingDialog();
        loadRecommends();
        setupBanners();
    }

    // 绑定布局中的组件视图（以便操作）
    private void bindViews(View vg) {
        topBanner = vg.findViewById(R.id.banner_recommend_top);
        bottomBanner = vg.findViewById(R.id.banner_recommend_bottom);
        topArticleList = vg.findViewById(R.id.recycler_recommend_article);
        activityList = vg.findViewById(R.id.recycler_recommend_activity);
        middleArticleList = vg.findViewById(R.id.recycler_recommend_middle);
        articleList = vg.findViewById(R.id.recycler_recommend_list);
        emptyView = vg.findViewById(R.id.empty_recommend);
    }

    /**
     * 初始化Loading对话框
     */
    private void initLoadingDialog() {
        // The dialog cannot be dismissed by the back key or by an outside tap, so it stays up
        // until one of the repository callbacks calls hideLoading.
        loadingDialog = new ProgressDialog(mainActivity);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在请求加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 加载推荐内容。同时更新三个推荐区域的（list）
     */
    private void loadRecommends() {
        // The spinner is shown before the request is sent, and both callbacks hide it before doing
        // anything else.
        showLoading();
        LiteratureRepository repository = new LiteratureRepository(mainActivity);
        repository.loadArticleRecommends(pageNum, pageSize, new LiteratureRepository.ArticleRecommendCallback() {
            @Override
            public void onLoaded(PageBean<List<ArticleRecommendBean>> pageBean) {
                hideLoading();
                // A null page leaves the current articles and all lists unchanged.
                if (null == pageBean) {
                    return;
                }
                // articles is cleared only when new items arrive, so an empty page keeps whatever
                // was shown before and never blanks the lists.
                if (pageBean.getList().size() > 0) {
                    articles.clear();
                    List<ArticleRecommendBean> _recommendArticles = pageBean.getList();
                    metaPage = pageBean.getMetaPage();
                    if (null != metaPage) {
                        lastPage = metaPage.getLastPage();
                    }
                    articles.addAll(_recommendArticles);
                    updateRecommendLists();
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                // The repository's error text is shown to the user as it is, in a long toast.
                Toast.makeText(mainActivity, errorMsg, Toast.LENGTH_LONG).show();
                ObservableManager.ERROR_0x0101.equals(errorMsg);
            }
        });
    }

    /**
     * 初始化轮播：自动轮播、圆点指示器、图片与适配器
     */
    private void setupBanners() {
        // 是否允许轮播
        topBanner.isAutoLoop(true);
        bottomBanner.isAutoLoop(true);
        // 设置指示器
        topBanner.setIndicator(new CircleIndicator(getContext()));
        bottomBanner.setIndicator(new CircleIndicator(getContext()));

        // Looping starts before the adapters are set; pages are bound once setBannerAdapters runs
        // a few lines later.
        topBanner.start();
        bottomBanner.start();
        // 加载本地轮播图片
        loadBannerImages();
        setBannerAdapters();
    }

    /**
     * 设置轮播适配器
     */
    private void setBannerAdapters() {
        // 上方轮播
        topBanner.setAdapter(new BannerImageAdapter<Drawable>(topBannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, Drawable data, int position, int size) {
                // Every banner page gets the same click target, regardless of position.
                holder.imageView.setImageDrawable(data);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "https://articles.example/s/banner-top";
                        Uri uri = Uri.parse(url);
                        // ACTION_VIEW hands the address to the system, which opens it in whatever
                        // app handles web links.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        });

        // 底部轮播
        bottomBanner.setAdapter(new BannerImageAdapter<Drawable>(bottomBannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, Drawable data, int position, int size) {
                // As in the top banner, the click target ignores position and always opens the
                // same fixed address.
                holder.imageView.setImageDrawable(data);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "https://articles.example/s/banner-bottom";
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void loadBannerImages() {
        // One drawable goes into each banner, so each banner has a single page; getContext is
        // non-null here because this runs from onViewCreated.
        Drawable image1 = ContextCompat.getDrawable(getContext(), R.drawable.write);
        topBannerImages.add(image1);

        Drawable image2 = ContextCompat.getDrawable(getContext(), R.drawable.read);
        bottomBannerImages.add(image2);
    }

    private void showLoading() {
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already up.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void updateRecommendLists() { // 推荐列表，活动列表
        // The article sections are built only when articles has items, so with no results the
        // empty view keeps its layout visibility.
        if (null != articles && articles.size() > 0) {
            emptyView.setVisibility(View.GONE);// 隐藏空提示视图
            List<ArticleRecommendBean> topArticles = new ArrayList<>();// 设置推荐数量（默认3条）
            // Takes indices 0-2 and stops at the list size; for example, with 2 articles
            // topArticles holds indices 0 and 1.
            for (int i = 0; i < 3; i++) {
                //articles：ArticleRecommendBean-集合
                if (i < articles.size()) {
                    topArticles.add(articles.get(i));
                }
            }
            // The adapter and layout manager are created on the first load only; later loads swap
            // the items and call notifyDataSetChanged.
            if (null == topArticleAdapter) {
                topArticleAdapter = new ArticleRecommendRvAdapter(mainActivity, topArticles);
                topArticleList.setLayoutManager(new LinearLayoutManager(
                        mainActivity));// 新建，给它加个布局
                // The count check keeps divider decorations from stacking when a decoration is
                // already attached.
                if (topArticleList.getItemDecorationCount() == 0) {
                    topArticleList.addItemDecoration(new MyItemDecorationWithoutFinal(
                            mainActivity, 0
                            , DensityUtils.dpToPx(mainActivity, 1.0F), Color.parseColor("#F2F2F2")));
                }
                topArticleList.setAdapter(topArticleAdapter); //绑定适配器

            } else {
                topArticleAdapter.setItems(topArticles);
                topArticleAdapter.notifyDataSetChanged();
            }
            //条目点击回调
            topArticleAdapter.setRowClickListener(new ArticleRecommendRvAdapter.RowClickListener() {
                @Override
                public void onRowClick(int position) {
                    onArticleClick(position);
                }
            });
        }

        // 活动（广告）初始化的三张图片，recommendImages是图片集合
        if (null != recommendImages && recommendImages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (null == activityAdapter) {
                activityAdapter = new RecommendActivityListAdapter(mainActivity, recommendImages);
                LinearLayoutManager llm = new LinearLayoutManager(
                        mainActivity);// 新建，然后给它加个布局
                // The activity strip scrolls sideways, unlike the three article lists.
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                activityList.setLayoutManager(llm);// 新建，给它加个布局
                if (activityList.getItemDecorationCount() == 0) {
                    activityList.addItemDecoration(new MyItemDecorationWithoutFinal(
                            mainActivity, 0
                            , DensityUtils.dpToPx(mainActivity, 1.0F), Color.parseColor("#F2F2F2")));

                }
                activityList.setAdapter(activityAdapter); //绑定适配器

            } else {
                activityAdapter.setItems(recommendImages);
                activityAdapter.notifyDataSetChanged();
            }
        }

        // 中间推荐列表（第4-6条）
        if (null != articles && articles.size() > 0) {
            emptyView.setVisibility(View.GONE);
            List<ArticleRecommendBean> middleArticles = new ArrayList<>();
            // Takes indices 3-5 and stops at the list size; for example, with 5 articles
            // middleArticles holds indices 3 and 4, and with 3 or fewer articles it stays empty
            // while the adapter is still set up.
            for (int i = 3; i < 6; i++) {
                if (i < articles.size()) {
                    middleArticles.add(articles.get(i));
                }
            }
            if (null == middleArticleAdapter) {
                middleArticleAdapter = new ArticleRecommendRvAdapter(mainActivity, middleArticles, 1);
                middleArticleList.setLayoutManager(new LinearLayoutManager(
                        mainActivity));// 新建，然后给它加个布局
                if (middleArticleList.getItemDecorationCount() == 0) {
                    middleArticleList.addItemDecoration(new MyItemDecorationWithoutFinal(
                            mainActivity, 0
                            , DensityUtils.dpToPx(mainActivity, 1.0F), Color.parseColor("#F2F2F2")));
                }
                middleArticleList.setAdapter(middleArticleAdapter); //绑定适配器

            } else {
                middleArticleAdapter.setItems(middleArticles);
                middleArticleAdapter.notifyDataSetChanged();
            }
            middleArticleAdapter.setRowClickListener(new ArticleRecommendRvAdapter.RowClickListener() {
                @Override
                public void onRowClick(int position) {
                    // Middle rows count from 0, so 3 is added to get back to the articles index;
                    // row 1 maps to index 4.
                    position = position + 3;
                    onArticleClick(position);
                }
            });
        }

        //更新课文列表所有内容
        if (null != articles && articles.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (null == articleListAdapter) {
                // This adapter receives the articles field itself, and later loads pass that same
                // list object back through setItems after clear and addAll.
                articleListAdapter = new ArticleRecommendRvAdapter(mainActivity, articles, 1);
                articleList.setLayoutManager(new LinearLayoutManager(
                        mainActivity));// 新建，然后给它加个布局
                if (articleList.getItemDecorationCount() == 0) {
                    articleList.addItemDecoration(new MyItemDecorationWithoutFinal(
                            mainActivity, 0
                            , DensityUtils.dpToPx(mainActivity, 1.0F), Color.parseColor("#F2F2F2")));
                }
                articleList.setAdapter(articleListAdapter); //绑定适配器

            } else {
                articleListAdapter.setItems(articles);
                articleListAdapter.notifyDataSetChanged();
            }
            articleListAdapter.setRowClickListener(new ArticleRecommendRvAdapter.RowClickListener() {
                @Override
                public void onRowClick(int position) {
                    // The full list mirrors articles one to one, so the position is used
                    // unchanged.
                    onArticleClick(position);
                }
            });
        }
    }

    private void showBuyDialog(ArticleRecommendBean articleRecommendBean) {
        if (null == bookBuyDialog) {
            bookBuyDialog = new PurchaseDialog(mainActivity);
        }
        Map<String, Object> productMap = new HashMap<>();
        // Reads fee, name and type name from the recable's book, and the book id from the recable
        // itself, then passes them under fixed keys to showBookPrice.
        productMap.put("price", articleRecommendBean.getRecable().getBook().getFee());
        productMap.put("detail", articleRecommendBean.getRecable().getBook().getName());
        productMap.put("content", articleRecommendBean.getRecable().getBook().getTypeName());
        productMap.put("bookId", articleRecommendBean.getRecable().getBookId());
        bookBuyDialog.showBookPrice(productMap);
    }

    public void postRecommendEvent(String action) {
        // Posts on the default EventBus, pairing this fragment's themeId with the caller's action
        // string.
        EventBus.getDefault().post(new RecommendsEvent(themeId, action));
    }

    private void hideLoading() {
        // The isShowing check makes the call safe to repeat in both callbacks when the dialog is
        // already closed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * index must be valid for articles. When MyApplication.loggedIn is false, login is started
     * with request code 700 and nothing else happens.
     */
    private void onArticleClick(int index) { // 点击课文跳转
        if (MyApplication.loggedIn) {
            // The article opens when its book can be read or the article itself is a free trial
            // (1), as in the chapter lists. Otherwise the purchase dialog is shown.
            if (articles.get(index).getRecable().getBook().getCanRead() || articles.get(index).getRecable().getIsProbation() == 1) {
                // The reader address is built from the article's book id and article id, with the
                // current session token added as a query parameter.
                String url = "https://www.periodical-site.example/m/periodical/article/" + articles.get(index).getRecable().getBookId() + "/" + articles.get(index).getRecable().getId() + "/?token=" + MyApplication.getApplication().getSessionToken();
                ReadUrlActivity.start(mainActivity, url);
            } else {
                showBuyDialog(articles.get(index));
            }
        } else {
            mainActivity.startLoginForResult(mainActivity, 700);
        }
    }
}
