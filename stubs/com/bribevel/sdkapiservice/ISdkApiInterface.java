// Stand-in for the bribevel ("xwst2") board's system service binder interface (a device's service): the calls the SDK's info classes make.
package com.bribevel.sdkapiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bribevel.objects.BitmapWrapper;
import com.bribevel.objects.CustomTiming;

public interface ISdkApiInterface extends IInterface {

    // CommonEvent
    int registerCommonListener(int eventId, ISdkCommonListener callback) throws RemoteException;
    int unregisterCommonListener(int eventId, ISdkCommonListener callback) throws RemoteException;
    int sendMsgEvent(int eventId, int len, String param, int[] ints, int value) throws RemoteException;

    // DeviceInfo
    String getApiSdkServiceVersion() throws RemoteException;
    String getFirmwareVersion() throws RemoteException;
    String getChipName() throws RemoteException;
    String getSerialNumber() throws RemoteException;
    String getDDRSize() throws RemoteException;
    String getEMMCSize() throws RemoteException;
    void getMcuVersion(ISdkApiCallback cb) throws RemoteException;
    void setLcdDensity(int dpi) throws RemoteException;
    int getLcdDensity() throws RemoteException;
    void setProperty(String prop, String value) throws RemoteException;
    String getProperty(String prop, String defaultVal) throws RemoteException;
    boolean setSerialNumber(String sn) throws RemoteException;
    boolean setEthMac(String mac) throws RemoteException;
    String getEthMac() throws RemoteException;
    String getLN() throws RemoteException;
    boolean setLN(String ln) throws RemoteException;

