// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: the power on/off setting sent to the toolbox.
package cn.fenvinor.toolkit;

import java.util.List;

public class PowerOnOffInfo {
    /** 0: no power on/off; 1: daily (dailySchedule); 2: weekly (weeklySchedule). */
    public int mode;
    public List<OnOffTime> dailySchedule;
    public WeeklyOnOffSchedule weeklySchedule;
}
