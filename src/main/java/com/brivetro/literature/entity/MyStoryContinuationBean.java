/*
 * Maps one story continuation record from JSON through Gson, together with the branch, stage and
 * text content it refers to as nested objects. At parse time Gson fills the top-level fields, then
 * builds BranchDTO, ContentDTO and StageDTO from their sub-objects. StageDTO in turn builds
 * ThemeDTO, and ThemeDTO builds its own ContentDTO. Reading a theme's body therefore walks
 * getStage(), getTheme(), getContent() and getBody(), and each step can return null when that part
 * of the JSON is missing. Unlike the two note beans, none of these classes implements
 * Serializable. Instances share no state, and the accessors need no call order.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class MyStoryContinuationBean {

    /**
     * The numeric status and its name string come from two keys into two fields. setApplyStatus
     * does not touch applyStatusName, so changing one by hand leaves the other as parsed.
     */
    @SerializedName("apply_status")
    private Integer applyStatus;
    @SerializedName("apply_status_name")
    private String applyStatusName;
    @SerializedName("author_name")
    private String authorName;
    /**
     * branch and branch_id are read from separate keys and set independently. Nothing here checks
     * that branch.getId() equals branchId. branch is null when the JSON has no branch object, even
     * if branch_id is present.
     */
    @SerializedName("branch")
    private BranchDTO branch;
    @SerializedName("branch_id")
    private Integer branchId;
    /**
     * content holds the nested object, while contentBody holds the separate content_body key. Both
     * are parsed and stored apart, so updating one leaves the other unchanged.
     */
    @SerializedName("content")
    private ContentDTO content;
    @SerializedName("content_body")
    private String contentBody;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: null stays null, text becomes
     * String, a number becomes Double and an object becomes a map. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("id")
    private Integer id;
    /**
     * stage and stage_id are independent, like branch and branch_id. stageId can be set while
     * stage is null, and the reverse.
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
     * verifyStatus and verifyStatusName form another code-and-name pair that is filled separately
     * and never reconciled here.
     */
    @SerializedName("verify_status")
    private Integer verifyStatus;
    @SerializedName("verify_status_name")
    private String verifyStatusName;

    /**
     * Integer getters such as this one return null when their key was absent, so unboxing the
     * result needs a null check.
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
     * Returns the stored nested object itself, not a copy. Calling setters on the result changes
     * this bean's branch in place.
     */
    public BranchDTO getBranch() {
        return branch;
    }

    public Integer getBranchId() {
        return branchId;
    }

    /**
     * Returns this class's own ContentDTO, not the one nested inside ThemeDTO.
     */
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
     * The result is whatever Gson produced for deleted_at (null, String, Double or a map). Test it
     * with instanceof before use.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Start of the stage-to-theme chain. A null stage means every deeper lookup must stop here.
     */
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

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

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
     * A static nested type, so Gson can construct it without an enclosing MyStoryContinuationBean.
     * It mirrors the branch sub-object only.
     */
    public static class BranchDTO {
        /**
         * Both cover name fields are Object, while their _url counterparts are String. A cover
         * name that arrives as text is a String at runtime, and it is null when the key is absent.
         */
        @SerializedName("app_cover_name")
        private Object appCoverName;
        @SerializedName("app_cover_name_url")
        private String appCoverNameUrl;
        /**
         * branchType and branchTypeName are separate fields. Neither setter updates the other.
         */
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
         * themeId is stored as given. Nothing links it to stage.getThemeId() or
         * stage.getTheme().getId() on the parent record.
         */
        @SerializedName("theme_id")
        private Integer themeId;
        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * Returns the raw Object from app_cover_name, so callers must cast according to the
         * runtime type.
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

        /**
         * Same Object handling as the top-level deleted_at.
         */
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
     * Same name and fields as StageDTO.ThemeDTO.ContentDTO, but a different type. An instance of
     * one cannot be stored in a field typed as the other, so code handling both needs two paths or
     * a conversion.
     */
    public static class ContentDTO {
        @SerializedName("body")
        private String body;
        /**
         * contentable_id and contentable_type come from separate keys. They are kept exactly as
         * parsed, and nothing here checks that they agree with each other or with the parent
         * record's id.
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

        /**
         * The body of the nested content object, which may differ from the parent's contentBody
         * since the two are separate fields.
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

    /**
     * Mirrors the stage sub-object and owns the nested ThemeDTO. Gson builds it only when the
     * stage key holds an object.
     */
    public static class StageDTO {
        @SerializedName("created_at")
        private String createdAt;
        /**
         * dayNum stays null when day_num is missing. No range is enforced.
         */
        @SerializedName("day_num")
        private Integer dayNum;
        @SerializedName("deleted_at")
        private Object deletedAt;
        /**
         * endedAt and startedAt are raw strings. This class does not order, compare or parse them.
         */
        @SerializedName("ended_at")
        private String endedAt;
        @SerializedName("id")
        private Integer id;
        /**
         * is_ended is read into an Integer, so the JSON must carry a number or null here. Gson's
         * integer adapter rejects a JSON true or false with a parse error.
         */
        @SerializedName("is_ended")
        private Integer isEnded;
        @SerializedName("name")
        private String name;
        /**
         * stageStatus is another bare numeric code, with no name field beside it in this class.
         */
        @SerializedName("stage_status")
        private Integer stageStatus;
        @SerializedName("started_at")
        private String startedAt;
        /**
         * theme is null when the stage JSON lacks a theme object. getTheme() passes that null
         * straight through.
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

        /**
         * Returns the stored ThemeDTO reference, so edits through it change this stage's theme in
         * place.
         */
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
         * Mirrors the theme sub-object nested under a stage, and declares its own ContentDTO for
         * the theme's text.
         */
        public static class ThemeDTO {
            /**
             * The banner name fields are String, while the cover name fields below are Object.
             * This is why banner and cover values need different handling after parsing.
             */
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
             * Inside ThemeDTO, the simple name ContentDTO resolves to the ContentDTO declared
             * within ThemeDTO. That member type shadows MyStoryContinuationBean.ContentDTO here.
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
             * schoolType and schoolTypeName are another code-and-name pair, filled separately.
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

            /**
             * The raw Object from app_cover_name. Check its runtime type before casting.
             */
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
             * Return type is ThemeDTO.ContentDTO, so the result cannot be passed where
             * MyStoryContinuationBean.ContentDTO is expected.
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

            /**
             * introduction is plain text as received. Null when the key is missing.
             */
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
             * Same fields as the outer ContentDTO but a distinct static type, used only by
             * ThemeDTO's content field.
             */
            public static class ContentDTO {
                @SerializedName("body")
                private String body;
                /**
                 * contentable_id and contentable_type are kept as parsed, with no check against
                 * this theme's id.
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

                /**
                 * The theme's text body. It is null when the theme JSON has no content object,
                 * because then this instance is never created.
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
    }
}
