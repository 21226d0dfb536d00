/*
 * Exposes system-level controls by forwarding each call to the SdkApiInterface singleton. Each
 * call either returns the service's value directly or relays an asynchronous answer through an
 * ISdkApiCallback stub into a ResultCallback. Synchronous methods return the service's answer;
 * callback methods return before the outcome is known and may invoke cb later on a binder thread,
 * or at once on the calling thread if the request throws. Beyond the singleton instance and its
 * stored context, the class keeps no state between calls.
 */
package com.bribevel.info;

import android.content.Context;
import android.os.RemoteException;

import com.bribevel.common.ApiTool;
import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.sdkapiservice.ISdkApiCallback;
import com.bribevel.service.SdkApiInterface;

/**
 * Wrapper for reboot, screenshots, standby, fan, package install and storage calls. Failures are
 * swallowed: getters return false or 0, and callback methods call cb with the status "failed".
 */
public class SystemCtrl {

    public static final String  TAG = "SystemCtrl";

    private static SystemCtrl mSystemCtrl = null;
    private Context mContext;

    private SystemCtrl(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is stored; later calls return that same instance and ignore the
     * context they pass.
     */
    public static SystemCtrl getInstance(Context context) {
        if (mSystemCtrl == null) {
            mSystemCtrl = new SystemCtrl(context);
        }

        return mSystemCtrl;
    }

    /**
     * Void and silent on exceptions, so the caller cannot learn whether the reboot request reached
     * the service.
     */
    public void setDeviceReboot() {
        try {
            SdkApiInterface.getInstance().setDeviceReboot();
        } catch (Exception e) {
        }
    }

    /**
     * cb receives status and the result flag; if the request throws, the status "failed" and false.
     */
    public void shotScreen(String path, int delay, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().shotScreen(path, delay, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            // This failure path runs on the caller's thread before shotScreen returns, while the
            // success path arrives later through the stub.
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * Nothing is returned; the state can be read back with getStatusBarDisplay.
     */
    public void setStatusBarDisplay(boolean onoff) {
        try {
            SdkApiInterface.getInstance().setStatusBarDisplay(onoff);
        } catch (Exception e) {

        }
    }

    /**
     * False is returned both when the service answers false and when the call throws, and the two
     * cannot be told apart.
     */
    public boolean getStatusBarDisplay() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getStatusBarDisplay();
        } catch (Exception e) {
        }
        return ret;
    }

    public void setDeviceShallowOnoff(boolean onoff) {
        try {
            SdkApiInterface.getInstance().setDeviceShallowOnoff(onoff);
        } catch (Exception e) {

        }
    }

    /**
     * As with getStatusBarDisplay, false covers both a false answer and a thrown exception.
     */
    public boolean getDeviceShallowOnoff() {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().getDeviceShallowOnoff();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Sends 0 and 0, while the delay overload sends 1 and the delay, so the first argument is the
     * only thing that separates the two forms at the service.
     */
    public void setDeviceDeepStandby() {
        try {
            SdkApiInterface.getInstance().setDeviceDeepStandby(0, 0);
        } catch (Exception e) {

        }
    }

    /**
     * delay goes to the service unchanged, and no range check is made here.
     */
    public void setDeviceDeepStandby(int delay) {
        try {
            SdkApiInterface.getInstance().setDeviceDeepStandby(1, delay);
        } catch (Exception e) {

        }
    }

    /**
     * False is returned if the service rejects the request or if the call throws.
     */
    public boolean setFanOnoff(boolean onoff) {
        boolean ret = false;

        try {
            ret = SdkApiInterface.getInstance().setFanOnoff(onoff);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * False covers both an off answer and a failed call.
     */
    public boolean getFanOnoff() {
        boolean ret = false;

        try {
            ret = SdkApiInterface.getInstance().getFanOnoff();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * restart is passed to the service unchanged. The install outcome arrives only through cb's
     * result flag.
     */
    public void silentInstallApk(String path, final boolean restart, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().silentInstallApk(path, restart, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * This follows silentInstallApk: the outcome comes only through cb, and a throwing request
     * reports failure synchronously before this method returns.
     */
    public void silentUninstallApk(String packageName, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().silentUninstallApk(packageName, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * Returns 0 if the call throws, so a 0 result cannot be told apart from a failed lookup.
     */
    public long getTPLastTouchTime() {
        long ret = 0;
        try {
            ret = SdkApiInterface.getInstance().getTPLastTouchTime();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * cb receives only status and the result flag. If the request throws, it gets "failed" and false.
     */
    public void formatStorageDevice(int partition, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().formatStorageDevice(partition, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * volume passes through unchecked; false comes back on rejection or on an exception.
     */
    public boolean setBootVideoVolume(int volume) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setBootVideoVolume(volume);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Only status and the result flag reach cb; value, data2 and recv are dropped, and a throwing
     * request reports failure at once.
     */
    public void shotHdmiInScreen(String path, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().shotHdmiInScreen(path, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * type passes through unchanged; -1 comes back only when the call throws.
     */
    public int recoverySystem(int type) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().recoverySystem(type);
        } catch (Exception e) {
        }

        return ret;
    }
}
