/*
 * Holds one record that Gson parses from JSON, plus a nested list of cover-image records of the
 * same kind. Each field is bound to its snake_case key by @SerializedName. Getters and setters
 * only read and write fields, with no checks or conversions, so whatever Gson or a caller stores
 * is exactly what later code sees. Both the outer and nested classes implement Serializable, so a
 * whole record, including its cover list, can pass through Java serialization.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes copies written before the change fail to read back, throwing
 * InvalidClassException.
 */
public class BookJournalBean implements Serializable{

    /**
     * Numeric and boolean fields use wrapper types, so a key that is missing from the JSON or sent
     * as null leaves the field null. Callers that unbox, for example into an int, must check for
     * null first.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("journal_id")
    private Integer journalId;
    @SerializedName("type")
    private Integer type;
    @SerializedName("month_type")
    private Integer monthType;
    @SerializedName("month_type_name")
    private String monthTypeName;
    @SerializedName("name")
    private String name;
    @SerializedName("month")
    private String month;
    @SerializedName("num")
    private Integer num;
    @SerializedName("introduction")
    private String introduction;
    /**
     * Timestamps such as this one and created_at stay as the raw JSON strings, with no parsing or
     * format check here.
     */
    @SerializedName("published_at")
    private String publishedAt;
    @SerializedName("content_start")
    private Integer contentStart;
    @SerializedName("content_end")
    private Integer contentEnd;
    /**
     * Kept as a String, so Gson accepts either a JSON string or a JSON number, storing the number
     * as its text; arithmetic needs a parse by the caller.
     */
    @SerializedName("fee")
    private String fee;
    @SerializedName("cover_name")
    private String coverName;
    @SerializedName("cover_name_url")
    private String coverNameUrl;
    @SerializedName("status")
    private Integer status;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Typed Object, so Gson fills it by JSON shape: a String, a Double, a Boolean, a list, a map,
     * or null. Callers must check the runtime type before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("kind_name")
    private String kindName;
    @SerializedName("book_order")
    private Integer bookOrder;
    @SerializedName("evaluate_type")
    private Integer evaluateType;
    @SerializedName("good_num")
    private Integer goodNum;
    @SerializedName("bad_num")
    private Integer badNum;
    /**
     * Gson's Boolean adapter reads true/false or a string such as "true", but a 0 or 1 number here
     * makes parsing throw. is_probation below is an Integer and takes the number form instead.
     */
    @SerializedName("is_collected")
    private Boolean isCollected;
    @SerializedName("pdf_name")
    private String pdfName;
    @SerializedName("pdf_pages")
    private Integer pdfPages;
    @SerializedName("article_status")
    private Integer articleStatus;
    @SerializedName("article_status_name")
    private String articleStatusName;
    @SerializedName("is_probation")
    private Integer isProbation;
    @SerializedName("can_read")
    private Boolean canRead;
    /**
     * Null when the key is absent and an empty list for []. Element order follows the JSON array,
     * not img_order.
     */
    @SerializedName("cover_imgs")
    private List<CoverImgsBean> coverImgs;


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
     * Returns the wrapper, so an absent can_read yields null rather than false.
     * Boolean.TRUE.equals(getCanRead()) treats null as false.
     */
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
     * Returns the live list, not a copy, so adding or removing items through it changes this bean.
     */
    public List<CoverImgsBean> getCoverImgs() {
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

    /**
     * Named getIsCollected rather than isIsCollected, because the is-prefix convention applies
     * only to primitive boolean and this field is a Boolean.
     */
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

    /**
     * Setters store the value without validation; a null is accepted and replaces the previous
     * value.
     */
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
     * Keeps the caller's list reference itself, so later changes to that list show through this
     * bean and through getCoverImgs.
     */
    public void setCoverImgs(List<CoverImgsBean> coverImgs) {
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
     * Holds one entry of the cover_imgs array. It implements Serializable so that serializing the
     * outer bean's list does not throw NotSerializableException. As with the outer class, no
     * serialVersionUID is declared.
     */
    public static class CoverImgsBean implements Serializable {

        @SerializedName("id")
        private Integer id;
        @SerializedName("book_id")
        private Integer bookId;
        @SerializedName("img_name")
        private String imgName;
        @SerializedName("img_order")
        private Integer imgOrder;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Typed Object, so Gson fills it by JSON shape, as with deletedAt in the outer class.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("img_name_url")
        private String imgNameUrl;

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
         * Changing this value does not move the entry within the outer list, because list position
         * and img_order are independent.
         */
        public void setImgOrder(Integer imgOrder) {
            this.imgOrder = imgOrder;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
