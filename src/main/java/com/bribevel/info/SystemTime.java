/*
 * Forwards clock controls (setting the system time, reading the RTC, toggling automatic time) to
 * SdkApiInterface, returning null or false when a call throws.
 */
package com.bribevel.info;

import android.content.Context;

import com.bribevel.service.SdkApiInterface;

public class SystemTime {

    public static final String TAG = "SystemTime";

    private static SystemTime mSystemTime = null;
    private Context mContext;

    private SystemTime(Context context) {
        mContext = context;
    }

    public static SystemTime getInstance(Context context) {
        if (mSystemTime == null) {
            mSystemTime = new SystemTime(context);
        }

        return mSystemTime;
    }

    /**
     * time goes to the service unchanged with no unit conversion here, and failures are dropped
     * without notice.
     */
    public void setSystemTime(long time) {
        try {
            SdkApiInterface.getInstance().setSystemTime(time);
        } catch (Exception e) {
        }
    }

    public String getRtcTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getRtcTime();
        } catch (Exception e) {
        }

        return ret;
    }

    public void setAutoTimeOnoff(boolean onoff) {
        try {
            SdkApiInterface.getInstance().setAutoTimeOnoff(onoff);
        } catch (Exception e) {
        }
    }

    /**
     * False is returned both when the service answers false and when the call throws.
     */
    public boolean getAutoTimeOnoff() {
        boolean ret = false;

        try {
            ret = SdkApiInterface.getInstance().getAutoTimeOnoff();
        } catch (Exception e) {
        }

        return ret;
    }


}
