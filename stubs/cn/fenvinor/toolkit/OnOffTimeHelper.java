// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: checks and orders power on/off times ("HH:mm").
package cn.fenvinor.toolkit;

import java.util.Collections;
import java.util.List;

/**
 * checkOnOffConfig picks the schedule by mode: 0 passes, 1 checks the daily list, 2 checks the
 * seven weekdays and skips a null day or one with dailyMode 1. It returns the first failing code
 * from checkOnOffTimes. That check and sortOnOffTimes both use toMinutes, which turns "H:mm" or
 * "HH:mm" into minutes and gives -1 otherwise.
 */
public class OnOffTimeHelper {

    public static final int OK = 0;
    public static final int ERROR_NULL = 1;
    public static final int ERROR_MODE = 2;
    public static final int ERROR_EMPTY = 3;
    public static final int ERROR_FORMAT = 4;
    public static final int ERROR_SAME = 5;

    /** 0 when the setting can be sent, otherwise one of the ERROR_ codes. */
    public static int checkOnOffConfig(PowerOnOffInfo info) {
        if (info == null) {
            return ERROR_NULL;
        }
        if (info.mode == 0) {
            return OK;
        }
        if (info.mode == 1) {
            return checkOnOffTimes(info.dailySchedule);
        }
        if (info.mode != 2) {
            return ERROR_MODE;
        }
        if (info.weeklySchedule == null) {
            return ERROR_EMPTY;
        }
        WeeklyOnOffSchedule week = info.weeklySchedule;
        OnOffTimeOfDay[] days = {week.monday, week.tuesday, week.wednesday, week.thursday, week.friday, week.saturday, week.sunday};
        for (OnOffTimeOfDay day : days) {
            if (day == null || day.dailyMode == 1) {
                continue;
            }
            if (day.dailyMode != 0) {
                return ERROR_MODE;
            }
            int error = checkOnOffTimes(day.onOffTimes);
            if (error != OK) {
                return error;
            }
        }
        return OK;
    }

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case OK:
                return "正确";
            case ERROR_NULL:
                return "开关机配置为空";
            case ERROR_MODE:
                return "开关机模式错误";
            case ERROR_EMPTY:
                return "开关机时间为空";
            case ERROR_FORMAT:
                return "开关机时间格式错误，应为HH:mm";
            case ERROR_SAME:
                return "开机时间与关机时间相同";
            default:
                return "未知错误：" + errorCode;
        }
    }

    /** Orders the pairs by their power-on time of day. */
    public static void sortOnOffTimes(List<OnOffTime> onOffTimes) {
        Collections.sort(onOffTimes, (a, b) -> Integer.compare(toMinutes(a.getOn()), toMinutes(b.getOn())));
    }

    private static int checkOnOffTimes(List<OnOffTime> onOffTimes) {
        if (onOffTimes == null || onOffTimes.isEmpty()) {
            return ERROR_EMPTY;
        }
        for (OnOffTime onOffTime : onOffTimes) {
            int on = toMinutes(onOffTime.getOn());
            int off = toMinutes(onOffTime.getOff());
            if (on < 0 || off < 0) {
                return ERROR_FORMAT;
            }
            if (on == off) {
                return ERROR_SAME;
            }
        }
        return OK;
    }

    /** Minutes since midnight of "HH:mm", or -1 when it is not a time of day. */
    private static int toMinutes(String time) {
        if (time == null || !time.trim().matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
