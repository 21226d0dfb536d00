// Stand-in for the YS ("ys") board's SDK, a device that is not here: the calls do nothing.
package com.ys.rkapi;

import android.content.Context;

public class MyManager {

    public static MyManager getInstance(Context context) {
        return new MyManager();
    }

    public void shutdown() {
    }

    public void reboot() {
    }

    /**
     * Always false here, so a caller sees every silent install as failed and nothing is installed.
     */
    public boolean silentInstallApk(String apkPath, boolean start) {
        return false;
    }

    public void setPowerOnOffWithWeekly(int[] onTime, int[] offTime, int[] weekdays) {
    }

    public void setPowerOnOff(int[] onTime, int[] offTime) {
    }

    public void clearPowerOnOffTime() {
    }

    public boolean takeScreenshot(String path) {
        return false;
    }

    public void hideNavBar(boolean hide) {
    }

    public void hideStatusBar(boolean hide) {
    }

    public String getEthMacAddress() {
        return "";
    }

    public String getAndroidModle() {
        return "";
    }

    public void setTime(int year, int month, int day, int hour, int minute, int second) {
    }
}
