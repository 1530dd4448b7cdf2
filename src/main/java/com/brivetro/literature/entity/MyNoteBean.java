/*
 * Holds one note record as Gson reads it from JSON. Each annotated field is filled from the
 * snake_case key named in its annotation, and the accessors only read or replace fields.
 * Implementing Serializable lets the whole object pass through Java serialization, and every field
 * type here (String, Integer, boolean) is itself serializable, so no field blocks that.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyNoteBean implements Serializable {

    /**
     * Gson binds through the fields themselves, not through the setters. Renaming a field is
     * harmless only while its annotation keeps the same JSON key.
     */
    @SerializedName("article_content")
    private String articleContent;
    /**
     * Integer wrapper fields stay null when the key is missing or null in the JSON. Callers that
     * unbox them into int must check first: with no article_id, getArticleId() returns null, and
     * assigning it to an int throws NullPointerException.
     */
    @SerializedName("article_id")
    private Integer articleId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("cw_type")
    private Integer cwType;
    @SerializedName("cw_type_name")
    private String cwTypeName;
    /**
     * deleted_at and the other timestamp keys are kept as raw String values. This class never
     * parses them into dates, and each is null when its key is absent.
     */
    @SerializedName("deleted_at")
    private String deletedAt;
    @SerializedName("epubcfi")
    private String epubcfi;
    @SerializedName("id")
    private Integer id;
    @SerializedName("note_content")
    private String noteContent;
    @SerializedName("note_type")
    private Integer noteType;
    @SerializedName("note_type_name")
    private String noteTypeName;
    @SerializedName("noteable_id")
    private Integer noteableId;
    @SerializedName("noteable_type")
    private String noteableType;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private Integer userId;

    /**
     * checked has no annotation, so Gson matches the key named checked. When the JSON lacks that
     * key, the field keeps its default false. After parsing, it changes only through setChecked,
     * since the field is private.
     */
    private boolean checked;


    public String getArticleContent() {
        return articleContent;
    }

    public Integer getArticleId() {
        return articleId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getCwType() {
        return cwType;
    }

    public String getCwTypeName() {
        return cwTypeName;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getEpubcfi() {
        return epubcfi;
    }

    public Integer getId() {
        return id;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public Integer getNoteType() {
        return noteType;
    }

    public String getNoteTypeName() {
        return noteTypeName;
    }

    public Integer getNoteableId() {
        return noteableId;
    }

    public String getNoteableType() {
        return noteableType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleId(Integer articleId) {
        this.articleId = articleId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCwType(Integer cwType) {
        this.cwType = cwType;
    }

    public void setCwTypeName(String cwTypeName) {
        this.cwTypeName = cwTypeName;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setEpubcfi(String epubcfi) {
        this.epubcfi = epubcfi;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteType(Integer noteType) {
        this.noteType = noteType;
    }

    public void setNoteTypeName(String noteTypeName) {
        this.noteTypeName = noteTypeName;
    }

    public void setNoteableId(Integer noteableId) {
        this.noteableId = noteableId;
    }

    public void setNoteableType(String noteableType) {
        this.noteableType = noteableType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
