/*
 * Static date helpers over java.util.Date and Calendar: formatting and parsing with
 * SimpleDateFormat in the default time zone, day and minute differences, calendar field reads, and
 * duration strings. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls or threads. Parse failures are caught and surface as null, 0 or the current time rather
 * than as exceptions, so callers must check for those values.
 */
package com.seltavia.widget.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * the utils of date.
 *
 */
public class DateUtils {
    public static final String PATTERN_YMD = "yyyy-MM-dd";
    public static final String PATTERN_YMD_POINT = "yyyy.MM.dd";
    public static final String PATTERN_HMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Unit lengths in milliseconds. mo is a fixed 30 days, 2,592,000,000 ms, computed in long
     * because dd is long.
     */
    public static final long ss = 1000;
    public static final long mi = 60000;
    public static final long hh = 3600000;
    public static final long dd = 86400000;
    public static final long mo = 30 * dd;

    /**
     * actualMaximum is a millisecond timestamp, rendered as yyyy-MM-dd in the device's default
     * time zone.
     */
    public static String timeStamp2Date(long actualMaximum) {
        return new SimpleDateFormat(PATTERN_YMD).format(new Date(actualMaximum));
    }

    /**
     * @param startDate01
     * @param endDate02
     * @return 天数
     */
    public static long compareMinDay(Date startDate01, Date endDate02) {
        if (startDate01 == null || endDate02 == null) {
            return 0;
        }
        // Start minus end, so a start two days before the end gives -2. Division truncates toward
        // zero, so -36 hours gives -1. Null input also gives 0.
        long diff = startDate01.getTime() - endDate02.getTime();
        return diff / (1000 * 60 * 60 * 24);
    }

    /**
     * @param startDate01
     * @param endDate02
     * @return 分钟数
     */
    public static long compareMin(Date startDate01, Date endDate02) {
        if (startDate01 == null || endDate02 == null) {
            return 0;
        }
        long diff = 0;
        // When end's clock time is before start's, end is moved one day later: start 23:30 and end
        // 00:15 on the same day give 24:15 - 23:30 = 45 minutes.
        if (endDate02.getTime() >= startDate01.getTime()) {
            diff = endDate02.getTime() - startDate01.getTime();
        } else if(endDate02.getTime() < startDate01.getTime()) {
            diff = (endDate02.getTime() + (1000 * 60 * 60 * 24)) - startDate01.getTime();
        }
        return Math.abs(diff) / (1000 * 60);
    }

    public static long compareMinMsec(){
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_HMS);
        Date now = getNowDate();
        Date startDate = null;
        try {
            // Parsed in the default time zone, so under UTC+8 this instant is -28,800,000 ms and
            // the result is the current epoch time plus eight hours. A failed parse makes the
            // method return 0.
            startDate = sdf.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate == null || now == null) {
            return 0;
        }
        long diff = now.getTime() - startDate.getTime();
        return diff;
    }

    /**
     * 获取当前时间
     *
     * @return now
     */
    public static Date getNow() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD);
        return new Date(System.currentTimeMillis());
    }

    /**
     * 获取当前时间
     *
     * @return now
     */
    public static Date getNowDate() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_HMS);
        return new Date(System.currentTimeMillis());
    }

    public static Date stringToDate(String sdfString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Returns null on a ParseException without logging, unlike the formDate overloads. An
        // invalid pattern instead throws IllegalArgumentException from the constructor.
        try {
            Date date = sdf.parse(sdfString);
            return date;
        } catch (ParseException e) {
        }
        return null;
    }

    public static String formDate(Date formatDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YMD);
        return sdf.format(formatDate);
    }

    public static String formDate(Date formatDate, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(formatDate);
    }

    public static Date formDate(String strDate, String pattern) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        if (TextUtils.isEmpty(pattern)) {
            pattern = PATTERN_HMS;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date formDate(String strDate) {
        // Parses yyyy-MM-dd to midnight local time. SimpleDateFormat is lenient by default, so an
        // out-of-range day such as 32 rolls into the next month rather than failing.
        // getCalendarByDate, getDays, getActualDay and getWeekDay all parse through here, so each
        // of them expects this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YMD);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date formDates(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YMD_POINT);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static Calendar getCalendarByDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        // Empty or unparsable input yields a Calendar at the current time rather than null, so
        // callers cannot tell it from a real date.
        if (TextUtils.isEmpty(dateString)) {
            return calendar;
        }
        Date date = formDate(dateString);
        if (date == null) {
            return calendar;
        }
        calendar.setTime(date);
        return calendar;
    }

    public static int getDays(String beginDateStr, String endDateStr) {
        int days = 0;
        Date beginDate = formDate(beginDateStr);
        Date endDate = formDate(endDateStr);
        // Either string failing to parse gives 0. The +1 below otherwise produces 0 only when end
        // is one day before begin.
        if (beginDate == null || endDate == null) {
            return days;
        }
        Calendar beforeCal = Calendar.getInstance();
        beforeCal.setTime(beginDate);
        Calendar afterCal = Calendar.getInstance();
        afterCal.setTime(endDate);
        long timeBegin = beforeCal.getTimeInMillis();
        long timeAfter = afterCal.getTimeInMillis();
        // Computed as end minus begin. ++days counts both ends, so the same date gives 1 and begin
        // one day before end gives 2. Rounding keeps a 23- or 25-hour DST day counted as one day.
        days = (int) Math.round((timeAfter - timeBegin) / (double) (1000 * 3600 * 24));
        ++days;
        return days;
    }

    public static int getActualDay(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getActualYear(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        return calendar.get(Calendar.YEAR);
    }

    public static int getActualMonth(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        // Calendar.MONTH counts from 0, so January becomes 1.
        return (calendar.get(Calendar.MONTH) + 1);
    }

    public static int getWeekDay(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        // Runs from Calendar.SUNDAY as 1 through SATURDAY as 7; 0 stands for a null calendar.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getActualDay(String dateString) {
        // 0 marks empty or unparsable input, which a real day of month, 1 to 31, never equals.
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        Date date = formDate(dateString);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getActualDay(calendar);
    }

    public static int getWeekDay(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        Date date = formDate(dateString);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String transformDataPoint(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return timestamp;
        }
        // replaceAll takes a regex, but '-' and '/' are literal there, so "a-b/c" becomes "a.b.c".
        // Null or empty input is returned as given.
        return timestamp.replaceAll("-", ".").replaceAll("/", ".");
    }


    /**
     * Formats the given duration in milli seconds to the form [hh:]mm:ss.
     */
    public static String generateTime(long timeMs) {
        if (timeMs < 0) {
            return "00:00";
        }
        // 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, formatted as 01:02:05. 125,000
        // ms gives 02:05, and anything under 1000 ms gives 00:00. Hours are not wrapped, so 100
        // hours prints 100:00:00.
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("%02d:%02d", 0, seconds);
        } else {
            return "00:00";
        }
    }

    /**
     * Formats the give seconds to time string.
     */
    public static String generateSecondTime(long seconds) {
        if (seconds < 0) {
            return "00分00秒";
        }
        // Same split as generateTime but on seconds: 3725 gives 01时02分05秒 and 59 gives 00分59秒.
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / 3600;
        if (h > 0) {
            return String.format("%02d时%02d分%02d秒", h,  m, s);
        } else if (m > 0) {
            return String.format("%02d分%02d秒", m, s);
        } else if (s > 0) {
            return String.format("%02d分%02d秒", 0, s);
        } else {
            return "00分00秒";
        }
    }

}
