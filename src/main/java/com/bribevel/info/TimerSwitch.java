/*
 * Forwards timed power scheduling to SdkApiInterface: the switch itself, on and off times in two
 * string forms, a standby mode, a timer type and a weekly schedule. Boolean setters and getters
 * yield false on a throw, string getters yield null, and void methods swallow failures silently.
 * Nothing here caches a value, so every getter asks the service again and each setter's effect is
 * visible only through its matching getter.
 */
package com.bribevel.info;

import android.content.Context;

import com.bribevel.service.SdkApiInterface;

public class TimerSwitch {

    public static final String TAG = "TimerSwitch";

    private static TimerSwitch mTimerSwitch = null;
    private Context mContext;

    private TimerSwitch(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is stored; later calls return that same instance and ignore the
     * context they pass.
     */
    public static TimerSwitch getInstance(Context context) {
        if (mTimerSwitch == null) {
            mTimerSwitch = new TimerSwitch(context);
        }

        return mTimerSwitch;
    }

    public void setTimerSwitchOnoff(boolean onoff) {
        try {
            SdkApiInterface.getInstance().setTimerSwitchOnoff(onoff);
        } catch (Exception e) {
        }
    }

    public boolean getTimerSwitchOnoff() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getTimerSwitchOnoff();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * date is forwarded without any format check here; false means either the service refused it
     * or the call threw.
     */
    public boolean setTimerOnTime(String date) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setTimerOnTime(date);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * No return value and no failure report; read back with getTimerOnTime to see the current
     * value.
     */
    public void clearTimerOnTime() {
        try {
            SdkApiInterface.getInstance().clearTimerOnTime();
        } catch (Exception e) {
        }
    }

    public String getTimerOnTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getTimerOnTime();
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean setTimerOffTime(String date) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setTimerOffTime(date);
        } catch (Exception e) {
        }
        return ret;
    }

    public void clearTimerOffTime() {
        try {
            SdkApiInterface.getInstance().clearTimerOffTime();
        } catch (Exception e) {
        }
    }

    public String getTimerOffTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getTimerOffTime();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Void and silent on failure, and getTimerStandbyMode also returns false on a throw, so a
     * read-back cannot separate false from a failed call.
     */
    public void setTimerStandbyMode(boolean mode) {
        try {
            SdkApiInterface.getInstance().setTimerStandbyMode(mode);
        } catch (Exception e) {
        }
    }

    public boolean getTimerStandbyMode() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getTimerStandbyMode();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The Ymd setters and getters are separate service calls from setTimerOnTime and
     * setTimerOffTime, and this class does not link the two forms.
     */
    public boolean setTimerOnYmdTime(String date) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setTimerOnYmdTime(date);
        } catch (Exception e) {
        }
        return ret;
    }

    public String getTimerOnYmdTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getTimerOnYmdTime();
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean setTimerOffYmdTime(String date) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setTimerOffYmdTime(date);
        } catch (Exception e) {
        }
        return ret;
    }

    public String getTimerOffYmdTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getTimerOffYmdTime();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * type is forwarded unchanged; getTimerType returns false both for that answer and on failure.
     */
    public boolean setTimerType(boolean type) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setTimerType(type);
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean getTimerType() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getTimerType();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * All three arrays go to the service as given; nothing here checks that they are non-null or
     * that their lengths match.
     */
    public boolean setPowerOnOffWithWeekly(int[] powerOnArray, int[] powerOffArray, int[] weeklyType) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setPowerOnOffWithWeekly(powerOnArray, powerOffArray, weeklyType);
        } catch (Exception e) {
        }
        return ret;
    }
}
