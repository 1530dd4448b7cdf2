/*
 * Holds one record as Gson reads it from JSON: top-level user_id, browseable_type and
 * browseable_id keys, plus a browseable object read into ArticleBean, which nests its book as
 * ArticleBookBean. @SerializedName fixes each JSON key, so Java fields can be renamed freely, but
 * editing an annotation string changes which key fills the field. ArticleBean is a non-static
 * inner class here and ArticleBookBean is one inside ArticleBean, so Java code building them with
 * new needs an enclosing instance, as in record.new ArticleBean(). Accessors only read or write
 * their own field, so no call order matters and nothing is derived or checked.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Every field here is a reference type (Integer, String, Object, ArticleBean), so a key that is
 * missing from the JSON or sent as null leaves its field null. A caller that unboxes an Integer
 * getter into an int then gets a NullPointerException.
 */
public class ArticleBrowseBean {

    /**
     * The JSON "id" of this record itself; ArticleBean and ArticleBookBean each declare their own
     * id for their own JSON object, so the three values are independent.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("user_id")
    private Integer userId;
    /**
     * Read as plain text; nothing here inspects it, and the browseable field below is always typed
     * ArticleBean whatever string arrives here.
     */
    @SerializedName("browseable_type")
    private String browseableType;
    /**
     * Kept separately from browseable.id; the two come from different JSON keys and no setter
     * keeps them in step, so changing one leaves the other as it was.
     */
    @SerializedName("browseable_id")
    private Integer browseableId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: null stays null, a
     * string becomes a String, a number such as 3 becomes the Double 3.0, and an object becomes a
     * map. Callers must check the type with instanceof before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * Nested JSON object read into the inner class ArticleBean; null when the key is absent or
     * null.
     */
    @SerializedName("browseable")
    private ArticleBean browseable;
    /**
     * Timestamps stay as the raw JSON strings; no parsing or time zone handling is done here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;



    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getBrowseableType() {
        return browseableType;
    }

    public void setBrowseableType(String browseableType) {
        this.browseableType = browseableType;
    }

    public Integer getBrowseableId() {
        return browseableId;
    }

    public void setBrowseableId(Integer browseableId) {
        this.browseableId = browseableId;
    }

    /**
     * Returns the raw Object read from deleted_at; see the field for which Java types it may hold.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Returns the same ArticleBean instance that was deserialized or set, not a copy, so changes
     * made through it, such as setClicked, are seen by every holder of this record.
     */
    public ArticleBean getBrowseable() {
        return browseable;
    }

