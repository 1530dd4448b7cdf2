/*
 * Holds one user profile as Gson reads it: annotated fields take their snake_case JSON keys, and
 * the rest map by field name as written. Every accessor copies a value in or out with no
 * validation, and toString renders all fields as one string. Int and boolean fields fall back to 0
 * or false when a key is absent, while the String and array fields fall back to null, so callers
 * must check those before use.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PersonInfoBean implements Serializable {

    /**
     * The id is a String even though roleId and the other numeric codes are ints, so comparisons
     * against it need String equality rather than ==.
     */
    private String id;
    private String username;
    private String name;

    /**
     * roleId holds a single value, while roleIds below is an array read from the separate role_ids
     * key; nothing in this class keeps the two in step, so they can disagree.
     */
    @SerializedName(value = "role_id")
    private int roleId;

    @SerializedName(value = "role_ids")
    private int[] roleIds;

    @SerializedName(value = "weixin_group")
    private int weixinGroup;

    @SerializedName(value = "alipay_group")
    private int alipayGroup;

    private int status;

    @SerializedName(value = "cancel_type")
    private int cancelType;

    /**
     * A JSON boolean; because the field is a primitive boolean its getter uses the isX form,
     * isPasswordChanged, rather than getPasswordChanged.
     */
    @SerializedName(value = "password_changed")
    private boolean passwordChanged;

    @SerializedName(value = "register_type")
    private int registerType;

    /**
     * Stored as an int, not a boolean, so callers compare it to a numeric code rather than testing
     * it directly.
     */
    @SerializedName(value = "is_active")
    private int isActive;


    private String avatar;
    private String mobile;

    @SerializedName(value = "subject_type")
    private int subjectType;

    private String phone;
    private String email;
    private String qq;
    private String weixin;
    private String blog;

    @SerializedName(value = "role_types")
    private int[] roleTypes;

    @SerializedName(value = "study_stage")
    private int studyStage;

    public int getAlipayGroup() {
        return alipayGroup;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBlog() {
        return blog;
    }

    public int getCancelType() {
        return cancelType;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements alter this bean's
     * roleIds; getRoleTypes behaves the same way.
     */
    public int[] getRoleIds() {
        return roleIds;
    }

    public int[] getRoleTypes() {
        return roleTypes;
    }

    public int getStatus() {
        return status;
    }

    public int getStudyStage() {
        return studyStage;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public String getUsername() {
        return username;
    }

    public String getWeixin() {
        return weixin;
    }

    public int getWeixinGroup() {
        return weixinGroup;
    }

    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    public void setAlipayGroup(int alipayGroup) {
        this.alipayGroup = alipayGroup;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    /**
     * Keeps the caller's array by reference without copying it.
     */
    public void setRoleIds(int[] roleIds) {
        this.roleIds = roleIds;
    }

    public void setRoleTypes(int[] roleTypes) {
        this.roleTypes = roleTypes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyStage(int studyStage) {
        this.studyStage = studyStage;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWeixinGroup(int weixinGroup) {
        this.weixinGroup = weixinGroup;
    }

    /**
     * Builds the text by concatenation under the label PersonInfo; Arrays.toString prints the int
     * arrays as bracketed lists such as [1, 2] and prints null for an absent array, and String
     * fields appear in quotes, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "PersonInfo{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", roleId=" + roleId +
                ", roleIds=" + Arrays.toString(roleIds) +
                ", weixinGroup=" + weixinGroup +
                ", alipayGroup=" + alipayGroup +
                ", status=" + status +
                ", cancelType=" + cancelType +
                ", passwordChanged=" + passwordChanged +
                ", registerType=" + registerType +
                ", isActive=" + isActive +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", subjectType=" + subjectType +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", blog='" + blog + '\'' +
                ", roleTypes=" + Arrays.toString(roleTypes) +
                ", studyStage=" + studyStage +
                '}';
    }
}
