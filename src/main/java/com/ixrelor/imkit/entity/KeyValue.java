/*
 * Stores one string value under a string key for one account as a LitePal row. userName is the
 * account column, the same one SessionDao and UnfinishedSessionDao filter by the current uid in
 * their tables.
 */
package com.ixrelor.imkit.entity;

import org.litepal.crud.DataSupport;

/**
 * 按账号保存的键值。
 */
public class KeyValue extends DataSupport {

    private long id;
    private String key;
    private String value;
    private String userName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
