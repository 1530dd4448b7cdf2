/*
 * Holds one recommended item as Gson reads it from JSON, with a nested Book holding the object
 * found under the book key. Every field carries an explicit @SerializedName, so renaming a Java
 * field leaves parsing unchanged, while editing an annotation value changes which key is read.
 * Numbers and flags use boxed Integer and Boolean, so an absent or null key leaves null rather
 * than 0 or false, and three fields are typed Object to accept whatever JSON shape arrives.
 * Accessors only copy values; the class has no logic of its own and does not implement
 * Serializable.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐Bean
 */
public class RecommendBean{
    /**
     * Boxed Boolean, so it has three states: true, false, or null when have_notes is absent or
     * null; using it directly in an if unboxes it and throws NullPointerException on null.
     */
    @SerializedName("have_notes")
    private Boolean haveNotes;
    @SerializedName("large_name")
    private String largeName;
    /**
     * smallId with smallName and largeId with largeName come from separate keys; nothing in this
     * class checks that an id matches its name.
     */
    @SerializedName("small_id")
    private Integer smallId;
    @SerializedName("published_at")
    private String publishedAt;
    /**
     * Despite the is prefix this is an Integer, not a Boolean, so code reads it by comparing
     * numbers and gets null for an absent key; isNew, isProbation and isRecommend work the same
     * way.
     */
    @SerializedName("is_hot")
    private Integer isHot;
    @SerializedName("author_name")
    private String authorName;
    /**
     * status and statusName are two separate keys; the class does not derive one from the other,
     * and Book keeps its own pair read from the nested object.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("cw_article_type")
    private Integer cwArticleType;
    @SerializedName("cover_img_url")
    private String coverImgUrl;
    /**
     * Unlike isHot this is a Boolean, so its key is read as a JSON true or false; an absent or
     * null key leaves null, and isBrowsed works the same way.
     */
    @SerializedName("is_collected")
    private Boolean isCollected;
    @SerializedName("book_status")
    private Integer bookStatus;
    @SerializedName("top_recommend")
    private Integer topRecommend;
    /**
     * Typed Object, so Gson stores whatever arrives: null, a String, a Double for any number, or a
     * map or list for nested JSON. Callers must check the runtime type before casting; deletedAt
     * and epubName are handled the same way.
     */
    @SerializedName("onlined_at")
    private Object onlinedAt;
    /**
     * pdfEnd and pdfStart are Integers, so any arithmetic on them unboxes and throws
     * NullPointerException if either key was absent; check both for null first.
     */
    @SerializedName("pdf_end")
    private Integer pdfEnd;
    @SerializedName("is_browsed")
    private Boolean isBrowsed;
    /**
     * bookId is read from its own key and is not tied to the id inside the nested book object, so
     * the two can differ or one can be null.
     */
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("id")
    private Integer id;
    @SerializedName("is_probation")
    private Integer isProbation;
    @SerializedName("is_recommend")
    private Integer isRecommend;
    /**
     * Object here but String in the nested Book, so the same key name yields different Java types
     * at the two levels.
     */
    @SerializedName("epub_name")
    private Object epubName;
    @SerializedName("pdf_start")
    private Integer pdfStart;
    @SerializedName("part")
    private String part;
    /**
     * A boxed Integer, so sorting items by it with an unboxing comparison throws on a null value;
     * a comparator has to handle null explicitly.
     */
    @SerializedName("article_order")
    private Integer articleOrder;
    @SerializedName("address")
    private String address;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("large_id")
    private Integer largeId;
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * coverImg and coverImgUrl come from separate keys and are stored as received; neither is
     * built from the other here.
     */
    @SerializedName("cover_img")
    private String coverImg;
    @SerializedName("is_new")
    private Integer isNew;
    @SerializedName("small_name")
    private String smallName;
    @SerializedName("status_name")
    private String statusName;
    /**
     * Filled from the nested book JSON object and null when that key is absent or null, so a
     * getBook() result needs a null check before its fields are read.
     */
    @SerializedName("book")
    private Book book;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("name")
    private String name;


    public String getAddress() {
        return address;
    }

