/*
 * Converts Chinese text to lowercase pinyin without tone marks using the ICU transliterator, and
 * builds initials by converting one character at a time.
 */
package com.syralio.app.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinYinUtil {
    private static Transliterator sTransliterator;

    /** 全拼，小写，不带声调 */
    public static synchronized String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (sTransliterator == null) {
                // The transliterator converts Han to Latin, strips accents to ASCII and
                // lowercases; it is created once and reused under the class lock, and any failure
                // falls back to plain lowercasing.
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return sTransliterator.transliterate(text);
        } catch (Throwable e) {
            return text.toLowerCase();
        }
    }

    /** 每个字拼音的首字母，小写 */
    public static String getInitial(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Each character is converted alone so its first letter can be taken, so "张三" gives
            // "zs"; characters that are empty after trimming add nothing.
            String py = getPinYin(String.valueOf(text.charAt(i))).trim();
            if (py.length() > 0) {
                sb.append(py.charAt(0));
            }
        }
        return sb.toString();
    }
}
