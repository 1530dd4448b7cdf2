package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The nickname record of a user (cw/stu/nickName and the store and update calls). id is the
 * record's id, used in the update path; isModify tells whether the nickname may still be changed.
 */
public class NicknameBean {
    private String id;
    @SerializedName("nick_name")
    private String nickname;
    @SerializedName("is_modify")
    private boolean isModify;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isModify() {
        return isModify;
    }
}