    public Integer getArticleOrder() {
        return articleOrder;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Book getBook() {
        return book;
    }

    public Integer getBookId() {
        return bookId;
    }

    public Integer getBookStatus() {
        return bookStatus;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getCwArticleType() {
        return cwArticleType;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Object getEpubName() {
        return epubName;
    }

    /**
     * Returns the boxed value as is, so callers get null, not false, when the key was absent.
     */
    public Boolean getHaveNotes() {
        return haveNotes;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Named getIsBrowsed rather than isBrowsed, and returns a Boolean that may be null.
     */
    public Boolean getIsBrowsed() {
        return isBrowsed;
    }

    public Boolean getIsCollected() {
        return isCollected;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public Integer getIsProbation() {
        return isProbation;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public Integer getLargeId() {
        return largeId;
    }

    public String getLargeName() {
        return largeName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw Object Gson produced, with no conversion to a date or a string.
     */
    public Object getOnlinedAt() {
        return onlinedAt;
    }

    public String getPart() {
        return part;
    }

    public Integer getPdfEnd() {
        return pdfEnd;
    }

    public Integer getPdfStart() {
        return pdfStart;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Integer getSmallId() {
        return smallId;
    }

    public String getSmallName() {
        return smallName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getTopRecommend() {
        return topRecommend;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArticleOrder(Integer articleOrder) {
        this.articleOrder = articleOrder;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Replaces the whole nested Book reference; the previous object is neither copied nor changed.
     */
    public void setBook(Book book) {
        this.book = book;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookStatus(Integer bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCwArticleType(Integer cwArticleType) {
        this.cwArticleType = cwArticleType;
    }

    /**
     * Accepts any Object, so the code that writes here decides the type that later readers of
     * getDeletedAt must cast to.
     */
    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setEpubName(Object epubName) {
        this.epubName = epubName;
    }

    public void setHaveNotes(Boolean haveNotes) {
        this.haveNotes = haveNotes;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsBrowsed(Boolean isBrowsed) {
        this.isBrowsed = isBrowsed;
    }

    public void setIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setIsProbation(Integer isProbation) {
        this.isProbation = isProbation;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLargeId(Integer largeId) {
        this.largeId = largeId;
    }

    public void setLargeName(String largeName) {
        this.largeName = largeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlinedAt(Object onlinedAt) {
        this.onlinedAt = onlinedAt;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPdfEnd(Integer pdfEnd) {
        this.pdfEnd = pdfEnd;
    }

    public void setPdfStart(Integer pdfStart) {
        this.pdfStart = pdfStart;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setSmallId(Integer smallId) {
        this.smallId = smallId;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTopRecommend(Integer topRecommend) {
        this.topRecommend = topRecommend;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Declared static so it needs no enclosing RecommendBean instance, which lets Gson create it
     * on its own while parsing the book key. As in the outer class, every field has an explicit
     * key, numbers and flags are boxed and may be null, and config, onlinedAt and deletedAt are
     * typed Object.
     */
    public static class Book {
        @SerializedName("month_type")
        private Integer monthType;
        @SerializedName("epub_name")
        private String epubName;
        @SerializedName("introduction")
        private String introduction;
        /**
         * badNum and goodNum are stored as two separate counts; nothing here totals them, and
         * either may be null.
         */
        @SerializedName("bad_num")
        private Integer badNum;
        @SerializedName("good_num")
        private Integer goodNum;
        @SerializedName("kind")
        private Integer kind;
        /**
         * journalId is kept as a bare Integer, with no nested object behind it.
         */
        @SerializedName("journal_id")
        private Integer journalId;
        @SerializedName("num")
        private Integer num;
        /**
         * Integer codes such as kind, type, monthType and articleStatus each sit beside a name
         * string (kindName, typeName, monthTypeName, articleStatusName) read from its own key; the
         * class never maps a code to its name.
         */
        @SerializedName("cw_type")
        private Integer cwType;
        @SerializedName("month_type_name")
        private String monthTypeName;
        @SerializedName("id")
        private Integer id;
        @SerializedName("book_order")
        private Integer bookOrder;
        @SerializedName("is_probation")
        private Integer isProbation;
        @SerializedName("pdf_pages")
        private Integer pdfPages;
        /**
         * A Boolean, so null is possible when can_read is absent; a test like if
         * (book.getCanRead()) throws NullPointerException in that case, while
         * Boolean.TRUE.equals(book.getCanRead()) returns false.
         */
        @SerializedName("can_read")
        private Boolean canRead;
        @SerializedName("published_at")
        private String publishedAt;
        @SerializedName("kind_name")
        private String kindName;
        /**
         * Typed Object, so any JSON value (object, array, string or number) lands here in Gson's
         * generic form and must be type-checked before casting.
         */
        @SerializedName("config")
        private Object config;
        @SerializedName("onlined_at")
        private Object onlinedAt;
        @SerializedName("cover_name")
        private String coverName;
        @SerializedName("status")
        private Integer status;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("type")
        private Integer type;
        @SerializedName("cover_name_url")
        private String coverNameUrl;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("pdf_name")
        private String pdfName;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("article_status")
        private Integer articleStatus;
        /**
         * fee is an Integer, so it cannot hold a fractional amount, whereas OrderPurchaseBean
         * keeps its totalFee as a double.
         */
        @SerializedName("fee")
        private Integer fee;
        @SerializedName("article_status_name")
        private String articleStatusName;
        @SerializedName("type_name")
        private String typeName;
        /**
         * month is a String while monthType is an Integer code; the two come from separate keys.
         */
        @SerializedName("month")
        private String month;
        @SerializedName("name")
        private String name;
        /**
         * Object, like the outer deletedAt, so the same type checks apply before use.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;

        public Integer getArticleStatus() {
            return articleStatus;
        }

        public String getArticleStatusName() {
            return articleStatusName;
        }

        public Integer getBadNum() {
            return badNum;
        }

        public Integer getBookOrder() {
            return bookOrder;
        }

        /**
         * Returns the Boolean as stored, which may be null.
         */
        public Boolean getCanRead() {
            return canRead;
        }

        public Object getConfig() {
            return config;
        }

        public String getCoverName() {
            return coverName;
        }

        public String getCoverNameUrl() {
            return coverNameUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getCwType() {
            return cwType;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEpubName() {
            return epubName;
        }

        public Integer getFee() {
            return fee;
        }

        public Integer getGoodNum() {
            return goodNum;
        }

        public Integer getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public Integer getIsProbation() {
            return isProbation;
        }

        public Integer getJournalId() {
            return journalId;
        }

        public Integer getKind() {
            return kind;
        }

        public String getKindName() {
            return kindName;
        }

        public String getMonth() {
            return month;
        }

        public Integer getMonthType() {
            return monthType;
        }

        public String getMonthTypeName() {
            return monthTypeName;
        }

        public String getName() {
            return name;
        }

        public Integer getNum() {
            return num;
        }

        public Object getOnlinedAt() {
            return onlinedAt;
        }

        public String getPdfName() {
            return pdfName;
        }

        public Integer getPdfPages() {
            return pdfPages;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public Integer getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setArticleStatus(Integer articleStatus) {
            this.articleStatus = articleStatus;
        }

        public void setArticleStatusName(String articleStatusName) {
            this.articleStatusName = articleStatusName;
        }

        public void setBadNum(Integer badNum) {
            this.badNum = badNum;
        }

        public void setBookOrder(Integer bookOrder) {
            this.bookOrder = bookOrder;
        }

        public void setCanRead(Boolean canRead) {
            this.canRead = canRead;
        }

        public void setConfig(Object config) {
            this.config = config;
        }

        public void setCoverName(String coverName) {
            this.coverName = coverName;
        }

        public void setCoverNameUrl(String coverNameUrl) {
            this.coverNameUrl = coverNameUrl;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCwType(Integer cwType) {
            this.cwType = cwType;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEpubName(String epubName) {
            this.epubName = epubName;
        }

        public void setFee(Integer fee) {
            this.fee = fee;
        }

        public void setGoodNum(Integer goodNum) {
            this.goodNum = goodNum;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }

        public void setJournalId(Integer journalId) {
            this.journalId = journalId;
        }

        public void setKind(Integer kind) {
            this.kind = kind;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setMonthType(Integer monthType) {
            this.monthType = monthType;
        }

        public void setMonthTypeName(String monthTypeName) {
            this.monthTypeName = monthTypeName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setOnlinedAt(Object onlinedAt) {
            this.onlinedAt = onlinedAt;
        }

        public void setPdfName(String pdfName) {
            this.pdfName = pdfName;
        }

        public void setPdfPages(Integer pdfPages) {
            this.pdfPages = pdfPages;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
