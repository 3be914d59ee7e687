/*
 * A LitePal table row for one contact of a logged-in account, parsed from the server's friend-list
 * JSON by fastjson. The local id stays out of that JSON because of its annotations. Two account
 * fields exist side by side: userName names the contact itself, and owner names the login account
 * whose address book holds it.
 */
package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.annotation.JSONField;

import org.litepal.crud.DataSupport;

/**
 * 通讯录联系人，owner 为所属的登录账号。
 */
public class RelationInfo extends DataSupport {

    /**
     * Local primary key that LitePal assigns on save; it is unrelated to any server value.
     */
    private long id;
    /**
     * The contact's own account, not the owner; removed contacts arrive from the server as plain
     * strings in FriendLoadPOJO.Data.
     */
    private String userName;
    private String nickName;
    private String avatar;
    private String mobile;
    private String remark;
    private String tag;
    /**
     * Free-form string stored and returned unchanged; nothing in this class reads it.
     */
    private String extension;
    private long modified;
    /**
     * Group the contact is filed under, using the same long key as RelationGroup.relationGroupId.
     */
    private long relationGroupId;
    /**
     * Login account whose address book holds this contact; queries for one account filter on this
     * field rather than on userName.
     */
    private String owner;

    /** Local row id, never sent or taken from the server. */
    @JSONField(serialize = false, deserialize = false)
    public long getId() {
        return id;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public long getRelationGroupId() {
        return relationGroupId;
    }

    public void setRelationGroupId(long relationGroupId) {
        this.relationGroupId = relationGroupId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
