/*
 * Serializable contact record for the address book: three separate id strings, profile text,
 * department data in both list and string form, several flags and audit times stored as strings, a
 * sort key and a public instant-messaging login flag. The accessors are plain and copy the
 * underscore field names, so bean property names match the fields; for example, getReg_user_id
 * maps to reg_user_id.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录中的同事或好友
 */
public class UserDTO implements Serializable {
    /**
     * Three independent ids; nothing here derives one from another, so code must pick the id its
     * target system expects.
     */
    private String userid;
    private String reg_user_id;
    private String dingding_user_id;
    private String name;
    /**
     * The phone number is kept as text, so leading zeros and '+' signs survive.
     */
    private String mobile;
    private String avatar;
    private String position;
    private String station_id;
    private String station_name;
    /**
     * department holds ids as a list, while departments and department_names hold text; setting
     * one does not update the others.
     */
    private List<Long> department;
    private String departments;
    private String department_names;
    /**
     * These flags are Strings, so compare them with equals on a literal; null means never set, not
     * false.
     */
    private String active;
    private String isAdmin;
    private String isBoss;
    private String isHide;
    private String isLeader;
    /**
     * Unlike the String flags above, isFriend is an int and defaults to 0 when absent.
     */
    private int isFriend;
    /**
     * Audit fields are kept as raw strings, and none is parsed into a date here.
     */
    private String gmt_creater;
    private String gmt_createtime;
    private String gmt_modified;
    private String gmt_modifytime;
    /**
     * Never computed here; it holds whatever the caller sets.
     */
    private String sortLetters;
    /** 是否已登录过即时通讯 */
    public boolean isLoginIm;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReg_user_id() {
        return reg_user_id;
    }

    public void setReg_user_id(String reg_user_id) {
        this.reg_user_id = reg_user_id;
    }

    public String getDingding_user_id() {
        return dingding_user_id;
    }

    public void setDingding_user_id(String dingding_user_id) {
        this.dingding_user_id = dingding_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    /**
     * Returns the held list itself, so edits made through it change this object.
     */
    public List<Long> getDepartment() {
        return department;
    }

    public void setDepartment(List<Long> department) {
        this.department = department;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getDepartment_names() {
        return department_names;
    }

    public void setDepartment_names(String department_names) {
        this.department_names = department_names;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsBoss() {
        return isBoss;
    }

    public void setIsBoss(String isBoss) {
        this.isBoss = isBoss;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getGmt_creater() {
        return gmt_creater;
    }

    public void setGmt_creater(String gmt_creater) {
        this.gmt_creater = gmt_creater;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public String getGmt_modified() {
        return gmt_modified;
    }

    public void setGmt_modified(String gmt_modified) {
        this.gmt_modified = gmt_modified;
    }

    public String getGmt_modifytime() {
        return gmt_modifytime;
    }

    public void setGmt_modifytime(String gmt_modifytime) {
        this.gmt_modifytime = gmt_modifytime;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * isLoginIm()/setLoginIm() form a bean property named loginIm while the public field is
     * isLoginIm, so field-based and accessor-based mappers use different keys.
     */
    public boolean isLoginIm() {
        return isLoginIm;
    }

    public void setLoginIm(boolean isLoginIm) {
        this.isLoginIm = isLoginIm;
    }
}
