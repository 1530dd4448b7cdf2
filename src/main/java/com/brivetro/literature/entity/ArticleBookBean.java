/*
 * Describes one book as Gson decodes it from JSON: name and month fields, type and kind codes with
 * their names, counts, content and file references, and two Boolean flags, is_collected and
 * can_read. Each field maps to a snake_case key through @SerializedName, including
 * articleStatusName, which is declared after the setters but deserializes the same way because
 * field order does not matter to Gson. Accessors only store and return values; nothing is derived,
 * validated or cross-checked.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class ArticleBookBean {
    @SerializedName("name")
    private String name;
    /**
     * month stays text, while month_type is a nullable Integer with its own name string in
     * month_type_name.
     */
    @SerializedName("month")
    private String month;
    @SerializedName("month_type")
    private Integer monthType;
    @SerializedName("month_type_name")
    private String monthTypeName;
    /**
     * type and kind each hold a nullable Integer code next to a name string in type_name and
     * kind_name; the class never checks that code and name agree.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("journal_id")
    private Integer journalId;
    @SerializedName("article_status")
    private Integer articleStatus;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("book_order")
    private Integer bookOrder;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("kind_name")
    private String kindName;
    @SerializedName("evaluate_type")
    private Integer evaluateType;
    /**
     * Kept as a String, so if the JSON holds a number, Gson's String adapter reads its literal
     * text; for example, 9.90 stays "9.90" with no floating-point rounding.
     */
    @SerializedName("fee")
    private String fee;
    @SerializedName("published_at")
    private String publishedAt;
    /**
     * Counts are boxed Integer and stay null when absent; unboxing them, as in goodNum + badNum,
     * throws NullPointerException unless each one is checked first.
     */
    @SerializedName("num")
    private Integer num;
    @SerializedName("good_num")
    private Integer goodNum;
    @SerializedName("bad_num")
    private Integer badNum;
    @SerializedName("pdf_pages")
    private Integer pdfPages;
    /**
     * No check ties contentStart to contentEnd, or either of them to pdfPages; whatever the JSON
     * holds is stored unchanged.
     */
    @SerializedName("content_start")
    private Integer contentStart;
    @SerializedName("content_end")
    private Integer contentEnd;
    @SerializedName("introduction")
    private String introduction;
    /**
     * cw_type is a String here, though AddCloudNoteBean reads the same key as int; Gson still
     * accepts a JSON number and keeps its text, so 2 becomes "2".
     */
    @SerializedName("cw_type")
    private String cwType;
    @SerializedName("cover_name")
    private String coverName;
    @SerializedName("cover_name_url")
    private String coverNameUrl;
    @SerializedName("pdf_name")
    private String pdfName;
    @SerializedName("epub_name_url")
    private String epubNameUrl;
    @SerializedName("is_probation")
    private Integer isProbation;
    @SerializedName("status")
    private Integer status;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Typed Object so any JSON value under deleted_at, whether null, text or an object, is
     * accepted.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private Integer id;
    /**
     * Boxed Boolean that is null when the key is missing, so if (getCollected()) throws
     * NullPointerException; Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("is_collected")
    private Boolean isCollected;
    /**
     * Follows the same nullable rule as isCollected: a missing can_read gives null, not false.
     */
    @SerializedName("can_read")
    private Boolean canRead;

    public Integer getArticleStatus() {
        return articleStatus;
    }

    /**
     * Reads articleStatusName, declared at the end of the class; methods may refer to a field
     * declared later, so this order compiles.
     */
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

    /**
     * The accessors drop the is prefix, so the bean property is collected while the JSON key stays
     * is_collected.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public Integer getContentEnd() {
        return contentEnd;
    }

    public Integer getContentStart() {
        return contentStart;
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

    public String getCwType() {
        return cwType;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getEpubNameUrl() {
        return epubNameUrl;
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

    /**
     * Writes the late-declared field behind the key article_status_name, which is separate from
     * statusName and its key status_name.
     */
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

    /**
     * Assigns the isCollected field; passing null restores the unset state that callers of
     * getCollected must handle.
     */
    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    public void setContentEnd(Integer contentEnd) {
        this.contentEnd = contentEnd;
    }

    public void setContentStart(Integer contentStart) {
        this.contentStart = contentStart;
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

    public void setCwType(String cwType) {
        this.cwType = cwType;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setEpubNameUrl(String epubNameUrl) {
        this.epubNameUrl = epubNameUrl;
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
     * Declared after every accessor, yet Gson binds it like the others, because reflection finds
     * fields regardless of their position.
     */
    @SerializedName("article_status_name")
    private String articleStatusName;

}
