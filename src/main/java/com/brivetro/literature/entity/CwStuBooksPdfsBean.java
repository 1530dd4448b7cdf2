/*
 * Describes one page image of a book, as Gson reads it from JSON: the owning book's id, a stored
 * image name, a separate image URL and an ordering number. The class only stores these values; any
 * sorting by imgOrder or loading of the URL is done by callers.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CwStuBooksPdfsBean implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("img_name")
    private String imgName;
    /**
     * Nullable Integer used for ordering; sorting on it must handle null and equal values, since
     * the class does not enforce uniqueness.
     */
    @SerializedName("img_order")
    private Integer imgOrder;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Declared as String here, where the other beans use Object; a JSON number or boolean is read
     * as its text, but a JSON object or array makes Gson fail the whole parse.
     */
    @SerializedName("deleted_at")
    private String deletedAt;

    /**
     * Arrives as its own key, separate from imgName; neither value is built from the other.
     */
    @SerializedName("img_name_url")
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
