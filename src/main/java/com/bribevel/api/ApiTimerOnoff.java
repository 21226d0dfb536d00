/*
 * Scheduled power on and off facade that forwards every call to the TimerSwitch singleton for the
 * stored context. Times are passed as Strings in two forms, a plain time and a Ymd time, each with
 * its own setter and getter. Only the plain times have clear methods. Setters for times, the timer
 * type and the weekly schedule return TimerSwitch's boolean, while the switch and standby mode
 * setters return nothing.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.info.TimerSwitch;

public class ApiTimerOnoff {
    public static final String TAG = "ApiTimerOnoff";
    private static ApiTimerOnoff mApiTimerOnoff = null;
    private Context mContext;

    private ApiTimerOnoff(Context context) {
        mContext = context;
    }
    public static ApiTimerOnoff getInstance(Context context) {
        if (mApiTimerOnoff == null) {
            mApiTimerOnoff = new ApiTimerOnoff(context);
        }
        return mApiTimerOnoff;
    }

    public void setTimerSwitchOnoff(boolean onoff) {TimerSwitch.getInstance(mContext).setTimerSwitchOnoff(onoff);}
    public boolean getTimerSwitchOnoff() {return TimerSwitch.getInstance(mContext).getTimerSwitchOnoff();}
    /**
     * The String is passed without any parsing here, so its format is left to TimerSwitch.
     */
    public boolean setTimerOnTime(String time) {return TimerSwitch.getInstance(mContext).setTimerOnTime(time);}
    /**
     * Clears only the plain on time; this class has no clear method for the Ymd variant.
     */
    public void clearTimerOnTime() {TimerSwitch.getInstance(mContext).clearTimerOnTime();}
    public String getTimerOnTime() {return TimerSwitch.getInstance(mContext).getTimerOnTime();}
    public boolean setTimerOffTime(String time) {return TimerSwitch.getInstance(mContext).setTimerOffTime(time);}
    public void clearTimerOffTime() {TimerSwitch.getInstance(mContext).clearTimerOffTime();}
    public String getTimerOffTime() {return TimerSwitch.getInstance(mContext).getTimerOffTime();}
    public void setTimerStandbyMode(boolean mode) {TimerSwitch.getInstance(mContext).setTimerStandbyMode(mode);}
    public boolean getTimerStandbyMode() {return TimerSwitch.getInstance(mContext).getTimerStandbyMode();}
    public boolean setTimerOnYmdTime(String time) {return TimerSwitch.getInstance(mContext).setTimerOnYmdTime(time);}
    public String getTimerOnYmdTime() {return TimerSwitch.getInstance(mContext).getTimerOnYmdTime();}
    public boolean setTimerOffYmdTime(String time) {return TimerSwitch.getInstance(mContext).setTimerOffYmdTime(time);}
    public String getTimerOffYmdTime() {return TimerSwitch.getInstance(mContext).getTimerOffYmdTime();}
    
	/**
	 * The type is a boolean forwarded as is; TimerSwitch decides what each value selects.
	 */
	public boolean setTimerType(boolean type) { return TimerSwitch.getInstance(mContext).setTimerType(type); }
	public boolean getTimerType() { return TimerSwitch.getInstance(mContext).getTimerType(); }
	
	/**
	 * The three int arrays are forwarded in this order, and their lengths are not checked here.
	 */
	public boolean setPowerOnOffWithWeekly(int [] powerOnOffWithWeekly, int [] powerOnHourMinute, int [] poweroffHourMinute) { return TimerSwitch.getInstance(mContext).setPowerOnOffWithWeekly(powerOnOffWithWeekly, powerOnHourMinute, poweroffHourMinute); }
}
