/*
 * Builds request data for note and article endpoints. Most methods fill a fresh Gson JsonObject
 * and pass its serialized text to the inherited getPublicRequestBody; buildStatusParams instead
 * returns a plain map of parameters. Array arguments go through the inherited static arrayToJson
 * and are stored as one element under a single key. The class keeps no fields, so the methods can
 * be called in any order. If adding a property throws, the trace is printed and the partly filled
 * body is still returned.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NoteRequestManager extends ObservableManager {

    /**
     * buildNotePageRequest, buildNoteListRequest, buildPageOnlyRequest and buildArticlePageRequest
     * all produce the same two-key body; for example, (1, 10) gives
     * {"current_page":1,"per_page":10}.
     */
    public RequestBody buildNotePageRequest(int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildNoteListRequest(int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * cw_type is numeric here while book_id stays a string, so an id such as "12" is sent quoted.
     */
    public RequestBody buildBookNoteRequest(int cwType, String bookId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("cw_type", Integer.valueOf(cwType));
            json.addProperty("book_id", bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildPageOnlyRequest(int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Uses the key cw_article_type, not cw_type, and sends article_id as a number, unlike
     * buildArticleRequest, which sends it as a string.
     */
    public RequestBody buildArticleNoteRequest(int cwType, int articleId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("cw_article_type", Integer.valueOf(cwType));
            json.addProperty("article_id", Integer.valueOf(articleId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Here note_type holds the whole types array; buildTypedNoteRequest sends the same key as a
     * single number.
     */
    public RequestBody buildNoteTypesPageRequest(String[] types, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.add("note_type", ObservableManager.arrayToJson(types));
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Same cw_type pattern as buildBookNoteRequest, but with article_id kept as a string.
     */
    public RequestBody buildArticleRequest(int cwType, String articleId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("cw_type", Integer.valueOf(cwType));
            json.addProperty("article_id", articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildArticlePageRequest(int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildTypedNoteRequest(int type, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("note_type", Integer.valueOf(type));
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Sends the serialized empty object "{}".
     */
    public RequestBody buildDefaultRequest() {
        return getPublicRequestBody(new JsonObject().toString());
    }

    /**
     * Combines book filtering and note_type with paging; every key except book_id is a number.
     */
    public RequestBody buildBookNoteTypePageRequest(int cwType, String bookId, int noteType, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("cw_type", Integer.valueOf(cwType));
            json.addProperty("book_id", bookId);
            json.addProperty("note_type", Integer.valueOf(noteType));
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Returns parameters rather than a body. The ints are boxed to Integer, and HashMap gives no
     * key order, so callers must not rely on one.
     */
    public Map<String, Object> buildStatusParams(int status, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("current_page", pageIndex);
        params.put("per_page", pageSize);
        return params;
    }

    /**
     * The arguments map to keys by position: cwType to type, bookId to name, title to author_name
     * and content to content.
     */
    public RequestBody buildBookCreateRequest(int cwType, String bookId, String title, String content) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("type", Integer.valueOf(cwType));
            json.addProperty("name", bookId);
            json.addProperty("author_name", title);
            json.addProperty("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Sends "{}" whatever the argument, the same body as buildDefaultRequest.
     */
    public RequestBody buildEmptyBodyRequest(int unused) {
        return getPublicRequestBody(new JsonObject().toString());
    }

    /**
     * noteId is sent under the key name, and top is sent under is_top as a number.
     */
    public RequestBody buildTopNoteRequest(String noteId, int top) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("name", noteId);
            json.addProperty("is_top", Integer.valueOf(top));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The id array is sent as one note_ids entry built by arrayToJson.
     */
    public RequestBody buildNoteIdsRequest(String[] noteIds) {
        JsonObject json = new JsonObject();
        try {
            json.add("note_ids", ObservableManager.arrayToJson(noteIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * note_id is numeric here, unlike the string ids in buildTopNoteRequest and
     * buildNoteIdsRequest.
     */
    public RequestBody buildNoteContentRequest(int noteId, String content) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("note_id", Integer.valueOf(noteId));
            json.addProperty("note_content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The argument named noteId is written under article_content. bookId and noteType are sent as
     * numbers, and content goes under note_content.
     */
    public RequestBody buildArticleNoteContentRequest(int bookId, int noteType, String noteId, String content) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("book_id", Integer.valueOf(bookId));
            json.addProperty("note_type", Integer.valueOf(noteType));
            json.addProperty("article_content", noteId);
            json.addProperty("note_content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
