/*
 * Exposes device identity and configuration through calls that each go to the DeviceInfo singleton
 * for the stored context. This class holds only that context, so every value comes from DeviceInfo
 * on each call. That covers versions, the serial number, memory sizes, LCD density, properties,
 * the Ethernet MAC and the LN value. Most calls return their result directly, while the MCU
 * version is delivered through a ResultCallback.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.info.DeviceInfo;

public class ApiDeviceInfo {
    public static final String TAG = "DeviceInfo";
    private static ApiDeviceInfo mApiDeviceInfo = null;
    private Context mContext;
    private ApiDeviceInfo(Context context) {
        mContext = context;
    }

    /**
     * Creates the shared instance lazily on the first call; later context arguments are not used.
     */
    public static ApiDeviceInfo getInstance(Context context) {
        if (mApiDeviceInfo == null) {
            mApiDeviceInfo = new ApiDeviceInfo(context);
        }
        return mApiDeviceInfo;
    }

    public String getApiVersion() {return DeviceInfo.getInstance(mContext).ApiJarVersion();}
    public String getApiSdkServiceVersion() {return DeviceInfo.getInstance(mContext).SdkServiceVersion();}
    public String getFirmwareVersion() {return DeviceInfo.getInstance(mContext).getFirmwareVersion();}
    public String getChipName() {return DeviceInfo.getInstance(mContext).getChipName();}
    public String getSerialNumber() {return DeviceInfo.getInstance(mContext).getSerialNumber();}
    public String getDDRSize() {return DeviceInfo.getInstance(mContext).getDDRSize();}
	public String getEMMCSize() {return DeviceInfo.getInstance(mContext).getEMMCSize();}
    /**
     * The version is handed to callback wrapped in ResultInfo rather than returned.
     */
    public void getMcuVersion(ResultCallback<ResultInfo<String>> callback) {DeviceInfo.getInstance(mContext).getMcuVersion(callback);}
    public void setLcdDensity(int density) {DeviceInfo.getInstance(mContext).setLcdDensity(density);}
    public int getLcdDensity() {return DeviceInfo.getInstance(mContext).getLcdDensity();}
    public void setProperty(String key, String val) {DeviceInfo.getInstance(mContext).setProperty(key, val);}
    /**
     * defaultValue is passed through to DeviceInfo together with key.
     */
    public String getProperty(String key, String defaultValue) {return DeviceInfo.getInstance(mContext).getProperty(key, defaultValue);}
    /**
     * The setters that return boolean give back DeviceInfo's result unchanged.
     */
    public boolean setSerialNumber(String serialNumber) {return DeviceInfo.getInstance(mContext).setSerialNumber(serialNumber);}
    public boolean setEthMac(String mac) {return DeviceInfo.getInstance(mContext).setEthMac(mac);}
    public String getEthMac() {return DeviceInfo.getInstance(mContext).getEthMac();}
    public String getLN() {return DeviceInfo.getInstance(mContext).getLN();}
    public boolean setLN(String mac) {return DeviceInfo.getInstance(mContext).setLN(mac);}
}
