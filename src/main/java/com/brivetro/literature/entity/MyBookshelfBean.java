/*
 * Holds one bookshelf record decoded by Gson, together with a nested bookcaseable object and that
 * object's list of cover images. The outer record keeps bookcaseableId and bookcaseableType beside
 * the nested object, and Gson reads all three from separate keys without relating them. The
 * accessors only get and set fields, and every getter hands back the stored reference. Each field
 * except type is mapped by an explicit @SerializedName key.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, and Gson fills its fields by reflection rather
 * than through the setters. equals and hashCode are inherited from Object, so comparing two
 * records needs their ids, not ==.
 */
public class MyBookshelfBean {
    /**
     * Holds the nested object, which is null when the response has no bookcaseable key. It is not
     * checked against bookcaseableId.
     */
    @SerializedName("bookcaseable")
    private BookcaseableDTO bookcaseable;
    @SerializedName("bookcaseable_id")
    private Integer bookcaseableId;
    @SerializedName("bookcaseable_type")
    private String bookcaseableType;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private Integer id;
    /**
     * A boxed Integer like the other numeric fields, so it is null when the key is missing.
     */
    @SerializedName("order_detail_id")
    private Integer orderDetailId;
    /**
     * receiveType and receiveTypeName are decoded as separate values, so changing one through its
     * setter leaves the other as it was.
     */
    @SerializedName("receive_type")
    private Integer receiveType;
    @SerializedName("receive_type_name")
    private String receiveTypeName;
    private Integer type;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private Integer userId;

    /**
     * Returns the nested object itself, so a caller that edits it edits this record. Check for
     * null before chaining calls.
     */
    public BookcaseableDTO getBookcaseable() {
        return bookcaseable;
    }

    public Integer getBookcaseableId() {
        return bookcaseableId;
    }

    public String getBookcaseableType() {
        return bookcaseableType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrderDetailId() {
        return orderDetailId;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public String getReceiveTypeName() {
        return receiveTypeName;
    }

    /**
     * Unboxing this into an int throws NullPointerException when the key was missing.
     */
    public Integer getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBookcaseable(BookcaseableDTO bookcaseable) {
        this.bookcaseable = bookcaseable;
    }

    public void setBookcaseableId(Integer bookcaseableId) {
        this.bookcaseableId = bookcaseableId;
    }

    public void setBookcaseableType(String bookcaseableType) {
        this.bookcaseableType = bookcaseableType;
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

    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public void setReceiveTypeName(String receiveTypeName) {
        this.receiveTypeName = receiveTypeName;
    }

    /**
     * Serialization writes this back under the same name it was read from, so a rename would
     * change the JSON key unless an annotation is added.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Static, so Gson can build it without an outer MyBookshelfBean. Its own type and typeName
     * fields are separate from the outer record's type.
     */
    public static class BookcaseableDTO {
        @SerializedName("article_status")
        private Integer articleStatus;
        @SerializedName("article_status_name")
        private String articleStatusName;
        @SerializedName("bad_num")
        private Integer badNum;
        @SerializedName("book_order")
        private Integer bookOrder;
        /**
         * Gson fills this interface-typed field with an ArrayList in JSON array order. When the
         * key is missing or null the field stays null, not empty, so loops over it need a null
         * check.
         */
        @SerializedName("cover_imgs")
        private List<CoverImgsDTO> coverImgs;
        @SerializedName("cover_name")
        private String coverName;
        @SerializedName("cover_name_url")
        private String coverNameUrl;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("deleted_at")
        private Object deletedAt;
        /**
         * Kept as text rather than a number. Gson also reads a JSON number here as its string
         * form, so any arithmetic requires the caller to parse it, for example with new
         * BigDecimal(fee).
         */
        @SerializedName("fee")
        private String fee;
        @SerializedName("good_num")
        private Integer goodNum;
        @SerializedName("id")
        private Integer id;
        @SerializedName("introduction")
        private String introduction;
        /**
         * An Integer flag rather than a Boolean, so a JSON true or false under is_probation makes
         * decoding fail.
         */
        @SerializedName("is_probation")
        private Integer isProbation;
        @SerializedName("journal_id")
        private Integer journalId;
        @SerializedName("kind")
        private Integer kind;
        @SerializedName("kind_name")
        private String kindName;
        /**
         * month is a string while monthType is a number with its own name text. The three are
         * decoded independently.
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
        @SerializedName("pdf_name")
        private String pdfName;
        /**
         * pdfName and pdfPages are separate values, and nothing checks that the page count matches
         * any file.
         */
        @SerializedName("pdf_pages")
        private Integer pdfPages;
        /**
         * Left as the raw JSON string, so callers parse it as needed.
         */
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

        /**
         * Returns the list the bean holds, so adding or removing elements through it changes this
         * object.
         */
        public List<CoverImgsDTO> getCoverImgs() {
            return coverImgs;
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

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getFee() {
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

        /**
         * Keeps the caller's list reference, and later changes to that list are visible through
         * getCoverImgs.
         */
        public void setCoverImgs(List<CoverImgsDTO> coverImgs) {
            this.coverImgs = coverImgs;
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

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setFee(String fee) {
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

        /**
         * One element of coverImgs. bookId is decoded from the element's own key and is not
         * checked against the enclosing object's id.
         */
        public static class CoverImgsDTO {
            @SerializedName("book_id")
            private Integer bookId;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("deleted_at")
            private Object deletedAt;
            @SerializedName("id")
            private Integer id;
            @SerializedName("img_name")
            private String imgName;
            @SerializedName("img_name_url")
            private String imgNameUrl;
            /**
             * Decoded only, and nothing here sorts coverImgs by it. The list keeps JSON order, so
             * a caller wanting imgOrder order must sort it, for example with values 2, 1, 3 giving
             * 1, 2, 3.
             */
            @SerializedName("img_order")
            private Integer imgOrder;
            @SerializedName("updated_at")
            private String updatedAt;

            public Integer getBookId() {
                return bookId;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public Object getDeletedAt() {
                return deletedAt;
            }

            public Integer getId() {
                return id;
            }

            public String getImgName() {
                return imgName;
            }

            public String getImgNameUrl() {
                return imgNameUrl;
            }

            public Integer getImgOrder() {
                return imgOrder;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setBookId(Integer bookId) {
                this.bookId = bookId;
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

            public void setImgName(String imgName) {
                this.imgName = imgName;
            }

            public void setImgNameUrl(String imgNameUrl) {
                this.imgNameUrl = imgNameUrl;
            }

            /**
             * Changing this number does not move the element within its list.
             */
            public void setImgOrder(Integer imgOrder) {
                this.imgOrder = imgOrder;
            }

            /**
             * The last accessor, which only assigns the raw timestamp string.
             */
            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
