/*
 * Serializable bean for one department category in the medication guide, holding its numeric id,
 * display name and a boolean flag, all read and written only through plain getters and setters.
 */
package com.syralio.app.common.module.guide.api.bean;

import java.io.Serializable;

/**
 * 用药指南科室分类; hasChild 表示还有下级分类
 */
public class CommGuideInfo implements Serializable {
    private int id;
    private String deptName;
    private boolean hasChild;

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

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
