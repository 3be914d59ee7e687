/*
 * Holds a label as an int id and its text, with getters and setters only;
 * ImageTagNew.ResultBean.LabelsBean extends it.
 */
package com.renvitor.base.api.bean;

/**
 * A label of a doctor image.
 */
public class DoctorImageLabelBean {
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
