package com.brivetro.literature.entity;

import c.b.c.w.c_2;

/**
 * Not Serializable. Its int fields default to 0 when never set, so a 0 cannot be told apart from a
 * missing value.
 */
public class OrderDetailBean {

    /**
     * comment, id and title carry no annotation, unlike the other fields.
     */
    private String comment;
    @c_2("create_user_id")
    private String createUserId;
    @c_2("created_at")
    private String createdAt;
    @c_2("deleted_at")
    private String deletedAt;
    /**
     * id is a String here, while the other beans in this package hold id as int or Integer.
     */
    private String id;
    @c_2("journal_type")
    private int journalType;
    @c_2("order_status")
    private int orderStatus;
    @c_2("order_status_name")
    private String orderStatusName;
    @c_2("order_type")
    private int orderType;
    @c_2("paid_at")
    private String paidAt;
    @c_2("pay_type")
    private String payType;
    private String title;
    /**
     * totalFee is a String, so any arithmetic needs the caller to parse it first, and parsing
     * fails on text that is not a number.
     */
    @c_2("total_fee")
    private String totalFee;
    @c_2("trade_no")
    private String tradeNo;
    @c_2("updated_at")
    private String updatedAt;
    @c_2("user_id")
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
