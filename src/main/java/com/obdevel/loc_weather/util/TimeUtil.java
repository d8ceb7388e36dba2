package com.obdevel.loc_weather.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows them; the int arguments are day offsets from today.
 */
public class TimeUtil {

    /** The format of stored times such as TbAlarm.publishTime. */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses a stored time; null when it is missing or not in TIME_FORMAT.
     */
    public static Date strToDate(String str) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "MM月dd日 HH:mm", or "" for no date.
     */
    public static String formatDateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    private static Calendar day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return calendar;
    }

    private static String format(int offset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day(offset).getTime());
    }

    /** "MM月dd日" */
    public static String selectDate(int offset) {
        return format(offset, "MM月dd日");
    }

    /** "MM/dd" */
    public static String getDateFormat(int offset) {
        return format(offset, "MM/dd");
    }

    /** "yyyy-MM-dd" */
    public static String getYearDate(int offset) {
        return format(offset, "yyyy-MM-dd");
    }

    /**
     * The prefix and the weekday's character, e.g. "周" gives "周一".
     */
    public static String getWeek(int offset, String prefix) {
        return prefix + "日一二三四五六".charAt(day(offset).get(Calendar.DAY_OF_WEEK) - 1);
    }
}
