package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One contribution of the user (cw/stu/contributions, cw/stu/storeContribution). type 1 is the
 * primary and 2 the secondary school window; status is the review state the list screen shows.
 */
public class ContributeBean {
    private int id;
    private String name;
    private int type;
    @SerializedName("content_body")
    private String contentBody;
    private int status;
    @SerializedName("refuse_reason")
    private String refuseReason;
    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getContentBody() {
        return contentBody;
    }

    public int getStatus() {
        return status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
