package com.brivetro.literature.entity;

import c.b.c.w.c_2;

/**
 * Holds one collection record and the item it refers to. All fields are boxed or reference types,
 * so each is null until set.
 */
public class ArticleCollectionBean {


    @c_2("id")
    private Integer id;
    @c_2("user_id")
    private Integer userId;
    /**
     * collectableType and collectableId are plain values. Nothing here checks them against the id
     * inside collectable.
     */
    @c_2("collectable_type")
    private String collectableType;
    @c_2("collectable_id")
    private Integer collectableId;
    /**
     * Typed as Object, so it holds whatever value was stored. Check the runtime type before
     * casting.
     */
    @c_2("deleted_at")
    private Object deletedAt;
    @c_2("created_at")
    private String createdAt;
    @c_2("updated_at")
    private String updatedAt;
    /**
     * Returns and stores the same Collectable instance without copying. It is null when nothing
     * was set.
     */
    @c_2("collectable")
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

    public Collectable getCollectable() {
        return collectable;
    }

    public void setCollectable(Collectable collectable) {
        this.collectable = collectable;
    }

    /**
     * A static nested class, so it can be created on its own with new
     * ArticleCollectionBean.Collectable(). This differs from the inner ArticleBean in
     * ArticleBrowseBean, which needs an outer instance. Collectable also has no isCollected,
     * haveNotes, isBrowsed or book fields, so code shared with ArticleBean cannot rely on them.
     */
    public static class Collectable {

        @c_2("id")
        private Integer id;
        @c_2("book_id")
        private Integer bookId;
        @c_2("name")
        private String name;
        @c_2("author_name")
        private String authorName;
        @c_2("part")
        private String part;
        @c_2("address")
        private String address;
        @c_2("epub_name")
        private Object epubName;
        /**
         * Typed as Object here while ArticleBean declares coverImg as String. The separate
         * coverImgUrl field is a String.
         */
        @c_2("cover_img")
        private Object coverImg;
        @c_2("status")
        private Integer status;
        @c_2("article_order")
        private Integer articleOrder;
        @c_2("cw_article_type")
        private Integer cwArticleType;
        /**
         * isHot, isRecommend, isNew, topRecommend, bookStatus and isProbation are boxed Integers.
         * They can be null, and unboxing null throws.
         */
        @c_2("is_hot")
        private Integer isHot;
        @c_2("is_recommend")
        private Integer isRecommend;
        @c_2("is_new")
        private Integer isNew;
        @c_2("onlined_at")
        private Object onlinedAt;
        /**
         * pdfStart and pdfEnd are set independently. No ordering between them is enforced here.
         */
        @c_2("pdf_start")
        private Integer pdfStart;
        @c_2("pdf_end")
        private Integer pdfEnd;
        @c_2("top_recommend")
        private Integer topRecommend;
        @c_2("created_at")
        private String createdAt;
        @c_2("updated_at")
        private String updatedAt;
        @c_2("deleted_at")
        private Object deletedAt;
        @c_2("status_name")
        private String statusName;
        @c_2("cover_img_url")
        private String coverImgUrl;
        @c_2("large_id")
        private Integer largeId;
        @c_2("small_id")
        private Integer smallId;
        @c_2("large_name")
        private String largeName;
        @c_2("small_name")
        private String smallName;
        @c_2("book_status")
        private Integer bookStatus;
        @c_2("published_at")
        private String publishedAt;
        @c_2("is_probation")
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
         * Returns Object, so callers must check the runtime type before treating it as text.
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

        public Integer getIsProbation() {
            return isProbation;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }
    }
}
