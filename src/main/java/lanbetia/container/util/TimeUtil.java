/*
 * Converts between epoch-millisecond timestamps, formatted strings and Chinese weekday names with
 * SimpleDateFormat, using the device's default time zone and locale. The parsing methods catch
 * ParseException and print its trace. They then fall back to 0, null or the current day instead of
 * throwing.
 */
package lanbetia.container.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * A new formatter is built on each call, because SimpleDateFormat is not thread-safe.
     */
    public static String stampToDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }

    public static String stampToDate2(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Hours use the 24-hour clock, so 13:05 stays "13:05" and does not become 1:05.
     */
    public static String stampTotime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    public static String getWeek2(String time) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the current weekday is
            // returned.
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday, so 4 gives 星期三.
        int wek = c.get(Calendar.DAY_OF_WEEK);

        if (wek == 1) {
            Week += "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "星期六";
        }
        return Week;
    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLong(String time, String rule) throws android.net.ParseException {
        // An unparsable string gives 0 instead of an exception.
        Date date = stringToDate(time, rule);
        if (date == null) {
            return 0;
        }
        return dateToLong(date);
    }

    public static Date stringToDate(String time, String rule) throws android.net.ParseException {
        // rule is a SimpleDateFormat pattern such as "yyyy-MM-dd". parse reads from the start of
        // time, may ignore trailing text, and leaves date null on failure.
        SimpleDateFormat format = new SimpleDateFormat(rule);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Expects "yyyy-MM-dd HH:mm" text with no seconds; a failed parse returns 0.
     */
    public static long pareTLong2(String time) {
        long t = 0;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date parse = format.parse(time);
            t = parse.getTime();
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        return t;
    }

    /**
     * Same as pareTLong2, but the text must include seconds.
     */
    public static long pareTLong(String time) {
        long t = 0;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = format.parse(time);
            t = parse.getTime();
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        return t;
    }

}
