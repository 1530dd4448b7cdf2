/*
 * Holds one article as Gson parses it from JSON, including the full record of its book in
 * BookBean, its note lists in NoteBean and its text body in contentBody. The article-level fields
 * are the same as those of the directory leaf entries, so one record can be matched against its
 * entry in the table of contents through id, bookId, largeId and smallId. The class has no logic;
 * each field is read and written through a getter and setter. Every nested type implements
 * Serializable, so the whole object can be written with Java serialization as long as the values
 * Gson puts into the untyped fields are also serializable.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Nested classes are static so Gson can create them without an outer instance, using their
 * implicit no-argument constructors.
 */
public class CwStuArticlesByArticleIdBean implements Serializable {

    /**
     * Boxed Integer, so it is null when the key is missing or null; unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * bookId and the nested book object are filled from separate keys; setting one does not change
     * the other, so they can disagree if only one is updated.
     */
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("book")
    private BookBean book;
    @SerializedName("name")
    private String name;
    /**
     * Page bounds of this article inside the book's PDF, both nullable; nothing here orders them
     * or checks them against BookBean.pdfPages.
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
     * Section ids, with largeName and smallName as their labels; each pair is set on its own, so
     * an id and its name are only as consistent as the JSON that supplied them.
     */
    @SerializedName("large_id")
    private Integer largeId;
    @SerializedName("small_id")
    private Integer smallId;
    /**
     * A numeric status with a separate text label in statusName; the class does not derive one
     * from the other.
     */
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
    /**
     * Kept as a nullable Integer rather than a boolean, so callers compare its value, and null
     * here means the key was missing.
     */
    @SerializedName("is_probation")
    private Integer isProbation;
    /**
     * Typed as Object, so Gson fills it with null, a String, a Double, or a map or list depending
     * on the JSON value; readers must check the runtime type.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("address")
    private String address;
    @SerializedName("part")
    private String part;
    /**
     * Nested note data; null when the response has no "note" key, so getNote callers must check
     * for null before reading its lists.
     */
    @SerializedName("note")
    private NoteBean note;
    /**
     * Text body of the article, stored as one String exactly as received; no decoding or trimming
     * is done here.
     */
    @SerializedName("content_body")
    private String contentBody;

