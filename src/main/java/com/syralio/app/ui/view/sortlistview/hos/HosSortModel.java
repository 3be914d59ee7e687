/*
 * Holds one hospital entry for the grouped list: the hospital info whose name fills the row, and
 * the sort-letter string that HosPinyinComparator and HosSortAdapter sort and group by.
 */
package com.syralio.app.ui.view.sortlistview.hos;

import com.syralio.app.bean.HospitalInfo;

/**
 * 医院列表项：医院信息与拼音首字母
 */
public class HosSortModel {
    private HospitalInfo hosInfo;
    private String sortLetters;

    public HospitalInfo getHosInfo() {
        return hosInfo;
    }

    public void setHosInfo(HospitalInfo hosInfo) {
        this.hosInfo = hosInfo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
