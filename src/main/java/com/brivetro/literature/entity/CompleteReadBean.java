package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All written chapters of one story branch (sw/branch/{id}/chapters). Serializable, since the
 * complete-read screens get it through a Bundle.
 */
public class CompleteReadBean implements Serializable {
    /**
     * 1 main line, 2 side line.
     */
    @SerializedName("branch_type")
    private Integer branchType;
    @SerializedName("all_chapters")
    private List<AllChapters> allChapters;

    public Integer getBranchType() {
        return branchType;
    }

    public List<AllChapters> getAllChapters() {
        return allChapters;
    }

    public static class AllChapters implements Serializable {
        private String name;
        @SerializedName("content_body")
        private String contentBody;
        /**
         * The complete-read screen overwrites it with the branch type of the enclosing bean.
         */
        @SerializedName("branch_id")
        private Integer branchId;
        /**
         * 1 when this chapter ends the story.
         */
        @SerializedName("is_end")
        private int isEnd;
        private List<Authors> authors;

        public String getName() {
            return name;
        }

        public String getContentBody() {
            return contentBody;
        }

        public Integer getBranchId() {
            return branchId;
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public List<Authors> getAuthors() {
            return authors;
        }
    }

    public static class Authors implements Serializable {
        @SerializedName("author_name")
        private String authorName;

        public String getAuthorName() {
            return authorName;
        }
    }
}
