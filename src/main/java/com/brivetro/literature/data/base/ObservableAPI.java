/*
 * Declares the app's HTTP endpoints as Retrofit methods that return RxJava Observables of raw
 * ResponseBody, leaving envelope parsing to callers such as JsonParseHelper. Methods with a fixed
 * path resolve it against the Retrofit base URL. Methods with a bare @POST, @GET or @HTTP take
 * their path as a @Url argument. Payloads arrive as prebuilt RequestBody objects, and GET filters
 * become query parameters through @QueryMap. Two DELETE calls use @HTTP with hasBody so that they
 * can carry a body. The two @Streaming downloadFile overloads differ only in a RANGE header value.
 */
package com.brivetro.literature.data.base;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every method yields ResponseBody and takes RequestBody, which Retrofit's built-in converters
 * handle before any Gson converter, so no model mapping happens at this layer. Implementations are
 * created through Retrofit.create, as DownloadUtils does. The path cw/note/notes is declared
 * twice, by getHistoryNotes and getBooksNotes, so both send the same request.
 */
public interface ObservableAPI {

    /* 获取个人信息*/
    @GET("user")
    Observable<ResponseBody> getPersonInfo();

    /* 获取阿里bucket文件权限校验信息*/
    @POST("system/ossConf")
    Observable<ResponseBody> systemOssConf(@Body RequestBody RequestBody);
    /* 批量获取阿里bucket文件权限校验信息信息*/
    @POST("system/ossBatchConf")
    Observable<ResponseBody> systemOssBatchConf(@Body RequestBody RequestBody);

    /* 检查版本更新*/
    @GET("app/checkVersion")
    Observable<ResponseBody> checkVersion(@QueryMap Map<String, Object> filter);

    /* 获取精选推荐*/
    @POST("cw/recommends")
    Observable<ResponseBody> JournalRecommend(@Body RequestBody RequestBody);
    /* 获取精心推荐*/
    @POST("cw/articleRecommends")
    Observable<ResponseBody> RecommendDetail(@Body RequestBody RequestBody);
    /* 获取多文推荐*/
    @POST("cw/books")
    Observable<ResponseBody> JournalMoreStudentWindow(@Body RequestBody RequestBody);
    /* 获取学生书窗*/
    @POST("cw/chapters")
    Observable<ResponseBody> StudentWindow(@Body RequestBody RequestBody);
    /* 获取学生书籍*/
    @POST
    Observable<ResponseBody> cwBooks(@Url String url,@Body RequestBody RequestBody);
    /* 获取印象笔记书籍*/
    @POST
    Observable<ResponseBody> cwStuBooks(@Url String url,@Body RequestBody RequestBody);
    /* 获取印象笔记文章*/
    @POST
    Observable<ResponseBody> cwStuArticles(@Url String url,@Body RequestBody RequestBody);
    /* 印象笔记记录阅读位置*/
    @POST
    Observable<ResponseBody> cwStuArticleRead(@Url String url,@Body RequestBody RequestBody);
    /* 剩余资源*/
    @GET("cw/stu/remainOcr")
    Observable<ResponseBody> RemainingTimes();
    /* 最后一次阅读*/
    @POST("cw/order/lastSubscription")
    Observable<ResponseBody> getLastSubscription(@Body RequestBody RequestBody);
    /* 主题故事列表*/
    @POST("sw/theme/index")
    Observable<ResponseBody> StoryTheme(@Body RequestBody RequestBody);
    /* 主题故事列表*/
    @POST
    Observable<ResponseBody> storyThemeDetail(@Url String url, @Body RequestBody RequestBody);
    /* 获取创作故事列表*/
    @POST
    Observable<ResponseBody> stroyWrittenDetail(@Url String url, @Body RequestBody RequestBody);
    /* 我的书架*/
    @POST("cw/stu/books")
    Observable<ResponseBody> MyBookshelf(@Body RequestBody RequestBody);
    /* 我的故事接龙*/
    @POST
    Observable<ResponseBody> ContinuationWork(@Url String url, @Body RequestBody RequestBody);
    /* 接龙编辑、新建打算*/
    @POST
    Observable<ResponseBody> storyContinuationDraft(@Url String url, @Body RequestBody RequestBody);
    /* 我的故事接龙*/
    @POST("sw/stu/storyIndex")
    Observable<ResponseBody> MyStoryContinuation(@Body RequestBody RequestBody);
    /* 新增个人故事接龙*/
    @POST
    Observable<ResponseBody> addStoryContinuation(@Url String url, @Body RequestBody RequestBody);
    /* 修改个人故事接龙*/
    @POST
    Observable<ResponseBody> updateStoryContinuation(@Url String url, @Body RequestBody RequestBody);
    /* 获取邮箱验证码*/
    @POST("authorizations/sms")
    Observable<ResponseBody> getLoginMobileCode(@Body RequestBody RequestBody);

