/*
 * Serializable id and name pair for a category; the primitive id reads as 0 rather than null when
 * unset.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 资讯分类
 */
public class ZxType implements Serializable {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
