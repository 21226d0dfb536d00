/*
 * System control facade covering reboot, screenshots, the status bar, standby modes, the fan,
 * silent app install and removal, and touch timing. It also handles storage formatting, boot video
 * volume and recovery. Each call goes to the SystemCtrl singleton for the stored context.
 * Screenshots, install, uninstall and formatting report through ResultCallback, while the other
 * calls return directly or return nothing.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.info.SystemCtrl;

public class ApiSystemCtrl {
   public static final String TAG = "ApiSystemCtrl";
   private static ApiSystemCtrl mApiSystemCtrl = null;
    private Context mContext;
    private ApiSystemCtrl(Context context) {
        mContext = context;
    }
    public static ApiSystemCtrl getInstance(Context context) {
        if (mApiSystemCtrl == null) {
            mApiSystemCtrl = new ApiSystemCtrl(context);
        }
        return mApiSystemCtrl;
    }
    /**
     * Calls SystemCtrl.setDeviceReboot and returns nothing, so the caller gets no result for the
     * request.
     */
    public void deviceReboot(){SystemCtrl.getInstance(mContext).setDeviceReboot();}
    public void shotScreen(String path, int index, ResultCallback<ResultInfo<Boolean>> callback) {SystemCtrl.getInstance(mContext).shotScreen(path, index, callback);}
    public void setStatusBarDisplay(boolean onoff) {SystemCtrl.getInstance(mContext).setStatusBarDisplay(onoff);}
    public boolean getStatusBarDisplay() {return SystemCtrl.getInstance(mContext).getStatusBarDisplay();}
    public void setDeviceShallowOnoff(boolean onoff) {SystemCtrl.getInstance(mContext).setDeviceShallowOnoff(onoff);}
    public boolean getDeviceShallowOnoff() {return SystemCtrl.getInstance(mContext).getDeviceShallowOnoff();}
    public void setDeviceDeepStandby() {SystemCtrl.getInstance(mContext).setDeviceDeepStandby();}
    /**
     * This overload also passes time; the no-argument form calls SystemCtrl's own no-argument
     * variant rather than supplying a default here.
     */
    public void setDeviceDeepStandby(int time) {SystemCtrl.getInstance(mContext).setDeviceDeepStandby(time);}
    public boolean setFanOnoff(boolean onoff) {return SystemCtrl.getInstance(mContext).setFanOnoff(onoff);}
    public boolean getFanOnoff() {return SystemCtrl.getInstance(mContext).getFanOnoff();}
    /**
     * position is a boolean forwarded unchanged with apkPath; the install result arrives as a
     * Boolean in the callback.
     */
    public void silentInstallApk(String apkPath, boolean position, ResultCallback<ResultInfo<Boolean>> callback) {SystemCtrl.getInstance(mContext).silentInstallApk(apkPath,position, callback);}
    public void silentUninstallApk(String packageName, ResultCallback<ResultInfo<Boolean>> callback) {SystemCtrl.getInstance(mContext).silentUninstallApk(packageName, callback);}
    /**
     * Returns the long from SystemCtrl as given; no unit conversion happens here.
     */
    public long getTPLastTouchTime() {return SystemCtrl.getInstance(mContext).getTPLastTouchTime();}
    /**
     * i is forwarded unchanged as SystemCtrl's first argument, and the outcome arrives as a
     * Boolean in the callback.
     */
    public void formatStorageDevice(int i,ResultCallback<ResultInfo<Boolean>> callback) {SystemCtrl.getInstance(mContext).formatStorageDevice(i,callback);}
	public boolean setBootVideoVolume(int volume) {return SystemCtrl.getInstance(mContext).setBootVideoVolume(volume);}
	public void shotHdmiInScreen(String path, ResultCallback<ResultInfo<Boolean>> callback) {SystemCtrl.getInstance(mContext).shotHdmiInScreen(path, callback);}
	/**
	 * interfaceType passes through, and the int result is returned without interpretation.
	 */
	public int recoverySystem(int interfaceType) {return SystemCtrl.getInstance(mContext).recoverySystem(interfaceType);}
}
