/*
 * Holds the endpoint paths the app's requests use, as public static final String constants with no
 * host and no leading slash. Values ending in "/" are written as prefixes for a further segment
 * such as an id. Several names share one value: GET_REMOVE_CLOUD_NOTE and GET_REMOVE_NOTE,
 * ADD_CONTRIBUTIONS_ID and DELETE_CONTRIBUTIONS_ID, SW_STU_BRANCH_STORESTORY and
 * SW_STU_BRANCH_ID_STORY, and CW_STU_ARTICLES and CW_STU_ARTICLES_READ, so editing one of a pair
 * leaves the other unchanged. CW_STU_BOOKS and MY_BOOK_SHELF, GET_CONTRIBUTION_DETAIL and
 * GET_CONTRIBUTIONS, and CW_BOOKS_BOOK_ID and JOURNAL_MORE_STUDENT_WINDOW differ only by a
 * trailing slash.
 */
package com.brivetro.literature.data.base;

/*
* 全局接口类
*/



public class UrlString {
    //登录
    public static final String LOGIN = "authorizations";
    //检查版本是否更新
    public static final String CHECK_VERSION = "app/checkVersion";
    //获取用户信息
    public static final String GET_PERSON_INFO = "user";
    //获取阿里oss文件服务器 配置
    public static final String SYSTEM_OSSCONF = "system/ossConf";
    //批量上传
    public static final String SYSTEM_OSSBATCHCONF = "system/ossBatchConf";
    //获取用户所有grade相应的书籍
    public static final String CW_STU_BOOKS = "cw/stu/books/";//还需要在后面加用户的Id
    //获取学生的所有书架
    public static final String MY_BOOK_SHELF = "cw/stu/books";
    //获取相应書籍的所有檔次和章節目錄 接口（正文目录）
    public static final String CW_BOOKS_BOOK_ID = "cw/books/";//還需要在後面加相應的bookId

    //批量识别
    public static final String CW_STU_BATCH_OCR = "cw/stu/batchOcr";
    //获取章节
    public static final String STUDENT_WINDOW = "cw/chapters";

    //获取书籍
    public static final String JOURNAL_MORE_STUDENT_WINDOW = "cw/books";
    //获取学生作品详情
    public static final String GET_CONTRIBUTION_DETAIL = "cw/stu/contributions/";//还需要在后面加contributionId
    //获取学生作品详情
    public static final String CW_STU_ARTICLES = "cw/stu/articles/";//还需要在后面加contributionId
    //云笔记
    public static final String GET_CLOUD_NOTES = "cw/note/selfBooks";
    //彻底删除某本云笔记的全部内容
    public static final String GET_REMOVE_CLOUD_NOTES = "cw/note/destoryNoteBook/";//删除操作的 需要在末尾加bookid
    //保存笔记
    public static final String GET_STORE_SRLF_NOTE = "cw/note/storeSelfNote/";
    //添加一本云笔记
    public static final String GET_ADD_CLOUD_NOTES = "cw/note/storeNoteBook";
    //修改笔记
    public static final String GET_UPDATE_NOTE = "cw/note/updateNote/";//修改笔记的 需要在末尾加bookid
    //批量删除笔记或者日志笔记
    public static final String GET_DELRTE_CLOUD_AND_JOURNAL_NOTE = "cw/note/batchDestoryNote";
    //删除一条笔记
    public static final String GET_REMOVE_CLOUD_NOTE = "cw/note/destoryNote/";//需要在末尾加bookid
    //删除笔记
    public static final String GET_REMOVE_NOTE = "cw/note/destoryNote/";
    //笔记本的云笔记内容
    public static final String GET_BOOKS_NOTES = "cw/note/bookNotes";
    //笔记本的历史笔记内容
    public static final String GET_HISTORY_NOTES = "cw/note/notes";
    //笔记本的日志笔记
    public static final String GET_JOURNAL_BOOKS_NOTES = "cw/note/journalBooks";


    //添加创作历程
    public static final String ADD_CONTRIBUTIONS_ID = "cw/stu/storeContributions/";//还需要在后面加contributionsId
    //删除创作历程
    public static final String DELETE_CONTRIBUTIONS_ID = "cw/stu/storeContributions/";//还需要在后面加contributionsId


    //获取创作历程
    public static final String GET_CONTRIBUTIONS = "cw/stu/contributions";
    //文章推荐接口
    public static final String JOURNAL_RECOMMENDS = "cw/recommends";

    //获取小章节详情
    public static final String GET_SMALL_CHAPTER_DETAIL = "cw/smallChapters/";//还需要在后面加chaptersId
    //保存学生作品 直接交稿
    public static final String STORE_CONTRIBUTION_DETAIL = "cw/stu/storeContribution";

    //发送创作状态 同步到服务器
    public static final String SET_UPDATE_STAGE = "cw/stu/updateStage";


    //销毁学生作品 destroyContribution （删除）
    public static final String DESTROY_CONTRIBUTION_DETAIL = "cw/stu/destroyContribution/";//还需要在后面加contributionId

    //更新学生作品 updateContribution （保存更新）
    public static final String UPDATE_CONTRIBUTION_DETAIL = "cw/stu/updateContribution/";//还需要在后面加contributionId

