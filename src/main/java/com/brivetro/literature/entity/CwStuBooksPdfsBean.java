package com.brivetro.literature.entity;

import c.b.c.w.c_2;

import java.io.Serializable;

/**
 * One image record of a book. imgOrder is boxed and may be null, so sorting by it needs a
 * null-aware comparator.
 */
public class CwStuBooksPdfsBean implements Serializable {
    @c_2("id")
    private Integer id;
    @c_2("book_id")
    private Integer bookId;
    @c_2("img_name")
    private String imgName;
    @c_2("img_order")
    private Integer imgOrder;
    @c_2("created_at")
    private String createdAt;
    @c_2("updated_at")
    private String updatedAt;
    /**
     * Typed String here, while the article and book beans type deletedAt as Object.
     */
    @c_2("deleted_at")
    private String deletedAt;

    /**
     * imgName and imgNameUrl are stored separately. Setting one does not update the other.
     */
    @c_2("img_name_url")
    private String imgNameUrl;

    public Integer getId() {
        return id;
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getImgName() {
        return imgName;
    }

    public Integer getImgOrder() {
        return imgOrder;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getImgNameUrl() {
        return imgNameUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgOrder(Integer imgOrder) {
        this.imgOrder = imgOrder;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setImgNameUrl(String imgNameUrl) {
        this.imgNameUrl = imgNameUrl;
    }
}
