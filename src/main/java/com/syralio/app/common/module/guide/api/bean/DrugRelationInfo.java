/*
 * Holds one row linking a drug to a department, with the department's name, a flag for whether it
 * has child entries, and a creation value. The id and gmtCreate fields are typed Object, so they
 * keep whatever value type the data source supplies.
 */
package com.syralio.app.common.module.guide.api.bean;

public class DrugRelationInfo {

    private Object id;
    private int drugId;
    private int deptId;
    private String depetName;
    private boolean hasChild;
    private Object gmtCreate;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDepetName() {
        return depetName;
    }

    public void setDepetName(String depetName) {
        this.depetName = depetName;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
