/*
 * Carries a version-check response parsed by Gson, with each field bound to its JSON key by
 * @SerializedName. Values are read back through plain getters and setters with no checks. Unlike
 * BookJournalBean and CloudNoteBean, it does not implement Serializable, so Java serialization of
 * it throws NotSerializableException.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class CheckVersionBean {
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private String version;
    @SerializedName("release_note")
    private String releaseNote;
    /**
     * These flags are Integer, so Gson needs JSON numbers here. A JSON true/false under these keys
     * makes parsing throw, and an absent key leaves null.
     */
    @SerializedName("is_c_w_downgrade_version")
    private Integer isCWDowngradeVersion;
    @SerializedName("is_c_w_validate")
    private Integer isCWValidate;
    @SerializedName("release_time")
    private String releaseTime;
    @SerializedName("ForceUpdate")
    private Integer ForceUpdate;


    @SerializedName("force_update")
    private Integer forceUpdate;

    /**
     * Returns the value read from the "force_update" key; null when that key is absent or null.
     */
    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public Integer getIsCWDowngradeVersion() {
        return isCWDowngradeVersion;
    }

    public Integer getIsCWValidate() {
        return isCWValidate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsCWDowngradeVersion(Integer isCWDowngradeVersion) {
        this.isCWDowngradeVersion = isCWDowngradeVersion;
    }

    public void setIsCWValidate(Integer isCWValidate) {
        this.isCWValidate = isCWValidate;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
