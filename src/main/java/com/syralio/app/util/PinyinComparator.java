/*
 * Orders users by their sort letters, treats a missing value as "#" and places every "#" after all
 * other letters, so "A", "B", "#" sort in that order.
 */
package com.syralio.app.util;

import com.syralio.app.data.UserDTO;

import java.util.Comparator;

/**
 * 按首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<UserDTO> {

    @Override
    public int compare(UserDTO o1, UserDTO o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        } else if (!"#".equals(l1) && "#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
