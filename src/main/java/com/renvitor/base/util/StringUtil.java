/*
 * Text checks and display formatting. isEmpty trims before testing, and isNull also treats the
 * text "null" as empty. The count, phone, name and redirect helpers build on these checks. Counts
 * switch to 万 units from 10000 up.
 */
package com.renvitor.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具：判空、数字判断、计数显示、手机号打码、姓名截取、兑吧地址解析
 */
public class StringUtil {

    /** 姓名显示的最多字数 */
    private static final int NAME_MAX_LENGTH = 6;

    /** 兑吧地址里携带跳转目标的参数 */
    private static final String DUIBA_REDIRECT = "dbredirect=";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 空串、空白或"null"都算空 */
    public static boolean isNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits pass, at least one: "-5", "1.5" and " 7" fail.
        return str != null && str.matches("\\d+");
    }

    /** 只含中文或英文字母 */
    public static boolean isChineseOrEnglish(String str) {
        // The range covers the common CJK ideographs; because of the *, an empty string passes.
        return str != null && str.matches("[\\u4e00-\\u9fa5a-zA-Z]*");
    }

    /** 一万以上显示为"x.x万" */
    public static String getCountCharacter(long count) {
        if (count >= 10000) {
            // 12345 gives 1.2345, written "1.2万"; %.1f rounds, so 99999 gives "10.0万". The default
            // locale decides the decimal sign.
            return String.format("%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    public static String getCountCharacter(String count) {
        if (isNumeric(count)) {
            return getCountCharacter(Long.parseLong(count));
        }
        // Non-numeric text comes back unchanged, except empty, blank or "null", which become "0".
        return isNull(count) ? "0" : count;
    }

    public static String getCountStr(long count) {
        return getCountCharacter(count);
    }

    public static String getCountStr(String count) {
        return getCountCharacter(count);
    }

    /** 角标计数，超过99显示"99+" */
    public static String showCount(String count) {
        // "100" gives "99+"; numbers up to 99 and any non-numeric text come back as given.
        if (isNumeric(count) && Long.parseLong(count) > 99) {
            return "99+";
        }
        return count;
    }

    /** 手机号中间四位显示为* */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 characters and everything from index 7: "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 过长的姓名截取后加省略号，再接上职称 */
    public static String substringNameUtils(String name, String position) {
        // With a limit of 6 and a range of [0, 6), a 7-character name keeps its first 6 characters
        // plus "...".
        String showName = substringUtils(name, NAME_MAX_LENGTH, 0, NAME_MAX_LENGTH, "...");
        return isNull(position) ? showName : showName + " " + position;
    }

    /** 长于maxLength时取[start, end)再接上suffix */
    public static String substringUtils(String str, int maxLength, int start, int end, String suffix) {
        if (str == null) {
            return "";
        }
        if (str.length() > maxLength) {
            // Math.min caps end at the string's length: "abcdefgh" with maxLength 5, range [0, 10)
            // and "…" gives "abcdefgh…".
            return str.substring(start, Math.min(end, str.length())) + suffix;
        }
        return str;
    }

    /**
     * 兑吧地址里dbredirect参数所带的跳转目标（已解码）；没有该参数时为空串
     */
    public static String analysisDuiBaUrl(String url) throws UnsupportedEncodingException {
        if (isEmpty(url)) {
            return "";
        }
        int index = url.indexOf(DUIBA_REDIRECT);
        if (index < 0) {
            return "";
        }
        // Takes the text after the first "dbredirect=" up to the next '&':
        // "?a=1&dbredirect=%2Fpage%3Fid%3D3&b=2" gives "/page?id=3" once decoded.
        String value = url.substring(index + DUIBA_REDIRECT.length());
        int end = value.indexOf('&');
        if (end >= 0) {
            value = value.substring(0, end);
        }
        return URLDecoder.decode(value, "UTF-8");
    }
}
