/*
 * Gson data holder for one record with a name, a school type number and its display name, an
 * introduction, several image name and url pairs, timestamps, and a nested ContentDTO holding a
 * body string. SerializedName binds each field to a snake_case JSON key, and Gson writes the
 * private fields directly, so the accessors only serve hand-built or read-back instances. No field
 * is derived from another: each image url arrives as its own key beside the file name, and nothing
 * here checks that they match. Keys absent from the JSON leave their fields null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class StoryThemeBean {
    /**
     * id : 3
     * school_type : 2
     * school_type_name : 高中
     * name : 作业本
     * introduction :
     * content : {"id":1,"contentable_id":3,"contentable_type":"App\\Models\\StoryTheme","body":"<p>1.</p><p><br/></p>","created_at":"2022-08-01T03:20:03.000000Z","updated_at":"2022-08-01T03:20:03.000000Z"}
     * banner_name :
     * banner_name_url :
     * cover_name : null
     * cover_name_url :
     * app_cover_name : null
     * app_cover_name_url :
     * app_banner_name : 59ad5292acb41b3a59b394ef667598da.png
     * app_banner_name_url :
     * created_at : 2022-08-01T03:16:01.000000Z
     * updated_at : 2022-08-01T03:20:03.000000Z
     * deleted_at : null
     */

    @SerializedName("app_banner_name")
    private String appBannerName;
    /**
     * In the sample this url was an empty string while the file name was set, so callers must test
     * for both null and empty before loading an image from it.
     */
    @SerializedName("app_banner_name_url")
    private String appBannerNameUrl;
    /**
     * Typed Object, which accepts the sample's null; a JSON string here comes back as String and a
     * number as Double, so callers must check the runtime type before casting.
     */
    @SerializedName("app_cover_name")
    private Object appCoverName;
    @SerializedName("app_cover_name_url")
    private String appCoverNameUrl;
    @SerializedName("banner_name")
    private String bannerName;
    @SerializedName("banner_name_url")
    private String bannerNameUrl;
    /**
     * getContent hands out this nested object itself, and its body was HTML markup in the sample,
     * kept as a raw string with no escaping or stripping.
     */
    @SerializedName("content")
    private ContentDTO content;
    /**
     * Same Object typing as appCoverName, while coverNameUrl beside it stays a plain String.
     */
    @SerializedName("cover_name")
    private Object coverName;
    @SerializedName("cover_name_url")
    private String coverNameUrl;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Also typed Object and null in the sample, so the same runtime-type check applies.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private Integer id;
    /**
     * An empty JSON string, as in the sample, yields "" here, not null; only a missing key or a
     * JSON null gives null.
     */
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("name")
    private String name;
    /**
     * Boxed Integer paired with schoolTypeName; the two arrive separately and nothing maps one to
     * the other.
     */
    @SerializedName("school_type")
    private Integer schoolType;
    @SerializedName("school_type_name")
    private String schoolTypeName;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAppBannerName() {
        return appBannerName;
    }

    public String getAppBannerNameUrl() {
        return appBannerNameUrl;
    }

    public Object getAppCoverName() {
        return appCoverName;
    }

    public String getAppCoverNameUrl() {
        return appCoverNameUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerNameUrl() {
        return bannerNameUrl;
    }

    public ContentDTO getContent() {
        return content;
    }

    public Object getCoverName() {
        return coverName;
    }

    public String getCoverNameUrl() {
        return coverNameUrl;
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

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public Integer getSchoolType() {
        return schoolType;
    }

    public String getSchoolTypeName() {
        return schoolTypeName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAppBannerName(String appBannerName) {
        this.appBannerName = appBannerName;
    }

    public void setAppBannerNameUrl(String appBannerNameUrl) {
        this.appBannerNameUrl = appBannerNameUrl;
    }

    public void setAppCoverName(Object appCoverName) {
        this.appCoverName = appCoverName;
    }

    public void setAppCoverNameUrl(String appCoverNameUrl) {
        this.appCoverNameUrl = appCoverNameUrl;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerNameUrl(String bannerNameUrl) {
        this.bannerNameUrl = bannerNameUrl;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public void setCoverName(Object coverName) {
        this.coverName = coverName;
    }

    public void setCoverNameUrl(String coverNameUrl) {
        this.coverNameUrl = coverNameUrl;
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

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolType(Integer schoolType) {
        this.schoolType = schoolType;
    }

    public void setSchoolTypeName(String schoolTypeName) {
        this.schoolTypeName = schoolTypeName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Holds a body string plus its own id, a contentableId pointing at the owning record (3 in the
     * sample, matching the outer id) and a type string. It has the same keys as
     * StoryContinuationDraftBean.Content but is a distinct class, so instances cannot be shared
     * between the two beans.
     */
    public static class ContentDTO {
        /**
         * id : 1
         * contentable_id : 3
         * contentable_type : App\Models\StoryTheme
         * body : <p>1.</p><p><br/></p>
         * created_at : 2022-08-01T03:20:03.000000Z
         * updated_at : 2022-08-01T03:20:03.000000Z
         */

        @SerializedName("body")
        private String body;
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

        /**
         * Returns the stored markup unchanged; rendering it as HTML or as plain text is left to
         * callers.
         */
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
