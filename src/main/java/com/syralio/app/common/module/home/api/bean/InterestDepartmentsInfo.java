/*
 * Serializable department entry for the interest picker: server id and name plus a selected flag
 * that the bean only stores, leaving toggling and reading it to callers.
 */
package com.syralio.app.common.module.home.api.bean;

import java.io.Serializable;

/**
 * 感兴趣的科室; selected 为本地选择状态
 */
public class InterestDepartmentsInfo implements Serializable {
    private int id;
    private String deptName;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
