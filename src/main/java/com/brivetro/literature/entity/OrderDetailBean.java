/*
 * Maps one order record from JSON through Gson. Money, identifiers and timestamps are held as
 * strings, and type and status codes as primitive ints. Gson fills the fields by reflection at
 * parse time, and the accessors only read or replace them.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class OrderDetailBean {

    /**
     * comment, id and title carry no annotation, so Gson matches them by field name. Renaming any
     * of them changes the JSON key it binds to.
     */
    private String comment;
    @SerializedName("create_user_id")
    private String createUserId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("deleted_at")
    private String deletedAt;
    private String id;
    /**
     * These int codes read 0 when the key is absent and stay 0 on a JSON null. A 0 here may mean
     * either a real code of 0 or no value.
     */
    @SerializedName("journal_type")
    private int journalType;
    /**
     * orderStatus and orderStatusName are separate fields from separate keys. setOrderStatus does
     * not update the name.
     */
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("order_status_name")
    private String orderStatusName;
    @SerializedName("order_type")
    private int orderType;
    /**
     * paid_at is raw text, null when the key is missing. Nothing here parses it.
     */
    @SerializedName("paid_at")
    private String paidAt;
    @SerializedName("pay_type")
    private String payType;
    private String title;
    /**
     * total_fee is kept as text, so arithmetic needs a parse first. For example, new
     * BigDecimal(getTotalFee()) turns "12.50" into 12.50 but throws on null or non-numeric text.
     */
    @SerializedName("total_fee")
    private String totalFee;
    /**
     * trade_no is kept as a String, so leading zeros or long digit runs survive unchanged.
     */
    @SerializedName("trade_no")
    private String tradeNo;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private String userId;

    public String getComment() {
        return comment;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getId() {
        return id;
    }

    public int getJournalType() {
        return journalType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getPayType() {
        return payType;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJournalType(int journalType) {
        this.journalType = journalType;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
