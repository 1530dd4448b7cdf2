package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class CategoryRequestManager extends ObservableManager {

    /**
     * Only category varies. userId is always the string "1", and origin and group are fixed.
     */
    public RequestBody buildCategoryRequest(int categoryId) {
        m json = new m();
        try {
            json.a("category", Integer.valueOf(categoryId));
            json.a("userId", "1");
            json.a("origin", "Android");
            json.a("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }
}
