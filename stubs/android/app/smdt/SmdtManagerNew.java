// Stand-in for the SMDT ("smt") board's SDK, a device that is not here: the calls do nothing.
package android.app.smdt;

import android.content.Context;
import android.os.RemoteException;

public class SmdtManagerNew {

    public interface InstallCallback {
        void onInstallFinished(String packageName, int statusCode, String message) throws RemoteException;
    }

    public static SmdtManagerNew getInstance(Context context) {
        return new SmdtManagerNew();
    }

    public void sys_setPowerOff() {
    }

    public void sys_setReboot() {
    }

    public void sys_setAutoInstallEnable(boolean enable) {
    }

    public void sys_doSilentInstallApp(String apkPath, InstallCallback callback) {
    }

    public void sys_setAutoPowerOnOff(boolean enable, int[] weekdays, int onHour, int onMinute, int offHour, int offMinute) {
    }

    public void disp_setStatusBar(boolean show) {
    }

    public void disp_setNavigationBar(boolean show) {
    }

    public String net_getCurrentNetType() {
        return "";
    }

    public String net_getMacAddress(String name) {
        return "";
    }

    public void sys_setTimeZone(String timeZone) {
    }

    public void sys_setTime(long time) {
    }

    public void sys_setSystemBootApp(String packageName) {
    }

    public void sys_setDaemonsActivity(String packageName, long time, boolean enable) {
    }
}
