/*
 * Gson target for the theme details answer: fields whose JSON keys match their names are filled
 * directly, while branch_type, content_body and avatar_name_url are mapped through SerializedName.
 * A theme holds roles and stages beside its branches, and each branch carries its own chapter
 * list. Stages reuse MasterpieceBean's StageDTO type rather than a type of their own, so both
 * answers must keep the same stage fields.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one story theme (sw/theme/{id}/info): its introduction, roles, stages and branches
 * with their chapters.
 */
public class StoryContinuationDetailsBean {
    private String name;
    private String introduction;
    /**
     * Spelled branchs to match the JSON key, since it has no SerializedName; renaming the field
     * would leave it null after parsing.
     */
    private List<BranchsDTO> branchs;
    private List<RolesDTO> roles;
    private List<MasterpieceBean.StageDTO> stages;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<BranchsDTO> getBranchs() {
        return branchs;
    }

    public List<RolesDTO> getRoles() {
        return roles;
    }

    public List<MasterpieceBean.StageDTO> getStages() {
        return stages;
    }

    public static class BranchsDTO {
        /**
         * Integer rather than int, so an id missing from the answer stays null instead of 0, and
         * unboxing it then throws.
         */
        private Integer id;
        private String name;
        /**
         * 1 story line, 2 side theatre.
         */
        @SerializedName("branch_type")
        private Integer branchType;
        private List<ChaptersDTO> chapters;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getBranchType() {
            return branchType;
        }

        public List<ChaptersDTO> getChapters() {
            return chapters;
        }
    }

    public static class ChaptersDTO {
        private String name;
        @SerializedName("content_body")
        private String contentBody;

        public String getName() {
            return name;
        }

        public String getContentBody() {
            return contentBody;
        }
    }

    public static class RolesDTO {
        private String name;
        private String introduction;
        @SerializedName("avatar_name_url")
        private String avatarNameUrl;

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAvatarNameUrl() {
            return avatarNameUrl;
        }
    }
}
