/*
 * Serializable record of a doctor open for registration: identity, title, skill and description
 * text, an image URL, a date and a registration type. It also carries the Department the doctor
 * belongs to, so one object is enough to describe a booking choice.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/**
 * 可挂号的医生
 */
public class Doctor implements Serializable {
    private static final long serialVersionUID = 1L;


    private String code;
    private String name;
    private String post;
    private String skill;
    private String description;
    /**
     * Kept as a plain string; nothing here checks or loads it.
     */
    private String img_url;
    private String date;
    /**
     * Stored as a String, while RegistrationDate stores its hao_type as an int, so comparing the
     * two needs a conversion.
     */
    private String hao_type;
    /**
     * Nested Department; since Department is Serializable, serializing a Doctor carries it along.
     */
    private Department departmentInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHao_type() {
        return hao_type;
    }

    public void setHao_type(String hao_type) {
        this.hao_type = hao_type;
    }

    public Department getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(Department departmentInfo) {
        this.departmentInfo = departmentInfo;
    }
}
