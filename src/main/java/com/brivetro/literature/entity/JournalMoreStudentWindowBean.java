/*
 * Mirrors one JSON object field by field for Gson. Each SerializedName ties a snake_case key to a
 * camelCase field, and the cover_imgs array becomes a list of the nested CoverImgsDTO records.
 * Gson fills the fields by reflection, so the accessors serve callers only. Boxed numbers and
 * booleans stay null for any key the payload omits, which lets callers tell an absent value from
 * zero or false. Nothing here validates or links fields, so a status code and its matching name
 * string arrive and stay independent.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-arg constructor, which Gson uses to create the instance before it sets
 * the fields.
 */
public class JournalMoreStudentWindowBean {

    /**
     * articleStatus and articleStatusName are parsed separately, and setting one never updates the
     * other, so code that changes a status must set both to keep them matching.
     */
    @SerializedName("article_status")
    private Integer articleStatus;
    @SerializedName("article_status_name")
    private String articleStatusName;
    @SerializedName("bad_num")
    private Integer badNum;
    @SerializedName("book_order")
    private Integer bookOrder;
    /**
     * Boolean rather than boolean, so an absent can_read key leaves null, and unboxing it in a
     * plain if condition throws NullPointerException.
     */
    @SerializedName("can_read")
    private Boolean canRead;
    /**
     * contentStart and contentEnd are independent Integers; nothing here checks that either is set
     * or that start is at most end.
     */
    @SerializedName("content_end")
    private Integer contentEnd;
    @SerializedName("content_start")
    private Integer contentStart;
    /**
     * Gson builds an ArrayList of CoverImgsDTO from the JSON array; an absent key leaves null
     * rather than an empty list.
     */
    @SerializedName("cover_imgs")
    private List<CoverImgsDTO> coverImgs;
    @SerializedName("cover_name")
    private String coverName;
    @SerializedName("cover_name_url")
    private String coverNameUrl;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: null stays null, a
     * string becomes String, a number becomes Double (a JSON 5 arrives as 5.0), an object becomes
     * a map and an array becomes a list.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("evaluate_type")
    private Integer evaluateType;
    /**
     * Kept as the raw payload string; any arithmetic needs an explicit parse, and that parse
     * throws on an empty or non-numeric value.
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
     * A null here means the key was absent, which is not the same as false;
     * Boolean.TRUE.equals(getIsCollected()) treats both null and false as not collected.
     */
    @SerializedName("is_collected")
    private Boolean isCollected;
    @SerializedName("is_probation")
    private Integer isProbation;
    @SerializedName("journal_id")
    private Integer journalId;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("kind_name")
    private String kindName;
    /**
     * month is a String while monthType is an Integer; the two are parsed independently and never
     * cross-checked.
     */
    @SerializedName("month")
    private String month;
    @SerializedName("month_type")
    private Integer monthType;
    @SerializedName("month_type_name")
    private String monthTypeName;
    @SerializedName("name")
    private String name;
    /**
     * Like the other boxed counts, num is nullable, and unboxing it into an int throws
     * NullPointerException when the key was missing.
     */
    @SerializedName("num")
    private Integer num;
    @SerializedName("pdf_name")
    private String pdfName;
    /**
     * A missing pdf_pages key leaves null, while a payload value of 0 leaves 0, so the two cases
     * stay distinguishable.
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

    public Integer getContentEnd() {
        return contentEnd;
    }

    public Integer getContentStart() {
        return contentStart;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through it
     * changes this bean.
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

    /**
     * The runtime type follows the JSON shape, so callers need an instanceof check before casting.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getEvaluateType() {
        return evaluateType;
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

    public Boolean getIsCollected() {
        return isCollected;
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

    public void setCanRead(Boolean canRead) {
        this.canRead = canRead;
    }

    public void setContentEnd(Integer contentEnd) {
        this.contentEnd = contentEnd;
    }

    public void setContentStart(Integer contentStart) {
        this.contentStart = contentStart;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show through getCoverImgs.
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

    public void setEvaluateType(Integer evaluateType) {
        this.evaluateType = evaluateType;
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

    public void setIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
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
     * One element of cover_imgs, created by Gson through its implicit no-arg constructor. It is a
     * separate class from JournalRecommendBean.CoverImgsDTO, so instances of the two are not
     * interchangeable even though their fields match.
     */
    public static class CoverImgsDTO {

        @SerializedName("book_id")
        private Integer bookId;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * Also typed Object, so its runtime type follows the JSON value in the same way as the
         * outer deletedAt.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("id")
        private Integer id;
        @SerializedName("img_name")
        private String imgName;
        /**
         * bookId is stored as parsed; nothing here links it to the enclosing bean's id.
         */
        @SerializedName("img_name_url")
        private String imgNameUrl;
        /**
         * Only stored: the list keeps the order of the JSON array, and nothing here sorts by this
         * value.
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

        public void setImgOrder(Integer imgOrder) {
            this.imgOrder = imgOrder;
        }

        /**
         * Like every setter in this class, it stores the value unchecked, and passing null clears
         * the field.
         */
        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
