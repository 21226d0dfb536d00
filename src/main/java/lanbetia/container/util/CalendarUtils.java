/*
 * Turns a millisecond timestamp into a day-of-week label in one of five formats: English
 * abbreviation, full English name, Chinese name, two-digit string with Monday as "01", or a
 * Monday-based int index. Every public method first calls zeroFromHour(long), which builds a
 * Calendar in the JVM's default time zone and locale and clears the time-of-day fields. It then
 * compares DAY_OF_WEEK against each Calendar constant in turn. Because the default zone is used,
 * the same instant can fall on different days on devices set to different zones.
 */
package lanbetia.container.util;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * Returns a new Calendar on each call, so the caller's changes affect no one else. The
     * timestamp must already be in milliseconds.
     */
    private static Calendar zeroFromHour(long timestamp) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);
        zeroFromHour(instance);
        return instance;
    }

    /**
     * Clearing hour, minute, second and millisecond keeps the date fields, so the DAY_OF_WEEK read
     * afterwards is the weekday of the original timestamp's calendar day.
     */
    private static void zeroFromHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long completMilliseconds(long timestamp) {
        String times = Long.toString(timestamp);
        if (times.length() == 10) {
            return timestamp * 1000;
        } else {
            return timestamp;
        }
    }

    /**
     * 英文简写
     */
    public static String getWhatDay(long time) {
        // The seven checks exclude one another, so exactly one label is appended. For timestamp 0
        // with UTC as the default zone (1 Jan 1970, a Thursday) the result is "THURS".
        Calendar cal = zeroFromHour(time);
        // 判断一个时间属于星期几
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            week +="SATUR";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            week +="SUND";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            week +="MOND";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            week +="TUES";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            week +="WEDNES";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            week +="THURS";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            week +="FRI";
        }

        return week;
    }

    /**
     * 完整英文
     */
    public static String getWhatDay2(long time) {
        // Uses the same day test as getWhatDay but returns the full English name, e.g. "Thursday"
        // for timestamp 0 under UTC.
        Calendar cal = zeroFromHour(time);
        // 判断一个时间属于星期几
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            week +="Saturday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            week +="Sunday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            week +="Monday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            week +="Tuesday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            week +="Wednesday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            week +="Thursday";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            week +="Friday";
        }
        return week;
    }

    /**
     *  星期
     */
    public static String getWhatDay3(long time) {
        // Returns the Chinese weekday name. Saturday gives "星期六" and Sunday gives "星期日".
        Calendar cal = zeroFromHour(time);
        // 判断一个时间属于星期几
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            week +="星期六";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            week +="星期日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            week +="星期一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            week +="星期二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            week +="星期三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            week +="星期四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            week +="星期五";
        }
        return week;
    }

    /**
     * 自定义的02这样（01至07）
     */
    public static String getWhatDay4(long time) {
        // Numbering starts at Monday, not at Calendar's Sunday-first order: Monday gives "01",
        // Friday "05" and Sunday "07". The leading zero is part of each literal, so the result is
        // always two characters.
        Calendar cal = zeroFromHour(time);
        // 判断一个时间属于星期几
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            week +="06";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            week +="07";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            week +="01";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            week +="02";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            week +="03";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            week +="04";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            week +="05";
        }
        return week;
    }

    /**
     *  星期（默认0、1、2、3、4、5、6）
     */
    public static int getWhatDay5(long time) {
        // Returns the getWhatDay4 number minus one, from Monday 0 to Sunday 6. For example,
        // Calendar.WEDNESDAY gives 2, so a caller can index a Monday-first array of seven entries.
        Calendar cal = zeroFromHour(time);
        // 判断一个时间属于星期几
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            return 5;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            return 6;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            return 0;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            return 1;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            return 2;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            return 3;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            return 4;
        }
        return 0;
    }
}
