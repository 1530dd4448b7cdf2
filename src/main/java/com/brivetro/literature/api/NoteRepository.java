/*
 * Sends requests for browse history, collections, notes, notebooks and contributions to the server
 * and delivers the results to callback interfaces the caller supplies. Each public method follows
 * the same chain. A fresh NoteRequestManager checks connectivity and builds the request. A
 * RetrofitHandler endpoint method returns an observable, which is composed with
 * RxTransformerHelper.observableIO2Main and then subscribed. An anonymous observer parses the JSON
 * data with Gson into entity beans. Paged reads use BasePageObserver and forward its MetaPage,
 * while the single-result calls use RootObserver. Each subscription's Disposable is registered
 * with the shared RxDisposableManagerImpl under a string key.
 */
package com.brivetro.literature.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.literature.network.NoteRequestManager;
import com.brivetro.literature.data.base.BasePageObserver;
import com.brivetro.literature.data.base.MetaPage;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.AddCloudNoteBean;
import com.brivetro.literature.entity.ArticleBrowseBean;
import com.brivetro.literature.entity.ArticleCollectionBean;
import com.brivetro.literature.entity.CloudNoteBean;
import com.brivetro.literature.entity.ContributeBean;
import com.brivetro.literature.entity.HistoryBrowseBean;
import com.brivetro.literature.entity.HistoryNoteBean;
import com.brivetro.literature.entity.HistoryRecommendBean;
import com.brivetro.literature.entity.MyNoteBean;
import com.brivetro.literature.entity.NoteBean;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The only state is the context field; each call builds its own NoteRequestManager, observer and
 * Gson, so one call's result reaches only the callback passed with that call.
 */
public class NoteRepository {
    /**
     * Every method uses this for two things: the connectivity check and building the
     * RxTransformerHelper transformer.
     */
    private final Context context;

    /**
     * Stores the context as given; a null context is not rejected here and would first reach
     * isNetworkConnected on the first request.
     */
    public NoteRepository(Context context) {
        this.context = context;
    }

