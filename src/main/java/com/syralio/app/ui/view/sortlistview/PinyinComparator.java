/*
 * Orders SortModel items by their sort letters and puts "#" entries after all the others.
 */
package com.syralio.app.ui.view.sortlistview;

import java.util.Comparator;

/**
 * 城市按首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    /** "#"或空排在字母之后 */
    public static int compareLetters(String l1, String l2) {
        // Null counts as "#", so null and "#" compare equal.
        l1 = l1 == null ? "#" : l1;
        l2 = l2 == null ? "#" : l2;
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        } else if (!"#".equals(l1) && "#".equals(l2)) {
            return -1;
        }
        // Otherwise plain String order, which is case-sensitive: "A" comes before "B", which comes
        // before "a".
        return l1.compareTo(l2);
    }
}
