/*
 * Holds a report type's numeric id and its attr and type strings; being Serializable, it can be
 * passed whole as a Bundle or Intent extra.
 */
package com.app.patient.api.bean;

import java.io.Serializable;

/**
 * 报告类型：attr 报告属性，type 报告类型
 */
public class ReportTypeBean implements Serializable {

    private int id;
    private String attr;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