    // Display
    boolean setScreenRotate(int idx, int val) throws RemoteException;
    void getScreenRotate(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setScreenOnoff(int idx, boolean val) throws RemoteException;
    void getScreenOnoff(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setBrightness(int idx, int val) throws RemoteException;
    void getBrightness(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setBacklightInverse(int idx, boolean val) throws RemoteException;
    void getBacklightInverse(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setResolution(int idx, String val) throws RemoteException;
    void getResolution(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setLvdsMode(int idx, int bitNum) throws RemoteException;
    void getLvdsMode(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setLvdsSwap(int idx, int swap) throws RemoteException;
    void getLvdsSwap(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setLvdsChannel(int idx, int channel) throws RemoteException;
    void getLvdsChannel(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setBacklightPWM(int idx, int pwm, int freq) throws RemoteException;
    void getBacklightPWM(int idx, ISdkApiCallback cb) throws RemoteException;
    boolean setScreenGraphicDisplay(int idx, int x, int y, int width, int height) throws RemoteException;
    void getScreenGraphicDisplay(ISdkApiCallback cb) throws RemoteException;
    String getSupportedResolutionsList(int displayId) throws RemoteException;
    boolean setCustomTiming(CustomTiming timing) throws RemoteException;
    boolean setCustomMipiCmds(int[] data, int length) throws RemoteException;
    int setBacklightParams(int type, int flag1, int flag2) throws RemoteException;
    void getBacklightParams(int type, int flag, ISdkApiCallback cb) throws RemoteException;
    int getVbyOneSignal() throws RemoteException;
    boolean setVbyOneSignal(boolean val) throws RemoteException;
    boolean switchLvdsToVbyOne(boolean val) throws RemoteException;
    int getSwitchLvdsOrVbyone() throws RemoteException;

    // Hardware
    int getGpioInput(int gpioA, int gpioB) throws RemoteException;
    boolean setGpioOutput(int gpioA, int gpioB, boolean val) throws RemoteException;
    void flashRead(int position, int length, ISdkApiCallback cb) throws RemoteException;
    void flashWrite(int position, int length, byte[] buffer, ISdkApiCallback cb) throws RemoteException;
    void flashReadByAddr(int address, int position, int length, ISdkApiCallback cb) throws RemoteException;
    void flashWriteByAddr(int address, int position, int length, byte[] buffer, ISdkApiCallback cb) throws RemoteException;
    void setRunningLedOnoff(boolean onoff, ISdkApiCallback cb) throws RemoteException;
    void getRunningLedOnoff(ISdkApiCallback cb) throws RemoteException;
    void setKeyBoardLedROnoff(boolean onoff, ISdkApiCallback cb) throws RemoteException;
    void getKeyBoardLedROnoff(ISdkApiCallback cb) throws RemoteException;
    void setKeyBoardLedGOnoff(boolean onoff, ISdkApiCallback cb) throws RemoteException;
    void getKeyBoardLedGOnoff(ISdkApiCallback cb) throws RemoteException;
    boolean setUsbPortPowerOnoff(int port, boolean onoff) throws RemoteException;
    int getUsbPortPowerOnoff(int port) throws RemoteException;
    boolean setSpeakerPowerConfigs(boolean onoff, int gpioA, int gpioB) throws RemoteException;
    void getSpeakerPowerConfigs(ISdkApiCallback cb) throws RemoteException;
    int openSerialDevice(String serial, int baud) throws RemoteException;
    int readSerial(int fd, byte[] buffer, int length) throws RemoteException;
    int writeSerial(int fd, byte[] buffer, int length) throws RemoteException;
    int closeSerial(int fd) throws RemoteException;
    int canBugConfigUp(int port) throws RemoteException;
    int canBusConfigUpByID(int port, int baud) throws RemoteException;
    int canOpen(int port) throws RemoteException;
    int canSend(int dlc, int flag, int canid, byte[] buffer, int size) throws RemoteException;
    int canRecv(int dlc, int[] canid) throws RemoteException;
    int canClose(int port) throws RemoteException;
    int mcuRead(int timeout, byte[] buffer, int length) throws RemoteException;
    int mcuWrite(int timeout, byte[] buffer, int length) throws RemoteException;

    // Other
    String getSimICCID() throws RemoteException;
    String getModemIMEI() throws RemoteException;
    void execShellCommand(String cmd) throws RemoteException;
    int setCTEI(String ctei) throws RemoteException;
    String getCTEI() throws RemoteException;
    String getEmmcLeftTime() throws RemoteException;
    int overlay_drm_open(int w, int h, int r, int z) throws RemoteException;
    int overlay_drm_close() throws RemoteException;
    int overlay_drm_transfer_data(int w, byte[] buf, int len) throws RemoteException;
    int overlay_drm_set_data(BitmapWrapper bitmap) throws RemoteException;
    int overlay_drm_show(int x, int y) throws RemoteException;

    // Scale
    int registerScaleListener(int idx, ISdkScaleListener listener) throws RemoteException;
    int unregisterScaleListener(int idx, ISdkScaleListener listener) throws RemoteException;
    int setScaleEvent(int opcode, int type, String str, int[] params, int flags) throws RemoteException;

    // SystemCtrl
    void setDeviceReboot() throws RemoteException;
    void shotScreen(String path, int delay, ISdkApiCallback cb) throws RemoteException;
    void setStatusBarDisplay(boolean show) throws RemoteException;
    boolean getStatusBarDisplay() throws RemoteException;
    void setDeviceShallowOnoff(boolean onoff) throws RemoteException;
    boolean getDeviceShallowOnoff() throws RemoteException;
    void setDeviceDeepStandby(int mode, int delay) throws RemoteException;
    boolean setFanOnoff(boolean onoff) throws RemoteException;
    boolean getFanOnoff() throws RemoteException;
    void silentInstallApk(String path, boolean restart, ISdkApiCallback cb) throws RemoteException;
    void silentUninstallApk(String packageName, ISdkApiCallback cb) throws RemoteException;
    long getTPLastTouchTime() throws RemoteException;
    void formatStorageDevice(int partition, ISdkApiCallback cb) throws RemoteException;
    boolean setBootVideoVolume(int volume) throws RemoteException;
    void shotHdmiInScreen(String path, ISdkApiCallback cb) throws RemoteException;
    int recoverySystem(int type) throws RemoteException;

    // SystemTime
    void setSystemTime(long time) throws RemoteException;
    String getRtcTime() throws RemoteException;
    void setAutoTimeOnoff(boolean onoff) throws RemoteException;
    boolean getAutoTimeOnoff() throws RemoteException;

    // TimerSwitch
    void setTimerSwitchOnoff(boolean onoff) throws RemoteException;
    boolean getTimerSwitchOnoff() throws RemoteException;
    boolean setTimerOnTime(String date) throws RemoteException;
    void clearTimerOnTime() throws RemoteException;
    String getTimerOnTime() throws RemoteException;
    boolean setTimerOffTime(String date) throws RemoteException;
    void clearTimerOffTime() throws RemoteException;
    String getTimerOffTime() throws RemoteException;
    void setTimerStandbyMode(boolean standby) throws RemoteException;
    boolean getTimerStandbyMode() throws RemoteException;
    boolean setTimerOnYmdTime(String date) throws RemoteException;
    String getTimerOnYmdTime() throws RemoteException;
    boolean setTimerOffYmdTime(String date) throws RemoteException;
    String getTimerOffYmdTime() throws RemoteException;
    boolean setTimerType(boolean type) throws RemoteException;
    boolean getTimerType() throws RemoteException;
    boolean setPowerOnOffWithWeekly(int[] powerOn, int[] powerOff, int[] weekly) throws RemoteException;

    // Watchdog
    boolean setWatchdogOnoff(boolean onoff) throws RemoteException;
    boolean getWatchdogOnoff() throws RemoteException;
    boolean setWatchdogTimeout(int timeout) throws RemoteException;
    boolean feedWatchdog() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact override and no transaction codes.
     * Calls that arrive over Binder from another process therefore reach none of these methods,
     * and only callers in the same process that hold the object directly get through.
     */
    abstract class Stub extends Binder implements ISdkApiInterface {
        private static final String DESCRIPTOR = "com.bribevel.sdkapiservice.ISdkApiInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's own (in-process) object if the binder has one, else null: no remote proxy here. */
        public static ISdkApiInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISdkApiInterface ? (ISdkApiInterface) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
