/*
 * Describes one article as Gson decodes it from JSON, with its order, category ids and names,
 * status values, flags and a nested ArticleBookBean under key book. Most fields use
 * @SerializedName to map snake_case keys, while a few unannotated ones bind by their field names.
 * Accessors only store and return values; nothing is computed or validated, and a client-side
 * click marker sits alongside the server data.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class ArticleBean {
    @SerializedName("name")
    private String name;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("cover_img")
    private String coverImg;
    @SerializedName("cover_img_url")
    private String coverImgUrl;
    @SerializedName("part")
    private String part;
    /**
     * Numeric fields typed Integer, like this one, stay null when the key is missing or JSON null;
     * auto-unboxing such a value, for example int n = getArticleOrder(), throws
     * NullPointerException.
     */
    @SerializedName("article_order")
    private Integer articleOrder;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("pdf_start")
    private Integer pdfStart;
    @SerializedName("pdf_end")
    private Integer pdfEnd;
    @SerializedName("is_probation")
    private Integer isProbation;
    /**
     * Unlike is_recommend below, this field has no annotation, so Gson binds it to the key
     * isRecommend; the two are separate values, and setting one never changes the other.
     */
    private Integer isRecommend;
    @SerializedName("large_id")
    private Integer largeId;
    @SerializedName("small_id")
    private Integer smallId;
    @SerializedName("large_name")
    private String largeName;
    @SerializedName("small_name")
    private String smallName;
    @SerializedName("book_status")
    private Integer bookStatus;
    @SerializedName("published_at")
    private String publishedAt;
    @SerializedName("address")
    private String address;
    @SerializedName("status")
    private Integer status;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("id")
    private Integer id;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Typed Object so any JSON value is accepted here, whether null, text or an object, without a
     * type mismatch.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("book")
    private ArticleBookBean book;
    /**
     * These flags are primitive int: a missing or null key leaves 0, so 0 also covers the case
     * where nothing was sent.
     */
    @SerializedName("is_new")
    private int is_new;
    @SerializedName("is_hot")
    private int is_hot;
    @SerializedName("is_recommend")
    private int is_recommend;
    /**
     * have_notes is a JSON boolean, while is_have_notes further down is an unannotated int bound
     * to the key is_have_notes; they are independent fields with separate accessors.
     */
    @SerializedName("have_notes")
    private boolean have_notes;
    /**
     * The field name differs from its key: JSON is_browsed fills browsed, which is read through
     * isBrowsed.
     */
    @SerializedName("is_browsed")
    private boolean browsed;
    /**
     * Not transient, so Gson also writes this under the key isClicked when the object is
     * serialized, and fills it if that key appears; otherwise it starts false.
     */
    private boolean isClicked;//标记文章是否点击
    private int is_have_notes;

    public String getAddress() {
        return address;
    }

    public Integer getArticleOrder() {
        return articleOrder;
    }

    public String getAuthorName() {
        return authorName;
    }

    public ArticleBookBean getBook() {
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

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsProbation() {
        return isProbation;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    /**
     * Returns the unannotated int, which is 0 when the key is_have_notes never arrived.
     */
    public int getIs_have_notes() {
        return is_have_notes;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_recommend() {
        return is_recommend;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Boolean accessors use the is prefix, so the JSON flags is_browsed and have_notes are read
     * through isBrowsed and isHave_notes.
     */
    public boolean isBrowsed() {
        return browsed;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isHave_notes() {
        return have_notes;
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
     * Stores the reference as given, so later changes to the passed ArticleBookBean show through
     * getBook.
     */
    public void setBook(ArticleBookBean book) {
        this.book = book;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookStatus(Integer bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setBrowsed(boolean browsed) {
        this.browsed = browsed;
    }

    /**
     * Only a local marker: nothing in this class resets it, so it keeps its value until it is set
     * again.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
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

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setHave_notes(boolean have_notes) {
        this.have_notes = have_notes;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsProbation(Integer isProbation) {
        this.isProbation = isProbation;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIs_have_notes(int is_have_notes) {
        this.is_have_notes = is_have_notes;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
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

    public void setPart(String part) {
        this.part = part;
    }

    public void setPdfEnd(Integer pdfEnd) {
        this.pdfEnd = pdfEnd;
    }

    /**
     * No check ties pdfStart to pdfEnd, so any pair of values, including null or a start above the
     * end, is stored as given.
     */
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

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
