// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: a weekly power on/off schedule.
package cn.fenvinor.toolkit;

public class WeeklyOnOffSchedule {
    public OnOffTimeOfDay monday;
    public OnOffTimeOfDay tuesday;
    public OnOffTimeOfDay wednesday;
    public OnOffTimeOfDay thursday;
    public OnOffTimeOfDay friday;
    public OnOffTimeOfDay saturday;
    public OnOffTimeOfDay sunday;
}
