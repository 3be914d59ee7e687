/*
 * Models a tree: each node holds its own list of child nodes of the same type, so a caller walks
 * it by recursing into getChilds. Nodes carry two ids, a name, label ids and a selected flag, with
 * no logic of their own.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A department node of the interest/department tree, with its children and label ids.
 */
public class DepartmentsInfo implements Serializable {
    private int id;
    private int deptId;
    private String deptName;
    /**
     * childs is null until set; the getter returns the live list, and serializing a node also
     * writes every nested child.
     */
    private List<DepartmentsInfo> childs;
    private List<String> labelIds;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<DepartmentsInfo> getChilds() {
        return childs;
    }

    public void setChilds(List<DepartmentsInfo> childs) {
        this.childs = childs;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
