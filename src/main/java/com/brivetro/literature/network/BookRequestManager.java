package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

/**
 * Builders for book requests. The three no-argument builders send an empty object.
 */
public class BookRequestManager extends ObservableManager {

    public RequestBody buildPlainRequest() {
        return getPublicRequestBody(new m());
    }

    public RequestBody buildDefaultRequest() {
        return getPublicRequestBody(new m());
    }

    public RequestBody buildNoParamRequest() {
        return getPublicRequestBody(new m());
    }

    public RequestBody buildEmptyJsonRequest() {
        return getPublicRequestBody(new m().toString());
    }

    /**
     * If adding a field throws, the stack trace is printed and the body is still built from the
     * fields added before the failure.
     */
    public RequestBody buildBookPageRequest(String bookId, int pageNum, int pageSize) {
        m json = new m();
        try {
            json.a("book_id", bookId);
            json.a("current_page", Integer.valueOf(pageNum));
            json.a("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildOperateRequest(String cwType, String bookId, String operateType) {
        m json = new m();
        try {
            json.a("cw_type", cwType);
            json.a("book_id", bookId);
            json.a("operate_type", operateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }
}
