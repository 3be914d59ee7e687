/*
 * Walks a string by code point and reports whether any code point falls in the set that isEmoji
 * accepts; null gives false.
 */
package com.syralio.app.doctorimage.util;

/**
 * 表情字符判断: 辅助平面字符(由两个 char 组成)和 BMP 中的符号/表情区段
 */
public class EmojiFilterUtil {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // Advancing by charCount steps over both halves of a surrogate pair, so a
            // supplementary character is tested once, as a whole.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point from 0x10000 up counts, so any supplementary-plane character returns
        // true, not only emoji.
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
