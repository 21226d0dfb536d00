// Stand-in for the bribevel ("xwst2") board SDK's Watchdog, missing from the first commit: like the other info classes, it calls the SDK's service.
package com.bribevel.info;

import android.content.Context;

import com.bribevel.service.SdkApiInterface;

/**
 * Each method forwards to SdkApiInterface's instance and turns any exception into false.
 * getInstance keeps the Context of its first call.
 */
public class Watchdog {
    public static final String TAG = "Watchdog";
    private static Watchdog mWatchdog = null;
    private Context mContext;

    private Watchdog(Context context) {
        mContext = context;
    }

    public static Watchdog getInstance(Context context) {
        if (mWatchdog == null) {
            mWatchdog = new Watchdog(context);
        }
        return mWatchdog;
    }

    public boolean setWatchdogOnoff(boolean onoff) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setWatchdogOnoff(onoff);
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean getWatchdogOnoff() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getWatchdogOnoff();
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean setWatchdogTimeout(int timeout) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setWatchdogTimeout(timeout);
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean feedWatchdog() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().feedWatchdog();
        } catch (Exception e) {
        }
        return ret;
    }
}
