/*
 * Builds JSON request bodies for catalog list and detail endpoints, one method per body shape.
 * Each method fills a fresh Gson JsonObject, serializes it with toString and passes the text to
 * the inherited getPublicRequestBody. The class holds no fields of its own, so the methods can be
 * called in any order. Paging always uses the keys current_page and per_page, and where order_by
 * appears it is fixed to "asc" or "desc". If adding a property throws, the trace is printed and
 * the partly filled object is still sent.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class CatalogRequestManager extends ObservableManager {

    /**
     * apply_status is written as a number, while title and content_body stay strings; Gson stores
     * a null string argument as JSON null.
     */
    public RequestBody buildApplyRequest(String title, int applyStatus, String contentBody) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("title", title);
            json.addProperty("apply_status", Integer.valueOf(applyStatus));
            json.addProperty("content_body", contentBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Sends only branch_id; buildBranchRequest below builds the same body.
     */
    public RequestBody buildBranchOnlyRequest(int branch) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("branch_id", Integer.valueOf(branch));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Builds the same body as buildSimplePageRequest, with both values as numbers: for example,
     * (2, 20) gives {"current_page":2,"per_page":20}.
     */
    public RequestBody buildPageRequest(int pageIndex, int pageSize) {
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
     * Same as buildPageRequest plus a fixed order_by of "asc"; pageIndex and pageSize fill the
     * paging keys.
     */
    public RequestBody buildAscPageRequest(int unused, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
            json.addProperty("order_by", "asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * per_page comes from the last argument, pageSize, and order_by is fixed to "desc". themeId is
     * a boxed Integer, so a null value is written as JSON null rather than skipped.
     */
    public RequestBody buildThemeListRequest(int pageIndex, int pageSize2, int unused, Integer themeId, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
            json.addProperty("order_by", "desc");
            json.addProperty("theme_id", themeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The arguments arrive as journalType, largeId, pageIndex, pageSize, but the paging keys are
     * written first.
     */
    public RequestBody buildJournalPageRequest(int journalType, int largeId, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
            json.addProperty("journal_type", Integer.valueOf(journalType));
            json.addProperty("large_id", Integer.valueOf(largeId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Only type varies; limit_num is fixed at 4 and filter_bought at 0.
     */
    public RequestBody buildTypeLimitRequest(int type) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("limit_num", Integer.valueOf(4));
            json.addProperty("filter_bought", Integer.valueOf(0));
            json.addProperty("type", Integer.valueOf(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildSimplePageRequest(int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildTypedPageRequest(int type, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("type", Integer.valueOf(type));
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * For example, page 1 sends per_page 11. Page 2, or any other value including 0 or a negative
     * number, sends 12.
     */
    public RequestBody buildPagedRequest(int pageIndex) {
        // The first page holds one item fewer than the following ones
        int pageSize = pageIndex == 1 ? 11 : 12;
        JsonObject json = new JsonObject();
        try {
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildBranchRequest(int branch) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("branch_id", Integer.valueOf(branch));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Every field is a constant (school_type 2, order_by "desc", page 1 with 10 per page), so each
     * call yields the same body whatever the argument.
     */
    public RequestBody buildSchoolRequest(int unused) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("school_type", Integer.valueOf(2));
            json.addProperty("order_by", "desc");
            json.addProperty("current_page", Integer.valueOf(1));
            json.addProperty("per_page", Integer.valueOf(10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Sends only theme_id as a number. Unlike buildThemeListRequest, the id here is a primitive
     * int and cannot be null.
     */
    public RequestBody buildThemeRequest(int themeId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("theme_id", Integer.valueOf(themeId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * A single numeric type key; OrderRequestManager's type builders produce the same shape.
     */
    public RequestBody buildTypeRequest(int type) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("type", Integer.valueOf(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
