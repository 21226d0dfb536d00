/*
 * Device and app queries: local IP and MAC lookups, app version and package name, a
 * running-service check, screen size, camera and microphone presence judged by device files,
 * external storage sizes and recursive file deletion. getLocalIP uses getEthIpAddress on the
 * "nova" board; otherwise it takes the first routable interface address and falls back to
 * getLocalIPByWIFI, whose packed int is unpacked by intToIp. updateDeviceIP stores that result in
 * DeviceData. The MAC lookup runs getMacFromHardware, then getLocalMacAddressFromIp, then
 * getLocalInetAddress, and takes the hardware address of the interface that holds the first
 * non-loopback IPv4 address.
 */
package lanbetia.container.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;

public class DeviceUtil {

    static String TAG = "DeviceUtil";

    /**
     * 获取机子IP
     * @return
     */
    public static String getLocalIP() {
        try {
            if (Constant.androidBoardType.equals("nova")){
                return getEthIpAddress();
            }
            String ipaddress = "";
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = (NetworkInterface) en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    ipaddress = ipaddress + ip.getHostAddress() + "\n";
                    // Only loopback and link-local addresses are skipped, so the first remaining
                    // address may be IPv6 if an interface lists it before its IPv4 one. Interface
                    // order comes from the system.
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }

        } catch (Throwable e) {
            LoggerUtil.e("getLocalIP", StringUtil.getThrowableStr(e));
        }
        // Reached when no address qualified or the lookup threw.
        return getLocalIPByWIFI();
    }

    //获取以太网IP
    public static String getEthIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.isUp()) {
                    if ("eth0".equals(intf.getDisplayName())) {
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "0.0.0.0";
    }


    public static String getLanMac(){
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network. With none, activeNetwork is null and the next call throws
        // NullPointerException, which is not caught here.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork.getExtraInfo();
    }

    public static String getLocalIPByWIFI(){
        try {
            WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Switches Wi-Fi on as a side effect when it is off, then reads the current
            // connection's address and passes it to intToIp.
            if(!wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(true);
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress);

        } catch (Throwable e) {
            LoggerUtil.e("getLocalIPByWIFI", StringUtil.getThrowableStr(e));
        }
        return "";
    }

    private static String intToIp(int i) {
        return StringUtil.strSplice(
                String.valueOf(i & 0xFF),
                ".",
                String.valueOf((i >> 8) & 0xFF),
                ".",
                String.valueOf((i >> 16) & 0xFF),
                ".",
                String.valueOf(i >> 24 & 0xFF)
        );
    }

    public static void updateDeviceIP(Activity activity) {
        String oIp = DeviceData.getDeviceInfo("hint_device_ip");
        String newIP = DeviceUtil.getLocalIP();
        if (!StringUtil.isEmpty(newIP) && !oIp.equals(newIP) && !"0.0.0.0".equals(newIP)) {
            DeviceData.saveDeviceInfo("hint_device_ip", newIP);
        }
    }


    public static String getMacFromHardware() {
        String strMac = "";
        try {
            strMac = getLocalMacAddressFromIp();

            // Null or empty results become "", so callers always get either lowercase
            // colon-separated text or an empty string, never null.
            if (null != strMac && !strMac.equals("")) {
                strMac = strMac.toLowerCase();
            } else {
                strMac = "";
            }
            LoggerUtil.e("mac获取", "mac:" + strMac);

        } catch (Exception e) {
            LoggerUtil.e("mac获取", "mac获取失败" + e.getMessage());
        }

        return strMac;
    }

    /**
     * 根据IP地址获取MAC地址
     */
    public static String getLocalMacAddressFromIp() {
        String strMacAddr = null;
        try {
            //获取IP
            InetAddress ip = getLocalInetAddress();

            // A null ip, or an interface without a hardware address, throws inside the try and
            // makes this method return null.
            byte[] b = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // int 0 + String gives "0" + str, which pads single hex digits: byte 0x0A becomes
                // "0a". Each byte therefore takes two characters before upper-casing.
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    /**
     * 获取移动设备本地IP
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {

            //列举
            Enumeration en_netInterface = NetworkInterface.getNetworkInterfaces();

            //是否还有元素
            while (en_netInterface.hasMoreElements()) {

                //得到下一个元素
                NetworkInterface ni = (NetworkInterface) en_netInterface
                        .nextElement();

                //得到一个ip地址的列举
                Enumeration en_ip = ni.getInetAddresses();

                while (en_ip.hasMoreElements()) {
                    // An address without ':' is taken as IPv4. Anything else is reset to null so
                    // that the outer check breaks only on a match. The result is null when no
                    // interface has such an address.
                    ip = (InetAddress) en_ip.nextElement();
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }


    public static String getVersionName() {
        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            // On failure returns a fixed Chinese message instead of null, so callers receive a
            // string either way.
            return StringUtil.getString(info.versionName);
        } catch (Throwable e) {
            LoggerUtil.e("getVersionName", StringUtil.getThrowableStr(e));
        }
        return "版本号获取失败";
    }

    public synchronized static String getPackageName() {
        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            // Returns "" on failure.
            return info.packageName;
        } catch (Throwable e) {
            LoggerUtil.e("getPackageName", StringUtil.getThrowableStr(e));
        }
        return "";
    }

    public static boolean isServiceRunning(Context context, String ServiceName) {


        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services and matches by substring of the class name, so
        // the name "Online" also matches a class such as "a.b.OnlineService".
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(30);
        if (servicesList.size() <= 0)
            return false;
        Log.e("OnlineService：",ServiceName);
        for(int i=0;i<servicesList.size();i++){
            Log.e("serviceName：",servicesList.get(i).service.getClassName());
            if (servicesList.get(i).service.getClassName().contains(ServiceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static int screenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, without subtracting system bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int screenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String screenType(Activity activity) {
        int screen_width = screenWidth(activity);
        int screen_height = screenHeight(activity);
        // For 1920 by 1080 this gives "1920*1080横屏" (landscape). Equal sides count as portrait,
        // 竖屏.
        return StringUtil.strSplice(String.valueOf(screen_width), "*", String.valueOf(screen_height),  screen_width > screen_height ? "横屏" : "竖屏");
    }

    public static boolean screenIs4K(Activity activity) {
        int screen_width = screenWidth(activity);
        int screen_height = screenHeight(activity);
        // Either side above 2000 pixels is enough: 3840*2160 or 2160*3840 returns true, while
        // 1920*1080 returns false.
        return screen_width > 2000 || screen_height > 2000;
    }

    /**
     * 是否存在麦克风
     */
    public static boolean hasMicrophone() {
        try {
            // Presence is judged only by whether this one fixed path exists.
            return new File("/proc/asound/card3").exists();
        } catch (Throwable e) {
            LoggerUtil.e("hasMicrophone", StringUtil.getThrowableStr(e));
        }
        return false;
    }

    /**
     * 是否存在摄像头
     */
    public static boolean hasCamera() {
        try {
            // Only the first two video device nodes are checked.
            return new File("/dev/video0").exists() || new File("/dev/video1").exists();
        } catch (Throwable e) {
            LoggerUtil.e("hasCamera", StringUtil.getThrowableStr(e));
        }
        return false;
    }

    /**
     * 获取设备特性
     */
    public static String getDeviceFeature() {
        // Each feature found adds its label ending in ';'. The result is empty when neither is
        // found.
        return StringUtil.strSplice(hasCamera() ? "摄像头;" : "", hasMicrophone() ? "麦克风;" : "");
    }


    //获取sd卡的完整空间大小，单位字节
    public static long getSDTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both factors are held as long before multiplying, so 4096-byte blocks times 1,000,000
        // blocks give 4,096,000,000 without int overflow.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }
    //获取sd卡的剩余空间大小，单位字节
    public static long getSDAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only the blocks available to the app, not all free blocks.
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }


    /**
     * 递归删除文件
     * @param file
     */
    public static void recursionDeleteFile(File file){
        // A path that is neither a file nor a directory, such as a missing one, is left alone. The
        // results of delete are ignored, so failures pass silently.
        if(file.isFile()){
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case only the
            // directory itself is deleted.
            if(childFile == null || childFile.length == 0){
                file.delete();
                return;
            }
            // Children are deleted first because deleting a non-empty directory fails.
            for(File f : childFile){
                recursionDeleteFile(f);
            }
            file.delete();
        }
    }
}
