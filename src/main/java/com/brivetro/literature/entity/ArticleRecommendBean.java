/*
 * Holds one recommendation record parsed from JSON with Gson, where each field's @SerializedName
 * gives the snake_case key it is filled from. The record nests a Recable, and the Recable nests a
 * Book, matching nested JSON objects. Gson writes the fields directly by reflection, so the
 * getters and setters serve only the app's own code. None of the three classes validates input or
 * derives one value from another. Every field is a boxed type, a String or an Object, so any key
 * missing from the JSON leaves its field null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson creates instances through the implicit no-argument one before
 * it fills the fields.
 */
public class ArticleRecommendBean {
    /**
     * Timestamps stay as the raw JSON string. Nothing here parses them or checks their format, so
     * comparing or formatting them needs parsing first.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds under this key: null, a String, a
     * Double for any number, a Boolean, or a map or list for nested values.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * If the key is absent or its value is null, this stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Filled from the nested JSON object through the static Recable class below. It is null when
     * the key is missing or its value is null.
     */
    @SerializedName("recable")
    private Recable recable;
    /**
     * Stored separately from recable.getId(). Nothing in this class keeps the two equal, so code
     * reading one must not assume the other matches.
     */
    @SerializedName("recable_id")
    private Integer recableId;
    /**
     * Kept as raw text. Nothing here switches on it, and recable is always parsed as a Recable
     * whatever this value says.
     */
    @SerializedName("recable_type")
    private String recableType;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * These accessors only read and write fields. Gson bypasses them, so any logic added to them
     * will not run during parsing.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    /**
     * Returns null rather than a default when the key was absent. For example, parsing
     * {"recable_id": 5} gives getId() == null while getRecableId() returns 5.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Returns the same Recable instance, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public Recable getRecable() {
        return recable;
    }

    public Integer getRecableId() {
        return recableId;
    }

    public String getRecableType() {
        return recableType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRecable(Recable recable) {
        this.recable = recable;
    }

    /**
     * Sets only recableId and leaves recable untouched, so after setRecableId(7) recable.getId()
     * can still hold an older value.
     */
    public void setRecableId(Integer recable_id) {
        this.recableId = recable_id;
    }

