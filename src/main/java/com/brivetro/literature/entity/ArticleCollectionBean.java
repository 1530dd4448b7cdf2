/*
 * Holds one record as Gson reads it from JSON: top-level user_id, collectable_type and
 * collectable_id keys, plus a collectable object read into the nested Collectable class.
 * Collectable is a static nested class, so it can be built with new
 * ArticleCollectionBean.Collectable() without an enclosing record, unlike the inner classes of
 * ArticleBrowseBean. Every field carries @SerializedName, and the accessors only read and write
 * their own field, so nothing is derived, validated or order-dependent.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * All fields are boxed or reference types, so each is null when its key is missing or sent as
 * null. Integer getters then throw NullPointerException if unboxed into an int.
 */
public class ArticleCollectionBean {


    @SerializedName("id")
    private Integer id;
    @SerializedName("user_id")
    private Integer userId;
    /**
     * Plain text; the collectable field is always read as Collectable whatever this string says.
     */
    @SerializedName("collectable_type")
    private String collectableType;
    /**
     * Kept apart from collectable.id; both come from separate JSON keys and no setter keeps them
     * equal.
     */
    @SerializedName("collectable_id")
    private Integer collectableId;
    /**
     * Object, so Gson stores the JSON value as found: null, a String, a Double for a number (3
     * becomes 3.0), or a map for an object. Check with instanceof before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("collectable")
    private Collectable collectable;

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

    public String getCollectableType() {
        return collectableType;
    }

    public void setCollectableType(String collectableType) {
        this.collectableType = collectableType;
    }

    public Integer getCollectableId() {
        return collectableId;
    }

    public void setCollectableId(Integer collectableId) {
        this.collectableId = collectableId;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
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
     * Returns the stored Collectable reference itself, so changes made through it are seen by
     * everyone holding this record; null when the JSON had no collectable.
     */
    public Collectable getCollectable() {
        return collectable;
    }

    public void setCollectable(Collectable collectable) {
        this.collectable = collectable;
    }

    /**
     * Static, so it holds no reference to an ArticleCollectionBean and can be created or passed on
     * alone. Its keys overlap those of ArticleBrowseBean.ArticleBean, but it lacks is_collected,
     * have_notes, is_browsed, book and the click flag, and it types cover_img as Object instead of
     * String. The two classes therefore cannot be swapped without converting field by field.
     */
    public static class Collectable {

        @SerializedName("id")
        private Integer id;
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
         * Object as in ArticleBean; a non-string JSON value is stored here as a Double, list or
         * map rather than as text.
         */
        @SerializedName("epub_name")
        private Object epubName;
        /**
         * Object here, while cover_img_url below is a String; code that needs the cover as text
         * must check instanceof String before casting getCoverImg().
         */
        @SerializedName("cover_img")
        private Object coverImg;
        @SerializedName("status")
        private Integer status;
        @SerializedName("article_order")
        private Integer articleOrder;
        @SerializedName("cw_article_type")
        private Integer cwArticleType;
        /**
         * is_hot, is_recommend, is_new, top_recommend and is_probation are Integer flags. A JSON 1
         * becomes the Integer 1 and a missing key null, which throws NullPointerException when
         * unboxed.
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
         * pdf_start and pdf_end are stored as given; no relation between them is checked and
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
         * large_id, small_id, large_name and small_name are four independent keys; nothing here
         * keeps an id consistent with its name.
         */
        @SerializedName("large_id")
        private Integer largeId;
        @SerializedName("small_id")
        private Integer smallId;
        @SerializedName("large_name")
        private String largeName;
        @SerializedName("small_name")
        private String smallName;
        /**
         * Collectable has no nested book object, so book_status and book_id are the only
         * book-related keys read at this level.
         */
        @SerializedName("book_status")
        private Integer bookStatus;
        @SerializedName("published_at")
        private String publishedAt;
        @SerializedName("is_probation")
        private Integer isProbation;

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

        /**
         * Returns the raw Object: a JSON string gives a String, a JSON number such as 5 gives the
         * Double 5.0, and null gives null.
         */
        public Object getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(Object coverImg) {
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

        /**
         * Returns the boxed value or null; use a null check before unboxing when the key may be
         * absent.
         */
        public Integer getIsProbation() {
            return isProbation;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }
    }
}
