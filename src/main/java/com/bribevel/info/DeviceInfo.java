package com.bribevel.info;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bribevel.common.ApiTool;
import com.bribevel.common.Const;
import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.sdkapiservice.ISdkApiCallback;
import com.bribevel.service.SdkApiInterface;

/**
 * @className: DeviceInfo
 * @packageName: com.bribevel.info
 * @description: 设备信息类
 */
public class DeviceInfo {
    public static final String TAG = "DeviceInfo";
    private Context mContext;
    private static DeviceInfo mDeviceInfo;

    private DeviceInfo(Context context) {
        mContext = context;
    }

    public static DeviceInfo getInstance(Context context) {
        // Only the first context is kept. Later calls return the same instance and ignore their
        // argument.
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo(context);
        }
        return mDeviceInfo;
    }

    /**
     @description  获取 sdk api service 版本信息，用于调试。
     @return       返回 sdk api service 的版本字符串。如果 sdk api service 运行异常，返回 null。
     */
    public String SdkServiceVersion(){
        // Each getter in this class maps any exception to a fixed value: null for strings, false
        // for booleans, 0 for the density. So null means the call failed, not that the value is
        // empty.
        try {
            return SdkApiInterface.getInstance().getApiSdkServiceVersion();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description  获取 Image 版本信息。
     @return        返回 image 的版本字符串。
     */
    public String getFirmwareVersion(){
        try {
            return SdkApiInterface.getInstance().getFirmwareVersion();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description  获取芯片名字。
     @return        返回芯片名字字符串，例如 "3399"。
     */
    public String getChipName(){
        try {
            return SdkApiInterface.getInstance().getChipName();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description  获取设备序列号。
     @return        返回设备序列号 SN 字符串。
     */
    public String getSerialNumber(){
        try {
            return SdkApiInterface.getInstance().getSerialNumber();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description  获取 DDR 大小。
     @return        返回 DDR 大小字符串，例如 "2GB"。
     */
    public String getDDRSize(){
        try {
            return SdkApiInterface.getInstance().getDDRSize();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description  获取 eMMC 大小。
     @return        返回 eMMC 大小字符串，例如 "16GB"。
     */
    public String getEMMCSize(){
        try {
            return SdkApiInterface.getInstance().getEMMCSize();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description      获取 MCU 版本信息。
     @param ResultCallback<ResultInfo<String>> cb  -----------  回调函数，返回状态和 MCU 版本信息
     */
    public void getMcuVersion(ResultCallback<ResultInfo<String>> cb){
        try {
            // Only status and data2 reach cb. The success flag, data1 and byteData are dropped. If
            // getMcuVersion itself throws, cb gets the status "failed".
            SdkApiInterface.getInstance().getMcuVersion(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean success, int data1, String data2, byte[] byteData) throws RemoteException {
                    Log.d(TAG, "status = " + status);
                    cb.onMsg(new ResultInfo<String>(status, data2));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<String>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }


    /**
     @description      设置 LCD 密度。
     @param int dpi     ----------  0X90
     */
    public void setLcdDensity(int dpi){
        try {
            // Any exception is dropped and nothing is returned, so a failed write goes unnoticed
            // by the caller.
            SdkApiInterface.getInstance().setLcdDensity(dpi);
        } catch (Exception e) {
        }
    }

    /**
     @description      获取 LCD 密度。
     @return         Dpi 密度值 //异常返回 0
     */
    public int getLcdDensity(){
        try {
            return SdkApiInterface.getInstance().getLcdDensity();
        } catch (Exception e) {
        }
        // 0 is the value for any exception, so a reading of 0 cannot be told apart from a failed
        // call.
        return 0;
    }

    /**
     @description      设置 MIC、喇叭、OTG 等外设属性信息。
     @param String key     ------------  属性键，例如 persist.factory.camera.screen0
     @param String value  ------------  属性值，例如 front
     *
     @property      persist.factory.camera.screen0: 设置前置、后置摄像头显示内容。 front 代表前置 camera，behind 代表后置 camera。reverse 代表前后置 camera 显示内容互换，最后一次设置内容生效。
     */
    public void setProperty(String key, String value){
        try {
            // There is no return value and exceptions are dropped, so callers cannot learn whether
            // the property was written.
            SdkApiInterface.getInstance().setProperty(key, value);
        } catch (Exception e) {
        }
    }

    /**
     @description      获取属性值。
     @param String prop        ----------- 属性键，例如 persist.factory.camera.screen0
     @param String defaultVal  ----------- 默认值，例如 front
     @return            返回属性值。异常时返回 null。
     */
    public String getProperty(String prop, String defaultVal){
        try {
            return SdkApiInterface.getInstance().getProperty(prop, defaultVal);
        } catch (Exception e) {
        }
        // On an exception this returns null, not defaultVal. defaultVal is only forwarded to the
        // service.
        return null;
    }

    /**
     @description      写序列号。
     @param String sn   ----------- 设备序列号 SN 字符串。
     @return            true 设置成功 | false 设置失败
     */
    public boolean setSerialNumber(String sn){
        try {
            // false covers both an exception and a refusal reported by the service.
            return SdkApiInterface.getInstance().setSerialNumber(sn);
        } catch (Exception e) {
        }
        return false;
    }


    /**
     @description      设置以太网 MAC 地址。
     @param String  ethnetOne   ----------- 要设置的以太网 MAC 地址。  格式为 "12:34:56:78:90:12" 。
     @return            true 设置成功 | false 设置失败
     */
    public boolean setEthMac(String ethnetOne){
        try {
            return SdkApiInterface.getInstance().setEthMac(ethnetOne);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取以太网 MAC 地址。
     @return            获取到的以太网 MAC 地址。 格式为 "12:34:56:78:90:12" 。
     */
    public String getEthMac(){
        try {
            return SdkApiInterface.getInstance().getEthMac();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description      获取 License。
     @return            返回 License 字符串。
     */
    public String getLN(){
        try {
            return SdkApiInterface.getInstance().getLN();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     @description      设置 License。
     @return            true 设置成功 | false 设置失败
     */
    public boolean setLN(String ln){
        try {
            return SdkApiInterface.getInstance().setLN(ln);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description  获取 api Jar版本信息，用于调试。
     @return        返回 api Jar 的版本字符串。
     */
    public String ApiJarVersion(){
        // This is the fixed Const.apiVersion, not read from the service. It is still returned
        // when SdkServiceVersion gives null.
        return Const.apiVersion;
    }
}
