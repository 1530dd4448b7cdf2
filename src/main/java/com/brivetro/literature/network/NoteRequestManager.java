package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.data.base.ObservableManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Note builders. If adding a field throws, the trace is printed and the body keeps only the fields
 * added before it.
 */
public class NoteRequestManager extends ObservableManager {

    public RequestBody buildNotePageRequest(int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildNoteListRequest(int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * cwType is numeric here. BookRequestManager sends cw_type as a string.
     */
    public RequestBody buildBookNoteRequest(int cwType, String bookId) {
        m json = new m();
        try {
            json.a("cw_type", Integer.valueOf(cwType));
            json.a("book_id", bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildPageOnlyRequest(int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * This builder uses cw_article_type and a numeric article_id. buildArticleRequest sends
     * cw_type and the id as a string.
     */
    public RequestBody buildArticleNoteRequest(int cwType, int articleId) {
        m json = new m();
        try {
            json.a("cw_article_type", Integer.valueOf(cwType));
            json.a("article_id", Integer.valueOf(articleId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The types array goes through arrayToJson before it is placed under note_type.
     * buildTypedNoteRequest uses the same key for a single number.
     */
    public RequestBody buildNoteTypesPageRequest(String[] types, int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("note_type", ObservableManager.arrayToJson(types));
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildArticleRequest(int cwType, String articleId) {
        m json = new m();
        try {
            json.a("cw_type", Integer.valueOf(cwType));
            json.a("article_id", articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildArticlePageRequest(int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildTypedNoteRequest(int type, int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("note_type", Integer.valueOf(type));
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildDefaultRequest() {
        return getPublicRequestBody(new m().toString());
    }

    /**
     * This combines the book filter, a single numeric note_type and the page fields, in that
     * order.
     */
    public RequestBody buildBookNoteTypePageRequest(int cwType, String bookId, int noteType, int pageIndex, int pageSize) {
        m json = new m();
        try {
            json.a("cw_type", Integer.valueOf(cwType));
            json.a("book_id", bookId);
            json.a("note_type", Integer.valueOf(noteType));
            json.a("current_page", Integer.valueOf(pageIndex));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Unlike the other builders, this returns a new HashMap rather than a request body. The values
     * are autoboxed Integers.
     */
    public Map<String, Object> buildStatusParams(int status, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("current_page", pageIndex);
        params.put("per_page", pageSize);
        return params;
    }

    /**
     * The arguments map in order to type, name, author_name and content.
     */
    public RequestBody buildBookCreateRequest(int cwType, String bookId, String title, String content) {
        m json = new m();
        try {
            json.a("type", Integer.valueOf(cwType));
            json.a("name", bookId);
            json.a("author_name", title);
            json.a("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildEmptyBodyRequest(int unused) {
        return getPublicRequestBody(new m().toString());
    }

    /**
     * noteId is sent under name, and top under is_top as a number.
     */
    public RequestBody buildTopNoteRequest(String noteId, int top) {
        m json = new m();
        try {
            json.a("name", noteId);
            json.a("is_top", Integer.valueOf(top));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The whole id array goes out in one request under note_ids, after arrayToJson.
     */
    public RequestBody buildNoteIdsRequest(String[] noteIds) {
        m json = new m();
        try {
            json.a("note_ids", ObservableManager.arrayToJson(noteIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * noteId is an int here, while buildTopNoteRequest takes its id as a string.
     */
    public RequestBody buildNoteContentRequest(int noteId, String content) {
        m json = new m();
        try {
            json.a("note_id", Integer.valueOf(noteId));
            json.a("note_content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * bookId is sent as a number and noteId under article_content. Other note builders send
     * book_id as a string.
     */
    public RequestBody buildArticleNoteContentRequest(int bookId, int noteType, String noteId, String content) {
        m json = new m();
        try {
            json.a("book_id", Integer.valueOf(bookId));
            json.a("note_type", Integer.valueOf(noteType));
            json.a("article_content", noteId);
            json.a("note_content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
