/*
 * Holds one department as id, name, parent id, photo id and a select flag, with getters and
 * setters only; being Serializable, a whole instance, flag included, can be written out and read
 * back.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

/**
 * A hospital department.
 */
public class DepartmentInfo implements Serializable {
    private int id;
    private String deptName;
    /**
     * parentId is an int, so an unset parent reads 0 rather than null.
     */
    private int parentId;
    private String photoId;
    private boolean select;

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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
