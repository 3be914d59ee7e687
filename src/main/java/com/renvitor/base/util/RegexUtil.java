package com.renvitor.base.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {

    /**
     * Needs a local part, an '@', and a domain of at least two dot-separated labels.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEMail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
