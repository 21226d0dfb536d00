// Stand-in for the YS ("ys") board's meeting service binder interface (a device's service): the meeting calls MeetingSDK makes.
package com.ys.meetingreceiver;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declarations only, handed out by IMeetingSdk.getMeeting; every call may throw RemoteException.
 */
public interface IMeeting extends IInterface {
    void openWifiAP() throws RemoteException;
    void disableWifiAp() throws RemoteException;
    void enableWifiAp(String name, String password, int type, int band, boolean enabled) throws RemoteException;
    boolean getWifiApState() throws RemoteException;
    String getWifiApSSID() throws RemoteException;
    String getWifiApPassword() throws RemoteException;
    int getWifiApAllowedKeyManagement() throws RemoteException;
    int getApChannel() throws RemoteException;
    void restoreSystemSettings() throws RemoteException;
    void powerOff() throws RemoteException;
    void reboot() throws RemoteException;
    String getSerialNumber() throws RemoteException;
    void updateSystem(String updateFilePath) throws RemoteException;
    void setBacklight(int value) throws RemoteException;
    int getBacklight() throws RemoteException;
    boolean getSntpServerEnable() throws RemoteException;
    void setSntpServerEnable(boolean enabled) throws RemoteException;
    void setProperty(String key, String val) throws RemoteException;
    String getProperty(String key, String defaultVal) throws RemoteException;
    boolean uninstallApk(String packageName) throws RemoteException;
    boolean installSilent(String filePath, boolean isReplace) throws RemoteException;
    void setUSBEnable(boolean usb) throws RemoteException;
    boolean getUSBEnable() throws RemoteException;
}
