/*
 * Holds one item of JSON data decoded by Gson, together with nested objects for its branch, its
 * content, and its stage, where the stage holds a theme and the theme holds its own content. Each
 * field carries a @SerializedName key, so Gson matches snake_case JSON keys to the camelCase
 * fields when reading, and writes those same keys back out when serializing. The getters and
 * setters only read and assign fields. No method validates, converts or links values, so an id
 * field and the nested object beside it can disagree. Timestamps stay as raw strings, and numbers
 * are boxed Integers, so an absent or null key leaves the field null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and Gson can use it before it fills fields by
 * reflection. Gson writes the fields directly, not through the setters, so logic added to a setter
 * would not run during decoding. equals and hashCode are not overridden, so two beans holding the
 * same data are still distinct keys in a set or map.
 */
public class MasterpieceBean {
    /**
     * The status code and its display name arrive as separate keys, and nothing here derives one
     * from the other. Calling setApplyStatus(2), for example, leaves applyStatusName holding
     * whatever text was decoded.
     */
    @SerializedName("apply_status")
    private Integer applyStatus;
    @SerializedName("apply_status_name")
    private String applyStatusName;
    @SerializedName("author_name")
    private String authorName;
    /**
     * branch is the nested object and branchId the bare key, and Gson reads them independently. A
     * response may fill one and leave the other null, and nothing here checks that branch.getId()
     * equals branchId.
     */
    @SerializedName("branch")
    private BranchDTO branch;
    @SerializedName("branch_id")
    private Integer branchId;
    /**
     * content holds a nested object, while contentBody under content_body is a separate plain
     * string. Neither is copied into the other, so code showing text must read whichever one the
     * response fills.
     */
    @SerializedName("content")
    private ContentDTO content;
    @SerializedName("content_body")
    private String contentBody;
    /**
     * Timestamps are kept as the raw JSON strings, so any parsing or date arithmetic has to happen
     * in calling code.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Because this is declared as Object, Gson chooses the Java type from the JSON value: null
     * stays null, a string becomes String, a number becomes Double and an object becomes a map.
     * Callers must check the type before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * As a boxed Integer this stays null when the key is missing or null, and unboxing it into an
     * int then throws NullPointerException. A JSON number outside the int range makes Gson fail
     * the whole decode with an exception.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * stage and stageId follow the same rule as branch and branchId: each is filled only from its
     * own key, with no cross-check.
     */
    @SerializedName("stage")
    private StageDTO stage;
    @SerializedName("stage_id")
    private Integer stageId;
    @SerializedName("title")
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private Integer userId;
    /**
     * verifyStatus is a second status code, separate from applyStatus, and it is paired with its
     * own name text in the next field.
     */
    @SerializedName("verify_status")
    private Integer verifyStatus;
    @SerializedName("verify_status_name")
    private String verifyStatusName;

