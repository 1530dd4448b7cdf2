/*
 * Holds a note record parsed by Gson from JSON, with primitive int ids and positions, a String
 * user id, and a selection flag kept beside the server data. The class is Serializable, and its
 * accessors only read or replace fields.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoteBean implements Serializable {

    @SerializedName("article_content")
    private String articleContent;
    /**
     * Primitive int fields default to 0 when the key is missing, and Gson leaves them at 0 on a
     * JSON null. So 0 cannot be told apart from absent.
     */
    @SerializedName("article_id")
    private int articleId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("deleted_at")
    private String deletedAt;
    /**
     * No annotation, so Gson reads the key named id by field name. Renaming the field changes that
     * key.
     */
    private int id;
    /**
     * index_start and index_end are stored as given. Nothing here checks that start is at most end
     * or that either fits within articleContent.
     */
    @SerializedName("index_end")
    private int indexEnd;
    @SerializedName("index_start")
    private int indexStart;
    /**
     * isCheck has no annotation, so Gson uses the key named isCheck. The accessor pair is
     * isCheck/setCheck, and renaming the field changes the JSON key.
     */
    private boolean isCheck;
    @SerializedName("note_content")
    private String noteContent;
    @SerializedName("note_type")
    private int noteType;
    @SerializedName("noteable_id")
    private int noteableId;
    @SerializedName("noteable_type")
    private String noteableType;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * user_id is typed String here. Gson's string adapter also accepts a JSON number, turning 42
     * into "42".
     */
    @SerializedName("user_id")
    private String userId;

    public String getArticleContent() {
        return articleContent;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getIndexEnd() {
        return indexEnd;
    }

    public int getIndexStart() {
        return indexStart;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public int getNoteType() {
        return noteType;
    }

    public int getNoteableId() {
        return noteableId;
    }

    public String getNoteableType() {
        return noteableType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * Assigns the parameter named check to the isCheck field. The names differ, so the assignment
     * needs no this qualifier.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexEnd(int indexEnd) {
        this.indexEnd = indexEnd;
    }

    public void setIndexStart(int indexStart) {
        this.indexStart = indexStart;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setNoteableId(int noteableId) {
        this.noteableId = noteableId;
    }

    public void setNoteableType(String noteableType) {
        this.noteableType = noteableType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
