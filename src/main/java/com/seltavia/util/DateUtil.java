/*
 * Converts between Date, Calendar and date strings, and formats second or millisecond durations as
 * text. Every format or parse creates its own SimpleDateFormat with the default locale and time
 * zone, so no formatter is shared between threads. The parse helpers print a ParseException and
 * return null, and toCalendar, daysBetween and getDayOfWeek turn that null into a fallback: the
 * current time for toCalendar and 0 for the other two.
 */
package com.seltavia.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 获取距离1970-01-01的毫秒值
     */
    public static long getElapsedMillis() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = currentDateTime();
        Date target = null;
        try {
            target = sdf.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse of the fixed epoch string returns 0; otherwise the result is now minus
        // that string read as local time.
        if (target == null || date == null) {
            return 0;
        }
        return date.getTime() - target.getTime();
    }

    /**
     * 将Date对象按照yyyy-MM-dd格式转化成日期字符串。
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 将Date对象按照指定的格式转化成日期字符串。
     *
     * @param date
     * @return
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 将格式为yyyy-MM-dd的字符串转成日期对象
     *
     * @param date
     * @return
     */
    public static Date parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date target = null;
        try {
            // The default lenient parse stops after the pattern, so trailing text such as a time
            // is ignored, and a day past the month's end rolls over into the next month.
            target = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * 将指定格式的字符串转成日期对象，格式为空时使用yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static Date parseDateWithPattern(String date, String pattern) {
        // A null or empty pattern falls back to the 24-hour pattern; a non-empty invalid pattern
        // makes the SimpleDateFormat constructor throw IllegalArgumentException, which is not
        // caught.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date target = null;
        try {
            target = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * 将格式为yyyy.MM.dd的字符串转成日期对象
     *
     * @param date
     * @return
     */
    public static Date parseDateDotted(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date target = null;
        try {
            target = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * 将秒数格式化为时分秒
     */
    public static String formatDuration(long duration) {
        // Negative input gives the zero text rather than a negative time.
        if (duration < 0) {
            return "00分00秒";
        }

        // duration is in seconds: 3725 gives 1 hour, 2 minutes, 5 seconds and "01时02分05秒"; 125
        // gives "02分05秒"; hours are not capped at 24.
        long seconds = (duration) % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;
        if (hours > 0) {
            return String.format("%02d时%02d分%02d秒", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d分%02d秒", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("%02d分%02d秒", 0, seconds);
        }

        return "00分00秒";
    }

    public static String formatClock(long duration) {
        if (duration < 0) {
            return "00:00";
        }
        // duration is in milliseconds and the division drops the partial second, so 65999 gives 65
        // seconds and "01:05", while 3725000 gives "01:02:05".
        int second = (int) (duration / 1000);
        int seconds = second % 60;
        int minutes = (second / 60) % 60;
        int hours = second / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("%02d:%02d", 0, seconds);
        }

        return "00:00";
    }

    /**
     * 获取指定日期是本月的第几天
     *
     * @param date
     * @return 0表示错误, 否则返回1-31
     */
    public static int getDayOfMonth(Calendar date) {
        // A null Calendar yields 0, which no real day of month can be.
        if (date == null) {
            return 0;
        }
        return date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期的月值
     *
     * @param date
     * @return 0表示错误, 否则返回1-12等
     */
    public static int getMonthValue(Calendar date) {
        if (date == null) {
            return 0;
        }
        // Calendar.MONTH counts from 0, so January becomes 1.
        return date.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日期的年值
     *
     * @param date
     * @return 0表示错误, 否则返回2016, 1990等
     */
    public static int getYearValue(Calendar date) {
        if (date == null) {
            return 0;
        }
        return date.get(Calendar.YEAR);
    }

    /**
     * 格式为yyyy-mm-dd的字符串转成Calendar类型
     *
     * @param date
     * @return
     */
    public static Calendar toCalendar(String date) {
        Calendar target = Calendar.getInstance();
        if (TextUtils.isEmpty(date)) {
            // An empty or unparsable string returns the current time, not an error, so callers
            // cannot tell it from today.
            return target;
        }
        Date d = parseDate(date);
        if (d == null) {
            return target;
        }
        target.setTime(d);
        return target;
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param date1 查询结束日期
     * @param date2 查询开始日期
     * @return 相差的天数
     */
    public static int daysBetween(String date1, String date2) {
        // Both strings go through parseDate, so any time part after the day is ignored.
        Date d1 = parseDate(date1);
        Date d2 = parseDate(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        // Computes date1 minus date2, then adds 1. "2020-01-03" and "2020-01-01" give 3, and equal
        // dates give 1. If date1 is one day earlier, the result is 0, the same as a parse failure.
        // Rounding keeps a 23- or 25-hour daylight-saving day counted as one day.
        long between_days = Math.round((cal1.getTimeInMillis() - cal2.getTimeInMillis())
                / (1000d * 3600d * 24d));

        return (int) between_days + 1;
    }

    public static Date currentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Keeps the current time of day; nothing truncates it to midnight.
        return new Date(System.currentTimeMillis());
    }

    public static Date currentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return new Date(System.currentTimeMillis());
    }

    public static int getDayOfWeek(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }

        Date target = parseDate(date);
        if (target == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(target);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; 0 is returned only for empty or
        // unparsable input.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 把日期 "-" "/"替换成"."
     */
    public static String toDotDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        // replaceAll takes a regex, but "-" and "/" match literally, so a-b/c becomes a.b.c.
        return date.replaceAll("-", ".")
                .replaceAll("/", ".");
    }

    /**
     * 把日期 "-"替换成"/"
     */
    public static String toSlashDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        return date.replaceAll("-", "/");
    }
}