    /**
     * Requests one page of browse-history records and hands the parsed list and the server's
     * MetaPage to the callback; curPage and size go unchanged to buildNoteListRequest.
     */
    public void loadHistoryBrowses(int curPage, int size, HistoryBrowsesCallback callback) {
        // A new manager per call serves both the connectivity check and the request builder below.
        NoteRequestManager manager = new NoteRequestManager();
        // The second argument is true in every method of this class.
        boolean canRequest = manager.isNetworkConnected(context, true);
        // The early return sits inside the callback check, so with a null callback the request is
        // still sent after a failed check; its result is then dropped, because every later use of
        // callback is null-guarded.
        if (!canRequest && null != callback) {
            // ERROR_0x0101 is the code every method here reports when the connectivity check
            // returns false, before any request is built.
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getHistoryBrowses(manager.buildNoteListRequest(curPage, size))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    // BasePageObserver hands over the data string and a MetaPage separately; the
                    // MetaPage is passed to the callback untouched, so paging decisions rest with
                    // the caller.
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        // TextUtils.isEmpty is true for both null and "", and either case reports
                        // ERROR_0x0104. A body of only spaces passes this check, trims to "", and
                        // Gson then returns null for it, so onLoaded receives a null list.
                        if (!TextUtils.isEmpty(data)) {
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds HistoryBrowseBean elements rather than untyped maps.
                            Type type = new TypeToken<List<HistoryBrowseBean>>() {
                            }.getType();
                            // Malformed JSON makes fromJson throw inside onSuccess; nothing here
                            // catches it, so how that surfaces is up to BasePageObserver.
                            List<HistoryBrowseBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    // The observer's message is passed through as it is, so onError carries either
                    // an ObservableManager code or this text.
                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The key "cw/stu/browses" is also used by loadArticleBrowses and
                        // loadHistoryRecommends, so those three subscriptions register under one
                        // key.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/browses", d);
                    }
                });
    }

    /**
     * Asks the server to remove one browse record identified by readerId and articleId. The reply
     * body is never read: reaching RootObserver.onSuccess counts as success, even with empty data.
     */
    public void removeBrowse(int readerId, String articleId, RemoveBrowseCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveBrowse(manager.buildBookNoteRequest(readerId, articleId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Shares "cw/stu/destoryBrowse" with removeArticleBrowse and
                        // removeArticleCollect.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/destoryBrowse", d);
                    }
                });
    }

    /**
     * Same flow as loadHistoryBrowses, but it calls the article-browse endpoint with
     * buildNotePageRequest and parses ArticleBrowseBean items.
     */
    public void loadArticleBrowses(int curPage, int size, ArticleBrowsesCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getArticleBrowses(manager.buildNotePageRequest(curPage, size))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        // Empty data is treated as an error even though it arrives through
                        // onSuccess, so an empty page never reaches onLoaded as an empty list; a
                        // body of "[]" does, as a list of size 0.
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<ArticleBrowseBean>>() {
                            }.getType();
                            List<ArticleBrowseBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/browses", d);
                    }
                });
    }

    /**
     * Differs from removeBrowse only in endpoint, request builder and callback type; it reuses the
     * same disposable key.
     */
    public void removeArticleBrowse(int readerId, String articleId, RemoveArticleBrowseCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveArticleBrowse(manager.buildArticleRequest(readerId, articleId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            // The reply body is ignored here too; any onSuccess from RootObserver
                            // is reported as success.
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/destoryBrowse", d);
                    }
                });
    }

    /**
     * page and pageSize feed buildArticlePageRequest and are read only here, before the observer
     * is created.
     */
    public void loadArticleCollects(int page, int pageSize, ArticleCollectionsCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getArticleCollects(manager.buildArticlePageRequest(page, pageSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    // Inside the anonymous observer, page is the MetaPage parameter, which shadows
                    // the int page argument; code added here that needs the requested page number
                    // must reach it under another name.
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<ArticleCollectionBean>>() {
                            }.getType();
                            List<ArticleCollectionBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registered under "cw/note/notes", the same key that loadHistoryNotes
                        // uses.
                        RxDisposableManagerImpl.getInstance().add("cw/note/notes", d);
                    }
                });

    }

    /**
     * Takes resourceId as an int, unlike the String articleId of the browse removals, and sends it
     * with readerId through buildArticleNoteRequest.
     */
    public void removeArticleCollect(int readerId, int resourceId, RemoveArticleCollectCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveArticleCollect(manager.buildArticleNoteRequest(readerId, resourceId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registers under the browse-removal key "cw/stu/destoryBrowse", not a key
                        // of its own.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/destoryBrowse", d);
                    }
                });
    }

    // Reads the browse history endpoint and parses it as recommendations.
    public void loadHistoryRecommends(int curPage, int size, HistoryRecommendsCallback callback) {
        // Makes the same endpoint call, with the same builder and arguments, as
        // loadHistoryBrowses; only the bean type handed to Gson differs.
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getHistoryBrowses(manager.buildNoteListRequest(curPage, size))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            // Gson fills HistoryRecommendBean from the same JSON: names without a
                            // matching field are skipped, and fields absent from the JSON keep
                            // their default values.
                            Type type = new TypeToken<List<HistoryRecommendBean>>() {
                            }.getType();
                            List<HistoryRecommendBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/browses", d);
                    }
                });
    }

    /**
     * noteTypes goes as an array to buildNoteTypesPageRequest together with the paging values; a
     * null or empty array is not checked here.
     */
    public void loadHistoryNotes(String[] noteTypes, int page, int pageSize, HistoryNotesCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getHistoryNotes(manager.buildNoteTypesPageRequest(noteTypes, page, pageSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<MyNoteBean>>() {
                            }.getType();
                            // Elements are parsed as MyNoteBean, the element type
                            // HistoryNotesCallback declares.
                            List<MyNoteBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/notes", d);
                    }
                });
    }

    /**
     * Deletes a note by id. The id travels in the path: for example, id 42 gives
     * "cw/note/destoryNote/42", and the body comes from buildDefaultRequest.
     */
    public void removeNote(int id, RemoveNoteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // getRemoveNote takes the path as its first argument, so each call targets a URL built at
        // run time.
        RetrofitHandler.init().getRemoveNote("cw/note/destoryNote/" + id, manager.buildDefaultRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The key repeats the per-id path, so deleting ids 42 and 43 registers two
                        // distinct keys; removeCloudNote builds the identical path and key for the
                        // same id.
                        RxDisposableManagerImpl.getInstance().add("cw/note/destoryNote/" + id, d);
                    }
                });
    }

    /**
     * The five filter values type, bsid, page, pageSize and status go to
     * buildBookNoteTypePageRequest in that order; none is validated here.
     */
    public void loadBookNotes(int type, String bsid, int page, int pageSize, int status, BookNotesCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getBookNotes(manager.buildBookNoteTypePageRequest(type, bsid, page, pageSize, status))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            // This local named type shadows the int type argument inside
                            // onSuccess; only the request builder above sees the int.
                            Type type = new TypeToken<List<NoteBean>>() {
                            }.getType();
                            List<NoteBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/bookNotes", d);
                    }
                });
    }

    /**
     * noteType and the paging values go to buildStatusParams; results parse as ContributeBean, the
     * same class storeContributionDetail parses a single instance of.
     */
    public void loadContributions(int noteType, int page, int pageSize, ContributionsCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getContributions(manager.buildStatusParams(noteType, page, pageSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<ContributeBean>>() {
                            }.getType();
                            List<ContributeBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/contributions", d);
                    }
                });
    }

    /**
     * Sends readerId, title, text and content through buildBookCreateRequest and expects a single
     * JSON object back, not a list.
     */
    public void storeContributionDetail(int readerId, String title, String text, String content, ContributionDetailCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().storeContributionDetail(manager.buildBookCreateRequest(readerId, title, text, content))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    // RootObserver supplies no MetaPage, so only the data string is available, and
                    // it is read as one object.
                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // A plain Class is enough here because the target is not generic; the
                            // list methods need a TypeToken to keep their element type.
                            ContributeBean bean = new Gson().fromJson(data.trim(), ContributeBean.class);
                            if (null != callback) {
                                // As with the lists, a body of only spaces yields a null bean
                                // here.
                                callback.onDetailLoaded(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/stu/storeContribution", d);
                    }
                });
    }

    /**
     * contributionId is used twice: appended to the path and passed to buildEmptyBodyRequest.
     * Unlike the remove methods, success requires a non-empty reply; empty data reports
     * ERROR_0x0104 even though the request itself succeeded.
     */
    public void addContributions(int contributionId, AddContributionsCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        // For example, contributionId 7 targets "cw/stu/storeContributions/7".
        RetrofitHandler.init().addContributions("cw/stu/storeContributions/" + contributionId, manager.buildEmptyBodyRequest(contributionId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The key is the path prefix without the id, so every addContributions
                        // call registers under the same key, whatever its contributionId.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/storeContributions/", d);
                    }
                });
    }

    /**
     * type and the paging values go to buildTypedNoteRequest; inside onSuccess the int type is
     * shadowed by the local Type, as in loadBookNotes.
     */
    public void loadJournalBooksNotes(int type, int page, int pageSize, JournalNotesCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getJournalBooksNotes(manager.buildTypedNoteRequest(type, page, pageSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<HistoryNoteBean>>() {
                            }.getType();
                            // Items arrive as HistoryNoteBean, the element type
                            // JournalNotesCallback declares.
                            List<HistoryNoteBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/journalBooks", d);
                    }
                });
    }

    /**
     * Only paging values go into buildPageOnlyRequest; no filter can be passed. Results parse as
     * CloudNoteBean.
     */
    public void loadCloudNotes(int page, int pageSize, CloudNotesCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getCloudNotes(manager.buildPageOnlyRequest(page, pageSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BasePageObserver<String>() {
                    @Override
                    protected void onSuccess(String data, MetaPage page) {
                        if (!TextUtils.isEmpty(data)) {
                            Type type = new TypeToken<List<CloudNoteBean>>() {
                            }.getType();
                            List<CloudNoteBean> list = new Gson().fromJson(data.trim(), type);
                            if (null != callback) {
                                callback.onLoaded(list, page);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // "cw/note/selfBooks" is used by no other method here.
                        RxDisposableManagerImpl.getInstance().add("cw/note/selfBooks", d);
                    }
                });
    }

    /**
     * name and style go to buildTopNoteRequest; a non-empty reply is parsed into an
     * AddCloudNoteBean and handed to onAdded.
     */
    public void addCloudNote(String name, int style, AddCloudNoteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getAddCloudNotes(manager.buildTopNoteRequest(name, style))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Empty data with a callback reports ERROR_0x0104 and returns. Empty data
                        // with a null callback falls through to the next check, which is false, so
                        // nothing runs.
                        if (TextUtils.isEmpty(data)) {
                            if (null != callback) {
                                callback.onError(ObservableManager.ERROR_0x0104);
                                return;
                            }
                        }
                        // Parsing happens before the callback null check, so a malformed reply
                        // reaches Gson even when no callback is present.
                        if (!TextUtils.isEmpty(data)) {
                            AddCloudNoteBean bean = new Gson().fromJson(data.trim(), AddCloudNoteBean.class);
                            if (null != callback) {
                                callback.onAdded(bean);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/storeNoteBook", d);
                    }
                });
    }

    /**
     * Deletes a notebook by id through "cw/note/destoryNoteBook/" followed by the id. It uses the
     * same getRemoveCloudNote method as removeCloudNote; only the path differs.
     */
    public void removeCloudNoteBook(int id, DeleteNoteBookCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveCloudNote("cw/note/destoryNoteBook/" + id, manager.buildDefaultRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The key is the full per-id path, distinct from the note-deletion keys
                        // for the same id.
                        RxDisposableManagerImpl.getInstance().add("cw/note/destoryNoteBook/" + id, d);
                    }
                });
    }

    /**
     * For a given id, this builds the same path and disposable key as removeNote, but calls
     * getRemoveCloudNote instead of getRemoveNote and reports to a DeleteNoteCallback.
     */
    public void removeCloudNote(int id, DeleteNoteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveCloudNote("cw/note/destoryNote/" + id, manager.buildDefaultRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/destoryNote/" + id, d);
                    }
                });
    }

    /**
     * Sends all ids in one request through buildNoteIdsRequest. The callback gets a single
     * onSuccess or onError for the whole array, and no per-id result is read.
     */
    public void removeCloudAndJournalNotes(String[] noteIds, BatchDeleteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getRemoveCloudAndJournalNote(manager.buildNoteIdsRequest(noteIds))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // One fixed key, so it does not change with the ids in the batch.
                        RxDisposableManagerImpl.getInstance().add("cw/note/batchDestoryNote", d);
                    }
                });
    }

    /**
     * id appears both in the path ("cw/note/updateNote/" plus the id) and in the body that
     * buildNoteContentRequest builds with title; the reply body is not read.
     */
    public void editNote(int id, String title, EditNoteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getEditNotes("cw/note/updateNote/" + id, manager.buildNoteContentRequest(id, title))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("cw/note/updateNote/" + id, d);
                    }
                });
    }

    /**
     * iD is appended to "cw/note/storeSelfNote/" and also passed first to
     * buildArticleNoteContentRequest, followed by type, articleId and content.
     */
    public void storeSelfNote(int iD, int type, String articleId,
                              String content, SelfNoteCallback callback) {
        NoteRequestManager manager = new NoteRequestManager();
        boolean canRequest = manager.isNetworkConnected(context, true);
        if (!canRequest && null != callback) {
            callback.onError(ObservableManager.ERROR_0x0101);
            return;
        }
        RetrofitHandler.init().getStoreSelfNotes("cw/note/storeSelfNote/" + iD,
                manager.buildArticleNoteContentRequest(iD, type, articleId, content))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (null != callback) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The key is the full path, so it differs for each iD value.
                        RxDisposableManagerImpl.getInstance().add("cw/note/storeSelfNote/" + iD, d);
                    }
                });
    }

    /**
     * Each callback interface pairs onError with one success method. onError receives either an
     * ObservableManager code or the observer's failure text. onSuccess has no argument here
     * because the removal reply is never parsed.
     */
    public interface RemoveBrowseCallback {
        void onError(String msg);

        void onSuccess();
    }

    /**
     * onLoaded gets the Gson-parsed list, which is null for a whitespace-only body, along with the
     * MetaPage from BasePageObserver.
     */
    public interface HistoryBrowsesCallback {
        void onError(String msg);

        void onLoaded(List<HistoryBrowseBean> list, MetaPage page);
    }

    public interface RemoveArticleBrowseCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface ArticleBrowsesCallback {
        void onError(String msg);

        void onLoaded(List<ArticleBrowseBean> list, MetaPage page);
    }

    public interface RemoveArticleCollectCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface ArticleCollectionsCallback {
        void onError(String msg);

        void onLoaded(List<ArticleCollectionBean> list, MetaPage page);
    }

    /**
     * Same shape as HistoryBrowsesCallback but typed to HistoryRecommendBean, because
     * loadHistoryRecommends reads the same endpoint.
     */
    public interface HistoryRecommendsCallback {
        void onError(String msg);

        void onLoaded(List<HistoryRecommendBean> list, MetaPage page);
    }

    public interface HistoryNotesCallback {
        void onError(String msg);

        void onLoaded(List<MyNoteBean> list, MetaPage page);
    }

    public interface RemoveNoteCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface BookNotesCallback {
        void onError(String msg);

        void onLoaded(List<NoteBean> list, MetaPage page);
    }

    public interface ContributionsCallback {
        void onError(String msg);

        void onLoaded(List<ContributeBean> list, MetaPage page);
    }

    /**
     * onDetailLoaded receives one parsed bean, possibly null if the reply was only whitespace.
     */
    public interface ContributionDetailCallback {
        void onError(String msg);

        void onDetailLoaded(ContributeBean detail);
    }

    /**
     * onSuccess is called only for a non-empty reply; an empty one goes to onError with
     * ERROR_0x0104.
     */
    public interface AddContributionsCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface JournalNotesCallback {
        void onError(String msg);

        void onLoaded(List<HistoryNoteBean> list, MetaPage page);
    }

    public interface CloudNotesCallback {
        void onError(String msg);

        void onLoaded(List<CloudNoteBean> list, MetaPage page);
    }

    /**
     * onAdded gets the bean parsed from a non-empty reply and is not called for empty data.
     */
    public interface AddCloudNoteCallback {
        void onError(String msg);

        void onAdded(AddCloudNoteBean bean);
    }

    public interface DeleteNoteBookCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface DeleteNoteCallback {
        void onError(String msg);

        void onSuccess();
    }

    /**
     * A single onSuccess covers the whole batch passed to removeCloudAndJournalNotes.
     */
    public interface BatchDeleteCallback {
        void onError(String msg);

        void onSuccess();
    }

    public interface EditNoteCallback {
        void onError(String msg);

        void onSuccess();
    }

    /**
     * Used by storeSelfNote, whose onSuccess does not depend on the reply content.
     */
    public interface SelfNoteCallback {
        void onError(String msg);

        void onSuccess();
    }
}