    /**
     * Stores the reference as given; an ArticleBean created through another ArticleBrowseBean
     * keeps that other instance as its enclosing object.
     */
    public void setBrowseable(ArticleBean browseable) {
        this.browseable = browseable;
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

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ArticleBrowseBean
     * and can read its fields. Fields here that share names with outer ones (id, createdAt,
     * updatedAt, deletedAt) shadow them, so outer values need ArticleBrowseBean.this.id. Compared
     * with ArticleCollectionBean.Collectable, it adds is_collected, have_notes, is_browsed, the
     * nested book and isClicked, and it types cover_img as String rather than Object.
     */
    public class ArticleBean {

        @SerializedName("id")
        private Integer id;
        /**
         * Read from its own book_id key, separately from book.id below; no setter keeps the two in
         * step.
         */
        @SerializedName("book_id")
        private Integer bookId;
        @SerializedName("name")
        private String name;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("part")
        private String part;
        @SerializedName("address")
        private String address;
        /**
         * Object like deletedAt, so it may arrive as null, a String or another JSON type; the
         * epubName in ArticleBookBean is typed String instead.
         */
        @SerializedName("epub_name")
        private Object epubName;
        /**
         * cover_img and cover_img_url are separate keys stored side by side; neither is computed
         * from the other here.
         */
        @SerializedName("cover_img")
        private String coverImg;
        /**
         * The numeric status and the text status_name are independent fields; setting one leaves
         * the other unchanged.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("article_order")
        private Integer articleOrder;
        @SerializedName("cw_article_type")
        private Integer cwArticleType;
        /**
         * is_hot, is_recommend, is_new, top_recommend and is_probation are Integer, not Boolean. A
         * JSON 1 is read as the Integer 1, and a missing key as null, which throws a
         * NullPointerException if unboxed into an int.
         */
        @SerializedName("is_hot")
        private Integer isHot;
        @SerializedName("is_recommend")
        private Integer isRecommend;
        @SerializedName("is_new")
        private Integer isNew;
        @SerializedName("onlined_at")
        private Object onlinedAt;
        /**
         * pdf_start and pdf_end are stored as given; no relation between them is checked here and
         * either may be null.
         */
        @SerializedName("pdf_start")
        private Integer pdfStart;
        @SerializedName("pdf_end")
        private Integer pdfEnd;
        @SerializedName("top_recommend")
        private Integer topRecommend;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("cover_img_url")
        private String coverImgUrl;
        /**
         * Boxed Boolean, so it has three states: true, false, and null when the key is absent. A
         * test such as if (getIsCollected()) throws NullPointerException on null, while
         * Boolean.TRUE.equals(getIsCollected()) treats null as false.
         */
        @SerializedName("is_collected")
        private Boolean isCollected;
        /**
         * large_id and small_id pair with large_name and small_name below, but each is its own
         * key, and nothing here ties an id to its name.
         */
        @SerializedName("large_id")
        private Integer largeId;
        @SerializedName("small_id")
        private Integer smallId;
        @SerializedName("large_name")
        private String largeName;
        @SerializedName("small_name")
        private String smallName;
        @SerializedName("have_notes")
        private Boolean haveNotes;
        @SerializedName("is_browsed")
        private Boolean isBrowsed;
        /**
         * Read from this object's own book_status key, distinct from the status field inside the
         * nested book.
         */
        @SerializedName("book_status")
        private Integer bookStatus;
        @SerializedName("published_at")
        private String publishedAt;
        @SerializedName("is_probation")
        private Integer isProbation;

        /**
         * 列表页表示是否需要做标记
         */
        private boolean isClicked;




        /**
         * Nested ArticleBookBean read from the book key; a null or missing book leaves this null,
         * so callers should reach book fields only after a null check on getBook().
         */
        @SerializedName("book")
        private ArticleBookBean book;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBookId() {
            return bookId;
        }

        public void setBookId(Integer bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getEpubName() {
            return epubName;
        }

        public void setEpubName(Object epubName) {
            this.epubName = epubName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getArticleOrder() {
            return articleOrder;
        }

        public void setArticleOrder(Integer articleOrder) {
            this.articleOrder = articleOrder;
        }

        public Integer getCwArticleType() {
            return cwArticleType;
        }

        public void setCwArticleType(Integer cwArticleType) {
            this.cwArticleType = cwArticleType;
        }

        public Integer getIsHot() {
            return isHot;
        }

        public void setIsHot(Integer isHot) {
            this.isHot = isHot;
        }

        public Integer getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Integer isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Integer getIsNew() {
            return isNew;
        }

        public void setIsNew(Integer isNew) {
            this.isNew = isNew;
        }

        public Object getOnlinedAt() {
            return onlinedAt;
        }

        public void setOnlinedAt(Object onlinedAt) {
            this.onlinedAt = onlinedAt;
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

        public Integer getTopRecommend() {
            return topRecommend;
        }

        public void setTopRecommend(Integer topRecommend) {
            this.topRecommend = topRecommend;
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

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        /**
         * Returns the boxed value unchanged, which may be null; see the field for safe tests.
         */
        public Boolean getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(Boolean isCollected) {
            this.isCollected = isCollected;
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

        public Boolean getHaveNotes() {
            return haveNotes;
        }

        public void setHaveNotes(Boolean haveNotes) {
            this.haveNotes = haveNotes;
        }

        public Boolean getIsBrowsed() {
            return isBrowsed;
        }

        public void setIsBrowsed(Boolean isBrowsed) {
            this.isBrowsed = isBrowsed;
        }

        public Integer getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(Integer bookStatus) {
            this.bookStatus = bookStatus;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public Integer getIsProbation() {
            return isProbation;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }

        public ArticleBookBean getBook() {
            return book;
        }

        public void setBook(ArticleBookBean book) {
            this.book = book;
        }

        public boolean isClicked() {
            return isClicked;
        }

        /**
         * Changes only this instance; other ArticleBean objects with the same id keep their own
         * flag.
         */
        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }


        /**
         * Non-static inner class of ArticleBean, so building one with new needs an ArticleBean
         * instance, which in turn needs an ArticleBrowseBean. Several keys repeat at this level
         * (id, name, status, status_name, is_probation, is_collected, published_at), and they are
         * stored independently of the same-named ArticleBean fields.
         */
        public class ArticleBookBean {

            @SerializedName("id")
            private Integer id;
            @SerializedName("kind")
            private Integer kind;
            @SerializedName("journal_id")
            private Integer journalId;
            @SerializedName("type")
            private Integer type;
            @SerializedName("month_type")
            private Integer monthType;
            /**
             * month is text while month_type is numeric; both are stored as received, with no
             * conversion between them.
             */
            @SerializedName("month")
            private String month;
            @SerializedName("cw_type")
            private Integer cwType;
            @SerializedName("name")
            private String name;
            @SerializedName("cover_name")
            private String coverName;
            @SerializedName("epub_name")
            private String epubName;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("status")
            private Integer status;
            /**
             * config and onlined_at are Object, so they hold whatever JSON type arrives (null,
             * String, Double, list or map) and need instanceof checks before use.
             */
            @SerializedName("config")
            private Object config;
            @SerializedName("onlined_at")
            private Object onlinedAt;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("updated_at")
            private String updatedAt;
            @SerializedName("deleted_at")
            private Object deletedAt;
            @SerializedName("num")
            private Integer num;
            @SerializedName("published_at")
            private String publishedAt;
            /**
             * Double, so a JSON 12.5 reads as 12.5 and a JSON integer such as 10 as 10.0; null
             * when the key is absent.
             */
            @SerializedName("fee")
            private Double fee;
            @SerializedName("pdf_pages")
            private Integer pdfPages;
            /**
             * good_num and bad_num are separate counts; nothing here derives a total or ratio from
             * them.
             */
            @SerializedName("good_num")
            private Integer goodNum;
            @SerializedName("bad_num")
            private Integer badNum;
            @SerializedName("status_name")
            private String statusName;
            @SerializedName("kind_name")
            private String kindName;
            @SerializedName("type_name")
            private String typeName;
            @SerializedName("month_type_name")
            private String monthTypeName;
            @SerializedName("cover_name_url")
            private String coverNameUrl;
            @SerializedName("article_status_name")
            private String articleStatusName;
            /**
             * evaluate_type and article_status are raw Integer codes; only article_status has a
             * text twin (article_status_name), and nothing here maps codes to names.
             */
            @SerializedName("evaluate_type")
            private Integer evaluateType;
            @SerializedName("article_status")
            private Integer articleStatus;
            @SerializedName("book_order")
            private Integer bookOrder;
            @SerializedName("is_probation")
            private Integer isProbation;
            @SerializedName("pdf_name")
            private String pdfName;
            @SerializedName("is_collected")
            private Boolean isCollected;
            /**
             * Boxed Boolean read from can_read; null when absent, so test it with
             * Boolean.TRUE.equals(getCanRead()) to treat a missing value as false.
             */
            @SerializedName("can_read")
            private Boolean canRead;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getKind() {
                return kind;
            }

            public void setKind(Integer kind) {
                this.kind = kind;
            }

            public Integer getJournalId() {
                return journalId;
            }

            public void setJournalId(Integer journalId) {
                this.journalId = journalId;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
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

            public Integer getCwType() {
                return cwType;
            }

            public void setCwType(Integer cwType) {
                this.cwType = cwType;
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

            public String getEpubName() {
                return epubName;
            }

            public void setEpubName(String epubName) {
                this.epubName = epubName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Object getConfig() {
                return config;
            }

            public void setConfig(Object config) {
                this.config = config;
            }

            public Object getOnlinedAt() {
                return onlinedAt;
            }

            public void setOnlinedAt(Object onlinedAt) {
                this.onlinedAt = onlinedAt;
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

            public Integer getNum() {
                return num;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public String getPublishedAt() {
                return publishedAt;
            }

            public void setPublishedAt(String publishedAt) {
                this.publishedAt = publishedAt;
            }

            /**
             * Returns the stored Double or null; unboxing into a double throws
             * NullPointerException when it is null.
             */
            public Double getFee() {
                return fee;
            }

            public void setFee(Double fee) {
                this.fee = fee;
            }

            public Integer getPdfPages() {
                return pdfPages;
            }

            public void setPdfPages(Integer pdfPages) {
                this.pdfPages = pdfPages;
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

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getMonthTypeName() {
                return monthTypeName;
            }

            public void setMonthTypeName(String monthTypeName) {
                this.monthTypeName = monthTypeName;
            }

            public String getCoverNameUrl() {
                return coverNameUrl;
            }

            public void setCoverNameUrl(String coverNameUrl) {
                this.coverNameUrl = coverNameUrl;
            }

            public String getArticleStatusName() {
                return articleStatusName;
            }

            public void setArticleStatusName(String articleStatusName) {
                this.articleStatusName = articleStatusName;
            }

            public Integer getEvaluateType() {
                return evaluateType;
            }

            public void setEvaluateType(Integer evaluateType) {
                this.evaluateType = evaluateType;
            }

            public Integer getArticleStatus() {
                return articleStatus;
            }

            public void setArticleStatus(Integer articleStatus) {
                this.articleStatus = articleStatus;
            }

            public Integer getBookOrder() {
                return bookOrder;
            }

            public void setBookOrder(Integer bookOrder) {
                this.bookOrder = bookOrder;
            }

            public Integer getIsProbation() {
                return isProbation;
            }

            public void setIsProbation(Integer isProbation) {
                this.isProbation = isProbation;
            }

            public String getPdfName() {
                return pdfName;
            }

            public void setPdfName(String pdfName) {
                this.pdfName = pdfName;
            }

            public Boolean getIsCollected() {
                return isCollected;
            }

            public void setIsCollected(Boolean isCollected) {
                this.isCollected = isCollected;
            }

            public Boolean getCanRead() {
                return canRead;
            }

            public void setCanRead(Boolean canRead) {
                this.canRead = canRead;
            }
        }
    }
}
