/*
 * Serializable page of patients: the total count and this page's PatientBean rows. The list stays
 * null until set.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者列表分页结果
 */
public class PatientResultBean implements Serializable {
    private int total;
    private List<PatientBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PatientBean> getList() {
        return list;
    }

    public void setList(List<PatientBean> list) {
        this.list = list;
    }
}
