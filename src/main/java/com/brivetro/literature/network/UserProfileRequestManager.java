/*
 * Builds JSON bodies for profile updates, serialized to text for the inherited
 * getPublicRequestBody. The user_id key is filled from MyApplication's getUserType on each call,
 * not from an argument.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class UserProfileRequestManager extends ObservableManager {

    /**
     * study_stage is the only key and is sent as a number.
     */
    public RequestBody buildStudyStageRequest(int stageId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("study_stage", Integer.valueOf(stageId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Keys are added in order, so if reading user_id throws, the trace is printed and the body
     * holds only nick_name.
     */
    public RequestBody buildNickNameRequest(String nickName, String code) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("nick_name", nickName);
            json.addProperty("user_id", Integer.valueOf(MyApplication.getApplication().getUserType()));
            json.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildUserIdRequest() {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("user_id", Integer.valueOf(MyApplication.getApplication().getUserType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * Sends "{}" whatever the argument.
     */
    public RequestBody buildEmptyRequest(String unused) {
        return getPublicRequestBody(new JsonObject().toString());
    }
}
