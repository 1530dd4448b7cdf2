/*
 * Fetches literature, story-theme and story-continuation data from a backend and hands the results
 * to the callback interfaces declared at the bottom, parsing JSON bodies into lists or single
 * objects with Gson. Each public method follows the same path: create a CatalogRequestManager,
 * check connectivity, build a RequestBody, call a RetrofitHandler endpoint, compose with
 * RxTransformerHelper, and subscribe with a RootObserver or a BasePageObserver whose Disposable is
 * registered with RxDisposableManagerImpl. Several list loaders save each successful body in
 * SharedPrefsHelper. When offline, they rebuild their result from that stored JSON instead of
 * failing. Besides the context and cache, the draft field is the one piece of state kept between
 * calls.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.literature.network.CatalogRequestManager;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.BasePageObserver;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.ArticleRecommendBean;
import com.brivetro.literature.entity.CompleteReadBean;
import com.brivetro.literature.entity.JournalMoreStudentWindowBean;
import com.brivetro.literature.entity.JournalRecommendBean;
import com.brivetro.literature.entity.MasterpieceBean;
import com.brivetro.literature.entity.MyBookshelfBean;
import com.brivetro.literature.entity.MyStoryContinuationBean;
import com.brivetro.literature.entity.PageBean;
import com.brivetro.literature.entity.ArticleBean;
import com.brivetro.literature.entity.StoryContinuationDetailsBean;
import com.brivetro.literature.entity.StoryContinuationDraftBean;
import com.brivetro.literature.entity.StoryThemeBean;
import com.brivetro.literature.entity.StudentWindowBean;
import com.brivetro.literature.utils.SharedPrefsHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each load method builds a fresh CatalogRequestManager and Gson per call, so an instance holds no
 * request state except the draft field.
 */
public class LiteratureRepository {
    /**
     * Used both for the connectivity checks and as the argument to the Rx transformer on every
     * request.
     */
    private Context context;
    /**
     * Backing store for the offline fallbacks. Keys are fixed strings or a prefix plus an id, e.g.
     * Recommend_3 for apiType 3.
     */
    private SharedPrefsHelper cache;


    public LiteratureRepository(Context context) {
        this.context = context;
        MyApplication.getApplication();
        // Created once per repository, so every method reads and writes its cached JSON through
        // this one helper.
        this.cache = new SharedPrefsHelper(context);
    }

    /**
     * Loads the recommended journal list for apiType. Offline, it answers from the JSON last
     * cached under Recommend_<apiType>. Online, it sends a request and answers later through the
     * callback.
     */
    public void loadJournalRecommends(int apiType, JournalRecommendCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        // A null callback makes this condition false, so with no callback the method goes on to
        // send the request whatever the connectivity.
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "Recommend_" + apiType;
            String json = cache.getString(cacheKey);
            // A null or empty cached string means nothing was stored for this apiType, so the
            // caller gets ERROR_0x0101 instead of an empty list.
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass captures List<JournalRecommendBean> as a full
                // generic Type, which Gson needs in order to build a typed list.
                Type listType = new TypeToken<List<JournalRecommendBean>>() {
                }.getType();
                List<JournalRecommendBean> list = new Gson().fromJson(json, listType);
                // This offline answer is delivered synchronously, before the method returns,
                // unlike the online result, which arrives through the observer.
                callback.onLoaded(list);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        // Online path: apiType travels in the body built by buildTypeLimitRequest, while the
        // endpoint itself is fixed.
        RequestBody data = requestManager.buildTypeLimitRequest(apiType);
        Observable<ResponseBody> observable = RetrofitHandler.init().JournalRecommend(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        // An empty body counts as a failure and is reported with ERROR_0x0104.
                        // Nothing is cached, so an earlier good entry for this apiType is kept.
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "Recommend_" + apiType;
                            // The raw body is stored before parsing and replaces any previous
                            // entry for this apiType. The offline branch above later parses
                            // exactly this text.
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<JournalRecommendBean>>() {
                            }.getType();
                            // Malformed JSON makes Gson throw here, after the body has already
                            // been written to the cache.
                            List<JournalRecommendBean> list = new Gson().fromJson(body, listType);
                            callback.onLoaded(list);
                        }
                    }

