package com.melritix.app.toolkit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

/**
 * Styling of Spannable text. Each setter styles [start, end) of the given text and returns it.
 */
public class StringUtil {

    public static Spannable setForegroundColorSpan(Spannable text, int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * @param size text size in dp
     */
    public static Spannable setFontSpan(Spannable text, int size, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static Spannable setUnderlineSpan(Spannable text, int start, int end) {
        text.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static Spannable setClickableSpan(Spannable text, int start, int end, ClickableSpan span) {
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Shows the drawable in place of every occurrence of label.
     */
    public static Spannable setImageSpan(Context context, Spannable text, String label, int drawableId) {
        String str = text.toString();
        int index = str.indexOf(label);
        while (index >= 0) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            text.setSpan(new ImageSpan(drawable), index, index + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = str.indexOf(label, index + label.length());
        }
        return text;
    }

    /**
     * Colours every occurrence of keyWord in text, ignoring case.
     */
    public static Spannable matchingString(Spannable text, String keyWord, int color) {
        if (text == null || TextUtils.isEmpty(keyWord)) {
            return text;
        }
        String str = text.toString().toLowerCase();
        String key = keyWord.toLowerCase();
        int index = str.indexOf(key);
        while (index >= 0) {
            setForegroundColorSpan(text, color, index, index + key.length());
            index = str.indexOf(key, index + key.length());
        }
        return text;
    }

    /**
     * @return true when str holds a character outside the Basic Multilingual Plane or one of the
     * symbol and dingbat blocks that emoji use
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}
