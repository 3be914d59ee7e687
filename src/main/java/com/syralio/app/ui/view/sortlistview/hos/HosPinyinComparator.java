/*
 * Orders hospital entries only by their sort-letter strings, handing the whole comparison to
 * PinyinComparator.compareLetters; the hospital info plays no part.
 */
package com.syralio.app.ui.view.sortlistview.hos;

import com.syralio.app.ui.view.sortlistview.PinyinComparator;

import java.util.Comparator;

/**
 * 医院按首字母排序，"#"排在最后
 */
public class HosPinyinComparator implements Comparator<HosSortModel> {

    @Override
    public int compare(HosSortModel o1, HosSortModel o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
