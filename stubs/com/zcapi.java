// Stand-in for the ZC board's SDK (com.zcapi), a device: records what the program told it.
package com;

import android.content.Context;

import java.util.Arrays;

import lanbetia.container.util.LoggerUtil;

public class zcapi {

    private static final String TAG = "zcapi";

    /** Last values the program gave the board; a run or test reads them here. */
    public static boolean powerOnOffEnable;
    public static int[] powerOnTime;
    public static int[] powerOffTime;
    public static int[] systemTime;
    public static boolean statusBar;
    public static boolean gestureStatusBar;
    public static String installedApk;
    public static boolean rebootAsked;
    public static boolean shutDownAsked;
    /** What getEthMacAddress answers. */
    public static String ethMac = "00:11:22:33:44:55";

    private Context context;

    public zcapi() {
    }

    public void getContext(Context context) {
        this.context = context;
    }

    public void reboot() {
        rebootAsked = true;
        // Only the flag and log are set; the device keeps running, so code after a reboot or
        // shutdown request still runs.
        LoggerUtil.i(TAG, "重启");
    }

    public void shutDown() {
        shutDownAsked = true;
        LoggerUtil.i(TAG, "关机");
    }

    public void InstallApk(String apkPath, boolean start) {
        installedApk = apkPath;
        LoggerUtil.i(TAG, "安装应用：" + apkPath + "，安装后启动：" + start);
    }

    public void setPowetOnOffTime(boolean enable, int[] onTime, int[] offTime) {
        powerOnOffEnable = enable;
        powerOnTime = onTime;
        powerOffTime = offTime;
        LoggerUtil.i(TAG, "定时开关机：" + enable + "，开机：" + Arrays.toString(onTime) + "，关机：" + Arrays.toString(offTime));
    }

    public void setStatusBar(boolean show) {
        statusBar = show;
        LoggerUtil.i(TAG, "状态栏：" + show);
    }

    public void setGestureStatusBar(boolean show) {
        gestureStatusBar = show;
        LoggerUtil.i(TAG, "手势状态栏：" + show);
    }

    /**
     * The name is only logged; every interface name gets the same ethMac value.
     */
    public String getEthMacAddress(String name) {
        LoggerUtil.i(TAG, "网卡Mac地址：" + name + " " + ethMac);
        return ethMac;
    }

    public void setSystemTime(int[] time) {
        systemTime = time;
        LoggerUtil.i(TAG, "设置系统时间：" + Arrays.toString(time));
    }
}
