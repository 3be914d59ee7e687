/*
 * Carries one doctor's card: name, avatar, department, specialty, position, fee, rating, served
 * count, sex and a follow flag. It is Serializable, so a whole instance can be placed in an Intent
 * or Bundle. DoctorServiceInfo extends it with service switches. Apart from the Type and Sex code
 * holders, every member is a plain field accessor that makes no checks.
 */
package com.app.patient.api.bean;

import java.io.Serializable;

/**
 * 医生信息
 */
public class DoctorInfoBean implements Serializable {
    /**
     * avatarUrl : 头像
     * deptName : 科室
     * doctorName : 医生姓名
     * originalCost : 100.00
     * profession : 擅长
     * regUserId : 1234
     * score : 0
     * serviceNum : 0
     * stationName : 岗位：
     * userPosition : 职位
     */

    private boolean attention;  // 是否关注
    private String avatarUrl;   // 医生头像
    private String deptName;    // 科室名称
    private String doctorName;  // 姓名
    /**
     * Fee as text, like the sample "100.00"; nothing here parses it.
     */
    private String originalCost;
    private String profession;  // 擅长
    /**
     * Kept as text, although the sample shows the number 1234.
     */
    private String regUserId;
    /**
     * Rating as a float, 0 until set.
     */
    private float score;
    /**
     * Served count as text, not a number.
     */
    private String serviceNum;  // 服务人数
    private String stationName;
    private String userPosition;    // 岗位:心内科主任
    /**
     * 0 until set, which matches neither Sex.MAN nor Sex.WOMAN.
     */
    private int sex;   // 性别 1男 2女

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Codes 1 and 2 that tell a followed doctor from a served one; no field in this bean holds
     * them.
     */
    public class Type {
        public static final int ATTENTION = 1;  // 关注类型
        public static final int SERVICE = 2;    // 服务类型
    }

    /**
     * Codes for the sex field, read through getSex.
     */
    public class Sex {
        public static final int MAN = 1;  // 男
        public static final int WOMAN = 2;  // 女
    }
}
