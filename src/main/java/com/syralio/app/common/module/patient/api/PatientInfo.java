/*
 * Serializable patient record with identity, contact and diagnosis text fields, all stored as
 * received and exposed through plain getters and setters.
 */
package com.syralio.app.common.module.patient.api;

import java.io.Serializable;

/**
 * 患者档案; sex 见 PatientSex
 */
public class PatientInfo implements Serializable {
    /**
     * Held as a String here, unlike the int ids used by the other beans in this module.
     */
    private String id;
    private String userName;
    /**
     * Stored as a raw int code; turning it into a label happens outside this bean.
     */
    private int sex;
    /**
     * Plain int that defaults to 0 when never set, so an age of 0 cannot be told apart from a
     * missing one.
     */
    private int age;
    private String mobile;
    private String diagnoseResult;
    private String diseaseInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    public String getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(String diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }
}
