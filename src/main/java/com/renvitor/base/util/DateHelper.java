/*
 * Converts between date text, Date, Calendar and epoch milliseconds, and turns times into short
 * display labels and countdown strings. Text is parsed by a new SimpleDateFormat per call, by the
 * shared yearFormat inside synchronized blocks, or by CalendarUtil. The methods that parse catch
 * the failure and fall back to returning the input, null, the current time or false. Day
 * boundaries follow the device's default time zone. isBefore, fromCurrentToTimeDurationMills and
 * getDeltaDays measure against SystemApiManager.getCurrentServiceTime(). The duration helpers
 * split milliseconds into days, hours, minutes and seconds by integer division, so any remainder
 * is dropped.
 */
package com.renvitor.base.util;

import android.text.TextUtils;

import com.renvitor.base.manager.SystemApiManager;
import com.melritix.app.toolkit.utils.CalendarUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类工具类
 */
public class DateHelper {

    /**
     * 一天的毫秒数= 1000 * 60 * 60 * 24
     */
    public static final long MILLIS_IN_DAY = 86400000;
    /**
     * 一天的秒数= 60 * 60 * 24
     */
    public static final int SECONDS_IN_DAY = 86400;
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD2 = "yyyy年MM月dd日";
    public static final String YYYY_MM_DD3 = "yyyy年MM月dd日HH:mm";
    public static final String MM_DD = "MM月dd日";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM = "yyyy-MM";
    public static final String HH_MM = "HH:mm";
    public static final String MM_SS = "mm:ss";
    public static final String MM = "mm";
    public static final String HH = "HH";
    public static final String DD = "dd";
    /**
     * Shared across threads. SimpleDateFormat keeps parsing state in the instance and is not
     * thread-safe, so every use in this class parses inside synchronized (yearFormat), and new
     * callers must do the same. The pattern takes the default locale and time zone at class load.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);


    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The number is turned into
     * text and matched to a Chinese weekday name, so a Monday gives "2" and then 星期一.
     */
    public static String getWeek(Date dt) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        if ("1".equals(week)) {
            week = "星期日";
        } else if ("2".equals(week)) {
            week = "星期一";
        } else if ("3".equals(week)) {
            week = "星期二";
        } else if ("4".equals(week)) {
            week = "星期三";
        } else if ("5".equals(week)) {
            week = "星期四";
        } else if ("6".equals(week)) {
            week = "星期五";
        } else if ("7".equals(week)) {
            week = "星期六";
        }
        return week;
    }

    /**
     * 将某种日期格式的文本转成另一种文本格式
     */
    public static String getDateText(String dateText, String formatfrom, String formatto) {
        // Stays null when dateText is null or when parsing fails. Any exception, including an
        // invalid pattern, is swallowed.
        String ret = null;
        if (null != dateText) {
            SimpleDateFormat sdf = new SimpleDateFormat(formatfrom);
            try {
                Date dt = sdf.parse(dateText);
                sdf = new SimpleDateFormat(formatto);
                ret = sdf.format(dt);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public static String getTextByDate(Date date, String format) {
        // Returns null for a null date. The formatter is built before the try, so an invalid
        // pattern throws IllegalArgumentException to the caller.
        String ret = null;
        if (null != date) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                ret = sdf.format(date);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Compares only the text before the first space with today's yyyy-MM-dd text; the time part is
     * never parsed. The input must be non-null and contain a space after trimming, or substring
     * gets index -1 and throws.
     */
    public static boolean isToday(String yyyy_mm_dd_hh_mm_ss) {
        Calendar c = Calendar.getInstance();
        Date currentdate = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        String currentday = format.format(currentdate);
        yyyy_mm_dd_hh_mm_ss = yyyy_mm_dd_hh_mm_ss.trim();

        String date = yyyy_mm_dd_hh_mm_ss.substring(0, yyyy_mm_dd_hh_mm_ss.indexOf(" "));

        if (currentday.equals(date)) {
            return true;
        }
        return false;
    }


    public static boolean isTomorrow(String yyyy_mm_dd_hh_mm_ss) {
        Calendar currentcal = Calendar.getInstance();
        // If parsing fails, dateConvertCalendar returns the current time, which can never equal
        // tomorrow, so the result is false.
        Calendar cal = dateConvertCalendar(yyyy_mm_dd_hh_mm_ss);

        // Adding through Calendar rolls the year over at year end. Year and day-of-year are then
        // compared together, so equal day numbers in different years do not match.
        currentcal.add(Calendar.DATE, 1);
        if (currentcal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_YEAR) == currentcal.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the text before the first '-' as the year and compares it with the current year. A
     * missing '-' makes substring throw.
     */
    private static boolean isYear(String yyyy_mm_dd_hh_mm_ss) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        String currentYear = String.valueOf(year);
        yyyy_mm_dd_hh_mm_ss = yyyy_mm_dd_hh_mm_ss.trim();

        String date = yyyy_mm_dd_hh_mm_ss.substring(0, yyyy_mm_dd_hh_mm_ss.indexOf("-"));

        if (currentYear.equals(date)) {
            return true;
        }
        return false;
    }


    /**
     * 计算当前时间与过去某日期之间的距离，未来的日期返回0
     */
    private static long timeDistance(Date past) {

        Calendar c = Calendar.getInstance();
        int nowDay = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, nowDay);

        Date now = c.getTime();
        long d = now.getTime() - past.getTime();

        if (d < 0) {
            return 0L;
        }

        return d;
    }


    /**
     * Picks the shortest label: H:mm for today, M-d H:mm within the current year, yyyy-M-d H:mm
     * otherwise. Only the minutes are zero-padded, so 09:05 today gives "9:05". Any exception
     * returns the input unchanged.
     */
    public static String getRoleTime(String yyyy_mm_dd_hh_mm_ss) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);

            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(yyyy_mm_dd_hh_mm_ss));

            DecimalFormat mdf = new DecimalFormat("00");

            if (isToday(yyyy_mm_dd_hh_mm_ss)) {
                return c.get(Calendar.HOUR_OF_DAY) + ":" + mdf.format(c.get(Calendar.MINUTE));
            } else if (isYear(yyyy_mm_dd_hh_mm_ss)) {
                // Calendar.MONTH is zero-based. Here the month comes first, so + 1 is numeric
                // addition before string concatenation begins.
                return c.get(Calendar.MONTH) + 1 + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY)
                        + ":" + mdf.format(c.get(Calendar.MINUTE));
            } else {
                // The year string is concatenated first, so the month needs parentheses; without
                // them a month index of 2 would print as "21" instead of "3".
                return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY)
                        + ":" + mdf.format(c.get(Calendar.MINUTE));
            }
        } catch (Exception e) {
        }
        return yyyy_mm_dd_hh_mm_ss;
    }

    /**
     * 判断是否为同一天
     */
    public static boolean isSameDayOfMillis(long firstTime, long second) {
        // The cheap one-day window rejects far-apart instants before the time-zone lookups in
        // toDay.
        long cha = firstTime - second;
        if (cha < MILLIS_IN_DAY && cha > -MILLIS_IN_DAY) {
            return toDay(firstTime) == toDay(second);
        }
        return false;
    }


    /**
     * Shifts the instant by the zone offset so that day numbers change at local midnight. At UTC+8
     * (offset 28,800,000), instant 57,600,000 becomes 86,400,000, which is local day 1.
     */
    private static long toDay(long myt) {
        return (myt + TimeZone.getDefault().getOffset(myt)) / MILLIS_IN_DAY;

    }

    public static long getTimelong(String time) {
        // Null or empty text, and unparseable text below, both yield the current device time, not
        // the server time.
        if (TextUtils.isEmpty(time)) {
            return System.currentTimeMillis();
        }
        Date date = null;
        try {
            synchronized (yearFormat) { date = yearFormat.parse(time); }
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return date.getTime();
    }


    /**
     * Labels a yyyy-MM-dd HH:mm:ss time as HH:mm for today, with the 昨天 prefix for yesterday (as
     * CalendarUtil judges them), as MM-dd HH:mm within this year, or in full otherwise. A
     * ParseException leaves the input string as the result.
     */
    public static String detailDateFormat(String date) {
        try {
            Calendar calendar = CalendarUtil.parse(date, "yyyy-MM-dd HH:mm:ss");
            if (CalendarUtil.isToday(calendar)) {
                date = CalendarUtil.format(calendar, "HH:mm");
            } else if (CalendarUtil.isYesterday(calendar)) {
                date = CalendarUtil.format(calendar, "昨天 HH:mm");
            } else {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTimeInMillis(System.currentTimeMillis());
                if (calendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)) {
                    date = CalendarUtil.format(calendar, "MM-dd HH:mm");
                } else {
                    date = CalendarUtil.format(calendar, "yyyy-MM-dd HH:mm");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as detailDateFormat, except that today gets the 今天 prefix and there is no yesterday
     * case.
     */
    public static String detailDateFormat2(String date) {
        try {
            Calendar calendar = CalendarUtil.parse(date, "yyyy-MM-dd HH:mm:ss");
            if (CalendarUtil.isToday(calendar)) {
                date = CalendarUtil.format(calendar, "今天 HH:mm");
            } else {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTimeInMillis(System.currentTimeMillis());
                if (calendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)) {
                    date = CalendarUtil.format(calendar, "MM-dd HH:mm");
                } else {
                    date = CalendarUtil.format(calendar, "yyyy-MM-dd HH:mm");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String listDateFormat(String date) {
        try {
            Calendar calendar = CalendarUtil.parse(date, "yyyy-MM-dd HH:mm:ss");
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTimeInMillis(System.currentTimeMillis());
            // Whole minutes elapsed, truncated. For example, 119 s ago gives 1, which counts as
            // 刚刚. Future times give zero or a negative value, so they also take that branch.
            long mins = (newCalendar.getTimeInMillis() - calendar.getTimeInMillis()) / 1000 / 60;
            if (mins <= 1) {
                date = "刚刚";
            } else if (CalendarUtil.isToday(calendar)) {
                date = CalendarUtil.format(calendar, "HH:mm");
            } else if (CalendarUtil.isYesterday(calendar)) {
                date = "昨天";
            } else {
                if (calendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)) {
                    date = CalendarUtil.format(calendar, "MM-dd");
                } else {
                    date = CalendarUtil.format(calendar, "yyyy-MM-dd");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns true when the parsed time is later than the server clock. Null or unparseable text
     * returns false.
     */
    public static boolean isBefore(String date) {
        if (date == null) {
            return false;
        }
        Date d;
        try {
            synchronized (yearFormat) { d = yearFormat.parse(date); }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return d.getTime() > SystemApiManager.getCurrentServiceTime();
    }

    /**
     * 方法说明：将日期字符串转化成日历
     *
     * @param date 需要转换的日期字符串格式 yyyy-MM-dd HH:mm:ss
     */
    public static Calendar dateConvertCalendar(String date) {
        // On parse failure this returns a Calendar set to now rather than null, so callers always
        // get a usable Calendar.
        long timeMillis;
        try {
            synchronized (yearFormat) { timeMillis = yearFormat.parse(date).getTime(); }
        } catch (ParseException e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        return cal;
    }

    /**
     * 根据目标时间的毫秒数返回相对于当前时间的倒计时毫秒数
     */
    public static long fromCurrentToTimeDurationMills(long timeDurationMills) {
        // Positive while the target is ahead of the server clock, and negative once it has passed.
        return timeDurationMills - SystemApiManager.getCurrentServiceTime();
    }

    /**
     * 转换毫秒数为“mm:ss”或者“hh:mm:ss”的格式（小时包含天数，单位数高位为0），用于显示倒计时
     */
    public static String countDown(long timeDurationMills) {
        // Days are folded back into the hour field. For example, 90,061,000 ms gives sc 90061, dd
        // 1, hh 1, mm 1 and ss 1, and prints "25:01:01". 65,000 ms has no hour part and prints
        // "01:05".
        long sc = timeDurationMills / 1000;
        long dd = sc / 24 / 3600;
        long hd = sc / 3600;
        long hh = hd - dd * 24;
        long md = sc / 60;
        long mm = md - dd * 24 * 60 - hh * 60;
        long ss = sc - dd * 24 * 60 * 60 - hh * 60 * 60 - mm * 60;
        StringBuilder sb = new StringBuilder();


        // For non-negative input, this is true exactly when the total number of hours, days
        // included, is above zero.
        if (hh > 0 || (dd > 0 && hh == 0)) {
            String hhTxt = String.valueOf(hh + dd * 24);
            sb.append(hhTxt.length() < 2 ? ("0" + hhTxt) : hhTxt);
            sb.append(":");
        }

        String mmTxt = String.valueOf(mm);
        sb.append(mmTxt.length() < 2 ? ("0" + mmTxt) : mmTxt);
        sb.append(":");

        String ssTxt = String.valueOf(ss);
        sb.append(ssTxt.length() < 2 ? ("0" + ssTxt) : ssTxt);

        return sb.toString();
    }

    /**
     * 根据毫秒数获取天数
     *
     * @param timeDurationMills 需要计算的毫秒数
     * @return 天数
     */
    public static long getDaysOfMills(long timeDurationMills) {
        // Truncates, so 1.5 days of milliseconds gives 1.
        long sc = timeDurationMills / 1000;
        return sc / 24 / 3600;
    }

    /**
     * 根据毫秒数获取小时数
     *
     * @param timeDurationMills 需要计算的毫秒数
     * @return 小时数
     */
    public static long getHoursOfMills(long timeDurationMills) {
        long sc = timeDurationMills / 1000;
        long days = sc / 24 / 3600;
        long hours = sc / 3600;
        // Hours left after whole days are removed, in the range 0 to 23. For example, 90,061,000
        // ms gives 1.
        return hours - days * 24;
    }

    /**
     * 根据毫秒数获取分钟数
     *
     * @param timeDurationMills 需要计算的毫秒数
     * @return 分钟数
     */
    public static long getMinutesOfMills(long timeDurationMills) {
        long sc = timeDurationMills / 1000;
        long days = sc / 24 / 3600;
        long hours = sc / 3600;
        long minutes = sc / 60;
        // Minutes left after whole days and hours are removed, in the range 0 to 59. This matches
        // the mm field in countDown.
        return minutes - days * 24 * 60 - (hours - days * 24) * 60;
    }

    /**
     * 根据毫秒数获取秒数
     *
     * @param timeDurationMills 需要计算的毫秒数
     * @return 秒数
     */
    public static long getSecondsOfMills(long timeDurationMills) {
        long sc = timeDurationMills / 1000;
        long days = sc / 24 / 3600;
        long hours = sc / 3600;
        long minutes = sc / 60;
        // Seconds left after days, hours and minutes are removed, in the range 0 to 59. This
        // matches the ss field in countDown.
        return sc - days * 24 * 60 * 60 - (hours - days * 24) * 60 * 60 - (minutes - days * 24 * 60 - (hours - days * 24) * 60) * 60;
    }

    /**
     * 根据需要结束的时间的毫秒数，相隔的整天数，只能比服务端所在的零点晚
     *
     * @param timeDurationMills 时间的毫秒数
     * @return 相隔的整天数
     */
    public static int getDeltaDays(long timeDurationMills) {
        // Compares local midnights, so the time of day does not matter. A target at 08:00
        // tomorrow, seen at 23:00 today, gives one day. A target today or in the past gives 0.
        long distance = getZeroMills(timeDurationMills) - getZeroMills(SystemApiManager.getCurrentServiceTime());
        if (distance > 0) {
            return (int) (distance / MILLIS_IN_DAY);
        } else {
            return 0;
        }
    }

    /**
     * 获取某个日期的当天零点毫秒数
     */
    public static long getZeroMills(long timeDurationMills) {
        // Uses the device's default time zone to find midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeDurationMills);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long first,long second){
        // Two instants fall on the same local day exactly when they share the same midnight,
        // however far apart they are.
        return  getZeroMills(first) == getZeroMills(second);
    }

}
