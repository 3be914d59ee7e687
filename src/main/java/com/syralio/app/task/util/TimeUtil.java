/*
 * Builds display strings for task times by comparing a parsed timestamp's local calendar day with
 * today's. Today, yesterday and tomorrow use dedicated string resources with the clock time filled
 * in. Other days use a full date. A time of exactly 23:59:00 is treated as an all-day deadline and
 * shown without a clock time. The parse and format helpers both use the default locale and time
 * zone.
 */
package com.syralio.app.task.util;

import android.content.Context;
import android.content.res.Resources;

import com.syralio.app.task.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Millisecond units; `DAY` is 86,400,000, which fits in an int.
     */
    public static final int MIN = 60 * 1000;
    public static final int SEC = 1000;
    public static final int DAY = 24 * 60 * MIN;
    public static final int HOUR = 60 * MIN;

    /**
     * Labels a time as today, yesterday or tomorrow, otherwise with a full date. The day index is
     * local epoch millis / DAY, so days split at local midnight.
     */
    public static String taskTimeFormat(Context context, String mFlowTime) {
        long flowMillis = String2Millis(mFlowTime, "yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // With a +8h zone, 01:00 local is 17:00 UTC of the previous day; adding the offset before
        // dividing puts it on the local day.
        long currentDayMillis = (now + TimeZone.getDefault().getOffset(now)) / DAY;
        long flowDayMillis = (flowMillis + TimeZone.getDefault().getOffset(flowMillis)) / DAY;
        boolean isEndTime = false;
        // The local clock time is compared as text.
        // A match marks an end-of-day deadline, shown without a clock time.
        if (millis2String(flowMillis, "HH:mm:ss").equals("23:59:00")) {
            isEndTime = true;
        }

        String str;
        Resources resources = context.getResources();
        if (flowDayMillis == currentDayMillis) {
            if (isEndTime) {
                // An empty argument fills the format slot, leaving only the day label.
                str = resources.getString(R.string.task_format_today, "");
            } else {
                str = resources.getString(R.string.task_format_today, millis2String(flowMillis, "HH:mm"));
            }
        } else if (flowDayMillis == currentDayMillis - 1) {
            if (isEndTime) {
                str = resources.getString(R.string.task_format_task_yesterday, "");

            } else {
                str = resources.getString(R.string.task_format_task_yesterday, millis2String(flowMillis, "HH:mm"));
            }
        } else if (flowDayMillis == currentDayMillis + 1) {
            if (isEndTime) {
                str = resources.getString(R.string.task_format_tomorrow, "");
            } else {
                str = resources.getString(R.string.task_format_tomorrow, millis2String(flowMillis, "HH:mm"));
            }
        } else {
            // Days beyond tomorrow or before yesterday fall here, including any distance in the
            // past or future.
            if (isEndTime) {
                str = resources.getString(R.string.task_all_day, millis2String(flowMillis, "yyyy-MM-dd"));
            } else {
                str = resources.getString(R.string.task_time_normal, millis2String(flowMillis, "yyyy-MM-dd HH:mm"));
            }
        }
        return str;
    }

    /**
     * Returns -1 when the text does not match the pattern, and the caller gets that value as a
     * timestamp. The pattern is read in the default time zone.
     */
    public static long String2Millis(String time, String pattern) {
        long mills = -1;
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            mills = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mills;
    }

    /**
     * Uses the default time zone, the same one the day-index offset in `taskTimeFormat` uses.
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

}
