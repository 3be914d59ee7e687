/*
 * Compares two UserBean items only by a normalized first letter computed in letter().
 */
package com.common.util;

import com.renvitor.base.api.bean.UserBean;

import java.util.Comparator;

/**
 * 按首字母排序成员，首字母不是 A-Z（如 "#"）或为空的排在最后
 */
public class PinyinComparatorNew implements Comparator<UserBean> {

    @Override
    public int compare(UserBean o1, UserBean o2) {
        String l1 = letter(o1.getFirstLetter());
        String l2 = letter(o2.getFirstLetter());
        boolean other1 = l1.equals("#");
        boolean other2 = l2.equals("#");
        // For example, "b" against null gives "B" and "#". other2 is true, so the result is -1 and
        // B comes first. Two "#" values compare equal.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }

    private static String letter(String firstLetter) {
        if (firstLetter == null || firstLetter.isEmpty()) {
            return "#";
        }
        // Only the first character counts, so "zhang" and "Zoo" both map to "Z" and compare equal.
        String upper = firstLetter.substring(0, 1).toUpperCase();
        char c = upper.charAt(0);
        return c >= 'A' && c <= 'Z' ? upper : "#";
    }
}
