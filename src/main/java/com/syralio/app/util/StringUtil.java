/*
 * Static text helpers for display: blank checks that also treat the literal "null" as empty,
 * counts abbreviated in units of ten thousand, masked phone numbers, and names cut to six
 * characters before a position title is appended.
 */
package com.syralio.app.util;

/**
 * 字符串工具：判空、计数显示、手机号打码、姓名截取
 */
public class StringUtil {
    /** 姓名显示的最多字数 */
    private static final int NAME_MAX_LENGTH = 6;

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 空串、空白或"null"都算空 */
    public static boolean isNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** 一万以上显示为"x.x万" */
    public static String getCountCharacter(long count) {
        if (count >= 10000) {
            // 12345 becomes "1.2万" because 12345 / 10000f = 1.2345, which is rounded to one
            // decimal.
            return String.format("%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    public static String getCountCharacter(String count) {
        try {
            return getCountCharacter(Long.parseLong(count.trim()));
        } catch (Exception e) {
            // Text that does not parse, including null, shows "0" if it is blank or "null";
            // otherwise it is returned unchanged.
            return isNull(count) ? "0" : count;
        }
    }

    /** 手机号中间四位显示为* */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; any characters after the eleventh are kept.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 过长的姓名截取后加省略号，再接上职称 */
    public static String substringNameUtils(String name, String position) {
        String showName = name == null ? "" : name;
        if (showName.length() > NAME_MAX_LENGTH) {
            showName = showName.substring(0, NAME_MAX_LENGTH) + "...";
        }
        return isNull(position) ? showName : showName + " " + position;
    }
}
