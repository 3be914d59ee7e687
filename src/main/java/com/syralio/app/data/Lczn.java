/*
 * Serializable category entry with an int id, a name and a new-marker flag.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 临床指南的科室分类
 */
public class Lczn implements Serializable {
    private int id;
    private String deptName;
    private boolean isNew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * isNew()/setNew() describe a bean property named new while the field is isNew, so
     * accessor-based and field-based mappers use different names.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
