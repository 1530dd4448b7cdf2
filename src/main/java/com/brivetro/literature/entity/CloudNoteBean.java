/*
 * Holds one record parsed by Gson from JSON, plus a boolean flag, isCheck, that has no
 * @SerializedName and is set through setCheck. Fields read and write directly with no validation,
 * and the class implements Serializable without declaring a serialVersionUID.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudNoteBean implements Serializable {

    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("user_id")
    private String userId;
    /**
     * A String, so a JSON number under cw_type is also accepted and stored as its text.
     */
    @SerializedName("cw_type")
    private String cw_type;
    /**
     * A primitive int, so a missing or null is_top leaves 0 rather than null, and a real 0 from
     * the JSON looks the same as no value.
     */
    @SerializedName("is_top")
    private int is_top;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Unlike deletedAt in BookJournalBean, this is a String, so a JSON object or array under
     * deleted_at makes Gson throw, while null or an absent key leaves null.
     */
    @SerializedName("deleted_at")
    private String deletedAt;

    /**
     * Not marked transient, so Gson writes it under "isCheck" when serializing and reads that key
     * if present, and Java serialization keeps it too. It starts as false.
     */
    private boolean isCheck;

    /**
     * A no-arg constructor gives Gson a constructor to call when it builds instances.
     */
    public CloudNoteBean() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCw_type() {
        return cw_type;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The accessors follow bean naming for a boolean property called check, while the snake_case
     * fields keep getters such as getIs_top.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCw_type(String cw_type) {
        this.cw_type = cw_type;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
