/*
 * Gson data holder for one record. Its scalar fields map one-to-one to snake_case JSON keys
 * through SerializedName, and the nested Content object carries the body text with its own ids and
 * timestamps. Gson fills the private fields directly by reflection, so the getters and setters
 * serve only code that builds or reads instances itself. Nothing here validates, parses or links
 * fields, so each value stays exactly as it arrived. Every key absent from the JSON leaves its
 * field null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class StoryContinuationDraftBean {
    /**
     * apply_status : 2
     * apply_status_name : 已申请
     * author_name :
     * branch_id : null
     * content : {"id":33,"contentable_id":11,"contentable_type":"App\\Models\\ChapterApprentice","body":"首先，我们引出了磕头虫的出现野写写再来一段吧！","created_at":"2022-08-02T11:54:51.000000Z","updated_at":"2022-08-02T11:54:51.000000Z"}
     * content_body : 首先，我们引出了磕头虫的出现野写写再来一段吧！
     * created_at : 2022-08-02T11:42:19.000000Z
     * deleted_at : null
     * id : 11
     * stage_id : 2
     * title : 5.20 课天的课（三）
     * updated_at : 2022-08-02T11:54:42.000000Z
     * user_id : 46
     * verify_status : 0
     * verify_status_name :
     */

    @SerializedName("apply_status")
    private Integer applyStatus;
    /**
     * Both status numbers and their name strings arrive as separate keys; no code here derives a
     * name from a number or checks that the two agree.
     */
    @SerializedName("apply_status_name")
    private String applyStatusName;
    @SerializedName("author_name")
    private String authorName;
    /**
     * Boxed Integer, so a JSON null, as in the sample, stays null; unboxing getBranchId() into an
     * int would then throw NullPointerException.
     */
    @SerializedName("branch_id")
    private Integer branchId;
    @SerializedName("content")
    private Content content;
    /**
     * contentBody and content.body held the same text in the sample, but they are independent
     * fields: setContentBody does not touch content, and setting content does not touch
     * contentBody.
     */
    @SerializedName("content_body")
    private String contentBody;
    /**
     * Timestamps stay as the raw strings in the sample's ISO-8601 form with a Z suffix; callers
     * must parse them before comparing or formatting.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: null stays null, a string
     * becomes String, a number becomes Double and an object becomes a map.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private Integer id;
    @SerializedName("stage_id")
    private Integer stageId;
    @SerializedName("title")
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("verify_status")
    private Integer verifyStatus;
    @SerializedName("verify_status_name")
    private String verifyStatusName;

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Integer getBranchId() {
        return branchId;
    }

    /**
     * Returns the nested object itself, so changes made through it show in this bean; it is null
     * when the content key is missing.
     */
    public Content getContent() {
        return content;
    }

    public String getContentBody() {
        return contentBody;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getStageId() {
        return stageId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyStatusName() {
        return verifyStatusName;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyStatusName(String verifyStatusName) {
        this.verifyStatusName = verifyStatusName;
    }

    /**
     * Holds the body text plus its own id, the id of the owning record in contentableId, and a
     * type string in contentableType; in the sample contentableId matched the outer id. It is a
     * separate class from StoryThemeBean.ContentDTO despite having the same keys, so a value of
     * one cannot be assigned to the other.
     */
    public static class Content {
        /**
         * id : 33
         * contentable_id : 11
         * contentable_type : App\Models\ChapterApprentice
         * body : 首先，我们引出了磕头虫的出现野写写再来一段吧！
         * created_at : 2022-08-02T11:54:51.000000Z
         * updated_at : 2022-08-02T11:54:51.000000Z
         */

        @SerializedName("body")
        private String body;
        /**
         * Integer rather than int, so a missing key reads as null, not 0.
         */
        @SerializedName("contentable_id")
        private Integer contentableId;
        @SerializedName("contentable_type")
        private String contentableType;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("id")
        private Integer id;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getBody() {
            return body;
        }

        public Integer getContentableId() {
            return contentableId;
        }

        public String getContentableType() {
            return contentableType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setContentableId(Integer contentableId) {
            this.contentableId = contentableId;
        }

        public void setContentableType(String contentableType) {
            this.contentableType = contentableType;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
