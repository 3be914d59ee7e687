/*
 * A LitePal table row for one contact group of a logged-in account, filled from the server's
 * friend-list JSON by fastjson. The annotations on the local id's getter and setter keep that id
 * out of the JSON in both directions, so the server never overwrites the row key.
 */
package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.annotation.JSONField;

import org.litepal.crud.DataSupport;

/**
 * 通讯录分组，userName 为所属的登录账号，defaultNameFlag 为 1 时是默认分组。
 */
public class RelationGroup extends DataSupport {

    /**
     * Local primary key that LitePal assigns on save; it is separate from relationGroupId and is
     * never parsed from the server.
     */
    private long id;
    /**
     * Group key from the server; contacts point at it through RelationInfo.relationGroupId, and
     * removed groups arrive as longs of the same type.
     */
    private long relationGroupId;
    private String relationGroupName;
    private int defaultNameFlag;
    /**
     * Login account that owns the row, so rows of several accounts can sit in one table and be
     * told apart.
     */
    private String userName;

    /** Local row id, never sent or taken from the server. */
    @JSONField(serialize = false, deserialize = false)
    public long getId() {
        return id;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setId(long id) {
        this.id = id;
    }

    public long getRelationGroupId() {
        return relationGroupId;
    }

    public void setRelationGroupId(long relationGroupId) {
        this.relationGroupId = relationGroupId;
    }

    public String getRelationGroupName() {
        return relationGroupName;
    }

    public void setRelationGroupName(String relationGroupName) {
        this.relationGroupName = relationGroupName;
    }

    public int getDefaultNameFlag() {
        return defaultNameFlag;
    }

    public void setDefaultNameFlag(int defaultNameFlag) {
        this.defaultNameFlag = defaultNameFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