    /**
     * Every getter returns the stored reference itself, not a copy. A nested DTO obtained here is
     * the same object this bean holds, so changing it through its setters changes this bean too.
     */
    public Integer getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Returns null when the JSON had no branch object, so a chain such as getBranch().getName()
     * needs a null check first.
     */
    public BranchDTO getBranch() {
        return branch;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public ContentDTO getContent() {
        return content;
    }

    public String getContentBody() {
        return contentBody;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The runtime type is whatever Gson chose when decoding deleted_at, as described on the field.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public StageDTO getStage() {
        return stage;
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

    /**
     * Setters assign without any checks and accept null. With Gson's default settings, a null
     * field is left out of serialized JSON rather than written as null.
     */
    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Stores the caller's object, not a copy, so later changes the caller makes to it show up in
     * this bean.
     */
    public void setBranch(BranchDTO branch) {
        this.branch = branch;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setContent(ContentDTO content) {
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

    public void setStage(StageDTO stage) {
        this.stage = stage;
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
     * Being static, this can be created without an enclosing MasterpieceBean, which lets Gson
     * build it on its own. Its themeId is decoded from the branch object and is not linked to the
     * themeId inside StageDTO.
     */
    public static class BranchDTO {
        /**
         * The two name fields are typed Object, while their _url partners are String. Only the URL
         * forms have a fixed type, and the Object forms follow the same decoding rule as
         * deletedAt.
         */
        @SerializedName("app_cover_name")
        private Object appCoverName;
        @SerializedName("app_cover_name_url")
        private String appCoverNameUrl;
        @SerializedName("branch_type")
        private Integer branchType;
        @SerializedName("branch_type_name")
        private String branchTypeName;
        @SerializedName("cover_name")
        private Object coverName;
        @SerializedName("cover_name_url")
        private String coverNameUrl;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        /**
         * This is kept only as a number. Any theme object for it has to come from elsewhere, such
         * as StageDTO.getTheme().
         */
        @SerializedName("theme_id")
        private Integer themeId;
        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * Returns Object, so callers must check for null and cast before using it as text.
         */
        public Object getAppCoverName() {
            return appCoverName;
        }

        public String getAppCoverNameUrl() {
            return appCoverNameUrl;
        }

        public Integer getBranchType() {
            return branchType;
        }

        public String getBranchTypeName() {
            return branchTypeName;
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

        public String getName() {
            return name;
        }

        public Integer getThemeId() {
            return themeId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setAppCoverName(Object appCoverName) {
            this.appCoverName = appCoverName;
        }

        public void setAppCoverNameUrl(String appCoverNameUrl) {
            this.appCoverNameUrl = appCoverNameUrl;
        }

        public void setBranchType(Integer branchType) {
            this.branchType = branchType;
        }

        public void setBranchTypeName(String branchTypeName) {
            this.branchTypeName = branchTypeName;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setThemeId(Integer themeId) {
            this.themeId = themeId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * This class is distinct from StageDTO.ThemeDTO.ContentDTO, even though both declare the same
     * fields and keys. An instance of one cannot be assigned where the other is expected, and
     * moving data between them needs field-by-field copying.
     */
    public static class ContentDTO {
        @SerializedName("body")
        private String body;
        /**
         * Holds the contentable id and type as plain values. Nothing here looks them up or checks
         * them against the enclosing bean's id.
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

    /**
     * Decoded from the stage key of MasterpieceBean, this is also static and can be created on its
     * own.
     */
    public static class StageDTO {
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("day_num")
        private Integer dayNum;
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("ended_at")
        private String endedAt;
        @SerializedName("id")
        private Integer id;
        /**
         * Declared as Integer rather than Boolean, so Gson expects a JSON number here. A JSON true
         * or false under is_ended would make decoding fail.
         */
        @SerializedName("is_ended")
        private Integer isEnded;
        @SerializedName("name")
        private String name;
        @SerializedName("stage_status")
        private Integer stageStatus;
        @SerializedName("started_at")
        private String startedAt;
        /**
         * theme and themeId are decoded separately, so either may be null while the other is set.
         */
        @SerializedName("theme")
        private ThemeDTO theme;
        @SerializedName("theme_id")
        private Integer themeId;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getDayNum() {
            return dayNum;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEndedAt() {
            return endedAt;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns the raw number, so callers compare it with a value and must first check for null
         * before unboxing.
         */
        public Integer getIsEnded() {
            return isEnded;
        }

        public String getName() {
            return name;
        }

        public Integer getStageStatus() {
            return stageStatus;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public ThemeDTO getTheme() {
            return theme;
        }

        public Integer getThemeId() {
            return themeId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDayNum(Integer dayNum) {
            this.dayNum = dayNum;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEndedAt(String endedAt) {
            this.endedAt = endedAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsEnded(Integer isEnded) {
            this.isEnded = isEnded;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStageStatus(Integer stageStatus) {
            this.stageStatus = stageStatus;
        }

        public void setStartedAt(String startedAt) {
            this.startedAt = startedAt;
        }

        public void setTheme(ThemeDTO theme) {
            this.theme = theme;
        }

        public void setThemeId(Integer themeId) {
            this.themeId = themeId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * The full name is MasterpieceBean.StageDTO.ThemeDTO. It is static, so Gson can create it
         * without an enclosing StageDTO.
         */
        public static class ThemeDTO {
            @SerializedName("app_banner_name")
            private String appBannerName;
            @SerializedName("app_banner_name_url")
            private String appBannerNameUrl;
            @SerializedName("app_cover_name")
            private Object appCoverName;
            @SerializedName("app_cover_name_url")
            private String appCoverNameUrl;
            @SerializedName("banner_name")
            private String bannerName;
            @SerializedName("banner_name_url")
            private String bannerNameUrl;
            /**
             * Inside ThemeDTO the simple name ContentDTO resolves to the innermost nested class,
             * shadowing MasterpieceBean.ContentDTO. This field therefore has the type
             * ThemeDTO.ContentDTO.
             */
            @SerializedName("content")
            private ContentDTO content;
            @SerializedName("cover_name")
            private Object coverName;
            @SerializedName("cover_name_url")
            private String coverNameUrl;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("deleted_at")
            private Object deletedAt;
            @SerializedName("id")
            private Integer id;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("name")
            private String name;
            /**
             * schoolType and schoolTypeName follow the same code-plus-text pattern as the status
             * fields, and neither is derived from the other.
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

            /**
             * Returns the theme's own content object, which is unrelated to
             * MasterpieceBean.getContent() even when the data looks alike.
             */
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
             * Same fields and JSON keys as MasterpieceBean.ContentDTO, but a separate type, which
             * matters for assignments and instanceof checks.
             */
            public static class ContentDTO {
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

                /**
                 * Stores the text exactly as given, and null is allowed.
                 */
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

                /**
                 * The final setter, and like the rest it only assigns the field.
                 */
                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }
            }
        }
    }
}
