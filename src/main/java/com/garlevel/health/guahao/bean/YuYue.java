/*
 * Serializable summary row for the appointment list: an id, a booking summary (hospital,
 * department, type, number, cost, date-time, patient name), an int status code and an unread flag.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/**
 * 我的预约列表的一项，status：1 待取号，2 过时未取，3 已取号，4 已取消，5 已停诊
 */
public class YuYue implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * The only identifier on this type; YuYueDetail has no id field, so the id must be kept from
     * this row to look up or act on the detail.
     */
    private String yuyue_id;
    private String hos_name;
    private String department;
    private String type;
    private String no;
    private String cost;
    private String date_time;
    private String patient_name;
    /**
     * Plain int, so a missing value reads as 0, which is outside the codes 1 to 5 in the class
     * comment; code that switches on it needs a default branch.
     */
    private int status;
    /**
     * Same flag name as in RedDot and BigRedDot.
     */
    private boolean new_read;

    public String getYuyue_id() {
        return yuyue_id;
    }

    public void setYuyue_id(String yuyue_id) {
        this.yuyue_id = yuyue_id;
    }

    public String getHos_name() {
        return hos_name;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNew_read() {
        return new_read;
    }

    public void setNew_read(boolean new_read) {
        this.new_read = new_read;
    }
}
