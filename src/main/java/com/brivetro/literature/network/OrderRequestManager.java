/*
 * Builds JSON bodies for order list, detail and status calls, each serialized to text for the
 * inherited getPublicRequestBody. Several pairs build identical bodies: buildOrderTypeRequest and
 * buildOrderKindRequest, buildOrderDetailRequest and buildOrderStatusRequest, and
 * buildEmptyRequest and buildDefaultRequest.
 */
package com.brivetro.literature.network;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class OrderRequestManager extends ObservableManager {

    /**
     * A title filter replaces the date filter. TextUtils.isEmpty treats both null and "" as empty,
     * so (null, 3, 1, 10) sends date_type 3, while ("abc", 3, 1, 10) sends title and omits
     * date_type. The paging keys are added in both cases.
     */
    public RequestBody buildOrderSearchRequest(String title, int dateType, int pageIndex, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            if (!TextUtils.isEmpty(title)) {
                json.addProperty("title", title);
            } else {
                json.addProperty("date_type", Integer.valueOf(dateType));
            }
            json.addProperty("current_page", Integer.valueOf(pageIndex));
            json.addProperty("per_page", Integer.valueOf(pageSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildOrderTypeRequest(int type) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("type", Integer.valueOf(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildEmptyRequest() {
        return getPublicRequestBody(new JsonObject().toString());
    }

    /**
     * The order number is sent as a string under order_id, so a value such as "0012" keeps its
     * leading zeros.
     */
    public RequestBody buildOrderDetailRequest(String orderNo) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("order_id", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildOrderStatusRequest(String orderNo) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("order_id", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildOrderKindRequest(int type) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("type", Integer.valueOf(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildDefaultRequest() {
        return getPublicRequestBody(new JsonObject().toString());
    }
}
