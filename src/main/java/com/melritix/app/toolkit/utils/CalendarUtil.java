/*
 * Static helpers over java.util.Calendar in the default time zone and locale. Each call builds a
 * new SimpleDateFormat, so no formatter is shared between threads. The day checks compare year and
 * day-of-year fields, and the week check builds a half-open range from the start of the current
 * week.
 */
package com.melritix.app.toolkit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parsing, formatting and comparing of calendar dates.
 */
public class CalendarUtil {

    /**
     * Parses date with the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static Calendar parse(String date, String pattern) throws ParseException {
        // A null date is reported as a ParseException at offset 0, the same checked exception a
        // malformed string gives, so callers handle both in one catch.
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        return calendar;
    }

    public static String format(Calendar calendar, String pattern) {
        return format(calendar.getTime(), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Only year and day of year are compared, so any two times on the same date match.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean isYesterday(Calendar calendar) {
        Calendar yesterday = Calendar.getInstance();
        // add rolls over into the year field, so on the first day of a year this gives the last
        // day of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(calendar, yesterday);
    }

    /**
     * @return true when calendar lies in the current week
     */
    public static boolean isSameWeek(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Takes the argument's first day of week so both sides agree on where a week begins.
        now.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        Calendar weekStart = (Calendar) now.clone();
        weekStart.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        // If setting the field resolved to a day after now, the start moves back one week, so now
        // always lies in the range built below.
        if (weekStart.after(now)) {
            weekStart.add(Calendar.DAY_OF_YEAR, -7);
        }
        Calendar weekEnd = (Calendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_YEAR, 7);
        // Half-open range: midnight at the start of the week counts, and midnight seven days later
        // does not.
        return !calendar.before(weekStart) && calendar.before(weekEnd);
    }

    /**
     * @return month field, 0-based
     */
    public static int getMonth(Calendar calendar) {
        // E.g. returns 0 for January and 11 for December; add 1 for display.
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