    /*登录原来方式 登录后首页接口来决定进入 引导页 or 首页 or 返回登录*/
    @POST("authorizations")
    Observable<ResponseBody> login(@Body RequestBody RequestBody);

    /*登录后新增 1 获取验证码*/
    @POST("authorizations/newSms")
    Observable<ResponseBody> getLoginMobileCodeNew(@Body RequestBody RequestBody);
    /*登录后新增 2 登录 */
    @POST("authorizations/newStore")
    Observable<ResponseBody> getLoginMobileNewStore(@Body RequestBody RequestBody);

    /*首页小篇推荐*/
    @POST
    Observable<ResponseBody> ArticleRecommends(@Url String url,@Body RequestBody RequestBody);
    /*首页节点故事接龙*/
    @POST
    Observable<ResponseBody> ComprehensiveTopRecommend(@Url String url,@Body RequestBody RequestBody);
    /*手机绑定验证码接口*/
    @POST("mobile/getBoundCode")
    Observable<ResponseBody> getBoundMobileCode(@Body RequestBody RequestBody);

    /*手机绑定新接口*/
    @POST("mobile/bound")
    Observable<ResponseBody> getBoundMobile(@Body RequestBody RequestBody);

    /*手机解绑验证码接口*/
    @POST("mobile/getUnboundCode")
    Observable<ResponseBody> getUnboundMobileCode(@Body RequestBody RequestBody);

    /*手机解绑新接口*/
    @POST("mobile/unbound")
    Observable<ResponseBody> getUnboundMobile(@Body RequestBody RequestBody);

    /*修改新密码*/
    @POST("user/updatePassword")
    Observable<ResponseBody> updatePassword(@Body RequestBody RequestBody);
    /*获取重设密码验证码*/
    @POST("mobile/getResetPasswordCode")
    Observable<ResponseBody> getResetPasswordCode(@Body RequestBody RequestBody);

    /*获取修改昵称验证码*/
    @POST("mobile/getUpdateNickNameCode")
    Observable<ResponseBody> getUpdateNicknameCode(@Body RequestBody RequestBody);

    /*修改昵称*/
    @POST
    Observable<ResponseBody> updateUserNickname(@Url String url, @Body RequestBody RequestBody);

    /*添加昵称*/
    @POST("cw/stu/storeUserNickName")
    Observable<ResponseBody> storeUserNickname(@Body RequestBody RequestBody);

    /*获取昵称*/
    @POST("cw/stu/nickName")
    Observable<ResponseBody> getUserNickname(@Body RequestBody RequestBody);

    /*获取更新年级阶段*/
    @POST("cw/stu/updateStage")
    Observable<ResponseBody> getUpdateStage(@Body RequestBody RequestBody);

    /*获取小篇下多段推荐*/
    @POST
    Observable<ResponseBody> getSmallChapterDetail(@Url String url,@Body RequestBody RequestBody);

    /*创作贡献列表*/
    @GET("cw/stu/contributions")
    Observable<ResponseBody> getContributions(@QueryMap Map<String,Object> filter);

    /*创作贡献单条详情*/
    @POST("cw/stu/storeContribution")
    Observable<ResponseBody> storeContributionDetail(@Body RequestBody RequestBody);

    /*创作贡献单条详情*/
    @POST
    Observable<ResponseBody> getContributionDetail(@Url String url,@Body RequestBody RequestBody);

    /*还原 完善、修改创作贡献详情*/
    @POST
    Observable<ResponseBody> updateContributionDetail(@Url String url,@Body RequestBody RequestBody);

    /*添加创作贡献详情*/
    @POST
    Observable<ResponseBody> addContributions(@Url String url,@Body RequestBody RequestBody);

    /*删除创作贡献详情*/
    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteContributions(@Url String url,@Body RequestBody RequestBody);

    /*获取编辑笔记*/
    @POST
    Observable<ResponseBody> getEditNotes(@Url String url,@Body RequestBody RequestBody);

    /*获取历史本地笔记*/
    @POST("cw/note/notes")
    Observable<ResponseBody> getHistoryNotes(@Body RequestBody RequestBody);

    /*获取存储在云端的笔记*/
    @POST("cw/note/selfBooks")
    Observable<ResponseBody> getCloudNotes(@Body RequestBody RequestBody);

    /*刊中书的笔记中-删除点击指定删除的本地、云端笔记*/
    @POST("cw/note/batchDestoryNote")
    Observable<ResponseBody> getRemoveCloudAndJournalNote(@Body RequestBody RequestBody);

