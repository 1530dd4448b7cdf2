/*
 * Holds one purchasable option as Gson reads it from JSON, plus an isSelected flag that the caller
 * can set afterwards with setSelected. Annotated fields take their snake_case keys, while
 * description, id, name, recommend and isSelected map by field name. Accessors only copy values,
 * with no checks.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 我的借阅：可购买的商品
 */
public class ReservesPriceBean {
    private String description;
    @SerializedName("original_fee")
    private Double originalFee;
    @SerializedName("updated_at")
    private String updatedAt;
    private int id;
    @SerializedName("created_at")
    private String createdAt;
    private String name;
    /**
     * monthNum is also a String, so any month count must be parsed from it before arithmetic.
     */
    @SerializedName("month_num")
    private String monthNum;
    @SerializedName("discount_fee")
    private String discountFee;
    @SerializedName("deleted_at")
    private String deletedAt;
    private int recommend;
    /**
     * Has no annotation, so Gson sets it only if the JSON carries a key spelled isSelected;
     * otherwise it starts false, and isSelected() and setSelected read and write it after parsing.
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
