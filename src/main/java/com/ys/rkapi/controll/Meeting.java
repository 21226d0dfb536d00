package com.ys.rkapi.controll;

import com.ys.rkapi.mode.WiFiApConfig;

/**
 * Device control contract covering the hotspot, power, installs, backlight, system properties and
 * reset.
 */
public interface Meeting {

    void enableWifiAp(String name, String pass, int band, int channel, boolean isHidden);

    void openWifiAP();

    void disableWifiAp();

    boolean getWifiApState();

    String getWifiApSSID();

    String getWifiApPassword();

    WiFiApConfig.SecurityType getSecurityType();

    /**
     * Returns a Band despite its name. The value is a band code, not a channel number.
     */
    WiFiApConfig.Band getApChannel();

    void reboot();

    void gotoSleep();

    void wakeup();

    void powerOff();

    boolean installSilent(String filePath, boolean isDebug);

    /**
     * 卸载apk 普通卸载
     *
     * @param packageName 包名
     */
    boolean uninstallApk(String packageName);

    /**
     * 升级系统
     *
     * @param filePath 固件包路径
     */
    void updateSystem(String filePath);

    /**
     * 更改背光值
     *
     * @param num
     */
    void setBacklight(int num);

    /**
     * 获取背光值
     */
    int getBacklight();

    void setSntpServerEnable(boolean enable);

    boolean getSntpServerEnable();

    void setUSBEnable(boolean enable);

    boolean getUSBEnable();

    /**
     * 设置属性时间 如
     * "persist.sys.timezone", "Asia/Shanght"
     *
     * @param key
     * @param value
     */
    void setProperty(String key, String value);

    /**
     * 获取属性时间  如
     * "persist.sys.timezone", "Asia/Shanght"
     *
     * @param key
     * @param defaultStr
     */
    String getProperty(String key, String defaultStr);

    void restoreSystemSettings();

    String getSerialNumber();
}
