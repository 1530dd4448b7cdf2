package com.brivetro.literature.entity;

import c.b.c.w.JsonField;

/**
 * 我的借阅：可购买的商品
 */
public class ReservesPriceBean {
    private String description;
    /**
     * originalFee is a Double and discountFee is a String. Comparing them means parsing
     * discountFee first, which fails on non-numeric text.
     */
    @JsonField("original_fee")
    private Double originalFee;
    @JsonField("updated_at")
    private String updatedAt;
    /**
     * id and recommend are ints, so missing values read as 0.
     */
    private int id;
    @JsonField("created_at")
    private String createdAt;
    private String name;
    /**
     * monthNum is a String, and Integer.parseInt on it throws NumberFormatException for empty or
     * non-numeric text.
     */
    @JsonField("month_num")
    private String monthNum;
    @JsonField("discount_fee")
    private String discountFee;
    @JsonField("deleted_at")
    private String deletedAt;
    private int recommend;
    /**
     * Has no JsonField name. It starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public int getId() {
        return id;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public String getName() {
        return name;
    }

    public Double getOriginalFee() {
        return originalFee;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFee(Double originalFee) {
        this.originalFee = originalFee;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
