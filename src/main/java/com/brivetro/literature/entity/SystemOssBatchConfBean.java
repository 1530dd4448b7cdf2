/*
 * Gson data holder for seven string values read from the JSON keys OSSAccessKeyId, key, policy,
 * signature, url, file_name and expire. Nothing is computed, checked or encoded here; each getter
 * returns the stored value.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class SystemOssBatchConfBean {

    /**
     * OSSAccessKeyId : YOUR_ACCESS_KEY_ID
     * key : uploads/students/55797e9d1da54af2ba434c009a896e46.jpg
     * policy : YOUR_POLICY
     * signature : YOUR_SIGNATURE
     * url : http://oss.example/bucket
     * file_name : 22.jpg
     * expire : 1661918595
     */

    @SerializedName("OSSAccessKeyId")
    private String oSSAccessKeyId;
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
     * Declared String although the sample value is a JSON number; Gson reads a number into a
     * String field as its digit text, so callers must parse it before any numeric comparison.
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

    /**
     * The field starts with a lowercase o while the getter and the JSON key use OSSAccessKeyId;
     * only the annotation binds the key.
     */
    public String getOSSAccessKeyId() {
        return oSSAccessKeyId;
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

    public void setOSSAccessKeyId(String oSSAccessKeyId) {
        this.oSSAccessKeyId = oSSAccessKeyId;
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
