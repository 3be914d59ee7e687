/*
 * Data holder for one area record, the element type of the list that getAreaList returns. It has
 * no logic: each private field has a plain getter and setter. The accessor names keep the field's
 * lowercase prefix, such as getvName and getnLevel, and ishot and nLevel are ints that default to
 * 0 when unset.
 */
package com.syralio.app.common.module.auth.api.bean;

public class AreaInfo {

    private int ishot;
    private int nLevel;
    private String nameInitials;
    private String vCode;
    /**
     * Display name; AuthHospitalItemView shows this text for area rows.
     */
    private String vName;
    private String vPareacode;
    private String vStatus;
    private String vUpcode;

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getnLevel() {
        return nLevel;
    }

    public void setnLevel(int nLevel) {
        this.nLevel = nLevel;
    }

    public String getNameInitials() {
        return nameInitials;
    }

    public void setNameInitials(String nameInitials) {
        this.nameInitials = nameInitials;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getvPareacode() {
        return vPareacode;
    }

    public void setvPareacode(String vPareacode) {
        this.vPareacode = vPareacode;
    }

    public String getvStatus() {
        return vStatus;
    }

    public void setvStatus(String vStatus) {
        this.vStatus = vStatus;
    }

    public String getvUpcode() {
        return vUpcode;
    }

    public void setvUpcode(String vUpcode) {
        this.vUpcode = vUpcode;
    }
}
