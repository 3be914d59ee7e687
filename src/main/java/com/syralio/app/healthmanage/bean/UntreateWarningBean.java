/*
 * Serializable record of one unhandled warning: id, name, sex code, age, avatar address, msisdn,
 * group id, data and creation time. Every field is stored as set, with no parsing.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 未处理预警; sex 1 男 2 女
 */
public class UntreateWarningBean implements Serializable {
    private String id;
    private String name;
    /**
     * sex is an int code, so it reads 0 when never set.
     */
    private int sex;
    /**
     * age is kept as text, not a number, so callers format or parse it themselves.
     */
    private String age;
    private String headUrl;
    private String msisdn;
    private String groupId;
    private String data;
    /**
     * createTime is text too; no date parsing happens here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