                    // Failure messages from the observer reach the caller unchanged.
                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The subscription is handed to the shared disposable manager under this
                        // key so it can be disposed from there.
                        RxDisposableManagerImpl.getInstance().add("cw/recommends", d);
                    }
                });
    }

    /**
     * Same cache-or-request flow as loadJournalRecommends, applied to student windows and cached
     * per apiType.
     */
    public void loadStudentWindows(int apiType, StudentWindowCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "StudentWindow_" + apiType;
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<StudentWindowBean>>() {
                }.getType();
                List<StudentWindowBean> list = new Gson().fromJson(json, listType);
                callback.onLoaded(list);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }

        // Uses buildTypeRequest, not the limit variant used for recommendations.
        RequestBody data = requestManager.buildTypeRequest(apiType);
        Observable<ResponseBody> observable = RetrofitHandler.init().StudentWindow(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "StudentWindow_" + apiType;
                            // Cached per apiType, e.g. apiType 2 writes StudentWindow_2, which the
                            // offline branch above reads back.
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<StudentWindowBean>>() {
                            }.getType();
                            List<StudentWindowBean> list = new Gson().fromJson(body, listType);
                            callback.onLoaded(list);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/chapters", d);
                    }
                });
    }

    /**
     * Loads one page of student windows for a journal. There is no offline cache here, so without
     * a connection the caller gets ERROR_0x0101 at once.
     */
    public void loadJournalMoreStudentWindows(int apiType, int page, int pageSize, JournalMoreStudentWindowCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildTypedPageRequest(apiType, page, pageSize);
        Observable<ResponseBody> observable = RetrofitHandler.init().JournalMoreStudentWindow(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            // 定义数组的类型
                            Type listType = new TypeToken<List<JournalMoreStudentWindowBean>>() {
                            }.getType();
                            List<JournalMoreStudentWindowBean> list = new Gson().fromJson(body, listType);
                            // The list and the paging metadata are packed into a map under the
                            // keys list and bean, and callers must cast each value back to its
                            // type.
                            Map<String, Object> map = new HashMap<>();
                            map.put("list", list);
                            map.put("bean", bean);
                            callback.onLoaded(map);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/books", d);
                    }
                });
    }

    /**
     * Loads the bookshelf. The cache key MyBookshelf ignores apiType, so the offline result is the
     * last bookshelf fetched for any apiType.
     */
    public void loadMyBookshelf(int apiType, MyBookshelfCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "MyBookshelf";
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<MyBookshelfBean>>() {
                }.getType();
                List<MyBookshelfBean> list = new Gson().fromJson(json, listType);
                // The cached JSON holds only the list, so paging is rebuilt as a single page.
                // Current and last page are both 1, which tells a pager there is nothing more to
                // load.
                MetaPage metaPage = new MetaPage();
                metaPage.setCurrentPage(1);
                metaPage.setLastPage(1);
                PageBean<List<MyBookshelfBean>> page = new PageBean<>();
                page.setMetaPage(metaPage);
                page.setList(list);
                callback.onLoaded(page);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        // buildPagedRequest takes only apiType, so no page number is sent from this method.
        RequestBody data = requestManager.buildPagedRequest(apiType);
        Observable<ResponseBody> observable = RetrofitHandler.init().MyBookshelf(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "MyBookshelf";
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<MyBookshelfBean>>() {
                            }.getType();
                            List<MyBookshelfBean> list = new Gson().fromJson(body, listType);
                            // Online, the server's MetaPage is passed on as returned, unlike the
                            // synthetic one-page metadata used offline.
                            PageBean<List<MyBookshelfBean>> page = new PageBean<>();
                            page.setMetaPage(bean);
                            page.setList(list);
                            callback.onLoaded(page);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/books", d);
                    }
                });
    }

    /**
     * Loads one page of articles for a small chapter. The id apiType is part of the endpoint path,
     * e.g. apiType 12 requests cw/smallChapters/12.
     */
    public void loadSmallChapters(int apiType, int page, int pageSize, SmallChapterCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "Chapter_" + apiType;
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<ArticleBean>>() {
                }.getType();
                List<ArticleBean> list = new Gson().fromJson(json, listType);
                MetaPage metaPage = new MetaPage();
                metaPage.setCurrentPage(1);
                metaPage.setLastPage(1);
                // Offline, this always reports a single page 1 of 1, whatever page number the
                // caller asked for.
                callback.onLoaded(list, metaPage);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        // The body carries only page and pageSize, and the chapter is chosen by the path below.
        RequestBody data = requestManager.buildSimplePageRequest(page, pageSize);
        Observable<ResponseBody> observable = RetrofitHandler.init().getSmallChapterDetail("cw/smallChapters/" + apiType, data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            // Only the first page is cached, so loading page 2 online leaves the
                            // cached page 1 in place, and offline reading shows page 1 alone.
                            if (page == 1) {
                                String cacheKey = "Chapter_" + apiType;
                                cache.putString(cacheKey, body);
                            }
                            // 定义数组的类型
                            Type listType = new TypeToken<List<ArticleBean>>() {
                            }.getType();
                            List<ArticleBean> list = new Gson().fromJson(body, listType);
                            callback.onLoaded(list, bean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registered under the bare prefix, without the chapter id that the
                        // request path carries.
                        RxDisposableManagerImpl.getInstance().add("cw/smallChapters/", d);
                    }
                });
    }

    /**
     * Loads a page of recommended articles. Every page and every apiType share the one cache key,
     * recommend, so the offline result is whichever page was fetched last.
     */
    public void loadRecommendDetails(int apiType, int page, int pageSize, int limit, RecommendDetailCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "recommend";
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<ArticleBean>>() {
                }.getType();
                List<ArticleBean> list = new Gson().fromJson(json, listType);
                MetaPage metaPage = new MetaPage();
                metaPage.setCurrentPage(1);
                metaPage.setLastPage(1);
                PageBean<List<ArticleBean>> pageBean = new PageBean<>();
                pageBean.setMetaPage(metaPage);
                pageBean.setList(list);
                callback.onLoaded(pageBean);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        // apiType, page, pageSize and limit all go into the body built by buildJournalPageRequest.
        RequestBody data = requestManager.buildJournalPageRequest(apiType, page, pageSize, limit);
        Observable<ResponseBody> observable = RetrofitHandler.init().RecommendDetail(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "recommend";
                            // Every page is cached, not just the first. After page 3 loads online,
                            // the offline fallback returns page 3's items labelled as page 1 of 1.
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<ArticleBean>>() {
                            }.getType();
                            List<ArticleBean> list = new Gson().fromJson(body, listType);
                            PageBean<List<ArticleBean>> pageBean = new PageBean<>();
                            pageBean.setMetaPage(bean);
                            pageBean.setList(list);
                            callback.onLoaded(pageBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/articleRecommends", d);
                    }
                });

    }

    /**
     * Loads a page of article recommendations. Like loadRecommendDetails, it caches every page
     * under one key, articleRecommend, and offline shows the last one as a single page.
     */
    public void loadArticleRecommends(int page, int pageSize, ArticleRecommendCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            String cacheKey = "articleRecommend";
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<ArticleRecommendBean>>() {
                }.getType();
                List<ArticleRecommendBean> list = new Gson().fromJson(json, listType);
                MetaPage metaPage = new MetaPage();
                metaPage.setCurrentPage(1);
                metaPage.setLastPage(1);
                PageBean<List<ArticleRecommendBean>> pageBean = new PageBean<>();
                pageBean.setMetaPage(metaPage);
                pageBean.setList(list);
                callback.onLoaded(pageBean);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        RequestBody data = requestManager.buildPageRequest(page, pageSize);
        // Unlike most endpoints here, this one receives its path as an argument, and the same
        // string is used as the disposable key below.
        Observable<ResponseBody> observable = RetrofitHandler.init().ArticleRecommends("cw/article/recommends", data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "articleRecommend";
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<ArticleRecommendBean>>() {
                            }.getType();
                            // The body is trimmed before parsing but cached untrimmed, and the
                            // offline branch parses the cached text without trimming.
                            List<ArticleRecommendBean> list = new Gson().fromJson(body.trim(), listType);
                            PageBean<List<ArticleRecommendBean>> pageBean = new PageBean<>();
                            pageBean.setMetaPage(bean);
                            pageBean.setList(list);
                            callback.onLoaded(pageBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/article/recommends", d);
                    }
                });
    }

    /**
     * Loads the story themes for a school. Offline, it reports ERROR_0x0101 at once and reads no
     * cache.
     */
    public void loadStoryThemes(int schoolId, StoryThemeCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildSchoolRequest(schoolId);
        Observable<ResponseBody> observable = RetrofitHandler.init().StoryTheme(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            // Stored under StoryThemeBean followed directly by the school id with
                            // no separator, e.g. StoryThemeBean7 for school 7.
                            String cacheKey = "StoryThemeBean" + schoolId;
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<StoryThemeBean>>() {
                            }.getType();
                            List<StoryThemeBean> list = new Gson().fromJson(body, listType);
                            callback.onLoaded(list);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/theme/index", d);
                    }
                });

    }

    /**
     * Loads the details of one story theme. Its id appears both in the path sw/theme/<id>/info and
     * in the body built by buildThemeRequest.
     */
    public void loadStoryThemeDetail(Integer themeId, StoryContinuationDetailCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        // Passes true to the connectivity check, as the story-continuation calls below also do,
        // while the cached list loaders pass false.
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildThemeRequest(themeId);
        Observable<ResponseBody> observable = RetrofitHandler.init().storyThemeDetail("sw/theme/" + themeId + "/info" , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        // Only a non-empty body reaches the callback. An empty one produces
                        // neither onLoaded nor onError, so the caller is not notified.
                        if (!TextUtils.isEmpty(body)) {
                            StoryContinuationDetailsBean storyContinuationDetailsBean = new Gson().fromJson(body.trim(), StoryContinuationDetailsBean.class);
                            callback.onLoaded(storyContinuationDetailsBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // These handlers call the callback without a null check, so this method
                        // needs a non-null callback.
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/theme/" + themeId + "/info" , d);
                    }
                });

    }

    /**
     * Loads a page of passed works for a theme. themeId is used both in the path
     * sw/stage/<id>/passeds and in the body from buildAscPageRequest.
     */
    public void loadStoryContinuationPasseds(int themeId, int page, int pageSize, MasterpieceListCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildAscPageRequest(themeId, page, pageSize);
        Observable<ResponseBody> observable = RetrofitHandler.init().ContinuationWork("sw/stage/" + themeId + "/passeds" , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            // 定义数组的类型
                            Type listType = new TypeToken<List<MasterpieceBean>>() {
                            }.getType();
                            List<MasterpieceBean> list = new Gson().fromJson(body, listType);
                            // The list and the server's paging metadata go straight to the
                            // callback, and nothing is cached.
                            callback.onLoaded(list, bean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/stage/" + themeId + "/passeds", d);
                    }
                });
    }

    /**
     * draft is a field shared by loadStoryContinuationDraft, storeStoryContinuation and
     * updateStoryContinuation, so it holds whichever response of those three was parsed last. An
     * empty draft body resets it to null.
     */
    private StoryContinuationDraftBean draft;

    /**
     * Fetches the draft for a theme from sw/stu/branch/<themeId>/storyDraft and keeps the parsed
     * result in draft before reporting it.
     */
    public void loadStoryContinuationDraft(int themeId, StoryContinuationDraftCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // buildBranchRequest also receives themeId, the same value that fills the branch slot in
        // the path.
        RequestBody data = requestManager.buildBranchRequest(themeId);
        Observable<ResponseBody> observable = RetrofitHandler.init().storyContinuationDraft("sw/stu/branch/" + themeId + "/storyDraft" , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        if (!TextUtils.isEmpty(body)) {
                            // Gson builds a new object, so each response replaces draft rather
                            // than merging into it.
                            draft = new Gson().fromJson(body.trim(), StoryContinuationDraftBean.class);
                        } else {
                            draft = null;
                        }
                        // Unlike the store and update paths, this calls onLoaded on every success,
                        // even for an empty body, which gives null: this theme has no draft.
                        callback.onLoaded(draft);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/stu/branch/" + themeId + "/storyDraft" , d);
                    }
                });
    }
    /**
     * onLoaded receives null when the draft response is empty.
     */
    public interface StoryContinuationDraftCallback {
        void onLoaded(StoryContinuationDraftBean draft);

        void onError(String msg);
    }

    /**
     * Stores a new story continuation for a branch. On a non-empty response, it replaces draft
     * with the returned object and then calls onLoaded.
     */
    public void storeStoryContinuation(String title1, String title2, int themeId, int branchId, StoryContinuationStoreCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // title1 fills the slot that updateStoryContinuation fills with text, and title2 fills
        // the title slot. themeId is sent in the form data, while branchId only selects the path.
        RequestBody data = requestManager.buildApplyRequest(title1, themeId, title2);
        Observable<ResponseBody> observable = RetrofitHandler.init().addStoryContinuation("sw/stu/branch/" + branchId + "/storeStory" , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        // An empty response leaves draft unchanged and calls neither callback
                        // method.
                        if (!TextUtils.isEmpty(body)) {
                            draft = new Gson().fromJson(body.trim(), StoryContinuationDraftBean.class);
                            callback.onLoaded(draft);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/stu/branch/" + branchId + "/storeStory" , d);
                    }
                });
    }

    /**
     * Updates an existing story, with storyId selecting the path, and sends text, title and
     * themeId in the same form shape that storeStoryContinuation builds.
     */
    public void updateStoryContinuation(String text, String title, int themeId, int storyId, StoryContinuationUpdateCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildApplyRequest(text, themeId, title);
        Observable<ResponseBody> observable = RetrofitHandler.init().updateStoryContinuation("sw/stu/updateStory/" + storyId , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        // As with storing, an empty body leaves draft unchanged and calls nothing,
                        // while a non-empty one replaces draft before onLoaded.
                        if (!TextUtils.isEmpty(body)) {
                            draft = new Gson().fromJson(body.trim(), StoryContinuationDraftBean.class);
                            callback.onLoaded(draft);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/stu/updateStory/" + storyId , d);
                    }
                });
    }

    /**
     * Loads a page of the user's story continuations, sending page, pageSize, sortId, curriculumId
     * and sortType in the body. curriculumId is boxed, so it may be null, and its encoding is left
     * to buildThemeListRequest.
     */
    public void loadMyStoryContinuations(int page, int pageSize, int sortId, Integer curriculumId, int sortType, MyStoryContinuationCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, false) && callback != null) {
            // One key serves every page, sort choice and curriculum, so the offline list is the
            // last response to any query, shown as a single page.
            String cacheKey = "MyStoryContinuation";
            String json = cache.getString(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<MyStoryContinuationBean>>() {
                }.getType();
                List<MyStoryContinuationBean> list = new Gson().fromJson(json, listType);
                MetaPage metaPage = new MetaPage();
                metaPage.setCurrentPage(1);
                metaPage.setLastPage(1);
                PageBean<List<MyStoryContinuationBean>> pageBean = new PageBean<>();
                pageBean.setMetaPage(metaPage);
                pageBean.setList(list);
                callback.onLoaded(pageBean);
            } else {
                callback.onError(ObservableManager.ERROR_0x0101);
            }
            return;
        }
        RequestBody data = requestManager.buildThemeListRequest(page, pageSize, sortId, curriculumId, sortType);
        Observable<ResponseBody> observable = RetrofitHandler.init().MyStoryContinuation(data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String body, MetaPage bean) {
                        if (TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                            return;
                        }
                        if (callback != null) {
                            String cacheKey = "MyStoryContinuation";
                            // Each successful page overwrites the previous entry, including pages
                            // after the first.
                            cache.putString(cacheKey, body);
                            // 定义数组的类型
                            Type listType = new TypeToken<List<MyStoryContinuationBean>>() {
                            }.getType();
                            List<MyStoryContinuationBean> list = new Gson().fromJson(body, listType);
                            PageBean<List<MyStoryContinuationBean>> pageBean = new PageBean<>();
                            pageBean.setMetaPage(bean);
                            pageBean.setList(list);
                            callback.onLoaded(pageBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/stu/storyIndex", d);
                    }
                });
    }

    /**
     * Loads all chapters of a branch as one object, with branchId both in the path
     * sw/branch/<id>/chapters and in the body.
     */
    public void loadCompleteReadChapters(int branchId, CompleteReadCallback callback) {
        CatalogRequestManager requestManager = new CatalogRequestManager();
        if (!requestManager.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RequestBody data = requestManager.buildBranchOnlyRequest(branchId);
        Observable<ResponseBody> observable = RetrofitHandler.init().stroyWrittenDetail("sw/branch/" + branchId + "/chapters" , data);
        observable.compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        // An empty body invokes no callback, as in the other single-object
                        // loaders.
                        if (!TextUtils.isEmpty(body)) {
                            CompleteReadBean completeReadBean = new Gson().fromJson(body.trim(), CompleteReadBean.class);
                            callback.onLoaded(completeReadBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("sw/branch/" + branchId + "/chapters" , d);
                    }
                });

    }

    /**
     * Each callback interface below has an onLoaded shaped to its method's result and an onError
     * that gets either an ObservableManager error code or the observer's failure message.
     */
    public interface JournalRecommendCallback {
        void onLoaded(List<JournalRecommendBean> list);

        void onError(String msg);
    }

    public interface StudentWindowCallback {
        void onLoaded(List<StudentWindowBean> list);

        void onError(String msg);
    }

    /**
     * The map holds a List<JournalMoreStudentWindowBean> under list and a MetaPage under bean.
     */
    public interface JournalMoreStudentWindowCallback {
        void onLoaded(Map<String, Object> map);

        void onError(String msg);
    }

    public interface MyBookshelfCallback {
        void onLoaded(PageBean<List<MyBookshelfBean>> bean);

        void onError(String msg);
    }

    /**
     * bean is the server's page metadata online and a synthetic page 1 of 1 offline.
     */
    public interface SmallChapterCallback {
        void onLoaded(List<ArticleBean> list, MetaPage bean);

        void onError(String msg);
    }

    /**
     * 推荐详情的回调
     */
    public interface RecommendDetailCallback {
        /**
         * The PageBean's MetaPage comes from the server online and is set to page 1 of 1 when read
         * from the cache.
         */
        void onLoaded(PageBean<List<ArticleBean>> bean);

        void onError(String msg);
    }

    /**
     * 文章推荐的回调
     */
    public interface ArticleRecommendCallback {
        void onLoaded(PageBean<List<ArticleRecommendBean>> bean);

        void onError(String msg);
    }

    public interface StoryThemeCallback {
        void onLoaded(List<StoryThemeBean> list);

        void onError(String msg);
    }

    public interface StoryContinuationDetailCallback {
        void onLoaded(StoryContinuationDetailsBean bean);

        void onError(String msg);
    }

    /**
     * This callback has no offline form, and onError gets ERROR_0x0101 when the connectivity check
     * fails.
     */
    public interface MasterpieceListCallback {
        void onLoaded(List<MasterpieceBean> list, MetaPage bean);

        void onError(String msg);
    }

    /**
     * Called only for non-empty responses, and bean is the same object just stored in draft.
     */
    public interface StoryContinuationStoreCallback {
        void onLoaded(StoryContinuationDraftBean bean);

        void onError(String msg);
    }
    /**
     * Called only for non-empty responses, and bean is the same object just stored in draft.
     */
    public interface StoryContinuationUpdateCallback {
        void onLoaded(StoryContinuationDraftBean bean);

        void onError(String msg);
    }


    /**
     * Offline results arrive here with current and last page both set to 1.
     */
    public interface MyStoryContinuationCallback {
        void onLoaded(PageBean<List<MyStoryContinuationBean>> bean);

        void onError(String msg);
    }

    /**
     * onLoaded never receives null, because an empty response skips the callback entirely.
     */
    public interface CompleteReadCallback {
        void onLoaded(CompleteReadBean bean);

        void onError(String msg);
    }
}
