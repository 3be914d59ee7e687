/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: a group or discussion and its settings.
 */
package com.yuntongxun.ecsdk.im;

/**
 * Group data holder; declare, scope, permission, province, city and the discuss and notice flags
 * can be set, but this stub gives no getter for them, so they cannot be read back.
 */
public class ECGroup {

    public enum Scope {
        TEMP, NORMAL
    }

    public enum Permission {
        AUTO_JOIN, NEED_AUTH, PRIVATE
    }

    private String mGroupId;
    private String mName;
    private String mDeclare;
    private Scope mScope;
    private Permission mPermission;
    private String mOwner;
    private String mProvince;
    private String mCity;
    private boolean mIsDiscuss;
    private boolean mIsNotice;

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDeclare(String declare) {
        mDeclare = declare;
    }

    public void setScope(Scope scope) {
        mScope = scope;
    }

    public void setPermission(Permission permission) {
        mPermission = permission;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        mIsDiscuss = isDiscuss;
    }

    public void setIsNotice(boolean isNotice) {
        mIsNotice = isNotice;
    }
}
