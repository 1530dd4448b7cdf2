/*
 * Holds one book as Gson decodes it from JSON, with its scalar details, its cover images, a flat
 * list of articles and a three-level table of contents. Each field's @SerializedName gives the
 * JSON key it is read from and written to, and the accessors only store and return values without
 * checking or converting them. The contents tree runs from DirectoriesBean through its smalls list
 * to SmallsBean and then through each small's articles list to SmallsBean.ArticlesBean, and the
 * TreeDataType annotations tie each of those three levels to an item class of the tree recycler
 * library. Every class implements Serializable, so a whole book object graph can go through Java
 * serialization; the one Context field is transient and is left out of it.
 */
package com.brivetro.literature.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.brivetro.literature.adapter.ArticleNameItem;
import com.brivetro.literature.adapter.LargeNameItem;
import com.brivetro.literature.adapter.SmallNameItem;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the decoded object. Numeric and boolean fields use wrapper types, so a key that is
 * missing or null in the JSON leaves the field null rather than 0 or false, and any caller that
 * unboxes one must check for null first.
 */
public class CwBooksByBookIdBean implements Serializable{

    /**
     * The book's own id; the child beans carry it back again as bookId.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_name")
    private String coverName;
    @SerializedName("introduction")
    private String introduction;
    /**
     * monthType and month come as separate keys, a number and a string, and nothing in this class
     * relates one to the other.
     */
    @SerializedName("month_type")
    private Integer monthType;
    @SerializedName("month")
    private String month;
    @SerializedName("article_status")
    private Integer articleStatus;
    /**
     * A Boolean, not a boolean, so there are three states: true, false and null when the key is
     * absent. Code that writes `if (bean.getIsCollected())` throws a NullPointerException in the
     * null case.
     */
    @SerializedName("is_collected")
    private Boolean isCollected;
    @SerializedName("journal_id")
    private Integer journalId;
    @SerializedName("pdf_name")
    private String pdfName;
    @SerializedName("fee")
    private String fee;
    /**
     * Read as an Integer here, while canRead below is a Boolean, so the two flags have to be
     * tested in different ways.
     */
    @SerializedName("is_probation")
    private Integer isProbation;
    @SerializedName("content_start")
    private Integer contentStart;
    @SerializedName("content_end")
    private Integer contentEnd;
    @SerializedName("good_num")
    private Integer goodNum;
    @SerializedName("bad_num")
    private Integer badNum;
    @SerializedName("evaluate_type")
    private Integer evaluateType;
    /**
     * Timestamps are kept as the raw JSON strings; no date parsing happens in this class, so
     * callers that compare or format them must parse them themselves.
     */
    @SerializedName("published_at")
    private String publishedAt;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("status")
    private Integer status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Declared as Object so Gson accepts whatever JSON value arrives here. A JSON null yields
     * null, and any other value is stored as whatever generic type Gson chooses for it, so callers
     * must check the runtime type before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("cover_name_url")
    private String coverNameUrl;
    /**
     * The *_name strings arrive as their own keys; no code here derives statusName from status, or
     * the other names from their codes, so the two can disagree if the server sends them that way.
     */
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("article_status_name")
    private String articleStatusName;
    @SerializedName("type")
    private Integer type;
    @SerializedName("kind_name")
    private String kindName;
    /**
     * Filled from the "can_read" key for the book as a whole. DirectoriesBean has its own canRead
     * field, which is not annotated and is not filled from this one.
     */
    @SerializedName("can_read")
    private Boolean canRead;
    @SerializedName("month_type_name")
    private String monthTypeName;
    @SerializedName("book_order")
    private Integer bookOrder;
    @SerializedName("pdf_pages")
    private Integer pdfPages;
    @SerializedName("num")
    private Integer num;
    @SerializedName("type_name")
    private String typeName;


    /**
     * Null if the JSON has no "cover_imgs" key; an empty JSON array gives an empty list instead,
     * so callers must handle both cases before iterating.
     */
    @SerializedName("cover_imgs")
    private List<CoverImgsBean> coverImgs;
    /**
     * Top of the contents tree. Each DirectoriesBean holds SmallsBean children, and each of those
     * holds its own articles.
     */
    @SerializedName("directories")
    private List<DirectoriesBean> directories;
    /**
     * Flat list of the outer ArticlesBean type, which is a separate class from
     * SmallsBean.ArticlesBean in the tree and lacks its browsed, clicked and notes flags.
     */
    @SerializedName("articles")
    private List<ArticlesBean> articles;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Integer getMonthType() {
        return monthType;
    }

