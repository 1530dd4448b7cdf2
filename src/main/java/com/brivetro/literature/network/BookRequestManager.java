/*
 * Builds OkHttp request bodies for book endpoints from Gson JSON objects, each passed to the
 * inherited getPublicRequestBody. Four builders send an empty object. Three of them hand over the
 * JsonObject itself, while buildEmptyJsonRequest passes its serialized text "{}", so the calls
 * reach different getPublicRequestBody overloads.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class BookRequestManager extends ObservableManager {

    public RequestBody buildPlainRequest() {
        return getPublicRequestBody(new JsonObject());
    }

    public RequestBody buildDefaultRequest() {
        return getPublicRequestBody(new JsonObject());
    }

    public RequestBody buildNoParamRequest() {
        return getPublicRequestBody(new JsonObject());
    }

    public RequestBody buildEmptyJsonRequest() {
        return getPublicRequestBody(new JsonObject().toString());
    }

    /**
     * Only book_id is a string; the page number and size are written as JSON numbers. If any
     * addProperty call throws, the trace is printed and the body keeps the keys added so far.
     */
    public RequestBody buildBookPageRequest(String bookId, int pageNum, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("book_id", bookId);
            json.addProperty("current_page", Integer.valueOf(pageNum));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildOperateRequest(String cwType, String bookId, String operateType) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("cw_type", cwType);
            json.addProperty("book_id", bookId);
            json.addProperty("operate_type", operateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }
}
