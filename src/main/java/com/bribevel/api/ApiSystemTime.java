/*
 * Forwards setting the system clock, reading the RTC time and the automatic time toggle to the
 * SystemTime singleton for the stored context.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.info.SystemTime;

public class ApiSystemTime {
    public static final String TAG = "ApiSystemTime";
    private static ApiSystemTime mApiSystemTime = null;
    private Context mContext;
    private ApiSystemTime(Context context) {
        mContext = context;
    }
    public static ApiSystemTime getInstance(Context context) {
        if (mApiSystemTime == null) {
            mApiSystemTime = new ApiSystemTime(context);
        }
        return mApiSystemTime;
    }
    /**
     * timestamp is passed as a long unchanged; no unit conversion happens here.
     */
    public void setSystemTime(long timestamp) {SystemTime.getInstance(mContext).setSystemTime(timestamp);}
    public String getRtcTime() {return SystemTime.getInstance(mContext).getRtcTime();}
    public void setAutoTimeOnoff(boolean onoff) {SystemTime.getInstance(mContext).setAutoTimeOnoff(onoff);}
    public boolean getAutoTimeOnoff() {return SystemTime.getInstance(mContext).getAutoTimeOnoff();}
}
