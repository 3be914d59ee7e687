/*
 * Serializable full view of one appointment. It has the same booking fields as RegistrationInfo
 * plus an int status and a can_cancel flag, and it keeps visit_type as a String, not an int.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/**
 * 预约详情，visit_type："1" 初诊，其它复诊
 */
public class YuYueDetail implements Serializable {
    private static final long serialVersionUID = 1L;


    private String hos_name;
    private String department;
    private String type;
    private String no;
    private String cost;
    private String date_time;
    private String patient_name;
    /**
     * ID number and phone come back as plain strings, like in RegistrationInfo.
     */
    private String id_no;
    private String phone;
    private String place;
    private String pwd;
    /**
     * A String, so it must be compared with "1" using equals, not ==; any other value, including
     * null, counts as a return visit under the class comment.
     */
    private String visit_type;
    /**
     * Uses the same status codes as YuYue: 1 waiting for pickup, 2 missed, 3 picked up, 4
     * cancelled, 5 clinic suspended.
     */
    private int status;
    /**
     * A separate flag from status, so the detail view can decide whether to offer cancelling
     * without working it out from the status code.
     */
    private boolean can_cancel;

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

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(boolean can_cancel) {
        this.can_cancel = can_cancel;
    }
}