    public void setMonthType(Integer monthType) {
        this.monthType = monthType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Integer getArticleStatus() {
        return articleStatus;
    }

    public void setArticleStatus(Integer articleStatus) {
        this.articleStatus = articleStatus;
    }

    /**
     * Returns the stored Boolean as it is, including null.
     */
    public Boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    public Integer getJournalId() {
        return journalId;
    }

    public void setJournalId(Integer journalId) {
        this.journalId = journalId;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public Integer getIsProbation() {
        return isProbation;
    }

    public void setIsProbation(Integer isProbation) {
        this.isProbation = isProbation;
    }

    public Integer getContentStart() {
        return contentStart;
    }

    public void setContentStart(Integer contentStart) {
        this.contentStart = contentStart;
    }

    public Integer getContentEnd() {
        return contentEnd;
    }

    public void setContentEnd(Integer contentEnd) {
        this.contentEnd = contentEnd;
    }

    public Integer getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(Integer goodNum) {
        this.goodNum = goodNum;
    }

    public Integer getBadNum() {
        return badNum;
    }

    public void setBadNum(Integer badNum) {
        this.badNum = badNum;
    }

    public Integer getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(Integer evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Integer getKind() {
        return kind;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getCoverNameUrl() {
        return coverNameUrl;
    }

    public void setCoverNameUrl(String coverNameUrl) {
        this.coverNameUrl = coverNameUrl;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getArticleStatusName() {
        return articleStatusName;
    }

    public void setArticleStatusName(String articleStatusName) {
        this.articleStatusName = articleStatusName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public Boolean getCanRead() {
        return canRead;
    }

    public void setCanRead(Boolean canRead) {
        this.canRead = canRead;
    }

    public String getMonthTypeName() {
        return monthTypeName;
    }

    public void setMonthTypeName(String monthTypeName) {
        this.monthTypeName = monthTypeName;
    }

    public Integer getBookOrder() {
        return bookOrder;
    }

    public void setBookOrder(Integer bookOrder) {
        this.bookOrder = bookOrder;
    }

    public Integer getPdfPages() {
        return pdfPages;
    }

    public void setPdfPages(Integer pdfPages) {
        this.pdfPages = pdfPages;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this bean.
     */
    public List<CoverImgsBean> getCoverImgs() {
        return coverImgs;
    }

    /**
     * Stores the reference it is given, so the caller and the bean share one list from then on.
     */
    public void setCoverImgs(List<CoverImgsBean> coverImgs) {
        this.coverImgs = coverImgs;
    }

    /**
     * Gives the tree roots directly; any adapter that builds rows from them works on the same
     * objects, so flags set on tree nodes later remain visible through this bean.
     */
    public List<DirectoriesBean> getDirectories() {
        return directories;
    }

    public void setDirectories(List<DirectoriesBean> directories) {
        this.directories = directories;
    }

    /**
     * Returns the flat article list, which is independent of the article objects nested inside
     * directories.
     */
    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * One cover image record. Its bookId is meant to match the outer id, but nothing here enforces
     * that.
     */
    public static class CoverImgsBean implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("img_name")
        private String imgName;
        @SerializedName("book_id")
        private Integer bookId;
        /**
         * imgOrder is carried as decoded. The list keeps the JSON array order, and nothing here
         * sorts it by this value.
         */
        @SerializedName("img_order")
        private Integer imgOrder;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Same Object typing as the outer deletedAt; callers must inspect the runtime type before
         * casting it.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;
        /**
         * Both the stored name and a ready-made URL string arrive from the server, and the class
         * keeps them separately without building one from the other.
         */
        @SerializedName("img_name_url")
        private String imgNameUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public Integer getBookId() {
            return bookId;
        }

        public void setBookId(Integer bookId) {
            this.bookId = bookId;
        }

        public Integer getImgOrder() {
            return imgOrder;
        }

        public void setImgOrder(Integer imgOrder) {
            this.imgOrder = imgOrder;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public String getImgNameUrl() {
            return imgNameUrl;
        }

        public void setImgNameUrl(String imgNameUrl) {
            this.imgNameUrl = imgNameUrl;
        }
    }

    /**
     * Article record for the flat "articles" list. Its field set matches SmallsBean.ArticlesBean
     * except for the three extra flags that class adds.
     */
    public static class ArticlesBean implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("address")
        private String address;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("part")
        private String part;
        /**
         * pdfStart and pdfEnd are independent Integers; no check here keeps start at or below end
         * or keeps either within the book's pdfPages.
         */
        @SerializedName("pdf_start")
        private Integer pdfStart;
        @SerializedName("pdf_end")
        private Integer pdfEnd;
        @SerializedName("article_order")
        private Integer articleOrder;
        @SerializedName("book_id")
        private Integer bookId;
        /**
         * largeId and smallId are plain numbers; the object tree that links an article to its
         * directory and small entry is built only in DirectoriesBean, not from these ids.
         */
        @SerializedName("large_id")
        private Integer largeId;
        @SerializedName("small_id")
        private Integer smallId;
        @SerializedName("status")
        private Integer status;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("large_name")
        private String largeName;
        @SerializedName("small_name")
        private String smallName;
        @SerializedName("status_name")
        private String statusName;
        /**
         * Integer here, matching the outer isProbation, so it follows the same null rule when the
         * key is missing.
         */
        @SerializedName("is_probation")
        private Integer isProbation;
        /**
         * bookStatus is a separate key from the book's own status, and the two are not
         * synchronised by this code.
         */
        @SerializedName("book_status")
        private Integer bookStatus;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public Integer getPdfStart() {
            return pdfStart;
        }

        public void setPdfStart(Integer pdfStart) {
            this.pdfStart = pdfStart;
        }

        public Integer getPdfEnd() {
            return pdfEnd;
        }

        public void setPdfEnd(Integer pdfEnd) {
            this.pdfEnd = pdfEnd;
        }

        public Integer getArticleOrder() {
            return articleOrder;
        }

        public void setArticleOrder(Integer articleOrder) {
            this.articleOrder = articleOrder;
        }

        public Integer getBookId() {
            return bookId;
        }

        public void setBookId(Integer bookId) {
            this.bookId = bookId;
        }

        public Integer getLargeId() {
            return largeId;
        }

        public void setLargeId(Integer largeId) {
            this.largeId = largeId;
        }

        public Integer getSmallId() {
            return smallId;
        }

        public void setSmallId(Integer smallId) {
            this.smallId = smallId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public String getLargeName() {
            return largeName;
        }

        public void setLargeName(String largeName) {
            this.largeName = largeName;
        }

        public String getSmallName() {
            return smallName;
        }

        public void setSmallName(String smallName) {
            this.smallName = smallName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Integer getIsProbation() {
            return isProbation;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }

        public Integer getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(Integer bookStatus) {
            this.bookStatus = bookStatus;
        }
    }

    /**
     * First tree level. The annotation names LargeNameItem as the item class the tree recycler
     * library pairs with this data type, and its children come from the smalls list.
     */
    @TreeDataType(iClass = LargeNameItem.class)
    public static class DirectoriesBean implements Serializable {

        /**
         * Transient keeps this field out of Java serialization, and Gson also skips transient
         * fields by default. It is null after any decode and must be set through setContext before
         * anything reads it.
         */
        private transient Context context;
        private Boolean canRead;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        /**
         * Second-level entries of the contents tree. Null when the key is absent, which leaves the
         * directory without children.
         */
        @SerializedName("smalls")
        private List<SmallsBean> smalls;

        /**
         * Returns null until setContext has run, and again on any copy rebuilt from JSON or from
         * Java serialization, because the field is transient.
         */
        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Boolean getCanRead() {
            return canRead;
        }

        /**
         * Only way this flag gets a value apart from a JSON key spelled "canRead"; the outer
         * setCanRead does not reach it.
         */
        public void setCanRead(Boolean canRead) {
            this.canRead = canRead;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SmallsBean> getSmalls() {
            return smalls;
        }

        public void setSmalls(List<SmallsBean> smalls) {
            this.smalls = smalls;
        }

        /**
         * Second tree level, paired with SmallNameItem by the annotation. Its articles list
         * supplies the leaves of the tree.
         */
        @TreeDataType(iClass = SmallNameItem.class)
        public static class SmallsBean implements Serializable {

            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            /**
             * Inside SmallsBean the simple name ArticlesBean resolves to the nested member class
             * declared below, not to the outer CwBooksByBookIdBean.ArticlesBean, so these leaves
             * carry the extra flags.
             */
            @SerializedName("articles")
            private List<ArticlesBean> articles;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the live leaf list, so flags toggled on its elements are seen by anything
             * else holding this SmallsBean.
             */
            public List<ArticlesBean> getArticles() {
                return articles;
            }

            public void setArticles(List<ArticlesBean> articles) {
                this.articles = articles;
            }

            /**
             * Leaf level of the tree, paired with ArticleNameItem. Its field set matches the outer
             * ArticlesBean, and it adds the browsed, clicked and notes flags.
             */
            @TreeDataType(iClass = ArticleNameItem.class)
            public static class ArticlesBean implements Serializable {

                @SerializedName("id")
                private Integer id;
                @SerializedName("name")
                private String name;
                @SerializedName("address")
                private String address;
                @SerializedName("author_name")
                private String authorName;
                @SerializedName("part")
                private String part;
                @SerializedName("pdf_start")
                private Integer pdfStart;
                @SerializedName("pdf_end")
                private Integer pdfEnd;
                @SerializedName("article_order")
                private Integer articleOrder;
                /**
                 * Same bookId, largeId and smallId fields as the outer article type; the parent
                 * links here come from nesting, not from these values.
                 */
                @SerializedName("book_id")
                private Integer bookId;
                @SerializedName("large_id")
                private Integer largeId;
                @SerializedName("small_id")
                private Integer smallId;
                @SerializedName("status")
                private Integer status;
                @SerializedName("created_at")
                private String createdAt;
                @SerializedName("updated_at")
                private String updatedAt;
                /**
                 * Object-typed like every other deletedAt in the file, so the same runtime-type
                 * check applies before casting.
                 */
                @SerializedName("deleted_at")
                private Object deletedAt;
                @SerializedName("large_name")
                private String largeName;
                @SerializedName("small_name")
                private String smallName;
                @SerializedName("status_name")
                private String statusName;
                /**
                 * Integer here, as in the outer article type, so it can be null where the boolean
                 * flags below cannot.
                 */
                @SerializedName("is_probation")
                private Integer isProbation;
                @SerializedName("book_status")
                private Integer bookStatus;
                /**
                 * A primitive boolean, unlike the other flags in this file, so a missing
                 * "is_browsed" key leaves it false rather than null, and it can be read without a
                 * null check.
                 */
                @SerializedName("is_browsed")
                private boolean browsed;
                /**
                 * Not annotated, so Gson's default naming would look for a JSON key spelled
                 * "isClicked". Otherwise it starts false and changes only through setClicked,
                 * which makes it state held on the client.
                 */
                private boolean isClicked;
                /**
                 * Primitive like browsed, so it reads false whenever the "have_notes" key is
                 * absent.
                 */
                @SerializedName("have_notes")
                private boolean have_notes;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getAuthorName() {
                    return authorName;
                }

                public void setAuthorName(String authorName) {
                    this.authorName = authorName;
                }

                public String getPart() {
                    return part;
                }

                public void setPart(String part) {
                    this.part = part;
                }

                public Integer getPdfStart() {
                    return pdfStart;
                }

                public void setPdfStart(Integer pdfStart) {
                    this.pdfStart = pdfStart;
                }

                public Integer getPdfEnd() {
                    return pdfEnd;
                }

                public void setPdfEnd(Integer pdfEnd) {
                    this.pdfEnd = pdfEnd;
                }

                public Integer getArticleOrder() {
                    return articleOrder;
                }

                public void setArticleOrder(Integer articleOrder) {
                    this.articleOrder = articleOrder;
                }

                public Integer getBookId() {
                    return bookId;
                }

                public void setBookId(Integer bookId) {
                    this.bookId = bookId;
                }

                public Integer getLargeId() {
                    return largeId;
                }

                public void setLargeId(Integer largeId) {
                    this.largeId = largeId;
                }

                public Integer getSmallId() {
                    return smallId;
                }

                public void setSmallId(Integer smallId) {
                    this.smallId = smallId;
                }

                public Integer getStatus() {
                    return status;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public Object getDeletedAt() {
                    return deletedAt;
                }

                public void setDeletedAt(Object deletedAt) {
                    this.deletedAt = deletedAt;
                }

                public String getLargeName() {
                    return largeName;
                }

                public void setLargeName(String largeName) {
                    this.largeName = largeName;
                }

                public String getSmallName() {
                    return smallName;
                }

                public void setSmallName(String smallName) {
                    this.smallName = smallName;
                }

                public String getStatusName() {
                    return statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }

                public Integer getIsProbation() {
                    return isProbation;
                }

                public void setIsProbation(Integer isProbation) {
                    this.isProbation = isProbation;
                }

                public Integer getBookStatus() {
                    return bookStatus;
                }

                public void setBookStatus(Integer bookStatus) {
                    this.bookStatus = bookStatus;
                }

                /**
                 * Follows the JavaBeans boolean "is" prefix; the value is false when the JSON did
                 * not include the flag.
                 */
                public boolean isBrowsed() {
                    return browsed;
                }

                public void setBrowsed(boolean browsed) {
                    this.browsed = browsed;
                }

                /**
                 * Returns the click state set through setClicked. It is not reset anywhere in this
                 * class, so it stays set until a caller clears it.
                 */
                public boolean isClicked() {
                    return isClicked;
                }

                /**
                 * The parameter name differs from the field, so the assignment needs no `this`
                 * qualifier to reach the field.
                 */
                public void setClicked(boolean clicked) {
                    isClicked = clicked;
                }

                /**
                 * Keeps the field's underscore in the accessor name, so callers must use
                 * isHave_notes and setHave_notes exactly as spelled.
                 */
                public boolean isHave_notes() {
                    return have_notes;
                }

                /**
                 * Overwrites the decoded value. Nothing here sends the change back to the server,
                 * so it lasts only as long as this object.
                 */
                public void setHave_notes(boolean have_notes) {
                    this.have_notes = have_notes;
                }
            }
        }
    }
}
