package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class UserProfileRequestManager extends ObservableManager {

    public RequestBody buildStudyStageRequest(int stageId) {
        m json = new m();
        try {
            json.a("study_stage", Integer.valueOf(stageId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * user_id is taken from getUserType() on the application when the body is built, not from a
     * parameter.
     */
    public RequestBody buildNickNameRequest(String nickName, String code) {
        m json = new m();
        try {
            json.a("nick_name", nickName);
            json.a("user_id", Integer.valueOf(MyApplication.getApplication().getUserType()));
            json.a("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    /**
     * The body holds only user_id, using the same getUserType() value as buildNickNameRequest.
     */
    public RequestBody buildUserIdRequest() {
        m json = new m();
        try {
            json.a("user_id", Integer.valueOf(MyApplication.getApplication().getUserType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json.toString());
    }

    public RequestBody buildEmptyRequest(String unused) {
        return getPublicRequestBody(new m().toString());
    }
}
