/*
 * Gson data holder for five values from the keys id, version_id, abstract, url and create_time,
 * with a toString that prints all five.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class UserAgreementBean {
    /**
     * Primitive int, so a missing id reads as 0, not null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("version_id")
    private String versionId;
    /**
     * The key abstract is a Java keyword, so the field takes another name and SerializedName binds
     * the JSON key to it.
     */
    @SerializedName("abstract")
    private String abstractMessage;
    @SerializedName("url")
    private String url;
    @SerializedName("create_time")
    private String createTime;

    public String getAbstractMessage() {
        return abstractMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setAbstractMessage(String abstractMessage) {
        this.abstractMessage = abstractMessage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // Null string fields print inside the quotes, for example versionId='null', so a null and
        // the literal text null look alike.
        return "UserAgreementBean{" +
                "id=" + id +
                ", versionId='" + versionId + '\'' +
                ", abstractMessage='" + abstractMessage + '\'' +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