    //此接口作用：通过书籍档次判断是否购买
    public static final String GET_ORDER_LAST_SUBSCRIPTION = "cw/order/lastSubscription";//还需要在后面加bookId
    //APP购买该书籍的最新档次的订阅版
    public static final String GET_PURCHASE_SUBSCRIBE = "cw/order/subscribe/";//还需要在后面加chapterId
    //APP购买该书籍的纸质书籍
    public static final String GET_PURCHASE_BOOK = "cw/order/purchase/";//还需要在后面加bookId
    //APP购买该书籍的创作故事版
    public static final String GET_RESERVES_PRICE = "cw/reserves";
    //APP查询自己的订单
    public static final String GET_MY_ORDER = "cw/order/index";
    //查询订单是否已支付
    public static final String GET_ORDER_PAY_STATUS = "cw/order/ispaid/";
    //APP支付订单
    public static final String GET_ORDER_TO_APP_PAY = "cw/order/pay/";

    //授权接口 获取手机号登录的验证码
    public static final String GET_MOBILE_CODE_SMS = "authorizations/sms";
    /**
     * Sits under the same authorizations prefix as LOGIN and GET_MOBILE_CODE_SMS but is a separate
     * value, so each SMS path can change on its own; with no trailing slash it is complete as
     * written.
     */
    public static final String GET_MOBILE_NEW_SMS = "authorizations/newSms";
    /**
     * Shares the authorizations prefix with LOGIN and the two SMS paths; it has no trailing slash,
     * so a segment appended directly would join newStore without a separator.
     */
    public static final String GET_MOBILE_NEW_STORE = "authorizations/newStore";

    //绑定手机号 1:获取验证码接口
    public static final String GET_BOUND_MOBILE_CODE = "mobile/getBoundCode";
    // 绑定手机号 2:输入验证码 接口
    public static final String GET_BOUND_MOBILE = "mobile/bound";

    //解绑手机号 1:获取验证码接口
    public static final String GET_UNBOUND_MOBILE_CODE = "mobile/getUnboundCode";
    // 解绑手机号 2:输入验证码 接口
    public static final String GET_UNBOUND_MOBILE = "mobile/unbound";
    // 重置密码 获取验证码接口
    public static final String GET_RESET_PASSWORD_CODE = "mobile/getResetPasswordCode";
    //设置密码
    public static final String UPDATE_PASSWORD = "user/updatePassword";

    //修改昵称
    public static final String GET_UPDATE_NICKNAME_CODE = "mobile/getUpdateNickNameCode";
    //用户协议
    public static final String GET_USER_AGREEMENT = "getUserAgreement";
    //APP首次登陆保存学生信息
    public static final String STORE_USER_NICKNAME = "cw/stu/storeUserNickName";
    //APP获取学生历史读书信息（包括是否首次登录）
    public static final String GET_USER_NICKNAME = "cw/stu/nickName";
    //APP更改学生信息
    public static final String UPDATE_USER_NICKNAME = "cw/stu/updateUserNickName/";//还需要在后面加id
    //APP保存分支故事
    public static final String SW_STU_BRANCH_STORESTORY = "sw/stu/branch/";  //还需要在后面加BranchId
    //APP作为成员，创建成员历史演进故事
    public static final String SW_STU_BRANCH_ID_STORY = "sw/stu/branch/";//还需要在后面加id
    //APP作为成员，更新成员历史演进故事
    public static final String SW_STU_UPDATE_STORY = "sw/stu/updateStory/";//还需要在后面加id
    //APP获取学生故事首页
    public static final String MY_STORY_INDEX = "sw/stu/storyIndex";
    //APP看完故事更新（节约每次请求）
    public static final String SHOW_STORY = "sw/stu/showStory/";//还需要在后面加id
    //APP取消收藏
    public static final String GET_REMOVE_COLLECT = "cw/stu/destoryCollect";//还需要在后面加id
    //APP取消浏览
    public static final String GET_REMOVE_BROWSE = "cw/stu/destoryBrowse";//还需要在后面加id
    //APP取消收藏文章SW
    public static final String GET_REMOVE_ARTICLE_COLLECT = "cw/stu/destoryArticleCollect";//还需要在后面加id
    //APP获取收藏的文章信息SW
    public static final String GET_ARTICLE_COLLECTS = "cw/stu/articleCollects";
    //APP取消浏览文章信息SW
    public static final String GET_REMOVE_ARTICLE_BROWSE = "cw/stu/destoryArticleBrowse";//还需要在后面加id
    //APP获取浏览的文章信息SW
    public static final String GET_ARTICLE_BROWSES = "cw/stu/articleBrowses";


    //APP获取收藏的作品信息
    public static final String GET_HISTORY_COLLECTS = "cw/stu/collects";
    //APP获取浏览的作品信息
    public static final String GET_HISTORY_BROWSES = "cw/stu/browses";
    //APP获得故事与评述对比内容
    public static final String CW_STU_ARTICLES_READ = "cw/stu/articles/";//还需要在后面加id
    //APP获得其他同学故事创作参考
    public static final String GET_ARTICLE_TOPS = "cw/article/tops";
    //APP获得文章的推荐
    public static final String GET_ARTICLE_RECOMMENDS = "cw/article/recommends";
    //APP评述建议和评分
    public static final String CW_STU_EVALUATE = "cw/stu/evaluate";
    //APP推荐文章详情
    public static final String GET_RECOMMEND_DETAIL = "cw/articleRecommends";
    //APPID拼接大章节续写
    public static final String CONTINUATION_WORK = "sw/stage/";
    //APPID拼接大章节续写分支
    public static final String BRANCH_CHAPTERS = "sw/branch/";
    //APP故事主题选择 看故事 列表
    public static final String STORY_THEME = "sw/theme/index";
    //APP故事主题详情
    public static final String STORY_THEME_DETAIL = "sw/theme/";
    //APP获取剩余识别次数
    public static final String REMAINING_TIMES = "cw/stu/remainOcr";

    //识别
    public static final String CW_STU_OCR = "cw/stu/ocr";

}
