/*
 * Fetches picture-book details, directories, PDF pages and article details, and posts evaluations
 * and read marks. Every call follows one pattern: a connectivity check, a Retrofit call on a path
 * built from the id, IO-to-main scheduling, and a Disposable registered with the shared manager.
 * Successful bodies are parsed with a new Gson into entity beans or lists and handed to that
 * operation's callback interface. Empty bodies become ERROR_0x0104 where checked, and observer
 * failures are passed on as their text. No state is kept beyond the Context.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;

import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.CwBooksByBookIdBean;
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;
import com.brivetro.literature.entity.CwStuArticlesByArticleIdBean;
import com.brivetro.literature.entity.CwStuBooksPdfsBean;
import com.brivetro.literature.network.BookRequestManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * cw/books/{book_id}  获取绘本详情
 *cw/books/{book_id}/directories 教材目录
 *cw/stu/books/{book_id}/pdfs 绘本PDF列表。
 *cw/stu/evaluate 学生评价。
 *cw/stu/articles/{article_id} 课文详情。
 *cw/stu/articles/{article_id}/read 学生标记已读课文。
 */

public class BookService {
    /**
     * Used only for the connectivity check and the IO-to-main transformer.
     */
    private Context context;

    public BookService(Context context) {
        this.context = context;
    }

    /**
     * Each callback interface pairs one success method with onError(String). onError receives an
     * ObservableManager constant or the observer's failure text.
     */
    public interface BookCallback {
        void onBookLoaded(CwBooksByBookIdBean book);
        void onError(String error);
    }

    public interface DirectoriesCallback {
        void onDirectoriesLoaded(List<CwBooksDirectoriesByBookIdBean> directories);
        void onError(String error);
    }
    public interface ArticleCallback {
        void onArticleLoaded(CwStuArticlesByArticleIdBean article);
        void onError(String error);
    }
    public interface ReadCallback {
        void onSuccess();
        void onError(String error);
    }
    public interface PdfsCallback {
        void onPdfsLoaded(List<CwStuBooksPdfsBean> pdfs);
        void onError(String error);
    }
    public interface EvaluateCallback {
        void onSuccess();
        void onError(String error);
    }



    /**
     * cw/books/{book_id}  获取绘本详情
     * */
    public void getBook(final String id, final BookCallback callback) {
        // The id is concatenated into the path, e.g. id "12" requests cw/books/12; the same string
        // serves as the Disposable key.
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().cwBooks("cw/books/" + id, requestManagerTest.buildPlainRequest()).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {

                // A non-empty body is trimmed before Gson parses it into a single bean; an empty
                // body is reported as ERROR_0x0104.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    CwBooksByBookIdBean cwBooksByBookIdBean = new Gson().fromJson(result, CwBooksByBookIdBean.class);
                    callback.onBookLoaded(cwBooksByBookIdBean);
                } else if (callback != null) {
                    callback.onError(ObservableManager.ERROR_0x0104);
                }
            }

