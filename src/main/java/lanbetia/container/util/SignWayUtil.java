/*
 * Routes power, install, display, clock and identity requests to one of several Android board SDKs
 * by comparing the string Constant.androidBoardType against fixed codes. Each method reads that
 * field at call time, so it must be set before any call. An unmatched code mostly falls through
 * doing nothing, while the getters fall back to generic values. Most methods catch Throwable and
 * only log it through LoggerUtil, so callers learn of failure only from logs or from a false or
 * empty return. The power-schedule setters call clearPowerOnOffTime before writing, and
 * killbackgroundapk runs through execSuCmd.
 */
package lanbetia.container.util;

import android.app.smdt.SmdtManagerNew;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.os.signwaymanager.SignwayManager;
import android.util.Log;

import cn.fenvinor.toolkit.FenvinorTech;

import com.bribevel.api.SdkApi;
import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.ys.rkapi.MyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.entity.MessageEvent;

public class SignWayUtil {

    //关机
    public static void shutDown() {
        // Board dispatch: "xwst" is checked in its own if, so after its block the else-if chain
        // below is still evaluated but matches nothing; each other code reaches at most one
        // branch. A null Constant.androidBoardType makes equals throw, and the catch below logs
        // it.
        try {
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                if (signwayManager != null) {
                    signwayManager.shutDown();
                }
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                SdkApi.getInstance().SystemCtrl().setDeviceShallowOnoff(false);
            } else if (Constant.androidBoardType.equals("ys")) {
                MyManager.getInstance(MyApplication.getInstance()).shutdown();
            } else if (Constant.androidBoardType.equals("sx")) {
                Intent intent = new Intent("android.intent.action.shutdown");
                MyApplication.getInstance().sendBroadcast(intent);
            } else if (Constant.androidBoardType.equals("bv")) {
                MyApplication.getInstance().getLztek().hardShutdown();
            } else if (Constant.androidBoardType.equals("smt")) {
                MyApplication.getInstance().getSmdt().sys_setPowerOff();
            } else if (Constant.androidBoardType.equals("zc")) {
                // A fresh zcapi instance receives the application context through getContext
                // before the action is called, the same order used in every "zc" branch in this
                // class.
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                zcapi.shutDown();
            } else if (Constant.androidBoardType.equals("nova")) {
                // The "nova" board is not driven directly: the event goes to subscribers of the
                // default EventBus, and this method returns without waiting for them.
                EventBus.getDefault().post(new MessageEvent("nova_screen_power_close"));
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                new FenvinorTech(MyApplication.getInstance()).shutdown();
            }
        } catch (Throwable e) {
            // Every failure, Errors included, ends here and is only logged, so a caller can't tell
            // whether the device is actually shutting down.
            LoggerUtil.e("shutDown", StringUtil.getThrowableStr(e));
        }
    }


    /**
     * 重启
     */
    public static void reboot() {
        // Same dispatch shape as shutDown with reboot calls in place of power-off; "sx" gets a
        // broadcast Intent and "nova" an EventBus event instead of a direct SDK call.
        try {
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                if (signwayManager != null) {
                    signwayManager.reboot();
                }
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                SdkApi.getInstance().SystemCtrl().deviceReboot();
            } else if (Constant.androidBoardType.equals("ys")) {
                MyManager.getInstance(MyApplication.getInstance()).reboot();
            } else if (Constant.androidBoardType.equals("smt")) {
                MyApplication.getInstance().getSmdt().sys_setReboot();
            } else if (Constant.androidBoardType.equals("sx")) {
                Intent intent = new Intent("android.intent.action.reboot");
                MyApplication.getInstance().sendBroadcast(intent);
            } else if (Constant.androidBoardType.equals("bv")) {
                MyApplication.getInstance().getLztek().hardReboot();
            } else if (Constant.androidBoardType.equals("zc")) {
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                zcapi.reboot();
            } else if (Constant.androidBoardType.equals("nova")) {
                EventBus.getDefault().post(new MessageEvent("nova_reboot"));
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                new FenvinorTech(MyApplication.getInstance()).reboot();
            }
        } catch (Throwable e) {
            LoggerUtil.e("reboot", StringUtil.getThrowableStr(e));
        }
    }

    /**
     * 安装应用
     *
     * @param apkPath     应用路径+名称
     * @param packageName 应用包名
     */
    public static void silentInstallApk(String apkPath, String packageName) {
        // Only the "xwst" branch passes packageName; the others take just apkPath. Nothing is
        // returned, so install outcomes surface only as log lines, and a Throwable from any
        // backend is caught and logged.
        try {
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                if (signwayManager != null) {
                    signwayManager.silentInstallApk(apkPath, packageName);
                }
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                // The result arrives later in the callback, so this method may return before
                // installation has finished.
                SdkApi.getInstance().SystemCtrl().silentInstallApk(apkPath, true, new ResultCallback<ResultInfo<Boolean>>() {
                    @Override
                    public void onMsg(ResultInfo<Boolean> resultInfo) {
                        LoggerUtil.e("SignwayUtil","app安装结果："+ resultInfo.getVal());
                    }
                });
            } else if (Constant.androidBoardType.equals("ys")) {

                // For "ys" the SDK call returns its outcome synchronously, and that value is
                // logged directly.
                LoggerUtil.e("SignwayUtil","app安装结果："+MyManager.getInstance(MyApplication.getInstance()).silentInstallApk(apkPath, true));
            } else if (Constant.androidBoardType.equals("smt")) {
                // Auto-install is switched on each time before the silent install call on this
                // path.
                MyApplication.getInstance().getSmdt().sys_setAutoInstallEnable(true);
                MyApplication.getInstance().getSmdt().sys_doSilentInstallApp(apkPath, new SmdtManagerNew.InstallCallback() {
                    @Override
                    public void onInstallFinished(String packageName, int statusCode, String message) throws RemoteException {
                        LoggerUtil.e("SignwayUtil","app安装结果："+message);
                    }
                });
            } else if (Constant.androidBoardType.equals("sx")) {
                // "sx" installs through a broadcast carrying the path and a commit_start flag;
                // delivery and outcome are not observed here.
                Intent intent = new Intent("android.intent.action.apkinstall");
                intent.putExtra("path", apkPath);
                intent.putExtra("commit_start", true);
                MyApplication.getInstance().sendBroadcast(intent);
            } else if (Constant.androidBoardType.equals("zc")) {
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                LoggerUtil.e("appInstall: ", apkPath);
                zcapi.InstallApk(apkPath, true);
            } else if (Constant.androidBoardType.equals("nova")) {
                MessageEvent messageEvent = new MessageEvent("nova_update_app");
                messageEvent.setData(apkPath);
                EventBus.getDefault().post(messageEvent);
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                // "fenvinor" installs and then launches this app's own UpdateFileActivity in
                // package lanbetia.container, whatever APK was given.
                new FenvinorTech(MyApplication.getInstance()).installAndStart(apkPath, "lanbetia.container", "lanbetia.container.activity.H5.UpdateFileActivity");
            }
        } catch (Throwable e) {
            LoggerUtil.e("silentInstallApk", StringUtil.getThrowableStr(e));
        }
    }

    public static void silentUninstallApk(String packageName) {
        try {
            SignwayManager.getInstance(MyApplication.getInstance());
        } catch (Throwable e) {
            LoggerUtil.e("silentUninstallApk", StringUtil.getThrowableStr(e));
        }
    }

    //杀死应用进程
    public static void killbackgroundapk(String packageName) {
        // The force-stop command built here is run by execSuCmd, which always goes through
        // SignwayManager regardless of the board type.
        String cmd = StringUtil.strSplice("am force-stop ", packageName);
        execSuCmd(cmd);
    }

    public static void setPowerOffTime(String year, String month, String day, String hour, String minute, String second) {
        // Each string is parsed with Integer.valueOf before the call, so a non-numeric part throws
        // NumberFormatException and the schedule is never written; that, or a null manager, is
        // caught and logged. This setter is not gated by board type, and clearPowerOnOffTime uses
        // it for "xwst".
        try {
            SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
            signwayManager.setPowerOffTime(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
        } catch (Throwable e) {
            LoggerUtil.e("setPowerOffTime", StringUtil.getThrowableStr(e));
        }
    }

    public static void setPowerOnTime(String year, String month, String day, String hour, String minute, String second) {
        // Mirror of setPowerOffTime for the power-on moment, with the same parsing and error
        // handling.
        try {
            SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
            signwayManager.setPowerOnTime(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
        } catch (Throwable e) {
            LoggerUtil.e("setPowerOnTime", StringUtil.getThrowableStr(e));
        }
    }

    public static void setPowerOnOffTimeWithWeekFor3588(int[] onTime, int[] offTime) {
        // Unlike the other setters there is no try block, so an exception from MyManager reaches
        // the caller. clearPowerOnOffTime runs for the current board type before the new pair is
        // written, and the third argument is a seven-entry array of all 1s.
        MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
        clearPowerOnOffTime();
        myManager.setPowerOnOffWithWeekly(onTime, offTime, new int[]{1, 1, 1, 1, 1, 1, 1});
    }

    public static void setPowerOnOffTimeFor3588(int[] onTime, int[] offTime) {
        // Same as the weekly variant but without the seven-entry array; exceptions also propagate
        // to the caller.
        MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
        clearPowerOnOffTime();
        myManager.setPowerOnOff(onTime, offTime);
    }

    public static void setPowerOnOffTimeWithWeekFort982(int[] onTime, int[] offTime) {
        // Same body as setPowerOnOffTimeWithWeekFor3588, including the clear first and the all-1s
        // seven-entry array.
        MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
        clearPowerOnOffTime();
        myManager.setPowerOnOffWithWeekly(onTime, offTime, new int[]{1, 1, 1, 1, 1, 1, 1});
    }

    public static void setPowerOnOffTimeFortYs(int[] onTime, int[] offTime) {
        try {
            // Clears through clearPowerOnOffTime and then sets the pair through MyManager; the log
            // line serialises both arrays with Gson, and any failure is caught and logged rather
            // than thrown.
            MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
            LoggerUtil.e("TAG", "设置了定时开关机：关机：" + GsonUtil.getGson().toJson(onTime) + "，开机：" + GsonUtil.getGson().toJson(offTime));
            clearPowerOnOffTime();
            myManager.setPowerOnOff(offTime, onTime);
        } catch (Throwable e) {
            LoggerUtil.e("setPowerOnOffTimeFortYs", StringUtil.getThrowableStr(e));
        }
    }

    public static void setPowerOnOffTimeFortSx(int[] onTime, int[] offTime) {
        // Unlike the MyManager setters, nothing is cleared first; the schedule leaves as a
        // broadcast with int-array extras timeon and timeoff plus enable=true, and its outcome is
        // not observed.
        try {
            Intent intent = new Intent("android.intent.action.setpoweronoff");
            intent.putExtra("timeon", onTime);
            intent.putExtra("timeoff", offTime);
            intent.putExtra("enable", true);
            MyApplication.getInstance().sendBroadcast(intent);
        } catch (Throwable e) {
            LoggerUtil.e("setPowerOnOffTimeFortSx", StringUtil.getThrowableStr(e));
        }
    }

    public static void setPowerOnOffTimeforFenvinor(int time) {
        try {
            // A single int goes to alarmPowerOn on a new FenvinorTech instance; no
            // clearPowerOnOffTime call is made on this path.
            new FenvinorTech(MyApplication.getInstance()).alarmPowerOn(time);
        } catch (Throwable e) {
            LoggerUtil.e("setPowerOnOffTimeforLHXCJ", StringUtil.getThrowableStr(e));
        }
    }

    public static void clearPowerOnOffTime() {
        // Resets per board: "xwst" writes the same fixed 1970 moment as both off and on time,
        // "xwst2" and "ys" call their SDK clear methods, "smt" disables auto power with null and
        // zeroed fields, "sx" sends two cancel broadcasts, and "zc" passes false with two
        // five-element 1970 arrays, off array first.
        try {
            // Failures here are caught as Exception and dropped without logging, while Errors
            // propagate; the two "xwst" helpers catch and log their own Throwables.
            if (Constant.androidBoardType.equals("xwst")) {
                setPowerOffTime("1970", "1", "1", "1", "0", "0");
                setPowerOnTime("1970", "1", "1", "1", "0", "0");
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                SdkApi.getInstance().TimerSwitch().clearTimerOnTime();
                SdkApi.getInstance().TimerSwitch().clearTimerOffTime();
            } else if (Constant.androidBoardType.equals("ys")) {
                MyManager.getInstance(MyApplication.getInstance()).clearPowerOnOffTime();
            } else if (Constant.androidBoardType.equals("smt")) {
                MyApplication.getInstance().getSmdt().sys_setAutoPowerOnOff(false, null, 0, 0, 0, 0);
            } else if (Constant.androidBoardType.equals("sx")) {
                Intent intent = new Intent("android.poweron.cancel");
                Intent intent1 = new Intent("android.poweroff.cancel");
                MyApplication.getInstance().sendBroadcast(intent);
                MyApplication.getInstance().sendBroadcast(intent1);
            } else if (Constant.androidBoardType.equals("zc")) {
                int[] poweron = new int[]{1970, 1, 1, 0, 0};
                int[] poweroff = new int[]{1970, 1, 1, 0, 0};
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                zcapi.setPowetOnOffTime(false, poweroff, poweron);
            }

        } catch (Exception e) {

        }
    }

    public static void takeScreenshot(String outPutPath) {
        // Creates the parent directory before capturing. A bare file name has no parent, so
        // getParentFile returns null and the exists check throws, which the catch logs. Only
        // "xwst" and "ys" capture anything; other boards just get the directory.
        try {
            File file = new File(outPutPath);
            File parentFile = file.getParentFile();
            // The mkdirs result is ignored, so the capture call still runs if directory creation
            // fails.
            if (!parentFile.exists()) {
                //文件夹不存在 创建文件夹
                parentFile.mkdirs();
            }
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                signwayManager.takeScreenshot(outPutPath, 0);
            } else if (Constant.androidBoardType.equals("ys")) {
                Log.e("TAG", "开始截屏");
                MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
                boolean result = myManager.takeScreenshot(outPutPath);
                Log.e("TAG", "截屏结果" + result);
            }
        } catch (Throwable e) {
            LoggerUtil.e("takeScreenshot", StringUtil.getThrowableStr(e));
        }

    }

    /**
     * 成功返回ture 失败false
     */
    public static boolean ysTakeScreenshot(String outPutPath) {
        // Same capture as the "ys" branch of takeScreenshot but without a board check and with the
        // SDK's result returned; any Throwable, such as a null parent directory, yields false.
        try {
            File file = new File(outPutPath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                //文件夹不存在 创建文件夹
                parentFile.mkdirs();
            }
            Log.e("TAG", "开始截屏");
            MyManager myManager = MyManager.getInstance(MyApplication.getInstance());
            boolean result = myManager.takeScreenshot(outPutPath);
            Log.e("TAG", "截屏结果:" + result);
            return result;
        } catch (Throwable e) {
            LoggerUtil.e("takeScreenshot", StringUtil.getThrowableStr(e));
            return false;
        }

    }

    /**
     * @param showStatusBar 显示或隐藏状态导航栏
     */
    public static void hideStatusBar(boolean showStatusBar) {
        // The flag is passed through unchanged to most backends; "bv" maps true to
        // showNavigationBar and false to hideNavigationBar, and "smt" and "zc" apply it to two
        // bars each.
        try {
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                if (signwayManager != null) {
                    signwayManager.hideStatusBar(showStatusBar);
                }
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                SdkApi.getInstance().SystemCtrl().setStatusBarDisplay(showStatusBar);
            } else if (Constant.androidBoardType.equals("ys")) {

                MyManager myManager = MyManager.getInstance(MyApplication.getInstance());

                myManager.hideNavBar(!showStatusBar);
                myManager.hideStatusBar(showStatusBar);
            } else if (Constant.androidBoardType.equals("smt")) {
                MyApplication.getInstance().getSmdt().disp_setStatusBar(showStatusBar);
                MyApplication.getInstance().getSmdt().disp_setNavigationBar(showStatusBar);
            } else if (Constant.androidBoardType.equals("sx")) {
                Intent intent = new Intent("rk.android.remove_navigationbar");
                MyApplication.getInstance().sendBroadcast(intent);
            } else if (Constant.androidBoardType.equals("bv")) {
                if (showStatusBar) {
                    MyApplication.getInstance().getLztek().showNavigationBar();
                } else {
                    MyApplication.getInstance().getLztek().hideNavigationBar();
                }
            } else if (Constant.androidBoardType.equals("zc")) {
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                zcapi.setStatusBar(showStatusBar);
                zcapi.setGestureStatusBar(showStatusBar);
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                new FenvinorTech(MyApplication.getInstance());
            }

        } catch (Throwable e) {
            LoggerUtil.e("hideStatusBar", StringUtil.getThrowableStr(e));
        }

    }

    //获取网卡Mac地址
    public static String getEthMacAddress() {
        // Starts as "" so a board that assigns nothing still returns a string; any Throwable also
        // returns "". The "sx" path can return null, since readEthMacAddress returns null on
        // IOException, and unmatched codes use DeviceUtil.getMacFromHardware.
        String ethMac = "";
        try {
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                if (signwayManager != null) {
                    ethMac = signwayManager.getEthMacAddress();
                }
            } else if (Constant.androidBoardType.equals("xwst2")) {
                ethMac = SdkApi.getInstance().DeviceInfo().getEthMac();
            } else if (Constant.androidBoardType.equals("ys")) {
                ethMac = MyManager.getInstance(MyApplication.getInstance()).getEthMacAddress();
            } else if (Constant.androidBoardType.equals("sx")) {
                ethMac = readEthMacAddress();
            } else if (Constant.androidBoardType.equals("bv")) {
                ethMac = MyApplication.getInstance().getLztek().getEthMac();
            } else if (Constant.androidBoardType.equals("smt")) {
                // For "smt" the current network type picks the interface: "WIFI" reads wlan0,
                // "ETH" reads eth0, anything else uses the hardware fallback; a null type throws
                // inside the try and yields "".
                String type = MyApplication.getInstance().getSmdt().net_getCurrentNetType();
                if (type.equals("WIFI")) {
                    ethMac = MyApplication.getInstance().getSmdt().net_getMacAddress("wlan0");
                } else if (type.equals("ETH")) {
                    ethMac = MyApplication.getInstance().getSmdt().net_getMacAddress("eth0");
                } else {
                    ethMac = DeviceUtil.getMacFromHardware();
                }
            } else if (Constant.androidBoardType.equals("zc")) {
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                ethMac = zcapi.getEthMacAddress("eth0");
            } else if (Constant.androidBoardType.equals("nova")) {
                ethMac = DeviceUtil.getLanMac();
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                FenvinorTech fenvinorTech = new FenvinorTech(MyApplication.getInstance());
                // For "fenvinor" an empty Ethernet MAC causes an early return of the Wi-Fi MAC;
                // getEthMac is called twice, once to test and once to read.
                if (!fenvinorTech.getEthMac().isEmpty()) {
                    ethMac = fenvinorTech.getEthMac();
                    LoggerUtil.e("getEthMacAddress", "mac:" + ethMac);
                } else {
                    LoggerUtil.e("getEthMacAddress", "wifimac:" + fenvinorTech.getWifiMac());
                    return fenvinorTech.getWifiMac();
                }
            } else {
                ethMac = DeviceUtil.getMacFromHardware();
            }

        } catch (Throwable e) {
            LoggerUtil.e("getEthMacAddress", StringUtil.getThrowableStr(e));
            return "";
        }
        return ethMac;
    }

    //读取eth0网卡的Mac地址
    public static String readEthMacAddress() {
        try {
            // substring(0, 17) keeps exactly one colon-separated MAC, six two-digit hex pairs plus
            // five colons (12 + 5 = 17), and drops anything after it, such as a trailing newline.
            // A file shorter than 17 characters throws StringIndexOutOfBoundsException, which this
            // IOException catch does not handle; getEthMacAddress then returns "".
            return ParseFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件内容组装成字符串并返回
     */
    private static String ParseFileAsString(String filePath) throws IOException {
        // Reads the whole file in 1024-char chunks, appending only numRead characters each time so
        // a short final chunk adds no leftover buffer data; 1000 is only the starting capacity.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead;
        while ((numRead = reader.read(buf)) != -1) {
            fileData.append(String.valueOf(buf, 0, numRead));
        }
        reader.close();
        return fileData.toString();
    }

    public static String getgetAndroidModle() {
        String modle = "";
        try {
            // Asks the vendor SDK for a model string, but only on "xwst" and "ys"; every other
            // board, and any failure, returns "".
            if (Constant.androidBoardType.equals("xwst")) {
                modle = SignwayManager.getInstance(MyApplication.getInstance()).getAndroidModel();
            } else if (Constant.androidBoardType.equals("ys")) {
                modle = MyManager.getInstance(MyApplication.getInstance()).getAndroidModle();
            }
        } catch (Throwable e) {
            LoggerUtil.e("getgetAndroidModle", StringUtil.getThrowableStr(e));
        }
        return modle;
    }

    public static String getAndroidModle() {
        String modle = "";
        try {
            // Builds a per-board prefix plus Build.MODEL, a comma, and "Android" followed by the
            // release; on an unmatched board with model "X1" and release "11" the result is
            // "X1,Android11". Any failure leaves "".
            if (Constant.androidBoardType.equals("xwst")) {
                modle = "欣威视通" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("ys")) {
                modle = "亿晟" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("sx")) {
                modle = "视想" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("zc")) {
                modle = "卓策" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("nova")) {
                modle = "诺瓦" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("bv")) {
                modle = "BV-" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("smt")) {
                modle = "视美泰-" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                modle = "灰度" + Build.MODEL + "," + "Android" + getAndroidVersion();
            } else {
                modle = Build.MODEL + "," + "Android" + getAndroidVersion();
            }
        } catch (Throwable e) {
            LoggerUtil.e("getAndroidModle", StringUtil.getThrowableStr(e));
        }
        return modle;
    }

    /**
     * 获取系统固件版本
     */
    public static String getFirmwareVersion() {
        String firmwareVersion = "";
        try {
            // All three branches read the same Build.VERSION.INCREMENTAL, so the board type does
            // not change the result.
            if (Constant.androidBoardType.equals("xwst")) {
                firmwareVersion = Build.VERSION.INCREMENTAL;
            } else if (Constant.androidBoardType.equals("ys")) {
                firmwareVersion = Build.VERSION.INCREMENTAL;
            } else {
                firmwareVersion = Build.VERSION.INCREMENTAL;
            }

        } catch (Throwable e) {
            LoggerUtil.e("getFirmwareVersion", StringUtil.getThrowableStr(e));
        }
        return firmwareVersion;
    }

    /**
     * 获取Android版本
     */
    public static String getAndroidVersion() {
        String androidVersion = "";
        try {
            // Returns Build.VERSION.RELEASE, the user-visible version string such as "11", which
            // getAndroidModle appends after "Android".
            androidVersion = Build.VERSION.RELEASE;

        } catch (Throwable e) {
            LoggerUtil.e("getFirmwareVersion", StringUtil.getThrowableStr(e));
        }
        return androidVersion;
    }

    //设置系统时间
    public static void setDeviceTime(Date date) {
        // Any Exception, including a NumberFormatException from the parts, is swallowed without
        // logging, while Errors propagate.
        try {
            // Joining every field with colons and splitting on them gives six parts: [0] year, [1]
            // month, [2] day, [3] hour, [4] minute, [5] second; month 7 formats as "07" and parses
            // back to 7. The formatter uses the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
            String dates = format.format(date);
            String[] dateParts = dates.split(":");
            if (Constant.androidBoardType.equals("xwst")) {
                SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
                // "xwst" receives only the first five parts, so seconds are not passed; its if
                // stands apart from the chain below, which then matches nothing.
                signwayManager.setTime(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[3]), Integer.parseInt(dateParts[4]));
            }
            if (Constant.androidBoardType.equals("xwst2")) {
                // Boards given date.getTime() receive epoch milliseconds, which do not depend on
                // the formatter's time zone.
                SdkApi.getInstance().SystemTime().setSystemTime(date.getTime());
            } else if (Constant.androidBoardType.equals("ys")) {
                MyManager.getInstance(MyApplication.getInstance()).setTime(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[3]), Integer.parseInt(dateParts[4]), Integer.parseInt(dateParts[5]));
            } else if (Constant.androidBoardType.equals("bv")) {
                MyApplication.getInstance().getLztek().setSystemTime(date.getTime());
            } else if (Constant.androidBoardType.equals("smt")) {
                // "smt" sets the time zone to Asia/Shanghai before applying the epoch time, so the
                // local clock it shows follows that zone.
                MyApplication.getInstance().getSmdt().sys_setTimeZone("Asia/Shanghai");
                MyApplication.getInstance().getSmdt().sys_setTime(date.getTime());
            } else if (Constant.androidBoardType.equals("zc")) {
                int[] time = new int[]{Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[3]), Integer.parseInt(dateParts[4]), Integer.parseInt(dateParts[5])};
                com.zcapi zcapi = new com.zcapi();
                zcapi.getContext(MyApplication.getInstance());
                zcapi.setSystemTime(time);
            } else if (Constant.androidBoardType.equals("sx")) {
                Intent intent = new Intent("android.intent.action.settime");
                intent.putExtra("settime", new int[]{Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[3]), Integer.parseInt(dateParts[4]), Integer.parseInt(dateParts[5])});
                intent.putExtra("enable", true);
                MyApplication.getInstance().sendBroadcast(intent);
            } else if (Constant.androidBoardType.equals("fenvinor")) {
                new FenvinorTech(MyApplication.getInstance()).setSystemTime(date.getTime());
            }

        } catch (Exception ignored) {

        }
    }

    //执行su指令
    public static void execSuCmd(String command) {
        try {
            // Not gated by board type: the command always goes through SignwayManager, and any
            // Throwable, including one from a null manager, is logged rather than thrown.
            SignwayManager signwayManager = SignwayManager.getInstance(MyApplication.getInstance());
            signwayManager.execSuCmd(command);
        } catch (Throwable e) {
            LoggerUtil.e("execSuCmd", StringUtil.getThrowableStr(e));
        }
    }


}
