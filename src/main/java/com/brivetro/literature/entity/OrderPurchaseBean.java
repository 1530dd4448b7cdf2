/*
 * Holds one order record as Gson reads it from JSON: each key named in a @SerializedName maps to
 * its camelCase field, while title and id carry no annotation and map by field name as written.
 * Getters and setters only copy values, with no checks or conversion. The class implements
 * Serializable, and every field is a String, int or double, so whole instances can go through Java
 * serialization.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPurchaseBean implements Serializable {
    @SerializedName("order_status_name")
    private String orderStatusName;
    private String title;
    /**
     * Parsed as a double, so fractional amounts are kept; a total_fee key that is absent leaves
     * 0.0, the same value a real zero fee gives.
     */
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("journal_type")
    private String journalType;
    private String id;
    @SerializedName("order_status")
    private String orderStatus;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * The two user ids are primitive ints while id is a String, so an absent user_id or
     * create_user_id reads as 0 rather than null.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("create_user_id")
    private int createUserId;
    @SerializedName("order_type")
    private String orderType;
    @SerializedName("created_at")
    private String createdAt;

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getJournalType() {
        return journalType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJournalType(String journalType) {
        this.journalType = journalType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
