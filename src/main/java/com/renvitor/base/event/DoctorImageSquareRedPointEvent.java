/*
 * Carries the list of columns that need a red dot.
 */
package com.renvitor.base.event;

import com.renvitor.base.api.bean.HospColumn;

import java.util.List;

/**
 * 医图广场红点事件
 */
public class DoctorImageSquareRedPointEvent {

    public DoctorImageSquareRedPointEvent(List<HospColumn> hospColumPointList) {
        // The list reference is stored, not copied, so later changes by the sender show through
        // getHospColumPointList; null is accepted.
        this.hospColumPointList = hospColumPointList;
    }

    public List<HospColumn> getHospColumPointList() {
        return hospColumPointList;
    }

    public void setHospColumPointList(List<HospColumn> hospColumPointList) {
        this.hospColumPointList = hospColumPointList;
    }

    private List<HospColumn> hospColumPointList;
}
