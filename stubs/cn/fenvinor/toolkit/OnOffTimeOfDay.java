// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: one weekday of a weekly schedule.
package cn.fenvinor.toolkit;

import java.util.List;

public class OnOffTimeOfDay {
    /** 0: the day has onOffTimes; 1: no power on/off that day. */
    public int dailyMode;
    public List<OnOffTime> onOffTimes;
}
