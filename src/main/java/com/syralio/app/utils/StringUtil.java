/*
 * Blank checks that trim whitespace, lookup and formatting of string resources through the
 * application context, and a comma join of non-empty items.
 */
package com.syralio.app.utils;

import android.text.TextUtils;

/**
 * 字符串工具：判空、按资源格式化、拼接
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String getString(int resId) {
        return ContextUtil.getApplicationContext().getString(resId);
    }

    /** 非空的各项以逗号连接 */
    public static String getString(String... items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                // TextUtils.isEmpty does not trim, so a whitespace-only item is still joined;
                // ("a", null, "", "b") gives "a,b".
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String format(int resId, Object... args) {
        // The resource text is used as the pattern and formatted with the default locale.
        return String.format(getString(resId), args);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
