/*
 * Describes the three-level table of contents of one book as Gson reads it from JSON: the outer
 * object is a top-level section, each SmallsBean is a subsection, and each ArticlesBean is a leaf
 * entry holding page bounds and status fields. Each class carries a @TreeDataType annotation that
 * names the adapter item class the tree RecyclerView library uses to draw a node of that level.
 * The library reaches the next level down through the getSmalls and getArticles lists. All three
 * levels implement Serializable, so the whole tree can be written with Java serialization. The
 * only field that is not read from JSON is the per-article click flag, which the UI sets.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.brivetro.literature.adapter.PdfArticleNameItem;
import com.brivetro.literature.adapter.PdfLargeNameItem;
import com.brivetro.literature.adapter.PdfSmallNameItem;

import java.io.Serializable;
import java.util.List;

/**
 * Ties this top level to PdfLargeNameItem, so the tree library draws each instance of this class
 * with that item type; changing the class named here changes how every top-level row renders.
 */
@TreeDataType(iClass = PdfLargeNameItem.class)
public class CwBooksDirectoriesByBookIdBean implements Serializable {
    /**
     * Boxed Integer, so a missing or null "id" key leaves this null, and unboxing the getter's
     * result into an int would throw NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    /**
     * Child nodes of this section; Gson fills it from a JSON array and leaves it null when the key
     * is absent, so callers that iterate it must handle null as well as an empty list.
     */
    @SerializedName("smalls")
    private List<SmallsBean> smalls;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SmallsBean> getSmalls() {
        return smalls;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmalls(List<SmallsBean> smalls) {
        this.smalls = smalls;
    }
    /**
     * Second tree level, drawn by PdfSmallNameItem. It is static and Serializable so it can be
     * built without an outer instance and written out along with its parent.
     */
    @TreeDataType(iClass = PdfSmallNameItem.class)
    public static class SmallsBean implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        /**
         * Leaf entries under this subsection; null when the key is missing, in the same way as the
         * smalls list above.
         */
        @SerializedName("articles")
        private List<ArticlesBean> articles;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setArticles(List<ArticlesBean> articles) {
            this.articles = articles;
        }

        /**
         * Leaf level of the tree, drawn by PdfArticleNameItem; it holds the fields an article row
         * shows or acts on.
         */
        @TreeDataType(iClass = PdfArticleNameItem.class)
        public static class ArticlesBean implements Serializable {
            @SerializedName("id")
            private Integer id;
            /**
             * Raw id of the owning book; no code here checks it against any other object.
             */
            @SerializedName("book_id")
            private Integer bookId;
            @SerializedName("name")
            private String name;
            /**
             * Start of the article's page span in the book's PDF; like pdfEnd it is a nullable
             * Integer, and nothing here checks that start is not greater than end.
             */
            @SerializedName("pdf_start")
            private Integer pdfStart;
            @SerializedName("pdf_end")
            private Integer pdfEnd;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("updated_at")
            private String updatedAt;
            /**
             * Ids of the top-level section and subsection this article belongs to, given alongside
             * their names; the class does not check them against the objects that hold this
             * article.
             */
            @SerializedName("large_id")
            private Integer largeId;
            @SerializedName("small_id")
            private Integer smallId;
            @SerializedName("status")
            private Integer status;
            @SerializedName("status_name")
            private String statusName;
            @SerializedName("book_status")
            private Integer bookStatus;
            @SerializedName("author_name")
            private String authorName;
            @SerializedName("large_name")
            private String largeName;
            @SerializedName("small_name")
            private String smallName;
            @SerializedName("article_order")
            private Integer articleOrder;
            @SerializedName("is_probation")
            private Integer isProbation;
            /**
             * Typed as Object so Gson accepts whatever JSON value arrives: null stays null, a
             * string becomes a String, a number a Double, and an object a map. Code that reads it
             * must check its runtime type.
             */
            @SerializedName("deleted_at")
            private Object deletedAt;
            @SerializedName("address")
            private String address;
            @SerializedName("part")
            private String part;

            private boolean isClicked;

            public boolean isClicked() {
                return isClicked;
            }

            /**
             * The parameter is named clicked, so the plain assignment writes the field; no
             * qualifier is needed.
             */
            public void setClicked(boolean clicked) {
                isClicked = clicked;
            }

            public Integer getId() {
                return id;
            }

            public Integer getBookId() {
                return bookId;
            }

            public String getName() {
                return name;
            }

            public Integer getPdfStart() {
                return pdfStart;
            }

            public Integer getPdfEnd() {
                return pdfEnd;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public Integer getLargeId() {
                return largeId;
            }

            public Integer getSmallId() {
                return smallId;
            }

            public Integer getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public Integer getBookStatus() {
                return bookStatus;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getLargeName() {
                return largeName;
            }

            public String getSmallName() {
                return smallName;
            }

            public Integer getArticleOrder() {
                return articleOrder;
            }

            public Integer getIsProbation() {
                return isProbation;
            }

            public Object getDeletedAt() {
                return deletedAt;
            }

            public String getAddress() {
                return address;
            }

            public String getPart() {
                return part;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setBookId(Integer bookId) {
                this.bookId = bookId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPdfStart(Integer pdfStart) {
                this.pdfStart = pdfStart;
            }

            public void setPdfEnd(Integer pdfEnd) {
                this.pdfEnd = pdfEnd;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setLargeId(Integer largeId) {
                this.largeId = largeId;
            }

            public void setSmallId(Integer smallId) {
                this.smallId = smallId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public void setBookStatus(Integer bookStatus) {
                this.bookStatus = bookStatus;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public void setLargeName(String largeName) {
                this.largeName = largeName;
            }

            public void setSmallName(String smallName) {
                this.smallName = smallName;
            }

            public void setArticleOrder(Integer articleOrder) {
                this.articleOrder = articleOrder;
            }

            public void setIsProbation(Integer isProbation) {
                this.isProbation = isProbation;
            }

            public void setDeletedAt(Object deletedAt) {
                this.deletedAt = deletedAt;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setPart(String part) {
                this.part = part;
            }
        }
    }
}
