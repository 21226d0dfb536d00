// Stand-in for the Lztek ("bv") board's SDK, a device that is not here: the calls do nothing.
package com.lztek.toolkit;

import android.content.Context;

public class Lztek {

    public static Lztek create(Context context) {
        return new Lztek();
    }

    public void hardShutdown() {
    }

    public void hardReboot() {
    }

    public void showNavigationBar() {
    }

    public void hideNavigationBar() {
    }

    public String getEthMac() {
        return "";
    }

    public void setSystemTime(long time) {
    }

    public void alarmPoweron(int seconds) {
    }

    public void installApplication(String apkPath) {
    }
}