    /**
     * The body and note accessors come before the rest, but they behave like every other plain
     * getter and setter in the class.
     */
    public String getContentBody() {
        return contentBody;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public NoteBean getNote() {
        return note;
    }

    public void setNote(NoteBean note) {
        this.note = note;
    }

    public Integer getId() {
        return id;
    }

    public Integer getBookId() {
        return bookId;
    }

    /**
     * Returns the same BookBean instance the field holds, so changes made through it show up in
     * this article.
     */
    public BookBean getBook() {
        return book;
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

    public void setBook(BookBean book) {
        this.book = book;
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

    /**
     * Book record nested in the article. Several fields come in pairs of a numeric code and a text
     * label (kind, type, monthType, status, articleStatus), and each half is stored separately.
     */
    public static class BookBean implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("kind")
        private Integer kind;
        @SerializedName("kind_name")
        private String kindName;
        @SerializedName("type")
        private Integer type;
        @SerializedName("type_name")
        private String typeName;
        /**
         * Nullable Integer; null when the book has no journal id in the JSON.
         */
        @SerializedName("journal_id")
        private Integer journalId;
        /**
         * A count or sequence value read as a nullable Integer; the class sets no range on it.
         */
        @SerializedName("num")
        private Integer num;
        @SerializedName("name")
        private String name;
        @SerializedName("book_order")
        private Integer bookOrder;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("cover_name")
        private String coverName;
        @SerializedName("month")
        private String month;
        @SerializedName("month_type")
        private Integer monthType;
        @SerializedName("month_type_name")
        private String monthTypeName;
        /**
         * Total page count of the book's PDF; the article's pdfStart and pdfEnd are not checked
         * against it here.
         */
        @SerializedName("pdf_pages")
        private Integer pdfPages;
        /**
         * Kept as a String, so any numeric handling needs an explicit parse, which fails if the
         * text is not a number.
         */
        @SerializedName("fee")
        private String fee;
        @SerializedName("pdf_name")
        private String pdfName;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Untyped like the article's deletedAt; its runtime class depends on the JSON value it
         * gets.
         */
        @SerializedName("deleted_at")
        private Object deletedAt;
        @SerializedName("published_at")
        private String publishedAt;
        @SerializedName("status")
        private Integer status;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("is_probation")
        private Integer isProbation;
        /**
         * Counters read as nullable Integers, null when the keys are absent; the class neither
         * changes nor checks them.
         */
        @SerializedName("bad_num")
        private Integer badNum;
        @SerializedName("good_num")
        private Integer goodNum;
        @SerializedName("article_status")
        private Integer articleStatus;
        @SerializedName("article_status_name")
        private String articleStatusName;
        /**
         * Arrives as its own key next to coverName; the two strings are not derived from each
         * other in this class.
         */
        @SerializedName("cover_name_url")
        private String coverNameUrl;

        public Integer getId() {
            return id;
        }

        public Integer getKind() {
            return kind;
        }

        public String getKindName() {
            return kindName;
        }

        public Integer getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public Integer getJournalId() {
            return journalId;
        }

        public Integer getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public Integer getBookOrder() {
            return bookOrder;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getCoverName() {
            return coverName;
        }

        public String getMonth() {
            return month;
        }

        public Integer getMonthType() {
            return monthType;
        }

        public String getMonthTypeName() {
            return monthTypeName;
        }

        public Integer getPdfPages() {
            return pdfPages;
        }

        public String getFee() {
            return fee;
        }

        public String getPdfName() {
            return pdfName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public Integer getIsProbation() {
            return isProbation;
        }

        public Integer getBadNum() {
            return badNum;
        }

        public Integer getGoodNum() {
            return goodNum;
        }

        public Integer getArticleStatus() {
            return articleStatus;
        }

        public String getArticleStatusName() {
            return articleStatusName;
        }

        public String getCoverNameUrl() {
            return coverNameUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setKind(Integer kind) {
            this.kind = kind;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setJournalId(Integer journalId) {
            this.journalId = journalId;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBookOrder(Integer bookOrder) {
            this.bookOrder = bookOrder;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setCoverName(String coverName) {
            this.coverName = coverName;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setMonthType(Integer monthType) {
            this.monthType = monthType;
        }

        public void setMonthTypeName(String monthTypeName) {
            this.monthTypeName = monthTypeName;
        }

        public void setPdfPages(Integer pdfPages) {
            this.pdfPages = pdfPages;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPdfName(String pdfName) {
            this.pdfName = pdfName;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setIsProbation(Integer isProbation) {
            this.isProbation = isProbation;
        }

        public void setBadNum(Integer badNum) {
            this.badNum = badNum;
        }

        public void setGoodNum(Integer goodNum) {
            this.goodNum = goodNum;
        }

        public void setArticleStatus(Integer articleStatus) {
            this.articleStatus = articleStatus;
        }

        public void setArticleStatusName(String articleStatusName) {
            this.articleStatusName = articleStatusName;
        }

        public void setCoverNameUrl(String coverNameUrl) {
            this.coverNameUrl = coverNameUrl;
        }
    }
    /**
     * Groups three note lists. Each is declared List<?>, so Gson reads its elements without a
     * fixed element type: JSON objects become maps, numbers Doubles, strings Strings.
     */
    public static class NoteBean implements Serializable {

        /**
         * Null when the key is absent and empty when the JSON array is empty, so callers must
         * handle both cases.
         */
        @SerializedName("extracts")
        private List<?> extracts;
        @SerializedName("highlights")
        private List<?> highlights;
        @SerializedName("notes")
        private List<?> notes;

        /**
         * The wildcard type means callers can only read elements as Object and must cast them or
         * look into them by runtime type.
         */
        public List<?> getExtracts() {
            return extracts;
        }

        /**
         * Any list can be stored here, since the parameter type fixes no element type.
         */
        public void setExtracts(List<?> extracts) {
            this.extracts = extracts;
        }

        public List<?> getHighlights() {
            return highlights;
        }

        public void setHighlights(List<?> highlights) {
            this.highlights = highlights;
        }

        public List<?> getNotes() {
            return notes;
        }

        public void setNotes(List<?> notes) {
            this.notes = notes;
        }
    }
}