            @Override
            protected void onFailure(String result) {
                callback.onError(result);
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("cw/books/" + id, subscribe);
            }
        });
    }

    /**
     * cw/books/{book_id}/directories 教材目录
     * */
    public void getBookDirectories(final String id, final DirectoriesCallback callback) {
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // Shares the cwBooks endpoint method with getBook but builds its request with
        // buildDefaultRequest; e.g. id "12" requests cw/books/12/directories.
        RetrofitHandler.init().cwBooks("cw/books/" + id + "/directories", requestManagerTest.buildDefaultRequest()).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onError(ObservableManager.ERROR_0x0104);
                    }
                    return;
                }
                // Parsing happens only when a callback exists, so with none the body is never
                // decoded.
                if (callback != null) {
                    // A TypeToken keeps the list's element type. A plain List class would make
                    // Gson produce generic maps instead of CwBooksDirectoriesByBookIdBean objects.
                    Type type = new TypeToken<List<CwBooksDirectoriesByBookIdBean>>() {
                    }.getType();
                    final List<CwBooksDirectoriesByBookIdBean> cwBooksDirectoriesByBookIdBeans = new Gson().fromJson(result, type);
                    callback.onDirectoriesLoaded(cwBooksDirectoriesByBookIdBeans);
                }
            }

            @Override
            protected void onFailure(String result) {
                callback.onError(result);
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("cw/books/" + id + "/directories", subscribe);
            }
        });
    }

    /**
     * cw/stu/books/{book_id}/pdfs 绘本PDF列表。
     * */
    public void getStuBookPdfs(final String id,int page , int per_page,final PdfsCallback callback) {
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // The id appears both in the path and in the request that buildBookPageRequest builds with
        // page and per_page.
        RetrofitHandler.init().cwStuBooks("cw/stu/books/" + id + "/pdfs", requestManagerTest.buildBookPageRequest(id, page, per_page)).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // An empty JSON array is treated like an empty body and reported as ERROR_0x0104,
                // so a caller paging through PDFs sees the end of the list as an error, not as an
                // empty list. The check runs before trim, so "[]" with surrounding whitespace
                // passes and parses to an empty list.
                if (TextUtils.isEmpty(result)|| "[]".equals(result)) {
                    if (callback != null) {
                        callback.onError(ObservableManager.ERROR_0x0104);
                    }
                    return;
                }
                if (callback != null) {
                    Type type = new TypeToken<List<CwStuBooksPdfsBean>>() {
                    }.getType();
                    result = result.trim();
                    final List<CwStuBooksPdfsBean> cwStuBooksPdfsBeans = new Gson().fromJson(result,type);
                    callback.onPdfsLoaded(cwStuBooksPdfsBeans);
                }
            }

            @Override
            protected void onFailure(String result) {
                callback.onError(result);
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("cw/stu/books/" + id + "/pdfs", subscribe);
            }
        });
    }

    /**
     * cw/stu/evaluate 提交学生评价
     * */
    public void evaluate(final String id,String evaluate_type,String content,final EvaluateCallback callback) {
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // Posts to the fixed path cw/stu/evaluate through the same cwBooks call as the book
        // requests. id, evaluate_type and content go only into the request body.
        RetrofitHandler.init().cwBooks("cw/stu/evaluate", requestManagerTest.buildOperateRequest(id, evaluate_type, content)).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // The response body is not inspected; any successful reply counts as a saved
                // evaluation.
                callback.onSuccess();
            }

            @Override
            protected void onFailure(String result) {
                callback.onError(result);
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("cw/stu/evaluate", subscribe);
            }
        });
    }

    /**
     * 获取课文详情
     */
    public void getStuArticle(final String id, final ArticleCallback callback) {
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // Same flow as getBook, but through cwStuArticles with buildNoParamRequest; e.g. id "7"
        // requests cw/stu/articles/7.
        RetrofitHandler.init().cwStuArticles("cw/stu/articles/" + id, requestManagerTest.buildNoParamRequest()).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    CwStuArticlesByArticleIdBean cwStuArticlesByArticleIdBean = new Gson().fromJson(result, CwStuArticlesByArticleIdBean.class);
                    callback.onArticleLoaded(cwStuArticlesByArticleIdBean);
                } else if (callback != null) {
                    callback.onError(ObservableManager.ERROR_0x0104);
                }
            }

            @Override
            protected void onFailure(String result) {
                callback.onError(result);
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                RxDisposableManagerImpl.getInstance().add("cw/stu/articles/" + id, subscribe);
            }
        });
    }

    /**
     * cw/stu/articles/{article_id}/read 学生标记已读课文
     * */
    public void markArticleRead(final String article_id,final ReadCallback callback) {
        final BookRequestManager requestManagerTest = new BookRequestManager();
        if (!requestManagerTest.isNetworkConnected(context, true) && callback != null) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // The path embeds article_id, e.g. "3" gives cw/stu/articles/3/read; the body comes from
        // buildEmptyJsonRequest.
        RetrofitHandler.init().cwStuArticleRead("cw/stu/articles/" + article_id + "/read", requestManagerTest.buildEmptyJsonRequest()).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new RootObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // Like evaluate, success carries no data; the body is ignored.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onFailure(String result) {
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            protected void onMySubscribe(Disposable subscribe) {
                // The key is the fixed string cw/stu/destoryBrowse rather than the request path,
                // so every read mark registers under one key.
                RxDisposableManagerImpl.getInstance().add("cw/stu/destoryBrowse", subscribe);
            }
        });
    }




}