    /*删除存储在云端的笔记*/
    @POST
    Observable<ResponseBody> getRemoveCloudNote(@Url String url,@Body RequestBody RequestBody);

    @POST
    Observable<ResponseBody> getStoreSelfNotes(@Url String url,@Body RequestBody RequestBody);

    /*获取历史本地笔记*/
    @POST("cw/note/storeNoteBook")
    Observable<ResponseBody> getAddCloudNotes(@Body RequestBody RequestBody);

    /*刊中书笔记生成列表*/
    @POST("cw/note/bookNotes")
    Observable<ResponseBody> getBookNotes(@Body RequestBody RequestBody);

    /*笔记中的刊列表*/
    @POST("cw/note/notes")
    Observable<ResponseBody> getBooksNotes(@Body RequestBody RequestBody);
    /*笔记中的刊---移动、删除（id）*/
    @POST
    Observable<ResponseBody> getRemoveNote(@Url String url,@Body RequestBody RequestBody);
    /*获取历史本地笔记*/
    @POST("cw/note/journalBooks")
    Observable<ResponseBody> getJournalBooksNotes(@Body RequestBody RequestBody);

    /*获取历史浏览文章*/
    @POST("cw/stu/browses")
    Observable<ResponseBody> getHistoryBrowses(@Body RequestBody RequestBody);

    /*获取历史浏览文章*/
    @POST("cw/stu/collects")
    Observable<ResponseBody> getHistoryCollects(@Body RequestBody RequestBody);

    /*获取阅读历史的单条信息*/
    @POST("cw/stu/articleBrowses")
    Observable<ResponseBody> getArticleBrowses(@Body RequestBody RequestBody);

    /*获取收藏的单条信息*/
    @POST("cw/stu/articleCollects")
    Observable<ResponseBody> getArticleCollects(@Body RequestBody RequestBody);

    /*刊中书笔记中删除文章*/
    @POST("cw/stu/destoryBrowse")
    Observable<ResponseBody> getRemoveBrowse(@Body RequestBody RequestBody);

    /*删除阅读历史的单条文章信息*/
    @POST("cw/stu/destoryArticleBrowse")
    Observable<ResponseBody> getRemoveArticleBrowse(@Body RequestBody RequestBody);

    /*删除收藏的单条信息*/
    @POST("cw/stu/destoryArticleCollect")
    Observable<ResponseBody> getRemoveArticleCollect(@Body RequestBody RequestBody);

    /*刊中书收藏中删除文章*/
    @POST("cw/stu/destoryCollect")
    Observable<ResponseBody> getRemoveCollect(@Body RequestBody RequestBody);

    /**
     * Posts to the fixed relative path cw/order/index; its parameters travel in the RequestBody,
     * not the query string.
     */
    @POST("cw/order/index")
    Observable<ResponseBody> getMyOrderList(@Body RequestBody RequestBody);

    @POST
    Observable<ResponseBody> getPurchaseBook(@Url String url,@Body RequestBody RequestBody);

    /**
     * Takes the same caller-built URL and RequestBody pair as getPurchaseBook, with the result
     * left in the raw body.
     */
    @POST
    Observable<ResponseBody> getPurchaseSubscribe(@Url String url, @Body RequestBody RequestBody);

    /**
     * The pay status comes back unparsed, so the caller must read its status_code envelope like
     * any other response.
     */
    @POST
    Observable<ResponseBody> getOrderPayStatus(@Url String url, @Body RequestBody RequestBody);

    @POST
    Observable<ResponseBody> getOrderToAppPay(@Url String url, @Body RequestBody RequestBody);

    /**
     * A relative path without a leading slash appends to the base path, so a base ending in /api/
     * yields /api/cw/reserves. A leading slash would instead start from the host root.
     */
    @POST("cw/reserves")
    Observable<ResponseBody> getReservesPrice(@Body RequestBody RequestBody);

    /*提交批量调用ocr接口*/
    @POST("cw/stu/batchOcr")
    Observable<ResponseBody> cwStuBatchOcr(@Body RequestBody RequestBody);

    /*提交试卷ocr题目*/
    @POST("cw/stu/ocr")
    Observable<ResponseBody> cwStuOcr(@Body RequestBody RequestBody);

    /*提交作文语句评分*/
    @POST("cw/stu/evaluate")
    Observable<ResponseBody> cwStuEvaluate(@Body RequestBody RequestBody);

    /*废弃 创作贡献列表*/
    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> destroyContributionDetail(@Url String url,@Body RequestBody RequestBody);

    /*获取用户协议*/
    @POST("getUserAgreement")
    Observable<ResponseBody> getUserAgreement(@Body RequestBody RequestBody);

    /*下载文件（从指定位置续传）*/
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("RANGE") String start, @Url String url);

    /*下载文件*/
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
