/*
 * Holds one JSON record parsed by Gson: string identifiers and timestamp strings, a nested
 * BookJournalBean, and an isExpand flag. Gson sets the fields by reflection, so the getters and
 * setters serve callers only.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class HistoryRecommendBean {
    @SerializedName("browseable_id")
    private String browseableId;
    @SerializedName("browseable_type")
    private String browseableType;
    /**
     * With no annotation, Gson matches the key by the field's own name, created_at; deleted_at,
     * id, recommendable and updated_at are matched the same way.
     */
    private String created_at;
    private String deleted_at;
    private int id;
    /**
     * Stays null when the payload lacks the key, so callers that dereference it need a null check
     * first.
     */
    private BookJournalBean recommendable;
    private String updated_at;
    @SerializedName("user_id")
    private String userId;
    /**
     * Defaults to false unless a key named isExpand is parsed; setExpand changes it afterwards.
     */
    private boolean isExpand;//是否已经展开

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getBrowseableId() {
        return browseableId;
    }

    public String getBrowseableType() {
        return browseableType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public int getId() {
        return id;
    }

    public BookJournalBean getRecommendable() {
        return recommendable;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUserId() {
        return userId;
    }

    public void setBrowseableId(String browseableId) {
        this.browseableId = browseableId;
    }

    public void setBrowseableType(String browseableType) {
        this.browseableType = browseableType;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecommendable(BookJournalBean recommendable) {
        this.recommendable = recommendable;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
