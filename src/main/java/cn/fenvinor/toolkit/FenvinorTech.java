/*
 * Exposes device control (system info, network, display, power, installs and power schedules)
 * through one class that sends each call to one of two backends. Firmware calls go to the system
 * service obtained under the "fenvinor" name, cast to the android.huidu class on API 29 and later
 * or to the cn.fenvinor.android class on older releases. Other settings go as string key/value
 * requests to a separate toolbox app's AIDL service, through one static binder handle. That handle
 * is bound asynchronously on construction and rebound whenever a call finds it missing or a remote
 * call fails. Power schedules are built as PowerOnOffInfo objects, checked by OnOffTimeHelper,
 * turned into JSON and sent under SdkConfigs.POWER_ON_OFF, and the 972S and 352C models get their
 * own brightness or screenshot paths.
 */
package cn.fenvinor.toolkit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.huidu.HuiduSupport;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.fenvinor.json.JSONArray;
import cn.fenvinor.json.JSONException;
import cn.fenvinor.json.JSONObject;
import cn.fenvinor.toolbox.IToolBoxService;
import cn.fenvinor.utils.AndroidUtils;

import com.droidlogic.app.ScreenControlManager;
import com.droidlogic.app.SystemControlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance reads the firmware interface once, in its constructor. Calls that use the toolbox
 * service return -1 or null until the asynchronous bind has delivered a binder, so callers that
 * need those calls at once should register a CompleteConnection listener and wait for it.
 */
public class FenvinorTech {

    private static final String TAG = "FenvinorTech_1.10.0";

    /**
     * Evaluated once at class load: true on API 29 and later, where the android.huidu classes are
     * used; older releases use the cn.fenvinor.android classes. Every dual-backend method branches
     * on this flag.
     */
    private static final boolean NEW_SDK_VERSION = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    /**
     * The bound service handle is static, so every FenvinorTech instance shares one connection. A new
     * instance binds only while this is null. Any instance's failure handling can clear it for all
     * the others.
     */
    private static volatile IToolBoxService mIToolBoxService;

    /**
     * Set only when NEW_SDK_VERSION is true and left null otherwise, so it may only be used inside
     * a NEW_SDK_VERSION branch.
     */
    private HuiduSupport mSupport;
    /**
     * Counterpart of mSupport for releases below API 29; null on newer releases.
     */
    private cn.fenvinor.android.HuiduSupport mSupport_v;

    /**
     * Used to look up system services and to bind and unbind the toolbox service. It must stay
     * usable for as long as binding callbacks can still arrive for this instance.
     */
    private final Context mContext;


    public FenvinorTech(Context context) {
        this.mContext = context;
        if (NEW_SDK_VERSION){
            // Both branches read the same "fenvinor" system service. They differ only in the class it
            // is cast to.
            mSupport = (HuiduSupport) mContext.getSystemService("fenvinor");
        }else{
            mSupport_v = (cn.fenvinor.android.HuiduSupport) mContext.getSystemService("fenvinor");
        }
        // Only an instance created while the shared handle is null starts a bind; later instances
        // reuse the binder already stored.
        if (mIToolBoxService == null){
            initAidlService();
        }
    }

    /**
     * A per-instance listener, notified only from this instance's own connection. It is null until
     * set, and it is not called afterwards if the bind finished before it was registered.
     */
    CompleteConnection completeConnection;

    public void setCompleteConnectionListener(CompleteConnection completeConnection){
        this.completeConnection = completeConnection;
    }

    /**
     * In this class the callback is invoked only with true, right after a non-null binder has been
     * stored.
     */
    public interface CompleteConnection{
        void completeConnectionCallback(boolean result);
    }

    /**
     * Starts a bind whether or not the shared handle is already set.
     */
    public void initAidlService(){
        bindToolBoxAidlService();
    }

