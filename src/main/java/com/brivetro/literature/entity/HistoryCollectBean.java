/*
 * Records one collection (favourite) entry as Gson reads it from JSON, with ids, a type string,
 * timestamps and the collected item nested as a BookJournalBean. Its layout matches the
 * browse-history bean except for the nested type and key names. The isExpand flag is UI state that
 * the view toggles, and the class does not implement Serializable.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class HistoryCollectBean {

    /**
     * A primitive int, so 0 stands for both a missing key and a real zero id.
     */
    private int id;
    /**
     * The collected item's id and the user id are kept as Strings, not numbers.
     */
    @SerializedName("collectable_id")
    private String collectableId;
    @SerializedName("user_id")
    private String userId;
    /**
     * A type string sent next to the id; this class only stores it and does not check it against
     * the nested collectable.
     */
    @SerializedName("collectable_type")
    private String collectableType;
    /**
     * Snake_case names map to the JSON keys directly; changing them breaks parsing without any
     * error, leaving the fields null.
     */
    private String created_at;
    private String updated_at;
    private String deleted_at;
    /**
     * Nested item record; null when the "collectable" key is absent.
     */
    private BookJournalBean collectable;
    /**
     * Only the UI sets this; it starts false for every parsed entry.
     */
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

    public void setCollectableId(String collectableId) {
        this.collectableId = collectableId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCollectableType(String collectableType) {
        this.collectableType = collectableType;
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

    public void setCollectable(BookJournalBean collectable) {
        this.collectable = collectable;
    }

    public int getId() {

        return id;
    }

    public String getCollectableId() {
        return collectableId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCollectableType() {
        return collectableType;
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

    public BookJournalBean getCollectable() {
        return collectable;
    }

}
