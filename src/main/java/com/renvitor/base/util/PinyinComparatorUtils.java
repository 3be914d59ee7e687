/*
 * Orders contacts by their sort letters using String's natural order, which compares UTF-16 code
 * units.
 */
package com.renvitor.base.util;

import com.renvitor.base.api.bean.BaseContactInfo;

import java.util.Comparator;

public class PinyinComparatorUtils implements Comparator<BaseContactInfo> {

    @Override
    public int compare(BaseContactInfo o1, BaseContactInfo o2) {
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
