// Stand-in for the Huidu ("fenvinor") board's "fenvinor" system service (Android 10 and later), a device's service: a type only, got from getSystemService.
package android.huidu;

public interface HuiduSupport {
    int getApiVersion();
    String getAndroidVersion();
    String getKernelVersion();
    String getFirmwareVersion();
    String getDeviceModel();
    String getDeviceID();
    String getEthMac();
    String getWifiMac();
    boolean setEthIpConfig(IpConfig config);
    IpConfig getEthIpConfig();
    String getInternalSdPath();
    String getExternalSdPath();
    String getUsbStoragePath();
    long getTotalMemory();
    long getAvailableMemory();
    void setBrightness(int brightness);
    int getBrightness();
    void setSystemTime(long time);
    void setSystemTimeZone(String timeZone);
    void shutdown();
    void reboot();
    boolean alarmPowerOn(int seconds);
    int getDisplayDensity();
    boolean setDisplayDensity(int dpi);
    int getScreenRotation();
    boolean setScreenRotation(int rotation);
    int getCameraRotation();
    boolean setCameraRotation(int degree);
    boolean screenCapture(String filePath);
    void showNavigationBar(boolean show);
    void showStatusBar(boolean show);
    boolean install(String apkFilePath);
    boolean uninstall(String packageName);
    String suExec(String... cmd);
}