    /**
     * Each instance has its own ServiceConnection, but every callback writes the shared static
     * handle. A disconnect seen through any instance therefore affects all of them.
     */
    private ServiceConnection mConnection = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            Log.d(TAG, "AIDL onServiceConnected: "+componentName.getClassName());
            // asInterface gives null for a null binder, which is logged below; the listener is not
            // called in that case.
            mIToolBoxService = IToolBoxService.Stub.asInterface(binder);
            if (mIToolBoxService==null){
                Log.d(TAG, "AIDL onServiceConnected failure");
            }else{
                Log.d(TAG, "AIDL onServiceConnected success");
                if (completeConnection!=null){
                    completeConnection.completeConnectionCallback(true);
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "AIDL onServiceDisconnected: "+componentName.getClassName());
            // The handle is cleared first, so setConfig and getConfig fail fast with -1 or null
            // instead of using a dead binder. A new bind is then requested at once.
            mIToolBoxService = null;
            bindToolBoxAidlService();
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            Log.d(TAG, "AIDL onBindingDied: "+componentName.getClassName());
            // The handle is cleared if it is still set, and the dead binding is unbound. No rebind
            // starts here; the next setConfig or getConfig call triggers one.
            if (mIToolBoxService!=null){
                mIToolBoxService = null;
            }
            mContext.unbindService(mConnection);
        }
    };

    /**
     * Returns as soon as the worker thread starts; bindService only schedules the connection, and
     * onServiceConnected fills mIToolBoxService later. Each call starts a new thread and a new
     * bindService call with the same connection object. BIND_AUTO_CREATE makes the system create
     * the toolbox service if it is not already running.
     */
    private void bindToolBoxAidlService(){
        new Thread(()->{
            Intent intent = new Intent();
            // An explicit component in the separate toolbox package. If that app cannot be bound,
            // the connection never arrives, and every setConfig and getConfig call keeps returning
            // -1 or null.
            intent.setComponent(new ComponentName("cn.fenvinor.toolbox","cn.fenvinor.toolbox.service.ReceiverService"));
            mContext.bindService(intent,mConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "start bindAidlService");
        }).start();
    }

    /**
     * 获取显示的API版本代码
     */
    public int getApiVersion() {
        // Like the other simple getters and setters below, this forwards to the firmware interface
        // that matches NEW_SDK_VERSION and returns its result unchanged.
        return NEW_SDK_VERSION?mSupport.getApiVersion():mSupport_v.getApiVersion();
    }

    /**
     * 获取Android版本
     */
    public String getAndroidVersion() {
        return NEW_SDK_VERSION?mSupport.getAndroidVersion():mSupport_v.getAndroidVersion();
    }

    /**
     * 获取内核版本信息
     */
    public String getKernelVersion() {
        return NEW_SDK_VERSION?mSupport.getKernelVersion():mSupport_v.getKernelVersion();
    }

    /**
     * 获取固件版本信息
     */
    public String getFirmwareVersion() {
        return NEW_SDK_VERSION?mSupport.getFirmwareVersion():mSupport_v.getFirmwareVersion();
    }

    /**
     * 获取设备型号
     */
    public String getDeviceModel() {
        return NEW_SDK_VERSION?mSupport.getDeviceModel():mSupport_v.getDeviceModel();
    }

    /**
     * 获取AndroidId
     */
    public String getAndroidId() {
        // Uses the toolbox service, so it returns null while the service is unbound or after a
        // RemoteException.
        return getConfig("getAndroidId");
    }

    /**
     * 获取设备ID,如果没有则返回SN
     */
    public String getDeviceID() {
        // The fallback chain starts with the firmware ID. If that is null, empty or threw, the
        // Android SN from the toolbox service is used, and if that is null too, an empty string.
        // The result is never null, but an empty SN string from the service is returned as it is.
        String deviceId = getDeviceIdByFirmware();
        if (deviceId==null || "".equals(deviceId)){
            deviceId = getAndroidSn();
            if (deviceId==null){
                return "";
            }
        }
        return deviceId;
    }

    /**
     * Any exception from the firmware call is logged and mapped to an empty string, so getDeviceID
     * can fall through to the SN.
     */
    private String getDeviceIdByFirmware() {
        try{
            if (NEW_SDK_VERSION){
                return mSupport.getDeviceID();
            }else{
                return mSupport_v.getDeviceID();
            }
        }catch (Exception e){
            Log.d(TAG, "getDeviceID: "+e.getMessage());
            return "";
        }
    }

    /**
     * 获取以太网Mac地址
     */
    public String getEthMac() {
        return NEW_SDK_VERSION?mSupport.getEthMac():mSupport_v.getEthMac();
    }

    /**
     * 获取Wi-Fi的MAC地址
     */
    public String getWifiMac() {
        return NEW_SDK_VERSION?mSupport.getWifiMac():mSupport_v.getWifiMac();
    }

    /**
     * 获取Android原生的SN
     */
    public String getAndroidSn() {
        return getConfig("getAndroidSn");
    }


    /**
     * 获取4G模组 IMEI
     */
    public String getMobileIMEI() {
        return getConfig("getMobileIMEI");
    }

    /**
     * 获取SIM卡ICCID
     */
    public String getMobileICCID() {
        return getConfig("getMobileICCID");
    }

    /**
     * 获取4G模组名称
     */
    public String getMobileName() {
        return getConfig("getMobileName");
    }

    /**
     * 设置以太网静态IP
     *
     * @param ip      设置的IP地址 如:xxx.xxx.xxx.xxx
     * @param mask    设置的子网掩码 255.255.255.0
     * @param gate    设置的网关 xxx.xxx.xxx.xxx
     * @param dns1    设置的dns地址
     * @return true   设置成功
     *         false 设置失败
     */
    public boolean setEthStaticIp(String ip, String mask, String gate, String dns1) {
        boolean ret = false;
        if (NEW_SDK_VERSION){
            // Only dhcp, ip, mask, gateway and dns1 are filled; dns2 keeps the IpConfig default.
            // The strings are passed on without any format check here.
            android.huidu.IpConfig ipConfig = new android.huidu.IpConfig();
            ipConfig.dhcp = false;
            ipConfig.ip = ip;
            ipConfig.mask = mask;
            ipConfig.gateway = gate;
            ipConfig.dns1 = dns1;
            // The firmware's boolean is returned as is; ret keeps false only if that call is never
            // reached.
            ret = mSupport.setEthIpConfig(ipConfig);
        }else{
            cn.fenvinor.android.IpConfig ipConfig = new cn.fenvinor.android.IpConfig();
            ipConfig.dhcp = false;
            ipConfig.ip = ip;
            ipConfig.mask = mask;
            ipConfig.gateway = gate;
            ipConfig.dns1 = dns1;
            ret = mSupport_v.setEthIpConfig(ipConfig);
        }
        return ret;
    }

    /**
     * 设置以太网动态IP
     */
    public boolean setEthDhcpMode() {
        boolean ret = false;
        if (NEW_SDK_VERSION){
            // A DHCP request carries only dhcp = true; the address fields keep their defaults.
            android.huidu.IpConfig ipConfig = new android.huidu.IpConfig();
            ipConfig.dhcp = true;
            ret = mSupport.setEthIpConfig(ipConfig);
        }else{
            cn.fenvinor.android.IpConfig ipConfig = new cn.fenvinor.android.IpConfig();
            ipConfig.dhcp = true;
            ret = mSupport_v.setEthIpConfig(ipConfig);
        }
        return ret;
    }

    /**
     * 设置以太网网络信息
     */
    public boolean setEthIpConfig(IpConfig config) {
        boolean ret = false;
        if (NEW_SDK_VERSION){
            // Copies all six fields from the toolkit IpConfig into the platform class for this SDK
            // level; the caller's object is not modified.
            android.huidu.IpConfig ipConfig = new android.huidu.IpConfig();
            ipConfig.dhcp = config.dhcp;
            ipConfig.ip = config.ip;
            ipConfig.mask = config.mask;
            ipConfig.gateway = config.gateway;
            ipConfig.dns1 = config.dns1;
            ipConfig.dns2 = config.dns2;
            ret = mSupport.setEthIpConfig(ipConfig);
        }else{
            cn.fenvinor.android.IpConfig ipConfig = new cn.fenvinor.android.IpConfig();
            ipConfig.dhcp = config.dhcp;
            ipConfig.ip = config.ip;
            ipConfig.mask = config.mask;
            ipConfig.gateway = config.gateway;
            ipConfig.dns1 = config.dns1;
            ipConfig.dns2 = config.dns2;
            ret = mSupport_v.setEthIpConfig(ipConfig);
        }
        return ret;
    }

    /**
     * 获取以太网网络信息
     */
    public IpConfig getEthIpConfig() {
        // Copies the firmware result field by field into the toolkit IpConfig, so callers never
        // handle the platform-specific class.
        IpConfig config = new IpConfig();
        if (NEW_SDK_VERSION){
            android.huidu.IpConfig ethIpConfig = mSupport.getEthIpConfig();
            config.dhcp = ethIpConfig.dhcp;
            config.ip = ethIpConfig.ip;
            config.mask = ethIpConfig.mask;
            config.gateway = ethIpConfig.gateway;
            config.dns1 = ethIpConfig.dns1;
            config.dns2 = ethIpConfig.dns2;
        }else{
            cn.fenvinor.android.IpConfig ethIpConfig = mSupport_v.getEthIpConfig();
            config.dhcp = ethIpConfig.dhcp;
            config.ip = ethIpConfig.ip;
            config.mask = ethIpConfig.mask;
            config.gateway = ethIpConfig.gateway;
            config.dns1 = ethIpConfig.dns1;
            config.dns2 = ethIpConfig.dns2;
        }
        return config;
    }

    /**
     * 获取内部存储路径
     */
    public String getInternalSdPath() {
        return NEW_SDK_VERSION?mSupport.getInternalSdPath():mSupport_v.getInternalSdPath();
    }

    /**
     * 获取外部存储路径
     */
    public String getExternalSdPath() {
        return NEW_SDK_VERSION?mSupport.getExternalSdPath():mSupport_v.getExternalSdPath();
    }

    /**
     * 获取USB存储路径
     */
    public String getUsbStoragePath() {
        return NEW_SDK_VERSION?mSupport.getUsbStoragePath():mSupport_v.getUsbStoragePath();
    }

    /**
     * 获取系统内存总量
     */
    public long getTotalMemory() {
        return NEW_SDK_VERSION?mSupport.getTotalMemory():mSupport_v.getTotalMemory();
    }

    /**
     * 获取可用的内存总量
     */
    public long getAvailableMemory() {
        return NEW_SDK_VERSION?mSupport.getAvailableMemory():mSupport_v.getAvailableMemory();
    }

    /**
     * 设置系统亮度
     */
    public void setBrightness(int brightness) {
        // The model string is read from firmware on every call to choose the brightness backend.
        String deviceModel = getDeviceModel();
        if ("972S".equals(deviceModel)) {
            // Only the 972S path clamps, to 0..100: 150 becomes 100 and -5 becomes 0. The other
            // paths pass the value on unclamped.
            if (brightness < 0) {
                brightness = 0;
            } else if (brightness > 100) {
                brightness = 100;
            }
            // Goes straight to the DroidLogic SystemControlManager instead of the firmware
            // interface, with 1 as the second argument.
            SystemControlManager.getInstance().SetBacklight(brightness, 1);
        } else if ("352C".equals(deviceModel)){
            // On 352C the value is sent as a decimal string through the toolbox service (60
            // becomes "60"), and the setConfig result is ignored.
            setConfig("setBrightBy352C", String.valueOf(brightness));
        }else{
            if (NEW_SDK_VERSION){
                mSupport.setBrightness(brightness);
            }else {
                mSupport_v.setBrightness(brightness);
            }
        }
    }

    public int getBrightness() {
        String deviceModel = getDeviceModel();
        if ("972S".equals(deviceModel)) {
            return SystemControlManager.getInstance().GetBacklight();
        } else if ("352C".equals(deviceModel)){
            // Integer.parseInt throws on a null reply (unbound service) or a non-numeric reply.
            // The exception is printed and execution falls through to return 0.
            try { return Integer.parseInt(getConfig("getBrightBy352C")); } catch (Exception e) { e.printStackTrace();}
        }else{
            return NEW_SDK_VERSION?mSupport.getBrightness():mSupport_v.getBrightness();
        }
        // Reached only when the 352C reply could not be parsed.
        return 0;
    }


    /**
     * 设置系统时间
     */
    public void setSystemTime(long time) {
        if (NEW_SDK_VERSION){
            mSupport.setSystemTime(time);
        }else{
            mSupport_v.setSystemTime(time);
        }
    }

    /**
     * 设置系统时区
     */
    public void setSystemTimeZone(String tz) {
        if (NEW_SDK_VERSION){
            mSupport.setSystemTimeZone(tz);
        }else{
            mSupport_v.setSystemTimeZone(tz);
        }
    }

    /**
     * 关机
     */
    public void shutdown() {
        if (NEW_SDK_VERSION){
            mSupport.shutdown();
        }else{
            mSupport_v.shutdown();
        }
    }

    /**
     * 重启
     */
    public void reboot() {
        if (NEW_SDK_VERSION){
            mSupport.reboot();
        }else{
            mSupport_v.reboot();
        }
    }

    /**
     * 自动定时开机
     */
    public boolean alarmPowerOn(int time) {
        return NEW_SDK_VERSION?mSupport.alarmPowerOn(time):mSupport_v.alarmPowerOn(time);
    }

    /**
     * 获取系统的显示DPI
     */
    public int getDisplayDensity() {
        return NEW_SDK_VERSION?mSupport.getDisplayDensity():mSupport_v.getDisplayDensity();
    }

    /**
     * 设置系统的显示的DPI
     */
    public boolean setDisplayDensity(int dpi) {
        return NEW_SDK_VERSION?mSupport.setDisplayDensity(dpi):mSupport_v.setDisplayDensity(dpi);
    }

    /**
     * 获取屏幕方向
     */
    public int getScreenRotation() {
        return NEW_SDK_VERSION?mSupport.getScreenRotation():mSupport_v.getScreenRotation();
    }

    /**
     * 设置屏幕方向
     */
    public boolean setScreenRotation(int rotation) {
        return NEW_SDK_VERSION?mSupport.setScreenRotation(rotation):mSupport_v.setScreenRotation(rotation);
    }

    /**
     * 获取摄像头方向
     */
    public int getCameraRotation() {
        return NEW_SDK_VERSION?mSupport.getCameraRotation():mSupport_v.getCameraRotation();
    }

    /**
     * 设置摄像头方向
     */
    public boolean setCameraRotation(int degree) {
        return NEW_SDK_VERSION?mSupport.setCameraRotation(degree):mSupport_v.setCameraRotation(degree);
    }

    /**
     * 截屏
     *
     * @param filePath 截屏图片保存路径
     */
    public boolean screenCapture(String filePath) {
        // The 972S uses the DroidLogic capture path; all other models use the firmware
        // screenCapture.
        if ("972S".equals(getDeviceModel())) {
            return screenShot_972S(filePath);
        }else{
            return NEW_SDK_VERSION?mSupport.screenCapture(filePath):mSupport_v.screenCapture(filePath);
        }
    }


    /**
     * 调用DroidLogic私有api，实现截屏功能
     * @param filePath 截屏图片路径
     */
    private boolean screenShot_972S(String filePath) {
        Point point = AndroidUtils.getWindowSize(mContext);
        int width,height;
        // In landscape the point is used as it is; otherwise x and y are swapped. A point of 1080
        // by 1920 in portrait thus requests a 1920 by 1080 capture.
        if(AndroidUtils.isLandscape(mContext)) {
            width = point.x;height = point.y;
        } else {
            width = point.y;height = point.x;
        }
        // The same width and height are passed for both size pairs, and only a return value of 0
        // is treated as success.
        int ret = ScreenControlManager.getInstance().startScreenCap(0,0,width,height,width,height, 1,filePath);
        return ret ==0 ? true : false;
    }

    /** 获取当前屏幕的尺寸，单位为像素
     */
    private Point getWindowSize(String TAG) {
        Point point = new Point();
        WindowManager manager =(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        defaultDisplay.getRealSize(point);
        return point;
    }

    /**
     * 显示或隐藏虚拟导航栏
     */
    public void showNavigationBar(boolean show) {
        if (NEW_SDK_VERSION){
           mSupport.showNavigationBar(show);
        }else{
            mSupport_v.showNavigationBar(show);
        }
    }

    /**
     * 显示或隐藏状态栏
     */
    public void showStatusBar(boolean show) {
        if (NEW_SDK_VERSION){
            mSupport.showStatusBar(show);
        }else{
            mSupport_v.showStatusBar(show);
        }
    }

    /**
     * 无需确认安装
     */
    public boolean install(String apkFilePath) {
        if (NEW_SDK_VERSION){
            return mSupport.install(apkFilePath);
        }else{
            return mSupport_v.install(apkFilePath);
        }
    }

    /**
     * 设置Wi-Fi AP参数
     *
     * @param enable        是否启用AP
     * @param ssid          AP名称
     * @param password      AP密码
     * @param band          AP信号频段
     * @param hiddenSSID    是否隐藏SSID
     * @param ipAddress     AP的IP地址
     */
    public void setWifiAp(boolean enable, String ssid, String password, int band, boolean hiddenSSID, String ipAddress) {
        try {
            // When enable is false, only the enable key is sent, so the service receives
            // {"enable":false} and no AP parameters. A JSON failure is logged and nothing is sent,
            // and the setConfig result is not reported back.
            JSONObject apJson = new JSONObject();
            apJson.put("enable", enable);
            if (enable) {
                apJson.put("ssid", ssid);
                apJson.put("password", password);
                apJson.put("band", band);
                apJson.put("hiddenSSID", hiddenSSID);
                apJson.put("ipAddress", ipAddress);
            }
            setConfig("WifiAp", apJson.toString());

        } catch (Exception e) {
            Log.e(TAG, "setWifiAp error");
        }
    }

    public String getWifiAp() {
        return getConfig("WifiAp");
    }

    /**
     * 连接到指定的wifi
     *
     * @param ssid     需要连接的wifi名称
     * @param password wifi密码
     * @param security 安全性，0 表示不设置，其余取值范围 1~5
     */
    public void connectWifi(String ssid, String password, int security) {
        JSONObject jsonObject = new JSONObject();
        try {
            Integer ss = null;
            jsonObject.put("ssid", ssid);
            jsonObject.put("password", password);
            // Security 0 stores null under "security", and 1 to 5 store the number, so 3 gives
            // "security":3. Any other value, such as 7, logs and returns before anything is sent.
            if (security == 0) {
                ss = null;
            } else if (security >= 1 && security <= 5) {
                ss = security;
            } else {
                Log.e(TAG, "connectWifi: security error ");
                return;
            }
            if (security == 0) {
                jsonObject.put("security", ss);
            } else {
                jsonObject.put("security", ss);
            }
        } catch (Exception e) {
            Log.e(TAG, "connectWifi errr !");
        }
        // This runs after the try block, so if a JSON put threw, whatever had been added so far is
        // still sent.
        setConfig("connectWifi", jsonObject.toString());

    }

    /**
     * 打开WiFi
     *
     */
    public boolean openWifi() {
        // No value is needed for this key, so null is passed. The result is true only when the
        // service returns 0, so an unbound service yields false.
        int ret = setConfig("openWifi", null);
        return ret == 0 ? true : false;
    }

    /**
     * 获取系统屏幕状态
     *
     */
    public boolean getScreenStatus() {
        String screenStatus = getConfig("getScreenStatus");
        // A null reply, which also covers an unbound service or a RemoteException, is reported as
        // true.
        if (screenStatus == null) {
            return true;
        } else {
            try {
                // Boolean.parseBoolean does not throw; any reply other than "true", in any letter
                // case, yields false.
                return Boolean.parseBoolean(screenStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 安装并启动程序
     *
     * @param apkPath      APK文件地址
     * @param packageName  APK包名
     * @param activityName 要启动的Activity类名
     */
    public boolean installAndStart(String apkPath, String packageName, String activityName) {
        try {
            // Packs the three arguments into one JSON string for the installAndStart key. A JSON
            // failure or any non-zero service result returns false.
            JSONObject startJson = new JSONObject();
            startJson.put("apkPath", apkPath);
            startJson.put("packageName", packageName);
            startJson.put("activityName", activityName);
            int ret = setConfig("installAndStart", startJson.toString());
            return ret == 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 卸载程序
     *
     * @param packageName APK包名
     */
    public boolean uninstall(String packageName) {
        return NEW_SDK_VERSION?mSupport.uninstall(packageName):mSupport_v.uninstall(packageName);
    }

    /**
     * 执行su指令
     *
     * @param cmd 执行的指令
     */
    public String suExec(String... cmd) {
        return NEW_SDK_VERSION?mSupport.suExec(cmd):mSupport_v.suExec(cmd);
    }

    /**
     * 设置开关机时间
     * 每组时间为"开机-关机"，如 {"00:00-06:00","07:00-09:00","10:00-10:10"}；列表为空时取消开关机
     */
    public boolean setPowerOnOff(List<String> powerOnOffTimes) {
        try {
            // A null or empty list selects mode 0, which clears the schedule; anything else
            // selects daily mode 1.
            boolean clear = powerOnOffTimes == null || powerOnOffTimes.size() == 0;
            PowerOnOffInfo info = new PowerOnOffInfo();
            info.dailySchedule = new ArrayList<>();
            //  设置开关机模式（0：无开关机；1：每日开关机；2：每周开关机）
            if (clear) {
                info.mode = 0;
            } else {
                info.mode = 1;
                parseOnOffTimes(info.dailySchedule, powerOnOffTimes);
            }
            // Validation and JSON building happen together. A null result means OnOffTimeHelper
            // rejected the schedule or the JSON build failed, and nothing is sent.
            String powerOnOffInfoJson = checkPowerOnOffTimes(info);
            if (powerOnOffInfoJson == null) {
                return false;
            }
            int ret = setConfig(SdkConfigs.POWER_ON_OFF,powerOnOffInfoJson);
            // Only a service result of 0 counts as success, so -1 from an unbound service also
            // returns false.
            return ret != 0 ? false : true;
        } catch (Exception e) {
            // This also catches failures while parsing entries; a null entry in the list, for
            // example, throws from split and ends here as false.
            Log.d(TAG, "setPowerOnOff: parse error "+e.getMessage());
        }
        return false;
    }

    public boolean closePowerOnOff(){
        try{
            // Sends {"mode":0} under the same key as setPowerOnOff, without OnOffTimeHelper
            // validation.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode",0);
            int ret = setConfig(SdkConfigs.POWER_ON_OFF,jsonObject.toString());
            return ret != 0 ? false : true;
        } catch (Exception e) {
            Log.d(TAG, "setPowerOnOff: parse error "+e.getMessage());
        }
        return false;
    }

    public boolean setPowerOnOffByWeek(List<String> mondayOnOffTimes,
                                  List<String> tuesdayOnOffTimes,
                                  List<String> wednesdayOnOffTimes,
                                  List<String> thursdayOnOffTimes,
                                  List<String> fridayOnOffTimes,
                                  List<String> saturdayOnOffTimes,
                                  List<String> sundayOnOffTimes
                                  ) {

        try {
            PowerOnOffInfo info = new PowerOnOffInfo();
            // A day object is created for every day, even for a null list, so checkPowerOnOffTimes
            // never gets a null day from this method.
            WeeklyOnOffSchedule weekOnOff = new WeeklyOnOffSchedule();
            weekOnOff.monday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.monday, mondayOnOffTimes);
            weekOnOff.tuesday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.tuesday, tuesdayOnOffTimes);
            weekOnOff.wednesday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.wednesday, wednesdayOnOffTimes);
            weekOnOff.thursday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.thursday, thursdayOnOffTimes);
            weekOnOff.friday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.friday, fridayOnOffTimes);
            weekOnOff.saturday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.saturday, saturdayOnOffTimes);
            weekOnOff.sunday = new OnOffTimeOfDay();
            parseWeekOnOffSchedule(weekOnOff.sunday, sundayOnOffTimes);
            info.weeklySchedule = weekOnOff;
            // Each day adds 1 when its list is null or empty and 0 otherwise. The sum reaches 7
            // only when all seven lists are empty, and that case falls back to mode 0. With only
            // Monday filled, the sum is 6 and weekly mode 2 is used.
            int dailyModeSum = weekOnOff.monday.dailyMode
                    + weekOnOff.tuesday.dailyMode
                    + weekOnOff.wednesday.dailyMode
                    + weekOnOff.thursday.dailyMode
                    + weekOnOff.friday.dailyMode
                    + weekOnOff.saturday.dailyMode
                    + weekOnOff.sunday.dailyMode;
            if (dailyModeSum >= 7) {
                info.mode = 0;
            }else{
                info.mode = 2;
            }
            String powerOnOffInfoJson = checkPowerOnOffTimes(info);
            if (powerOnOffInfoJson == null) {
                return false;
            }
            int ret = setConfig(SdkConfigs.POWER_ON_OFF, powerOnOffInfoJson);
            return ret != 0 ? false : true;
        } catch (Exception e) {
            Log.d(TAG, "setPowerOnOffByWeek: parse error "+e.getMessage());

        }
        return false;
    }


    /**
     * 开启关闭MCU开关机
     *
     * @param enable true为开启，false为关闭
     */
    public boolean enableMcuPowerOnOff(boolean enable) {
        // The boolean is sent as "true" or "false" under SdkConfigs.ENABLE_MCU;
        // isEnableMcuPowerOnOff reads the same key back.
        int ret = setConfig(SdkConfigs.ENABLE_MCU, String.valueOf(enable));
        return ret == 0 ? true : false;
    }

    /**
     * 启用关闭 ADB网络连接
     */
    public boolean setNetworkAdbEnable(boolean enable) {
        // String.valueOf gives "true" or "false", and a service result of 0 is success.
        return setConfig("setNetworkAdbEnable", String.valueOf(enable)) == 0 ? true : false;
    }

    /**
     * 获取ADB网络连接是否启用
     */
    public boolean getNetworkAdbEnable() {
        // A null reply, as from an unbound service, parses to false.
        return Boolean.parseBoolean(getConfig("getNetworkAdbEnable"));
    }

    /**
     * 查询MCU开关机是否开启
     *
     */
    public boolean isEnableMcuPowerOnOff() {
        return Boolean.parseBoolean(getConfig(SdkConfigs.ENABLE_MCU));
    }

    /**
     * HDMI强制输出
     */
    public boolean setHdmiEnforceOut(boolean enable) {
        return setConfig("setHdmiEnforceOut", String.valueOf(enable)) == 0 ? true : false;
    }

    /**
     * 是否启用上滑显示下面虚拟导航栏
     *
     */
    public boolean getUpSlideNavBar() {
        return Boolean.parseBoolean(getConfig("getUpSlideNavBar"));
    }

    /**
     * 启用上滑显示下面虚拟导航栏
     */
    public void setUpSlideNavBar(boolean enable) {
        // The service result is discarded, so the caller cannot tell whether the setting was
        // applied.
        setConfig("setUpSlideNavBar", String.valueOf(enable));
    }

    /**
     * 设置屏幕off和on状态
     */
    public boolean setScreenOnOff(String param) {
        return setConfig("ScreenOnOff", param) == 1 ? true : false;
    }

    /**
     * 获取屏幕off和on状态
     */
    public String getScreenOnOff() {
        return getConfig("ScreenOnOff");
    }


    /**
     * 关闭屏幕
     */
    public boolean turnOffScreen() {
        // Shares the turnOnOffScreen key with turnOnScreen, and the value string selects the
        // state; a result of 0 counts as success.
        return setConfig("turnOnOffScreen", "false") == 0 ? true : false;
    }

    /**
     * 打开屏幕
     */
    public boolean turnOnScreen() {
        return setConfig("turnOnOffScreen","true") == 0 ? true : false;
    }


    /**
     * 检查并安装固件包
     *
     * @param autoInstall 安装参数
     */
    public void installFirmwarePackage(String autoInstall) {
        // The argument is forwarded as the raw value, and the result is discarded.
        setConfig("installFirmwarePackage", autoInstall);
    }


    public boolean powerOnAutoStart(String path) {
        int ret =  setConfig("powerOnAutoStart", path);
        return ret == 0 ? true : false;
    }

    /**
     * A null or empty list sets dailyMode 1 and leaves onOffTimes untouched. A non-empty list sets
     * dailyMode 0 and a fresh list of parsed times, and the weekly sum in setPowerOnOffByWeek
     * relies on these two values.
     */
    private void parseWeekOnOffSchedule(OnOffTimeOfDay onOffTimeOfDay, List<String> times) {
        boolean closed = times == null || times.isEmpty();
        if (!closed) {
            onOffTimeOfDay.dailyMode = 0;
            onOffTimeOfDay.onOffTimes = new ArrayList<>();
            parseOnOffTimes(onOffTimeOfDay.onOffTimes, times);
        } else {
            onOffTimeOfDay.dailyMode = 1;
        }
    }

    private void parseOnOffTimes(List<OnOffTime> onOffTimes, List<String> times) {
        for (String time : times) {
            // Each entry must split on "-" into exactly two parts: "07:00-09:00" gives on 07:00
            // and off 09:00. Entries such as "07:00" or "07:00-08:00-09:00" are skipped without
            // notice. A list of only such entries therefore yields an empty schedule that still
            // goes to validation.
            String[] ts = time.split("-");
            if (ts.length == 2) {
                OnOffTime onOffTime = new OnOffTime();
                onOffTime.setOn(ts[0]);
                onOffTime.setOff(ts[1]);
                onOffTimes.add(onOffTime);
            }
        }
    }

    private boolean setPowerOnOffConfig(PowerOnOffInfo info) {
        if (info == null) {
            Log.d(TAG, "setPowerOnOffConfig: is null");
            return false;
        }
        String powerOnOffInfoJson = checkPowerOnOffTimes(info);
        if (powerOnOffInfoJson == null) {
            return false;
        }
        int ret =  setConfig(SdkConfigs.POWER_ON_OFF,powerOnOffInfoJson);
        return ret == 0 ? true : false;
    }

    /**
     * All write operations go through here. It returns the toolbox service's int result, or -1
     * when the service is unbound or the call threw. An unbound service triggers a new bind but
     * the call is not retried, so the caller must repeat it later.
     */
    private int setConfig(String key, String value) {
        if (mIToolBoxService == null) {
            Log.e(TAG, "set"+key+": AIDL ToolBoxService is null , please connect again");
            bindToolBoxAidlService();
            return -1;
        }
        try {
            return mIToolBoxService.setConfig(key, value);
        }catch (RemoteException e){
            e.printStackTrace();
            // A RemoteException means the binder can no longer be used, so the shared handle is
            // cleared for every instance before the rebind. Other exceptions leave the handle in
            // place.
            mIToolBoxService = null;
            bindToolBoxAidlService();
            Log.e(TAG, "set"+key+"setConfig RemoteException");
            return  -1;
        } catch (Exception e) {
            Log.e(TAG, "set"+key+"setConfig Exception");
            return -1;
        }
    }

    private String getConfig(String key) {
        // The volatile field is read once into a local, so a concurrent clear by another thread
        // cannot make it null between the check and the call.
        IToolBoxService service = mIToolBoxService;
        if (service == null) {
            Log.d(TAG, "getConfig"+key+": mToolBoxService not start");
            bindToolBoxAidlService();
            return null;
        }
        // Stays null for an unbound service and after a RemoteException, which callers such as
        // getScreenStatus and getBrightness treat as their default case.
        String ret = null;
        try {
            ret = service.getConfig(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            mIToolBoxService = null;
            Log.d(TAG,"getConfig"+key+": RemoteException");
            bindToolBoxAidlService();
        }
        return ret;
    }

    /**
     * Returns the JSON string to send, or null when OnOffTimeHelper reports a non-zero error code
     * or building the JSON throws. The output always has "mode". Mode 1 adds dailySchedule as an
     * array of on/off objects, mode 2 adds weeklySchedule keyed by lower-case day name, and any
     * other mode gets "mode" alone.
     */
    private String checkPowerOnOffTimes(PowerOnOffInfo configInfo) {
        try {
            int errorCode = OnOffTimeHelper.checkOnOffConfig(configInfo);
            if (errorCode != 0) {
                Log.d(TAG,"checkPowerOnOffTimes: "+ OnOffTimeHelper.getErrorMessage(errorCode));
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", configInfo.mode);
            if (configInfo.mode == 0) {
                // 无开关机，不附加时间表
            } else if (configInfo.mode == 1) {
                // The dailySchedule list goes through OnOffTimeHelper.sortOnOffTimes, and the same
                // list object is then serialized in its resulting order.
                OnOffTimeHelper.sortOnOffTimes(configInfo.dailySchedule);
                JSONArray jsonArray = new JSONArray();
                for (OnOffTime onOffTime : configInfo.dailySchedule) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("on", onOffTime.getOn());
                    jsonObject1.put("off", onOffTime.getOff());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("dailySchedule", jsonArray);
            } else if (configInfo.mode == 2) {
                JSONObject weekJsonObject = new JSONObject();
                // A day whose conversion returns null (a null day or a JSON failure) is left out
                // of weeklySchedule, and the rest of the request still goes ahead.
                JSONObject modayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.monday);
                if (modayJson != null) {
                    weekJsonObject.put("monday", modayJson);
                }
                JSONObject tuesdayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.tuesday);
                if (tuesdayJson != null) {
                    weekJsonObject.put("tuesday", tuesdayJson);
                }
                JSONObject wednesdayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.wednesday);
                if (wednesdayJson != null) {
                    weekJsonObject.put("wednesday", wednesdayJson);
                }
                JSONObject thursdayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.thursday);
                if (thursdayJson != null) {
                    weekJsonObject.put("thursday", thursdayJson);
                }
                JSONObject fridayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.friday);
                if (fridayJson != null) {
                    weekJsonObject.put("friday", fridayJson);
                }
                JSONObject saturdayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.saturday);
                if (saturdayJson != null) {
                    weekJsonObject.put("saturday", saturdayJson);
                }
                JSONObject sundayJson = getOnOffTimeOfDay(configInfo.weeklySchedule.sunday);
                if (sundayJson != null) {
                    weekJsonObject.put("sunday", sundayJson);
                }
                jsonObject.put("weeklySchedule", weekJsonObject);
            }
            String powerOnOffInfoJson = jsonObject.toString();
            Log.d(TAG, "powerOnOffInfoJson: " + powerOnOffInfoJson);
            return powerOnOffInfoJson;
        } catch (Exception e) {
            Log.d(TAG, "checkPowerOnOffTimes: parse error "+e.getMessage());
        }
        return null;
    }

    /**
     * Builds an object holding dailyMode, plus an onOffTimes array of on/off pairs from the
     * OnOffTime getters when the day has a list. Days marked empty by parseWeekOnOffSchedule get
     * no list from it, and when onOffTimes is null only dailyMode is written. Returns null for a
     * null day or on a JSONException.
     */
    private JSONObject getOnOffTimeOfDay(OnOffTimeOfDay onOffTimeOfDay) {
        if (onOffTimeOfDay == null) {
            Log.d(TAG, "getOnOffTimeOfDay: is null");
            return null;
        }

        try {
            JSONObject JsonObject = new JSONObject();
            JsonObject.put("dailyMode", onOffTimeOfDay.dailyMode);
            if (onOffTimeOfDay.onOffTimes != null) {
                JSONArray timeJsonArray = new JSONArray();
                for (OnOffTime onOffTime : onOffTimeOfDay.onOffTimes) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("on", onOffTime.getOn());
                    jsonObject1.put("off", onOffTime.getOff());
                    timeJsonArray.put(jsonObject1);
                }
                JsonObject.put("onOffTimes", timeJsonArray);
            }
            return JsonObject;
        } catch (JSONException e) {
            Log.d(TAG, "getOnOffTimeOfDay: " + e.getMessage());
        }
        return null;
    }

}
