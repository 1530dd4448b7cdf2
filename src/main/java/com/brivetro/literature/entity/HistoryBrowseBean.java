/*
 * Records one browse-history entry as Gson reads it from JSON, with ids, a type string, timestamps
 * and the browsed item nested as a JournalRecommendBean. The isExpand flag is not mapped to any
 * server key and is toggled by the UI to track whether the entry is shown expanded. The class only
 * holds data and does not implement Serializable.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class HistoryBrowseBean {
    /**
     * A primitive int, so a missing "id" key leaves 0 rather than null, and 0 cannot be told apart
     * from a real zero id.
     */
    private int id;
    /**
     * The browsed item's id is kept as a String, so comparing it with numeric ids needs a
     * conversion.
     */
    @SerializedName("browseable_id")
    private String browseableId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("browseable_type")
    private String browseableType;
    /**
     * Snake_case field names that match their JSON keys without annotations; renaming them breaks
     * the mapping.
     */
    private String created_at;
    private String updated_at;
    private String deleted_at;
    /**
     * Nested item record; null when the JSON has no "browseable" object.
     */
    private JournalRecommendBean browseable;

    private boolean isExpand;

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrowseableId(String browseableId) {
        this.browseableId = browseableId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBrowseableType(String browseableType) {
        this.browseableType = browseableType;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setBrowseable(JournalRecommendBean browseable) {
        this.browseable = browseable;
    }

    public int getId() {

        return id;
    }

    public String getBrowseableId() {
        return browseableId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBrowseableType() {
        return browseableType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public JournalRecommendBean getBrowseable() {
        return browseable;
    }

}
