/*
 * Holds one note record decoded from JSON by Gson, with each field tied to its snake_case key
 * through @SerializedName; getters and setters only read and write the fields, with no checks or
 * derived values.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class AddCloudNoteBean {

    @SerializedName("created_at")
    private String createdAt;
    /**
     * These int fields are primitive: a missing or JSON null key leaves them at 0, so 0 cannot be
     * told apart from a value that was never sent.
     */
    @SerializedName("cw_type")
    private int cwType;
    /**
     * Typed Object so Gson accepts whatever JSON value arrives here, whether null, text or a
     * nested object, without failing on a type mismatch.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private int id;
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("name")
    private String name;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private int userId;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCwType() {
        return cwType;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCwType(int cwType) {
        this.cwType = cwType;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
