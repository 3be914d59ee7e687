/*
 * Turns durations and epoch timestamps into clock-style strings. formatTime renders a millisecond
 * duration as mm:ss, or as hh:mm:ss once it reaches an hour. formatDate renders the time of day of
 * a seconds-based timestamp as HH:mm:ss.
 */
package com.melritix.app.video.utils;

import java.util.Calendar;

public class Formatter {
    public static String formatTime(int totalMilliSec) {
        // Rounds to the nearest second, so 59500 ms becomes 60 s and renders as 01:00.
        totalMilliSec = (totalMilliSec + 500) / 1000; // 毫秒四舍五入为秒
        int seconds = totalMilliSec % 60;
        int minutes = (totalMilliSec / 60) % 60;
        // Hours are not wrapped at 24. For example, 3725400 ms gives 1 h, 2 min and 5 s, so the
        // result is "01:02:05".
        int hours = totalMilliSec / 3600; // 时针被分成了60*60份

        String text = "";
        // 小时只在大于0时显示
        if (hours > 9)
        {
            text += hours + ":";
        } else if (hours > 0) {
            text += "0" + hours + ":";
        }

        if (minutes > 9) {
            text += minutes + ":";
        } else if (minutes > 0) {
            text += "0" + minutes + ":";
        } else {
            text += "00:";
        }

        if (seconds > 9) {
            text += seconds;
        } else if (seconds > 0) {
            text += "0" + seconds;
        } else {
            text += "00";
        }

        return text;
    }

    public static String formatDate(long time) {
        Calendar c = Calendar.getInstance();
        // The input is in seconds. The fields read below use the default time zone and ignore the
        // date part.
        c.setTimeInMillis(time * 1000);
        String timeStr = "";
        int i = c.get(Calendar.HOUR_OF_DAY);
        timeStr += (i < 10) ? ("0" + i) : i;
        timeStr += ":";

        i = c.get(Calendar.MINUTE);
        timeStr += (i < 10) ? ("0" + i) : i;
        timeStr += ":";
        i = c.get(Calendar.SECOND);
        timeStr += (i < 10) ? ("0" + i) : i;

        return timeStr;
    }
}
