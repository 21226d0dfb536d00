/*
 * Gives SDK callers control of the watchdog: switching it on or off, reading that state, setting
 * the timeout and feeding it. Each call is forwarded to the Watchdog singleton built from the
 * stored context, and its boolean result is returned unchanged. One instance is created lazily and
 * kept in a static field.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.info.Watchdog;

public class ApiWatchdog {

    public static final String TAG = "ApiWatchdog";

    private static ApiWatchdog mApiWatchdog;

    private Context mContext;

    private ApiWatchdog(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static ApiWatchdog getInstance(Context context) {
        if (mApiWatchdog == null) {
            mApiWatchdog = new ApiWatchdog(context);
        }
        return mApiWatchdog;
    }

    /**************************** Watchdog **************************************************/
    /**
     * 设置看门狗开关
     *
     * @param onoff true:on, false:off
     */
    public boolean setWatchdogOnoff(boolean onoff) {
        return Watchdog.getInstance(mContext).setWatchdogOnoff(onoff);
    }

    /**
     * 获取看门狗开关状态
     */
    public boolean getWatchdogOnoff() {
        return Watchdog.getInstance(mContext).getWatchdogOnoff();
    }

    /**
     * 设置看门狗超时时间
     *
     * @param timeout 超时时间
     */
    public boolean setWatchdogTimeout(int timeout) {
        return Watchdog.getInstance(mContext).setWatchdogTimeout(timeout);
    }

    /**
     * 看门狗喂狗
     */
    public boolean feedWatchdog() {
        return Watchdog.getInstance(mContext).feedWatchdog();
    }
}
