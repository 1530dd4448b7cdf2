/*
 * Builds a category request body from the given category id as a number plus the fixed values
 * userId "1", origin "Android" and group "S", serialized to text for the inherited
 * getPublicRequestBody.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class CategoryRequestManager extends ObservableManager {

    public RequestBody buildCategoryRequest(int categoryId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("category", Integer.valueOf(categoryId));
            json.addProperty("userId", "1");
            json.addProperty("origin", "Android");
            json.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
