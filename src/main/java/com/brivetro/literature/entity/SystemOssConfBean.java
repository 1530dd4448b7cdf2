/*
 * Gson data holder with the same seven JSON keys and string fields as SystemOssBatchConfBean, but
 * declared Serializable so instances can go through Java serialization. The two classes share no
 * type, so values must be copied between them field by field.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever members change, and older
 * serialized instances then fail to read back.
 */
public class SystemOssConfBean implements Serializable {


    @SerializedName("OSSAccessKeyId")
    private String OSSAccessKeyId;
    @SerializedName("key")
    private String key;
    @SerializedName("policy")
    private String policy;
    @SerializedName("signature")
    private String signature;
    @SerializedName("url")
    private String url;
    @SerializedName("file_name")
    private String fileName;
    /**
     * A JSON number under expire is kept as its digit text, as in SystemOssBatchConfBean.
     */
    @SerializedName("expire")
    private String expire;

    public String getExpire() {
        return expire;
    }

    public String getFileName() {
        return fileName;
    }

    public String getKey() {
        return key;
    }

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getUrl() {
        return url;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOSSAccessKeyId(String OSSAccessKeyId) {
        this.OSSAccessKeyId = OSSAccessKeyId;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
