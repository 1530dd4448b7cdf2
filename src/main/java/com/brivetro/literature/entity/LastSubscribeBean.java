/*
 * Maps one JSON object with Gson into int fields plus the realMonth string. Because the fields are
 * primitives, a key the payload omits leaves 0, so 0 cannot be told apart from an absent value.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class LastSubscribeBean {
    /**
     * created_at, deleted_at and updated_at are read as int, unlike the string timestamps in the
     * other beans; Gson throws during parsing if the payload sends a non-numeric string for any of
     * them.
     */
    @SerializedName("created_at")
    private int createdAt;
    @SerializedName("deleted_at")
    private int deletedAt;
    /**
     * hasSub is an int, not a boolean, so callers compare its value rather than test it directly.
     */
    @SerializedName("has_sub")
    private int hasSub;
    private int id;
    @SerializedName("journal_type")
    private int journalType;
    private int month;
    @SerializedName("order_detail_id")
    private int orderDetailId;
    /**
     * realMonth is the only String field and stays null when the key is absent, while month beside
     * it is an int defaulting to 0.
     */
    @SerializedName("real_month")
    private String realMonth;
    private int term;
    @SerializedName("updated_at")
    private int updatedAt;
    @SerializedName("user_id")
    private int userId;

    public int getCreatedAt() {
        return createdAt;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public int getHasSub() {
        return hasSub;
    }

    public int getId() {
        return id;
    }

    public int getJournalType() {
        return journalType;
    }

    public int getMonth() {
        return month;
    }

    public int getOrderDetailId() {
        return orderDetailId;
    }

    public String getRealMonth() {
        return realMonth;
    }

    public int getTerm() {
        return term;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setHasSub(int hasSub) {
        this.hasSub = hasSub;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJournalType(int journalType) {
        this.journalType = journalType;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOrderDetailId(int orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setRealMonth(String realMonth) {
        this.realMonth = realMonth;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
