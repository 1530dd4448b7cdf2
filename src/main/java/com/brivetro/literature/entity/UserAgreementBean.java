package com.brivetro.literature.entity;

import c.b.c.w.c_2;

public class UserAgreementBean {
    /**
     * id is a primitive int, so it reads as 0 rather than null when never set.
     */
    @c_2("id")
    private int id;
    @c_2("version_id")
    private String versionId;
    /**
     * The field is named abstractMessage because abstract is a Java keyword.
     */
    @c_2("abstract")
    private String abstractMessage;
    @c_2("url")
    private String url;
    @c_2("create_time")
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
        // Null strings print inside the quotes as the text null, for example versionId='null'.
        return "UserAgreementBean{" +
                "id=" + id +
                ", versionId='" + versionId + '\'' +
                ", abstractMessage='" + abstractMessage + '\'' +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
