/*
 * Holds the patient profile returned by getPatientUserDetail. Field names keep their snake-case
 * spelling. A converter that binds by field name maps only keys spelled the same way, so renaming
 * a field changes what it receives.
 */
package com.syralio.app.healthmanage.bean;

public class PatientUserBean {
    /**
     * age and birthday are stored independently; nothing here keeps them consistent.
     */
    private int age;
    private String birthday;
    /**
     * blood_type, is_fillin, is_pay, reg_from and sex are raw integer codes whose meanings are not
     * defined in this class. A key missing from the response leaves the field at 0.
     */
    private int blood_type;
    /**
     * Height is kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String body_height;
    private String img_url;
    private int is_fillin;
    private int is_pay;
    private String real_name;
    private String reg_company;
    private int reg_from;
    private int sex;
    private String user_id;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(int blood_type) {
        this.blood_type = blood_type;
    }

    public String getBody_height() {
        return body_height;
    }

    public void setBody_height(String body_height) {
        this.body_height = body_height;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getIs_fillin() {
        return is_fillin;
    }

    public void setIs_fillin(int is_fillin) {
        this.is_fillin = is_fillin;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReg_company() {
        return reg_company;
    }

    public void setReg_company(String reg_company) {
        this.reg_company = reg_company;
    }

    public int getReg_from() {
        return reg_from;
    }

    public void setReg_from(int reg_from) {
        this.reg_from = reg_from;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
