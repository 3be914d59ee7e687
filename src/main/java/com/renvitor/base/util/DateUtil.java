package com.renvitor.base.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间显示: video lengths and message times.
 */
public class DateUtil {

    /** getDateString styles */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MM-dd HH:mm"};

    /**
     * A video length given in seconds as "mm:ss", or "HH:mm:ss" from an hour on; the text as given
     * when it is no number.
     */
    public static String showVideoTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long value = (long) Double.parseDouble(seconds.trim());
            return getHHmmss(value * 1000, value >= 3600 ? "HH:mm:ss" : "mm:ss");
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * A length of time in milliseconds written with pattern (e.g. "HH:mm:ss").
     */
    public static String getHHmmss(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    /**
     * A moment in milliseconds written in one of the styles: 0 "yyyy-MM-dd HH:mm:ss",
     * 1 "yyyy-MM-dd HH:mm", 2 "yyyy-MM-dd", 3 "MM-dd HH:mm".
     */
    public static String getDateString(long millis, int style) {
        String pattern = PATTERNS[Math.max(0, Math.min(style, PATTERNS.length - 1))];
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
