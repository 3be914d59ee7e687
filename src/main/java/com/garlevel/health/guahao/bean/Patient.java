/*
 * Serializable patient record with an id, name, ID number, phone and a default flag, used as one
 * entry in a patient list.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/**
 * 就诊人，id 为 0 的是列表里的“添加就诊人”一项
 */
public class Patient implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * Plain int, so an unset id reads as 0, the same value the class comment reserves for the
     * add-patient entry.
     */
    private int id;
    private String name;
    private String id_no;
    private String phone;
    /**
     * Exposed through isDefault and setDefault rather than accessors named after the field.
     */
    private boolean is_default;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isDefault() {
        return is_default;
    }

    public void setDefault(boolean isDefault) {
        this.is_default = isDefault;
    }
}
