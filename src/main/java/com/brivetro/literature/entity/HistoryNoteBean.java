/*
 * Records one note-history entry as Gson reads it from JSON: ids, a note count, a type string,
 * timestamps and the noted item nested as a BookJournalBean. Unlike the browse and collect beans
 * it implements Serializable and has no expand flag. Java serialization of an instance also needs
 * the nested BookJournalBean to be serializable whenever that field is not null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryNoteBean implements Serializable {
    /**
     * A primitive int, so a missing key reads as 0.
     */
    private int id;
    @SerializedName("noteable_id")
    private String noteableId;
    @SerializedName("user_id")
    private String userId;

    /**
     * The count is kept as a String; arithmetic or sorting by number needs a parse, and text that
     * is not a number makes that parse throw.
     */
    @SerializedName("note_count")
    private String noteCount;
    /**
     * A type string sent next to noteableId; this class only stores it and does not check it
     * against the nested noteable.
     */
    @SerializedName("noteable_type")
    private String noteableType;
    /**
     * Snake_case names bind to the JSON keys by field name; they have no annotations to keep them
     * mapped if renamed.
     */
    private String created_at;
    private String updated_at;
    private String deleted_at;
    /**
     * Nested item record; null when the JSON has no "noteable" object.
     */
    private BookJournalBean noteable;

    public void setId(int id) {
        this.id = id;
    }

    public void setNoteableId(String noteableId) {
        this.noteableId = noteableId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    public void setNoteableType(String noteableType) {
        this.noteableType = noteableType;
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

    public void setNoteable(BookJournalBean noteable) {
        this.noteable = noteable;
    }

    public int getId() {

        return id;
    }

    public String getNoteableId() {
        return noteableId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public String getNoteableType() {
        return noteableType;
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

    public BookJournalBean getNoteable() {
        return noteable;
    }
}