    public void setRecableType(String recableType) {
        this.recableType = recableType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Static nested, so Gson can create it without an enclosing ArticleRecommendBean. Its id,
     * created_at and updated_at are its own and unrelated to the outer record's fields of the same
     * names.
     */
    public static class Recable {
        @SerializedName("address")
        private String address;
        /**
         * Integer fields accept a JSON number or a numeric string such as "3". A JSON boolean, an
         * object, a fraction such as 3.5 or a non-numeric string makes Gson throw
         * JsonSyntaxException, and the whole parse fails.
         */
        @SerializedName("article_order")
        private Integer articleOrder;
        @SerializedName("author_name")
        private String authorName;
        /**
         * Second level of nesting, filled from the JSON object under the book key. It is null when
         * that key is missing.
         */
        @SerializedName("book")
        private Book book;
        /**
         * Like recableId, this is not tied to book.getId(). Each holds whatever value the JSON
         * sent.
         */
        @SerializedName("book_id")
        private Integer bookId;
        @SerializedName("book_status")
        private Integer bookStatus;
        /**
         * This field is an Object while cover_img_url is a String. So this one may arrive in any
         * JSON shape and needs an instanceof check before use, while cover_img_url must be a JSON
         * string or null.
         */
        @SerializedName("cover_img")
        private Object coverImg;
        @SerializedName("cover_img_url")
        private String coverImgUrl;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("cw_article_type")
        private Integer cwArticleType;
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("epub_name")
        private Object epubName;
        /**
         * Boolean fields take JSON true or false and stay null when the key is absent.
         * Boolean.TRUE.equals(getHaveNotes()) avoids a NullPointerException that plain unboxing
         * would throw.
         */
        @SerializedName("have_notes")
        private Boolean haveNotes;
        @SerializedName("id")
        private Integer id;
        @SerializedName("is_browsed")
        private Boolean isBrowsed;
        @SerializedName("is_collected")
        private Boolean isCollected;
        /**
         * The flags from is_hot through is_recommend are Integer, unlike is_browsed and
         * is_collected. They are read from JSON numbers and compared as numbers, and a JSON
         * boolean here fails parsing.
         */
        @SerializedName("is_hot")
        private Integer isHot;
        @SerializedName("is_new")
        private Integer isNew;
        @SerializedName("is_probation")
        private Integer isProbation;
        @SerializedName("is_recommend")
        private Integer isRecommend;
        /**
         * largeId and largeName, and likewise smallId and smallName, are separate fields. Neither
         * is looked up from the other, so they agree only if the JSON sent matching values.
         */
        @SerializedName("large_id")
        private Integer largeId;
        @SerializedName("large_name")
        private String largeName;
        @SerializedName("name")
        private String name;
        @SerializedName("onlined_at")
        private Object onlinedAt;
        @SerializedName("part")
        private String part;
        /**
         * pdf_start and pdf_end are kept exactly as sent. Nothing checks that they are non-null or
         * that the start is not after the end, so a caller computing pdfEnd - pdfStart (e.g. 12 -
         * 5 = 7) must check both first.
         */
        @SerializedName("pdf_end")
        private Integer pdfEnd;
        @SerializedName("pdf_start")
        private Integer pdfStart;
        @SerializedName("published_at")
        private String publishedAt;
        @SerializedName("small_id")
        private Integer smallId;
        @SerializedName("small_name")
        private String smallName;
        /**
         * status and statusName are stored side by side. Setting one never updates the other, so a
         * changed status keeps the old name unless both setters are called.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("top_recommend")
        private Integer topRecommend;
        @SerializedName("updated_at")
        private String updatedAt;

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

        /**
         * Returns the raw Object. For example, a JSON number 3 comes back as Double 3.0, not
         * Integer, because Gson maps numbers in Object fields to Double.
         */
        public Object getCoverImg() {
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

        public Boolean getHaveNotes() {
            return haveNotes;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns the boxed value. if (getIsBrowsed()) throws NullPointerException when is_browsed
         * was missing from the JSON.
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

        public void setArticleOrder(Integer article_order) {
            this.articleOrder = article_order;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setBook(Book book) {
            this.book = book;
        }

        public void setBookId(Integer book_id) {
            this.bookId = book_id;
        }

        public void setBookStatus(Integer book_status) {
            this.bookStatus = book_status;
        }

        public void setCoverImg(Object coverImg) {
            this.coverImg = coverImg;
        }

        public void setCoverImgUrl(String cover_img_url) {
            this.coverImgUrl = cover_img_url;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCwArticleType(Integer cw_article_type) {
            this.cwArticleType = cw_article_type;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEpubName(Object epub_name) {
            this.epubName = epub_name;
        }

        public void setHaveNotes(Boolean have_notes) {
            this.haveNotes = have_notes;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsBrowsed(Boolean is_browsed) {
            this.isBrowsed = is_browsed;
        }

        public void setIsCollected(Boolean is_collected) {
            this.isCollected = is_collected;
        }

        public void setIsHot(Integer is_hot) {
            this.isHot = is_hot;
        }

        public void setIsNew(Integer is_new) {
            this.isNew = is_new;
        }

        public void setIsProbation(Integer is_probation) {
            this.isProbation = is_probation;
        }

        public void setIsRecommend(Integer is_recommend) {
            this.isRecommend = is_recommend;
        }

        public void setLargeId(Integer large_id) {
            this.largeId = large_id;
        }

        public void setLargeName(String large_name) {
            this.largeName = large_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlinedAt(Object onlined_at) {
            this.onlinedAt = onlined_at;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public void setPdfEnd(Integer pdf_end) {
            this.pdfEnd = pdf_end;
        }

        public void setPdfStart(Integer pdf_start) {
            this.pdfStart = pdf_start;
        }

        public void setPublishedAt(String published_at) {
            this.publishedAt = published_at;
        }

        public void setSmallId(Integer small_id) {
            this.smallId = small_id;
        }

        public void setSmallName(String small_name) {
            this.smallName = small_name;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusName(String status_name) {
            this.statusName = status_name;
        }

        public void setTopRecommend(Integer top_recommend) {
            this.topRecommend = top_recommend;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * Static for the same reason as Recable. Several of its fields share key names with
         * Recable's (id, name, status, epub_name and the timestamps) but hold this book's own
         * values.
         */
        public static class Book {
            @SerializedName("article_status")
            private Integer articleStatus;
            @SerializedName("article_status_name")
            private String articleStatusName;
            @SerializedName("bad_num")
            private Integer badNum;
            @SerializedName("book_order")
            private Integer bookOrder;
            /**
             * Stays null when can_read is absent, so null must be handled as a third case
             * alongside true and false.
             */
            @SerializedName("can_read")
            private Boolean canRead;
            /**
             * Declared as Object, so a JSON object arrives as a map, an array as a list and a
             * number as a Double. Callers must cast by runtime type.
             */
            @SerializedName("config")
            private Object config;
            @SerializedName("cover_name")
            private String coverName;
            @SerializedName("cover_name_url")
            private String coverNameUrl;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("cw_type")
            private Integer cwType;
            @SerializedName("deleted_at")
            private Object deletedAt;
            /**
             * Here the key is declared as a String, while Recable declares the same key as an
             * Object. A non-string value therefore parses in Recable but makes Gson throw in Book.
             */
            @SerializedName("epub_name")
            private String epubName;
            /**
             * The only floating-point field. A JSON number such as 9.9 is read into a Double, and
             * an absent key leaves null, so it must be null-checked before arithmetic.
             */
            @SerializedName("fee")
            private Double fee;
            /**
             * good_num and bad_num are separate counters. No total or ratio is kept, so any such
             * figure must be computed by the caller after null checks.
             */
            @SerializedName("good_num")
            private Integer goodNum;
            @SerializedName("id")
            private Integer id;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("is_probation")
            private Integer isProbation;
            @SerializedName("journal_id")
            private Integer journalId;
            @SerializedName("kind")
            private Integer kind;
            @SerializedName("kind_name")
            private String kindName;
            /**
             * Kept as text rather than a number, so whatever form the JSON string uses, including
             * leading zeros, is preserved unchanged.
             */
            @SerializedName("month")
            private String month;
            @SerializedName("month_type")
            private Integer monthType;
            @SerializedName("month_type_name")
            private String monthTypeName;
            @SerializedName("name")
            private String name;
            @SerializedName("num")
            private Integer num;
            @SerializedName("onlined_at")
            private Object onlinedAt;
            @SerializedName("pdf_name")
            private String pdfName;
            /**
             * Not linked to Recable's pdf_start and pdf_end. Nothing here checks that those fall
             * within 1 to pdfPages.
             */
            @SerializedName("pdf_pages")
            private Integer pdfPages;
            @SerializedName("published_at")
            private String publishedAt;
            @SerializedName("status")
            private Integer status;
            @SerializedName("status_name")
            private String statusName;
            @SerializedName("type")
            private Integer type;
            @SerializedName("type_name")
            private String typeName;
            @SerializedName("updated_at")
            private String updatedAt;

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

            /**
             * Returns null when fee was absent. Unboxing it, for example in getFee() * 2, then
             * throws NullPointerException.
             */
            public Double getFee() {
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

            /**
             * Book setters change only this Book. A Recable holding it sees the change because it
             * keeps the same reference, not a copy.
             */
            public void setArticleStatus(Integer article_status) {
                this.articleStatus = article_status;
            }

            public void setArticleStatusName(String article_status_name) {
                this.articleStatusName = article_status_name;
            }

            public void setBadNum(Integer bad_num) {
                this.badNum = bad_num;
            }

            public void setBookOrder(Integer book_order) {
                this.bookOrder = book_order;
            }

            public void setCanRead(Boolean can_read) {
                this.canRead = can_read;
            }

            public void setConfig(Object config) {
                this.config = config;
            }

            public void setCoverName(String cover_name) {
                this.coverName = cover_name;
            }

            public void setCoverNameUrl(String cover_name_url) {
                this.coverNameUrl = cover_name_url;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setCwType(Integer cw_type) {
                this.cwType = cw_type;
            }

            public void setDeletedAt(Object deletedAt) {
                this.deletedAt = deletedAt;
            }

            public void setEpubName(String epub_name) {
                this.epubName = epub_name;
            }

            public void setFee(Double fee) {
                this.fee = fee;
            }

            public void setGoodNum(Integer good_num) {
                this.goodNum = good_num;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setIsProbation(Integer is_probation) {
                this.isProbation = is_probation;
            }

            public void setJournalId(Integer journal_id) {
                this.journalId = journal_id;
            }

            public void setKind(Integer kind) {
                this.kind = kind;
            }

            public void setKindName(String kind_name) {
                this.kindName = kind_name;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setMonthType(Integer month_type) {
                this.monthType = month_type;
            }

            public void setMonthTypeName(String month_type_name) {
                this.monthTypeName = month_type_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setOnlinedAt(Object onlined_at) {
                this.onlinedAt = onlined_at;
            }

            public void setPdfName(String pdf_name) {
                this.pdfName = pdf_name;
            }

            public void setPdfPages(Integer pdf_pages) {
                this.pdfPages = pdf_pages;
            }

            public void setPublishedAt(String published_at) {
                this.publishedAt = published_at;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setStatusName(String status_name) {
                this.statusName = status_name;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setTypeName(String type_name) {
                this.typeName = type_name;
            }

            /**
             * None of the three classes overrides equals or hashCode, so two beans parsed from
             * identical JSON are unequal under equals.
             */
            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
