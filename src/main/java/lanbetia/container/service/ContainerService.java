/*
 * Runs as an unbound background service that shows the screen saver after idle time, brings the
 * app back to the foreground, and checks for app and H5 program updates. Idle timing uses static
 * state shared with other classes: initFirstTime resets lastClickTime (MessengerService also calls
 * it on a screen click), initTempTime rebuilds the threshold tempTime, and showSplashActivity
 * compares the two. onMessageEvent turns EventBus socket codes into delayed ContainerHandler
 * messages, so the handler must exist before events arrive. Update checks use either a version
 * text file (downloadUpdateFile) or a server query (appUpdate); both can end in an APK download
 * and install, and h5Update handles the program content.
 */
package lanbetia.container.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.AppData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.entity.AppVersion;
import lanbetia.container.entity.AppVersionBean;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.Resp;
import lanbetia.container.entity.ScreenSaverTime;
import lanbetia.container.handler.ContainerHandler;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.AppUtil;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;

public class ContainerService extends Service {
    String TAG = "ContainerService";
    ContainerHandler handler;
    /**
     * Lower bound for the idle threshold, in seconds; initTempTime multiplies it by 1000 when the
     * computed sum is smaller.
     */
    static final int SCREEN_SAVER_TIME = 10;
    /**
     * Shared by every caller through the static methods; it stays at 10,000 ms until initTempTime
     * parses valid settings, and it keeps its last value whenever parsing is skipped or fails.
     */
    static long   tempTime = 10 * 1000;                   // 进入屏保前的等待时间 单位 ms
    /**
     * Set when downloadUpdateFile starts an APK download and cleared in the download completion
     * callback, so repeated version checks don't start a second download; the two-argument
     * downloadAppFile clears it but never checks or sets it.
     */
    static boolean isDownloadFile;
    /**
     * Millisecond timestamp of the last reset; showSplashActivity measures idle time from it.
     */
    static long lastClickTime;                           // 上次点击时间

    @Override
    public void onCreate() {
        super.onCreate();
        initFirstTime();
        initTempTime();
        EventBus.getDefault().register(this);
        handler = new ContainerHandler(this);
    }

    /**
     * Runs on the main thread; each of the four socket codes schedules its matching handler
     * message 10,000 ms later, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("action_connect_local_web_socket".equals(event.getCode())) {
            handler.sendEmptyMessageDelayed(ContainerHandler.CONNECT_LOCAL_SOCKET, 10 * 1000);
        } else if ("action_close_local_web_socket".equals(event.getCode())) {
            handler.sendEmptyMessageDelayed(ContainerHandler.CLOSE_LOCAL_SOCKET, 10 * 1000);
        } else if ("action_start_socket_server".equals(event.getCode())) {
            handler.sendEmptyMessageDelayed(ContainerHandler.START_SOCKET_SERVER, 10 * 1000);
        } else if ("action_stop_socket_server".equals(event.getCode())) {
            handler.sendEmptyMessageDelayed(ContainerHandler.STOP_SOCKET_SERVER, 10 * 1000);
        }
    }

    /**
     * Rebuilds the idle threshold from the stored screen-saver settings; with no settings or no
     * protection time it returns and keeps the previous threshold.
     */
    public static void initTempTime() {
        ScreenSaverTime screenSaverTime = ScreenSaverData.getScreenSaver();
        if(screenSaverTime == null){
            return;
        }
        if (screenSaverTime.getProtectionTime() == null || screenSaverTime.getProtectionTime().isEmpty()) {
            return;
        }
        // Values longer than nine digits become 999999999 so Integer.parseInt cannot overflow;
        // even with both values at that cap, the sum of 1,999,999,028 stays under
        // Integer.MAX_VALUE.
        if (screenSaverTime.getProtectionTime().length() > 9) {
            screenSaverTime.setProtectionTime("999999999");
        }
        // A missing jump time counts as zero.
        if (screenSaverTime.getJumpTime() == null || screenSaverTime.getJumpTime().isEmpty()) {
            screenSaverTime.setJumpTime("0");
        }
        if (screenSaverTime.getJumpTime().length() > 9) {
            screenSaverTime.setJumpTime("999999999");
        }
        // A non-numeric value throws during parsing, and the throwable is swallowed, which leaves
        // tempTime unchanged.
        try {
            int yuliuTime = 30;  // 设置切换页面到屏保时候，预留时间
            // Example: protection "60" and jump "5" give 60 + 5 + 30 = 95, so tempTime becomes
            // 95,000 ms; the long multiply keeps large sums from overflowing an int.
            int tempTime1 = Integer.parseInt(screenSaverTime.getProtectionTime()) + Integer.parseInt(screenSaverTime.getJumpTime()) + yuliuTime;
            // The 10-second floor applies only when the sum is below 10, which the 30-second
            // margin prevents unless a value is negative.
            if (SCREEN_SAVER_TIME > tempTime1) {
                tempTime = SCREEN_SAVER_TIME * 1000;
            } else {
                tempTime = tempTime1 * 1000L;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Marks now as the last user activity; it is called at service creation and from
     * MessengerService's screen-click message.
     */
    public static void initFirstTime() {
        lastClickTime = System.currentTimeMillis(); // 初始化
    }

    /**
     * 判断app的状态，切换页面
     */
    public void showSplashActivity() {
        // Acts only once elapsed idle time exceeds tempTime; for example, with tempTime at 95,000
        // ms and the last reset 96,000 ms ago, it triggers.
        try {
            long curTime = System.currentTimeMillis();
            if (tempTime < curTime - lastClickTime) {
                // Resetting the clock first means the next trigger needs another full idle period,
                // even when program play is off and the method returns early.
                initFirstTime();
                AppUtil.updateMenuWindowState();
                if (!ScreenSaverData.isProgramPlay()) {
                    return;
                }
                // If the recorded front app is this package, the screen saver is requested through
                // an EventBus event; otherwise the screen-saver route is opened through ARouter.
                if (AppData.getFrontApp().equals(DeviceUtil.getPackageName())) {
                    EventBus.getDefault().post(new MessageEvent("action_show_splash"));
                } else {
                    ARouter.getInstance().build("/library/screenSaver").navigation();
                }
            }
        } catch (Throwable e) {
            LoggerUtil.e("showSplashActivity()", StringUtil.getThrowableStr(e));
        }
    }

    /**
     * Returns true only when a running process named after this package has foreground importance;
     * a null process list or any exception gives false.
     */
    private boolean isFrontApp() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
            if (appProcessInfo == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo app : appProcessInfo) {
                if (app.processName.equals(DeviceUtil.getPackageName()) && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LoggerUtil.e("isFrontApp", StringUtil.getThrowableStr(e));
        }
        return false;
    }

    /**
     * 检测应用是否退到后台，重新唤醒到前台
     */
    public void detectionAppState() {
        // Scans running processes and returns as soon as this app or one of the listed packages is
        // in the foreground; only when none is does it relaunch a page.
        ActivityManager activityManager = (ActivityManager)MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
        String topAppPackageName = DeviceUtil.getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcessInfo) {
            if (topAppPackageName.equals(runningAppProcessInfo.processName) ||
                    "com.android.packageinstaller".equals(runningAppProcessInfo.processName) ||
                    "com.google.android.packageinstaller".equals(runningAppProcessInfo.processName) ||
                    "com.frogshealth.lanbetia".equals(runningAppProcessInfo.processName) ||
                    "com.tencent.wmpf".equals(runningAppProcessInfo.processName)) {
                // 前台 退出
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return;
                }
            }
        }
        LoggerUtil.e("detectionAppState", "检测应用被退到后台,重新唤醒到前台");
        // The two listed device-type values get ScreenSaverActivity; every other value, including
        // a missing one, opens the web view route with key_load_h5_url set to true.
        if (!"信发".equals(DeviceData.getDeviceInfo("hint_device_type")) && !"双面屏".equals(DeviceData.getDeviceInfo("hint_device_type"))) {
            LoggerUtil.e("detectionAppState", "跳转到导视");
            ARouter.getInstance().build("/library/webView").withBoolean("key_load_h5_url", true).navigation();
        } else {
            // 跳转到屏保页
            Intent intent = new Intent(MyApplication.getInstance(), ScreenSaverActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    // 检测本地apk是否更新
    public void downloadUpdateFile() {
        // Downloads <base>/update/android_version.txt into the cache update folder; the success
        // callback then reads it back from that same path.
        String baseAddress = Constant.getBaseAddress();
        String url = StringUtil.strSplice(baseAddress, "/update/", "android_version.txt");
        String localPath = StringUtil.strSplice(Constant.CACHE_PATH, "update/");
        ((GetRequest) OkGo.get(url).tag(this)).execute(new FileCallback(localPath,"android_version.txt") {
            @Override
            public void onSuccess(Response<File> response) {
                StringBuilder text = new StringBuilder();
                try {
                    File file = new File(StringUtil.strSplice(localPath,"android_version.txt"));
                    if(!file.exists()){
                        return;
                    }
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    // Each line is prefixed with a newline, so the text begins with one; Gson
                    // skips that leading whitespace when parsing.
                    while ((line = br.readLine()) != null) {
                        text.append('\n');
                        text.append(line);
                    }
                    br.close();
                    Gson gson = new Gson();
                    AppVersion appVersion = gson.fromJson(text.toString(), AppVersion.class);
                    // The information field is compared with the installed version name; on a
                    // mismatch with no download in progress, it downloads
                    // container_<information>.apk, for example container_V1.2.apk for information
                    // V1.2.
                    if (!DeviceUtil.getVersionName().equals(appVersion.getInformation()) && !isDownloadFile) {
                        isDownloadFile = true;
                        downloadAppFile(StringUtil.strSplice("container_", appVersion.getInformation()));
                    }
                } catch (Throwable e) {
                   LoggerUtil.e("downloadUpdateFile",StringUtil.getThrowableStr(e));
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                File file = new File(StringUtil.strSplice(localPath,"android_version.txt"));
                if(file.exists()){
                    file.delete();
                }
            }
        });
    }

    /**
     * 更新本地apk
     */
    private void downloadAppFile(String appId) {
        // The file name is appId plus .apk, used both under /update/ on the base address and in
        // the cache update folder; the completion callback clears isDownloadFile and installs the
        // file with this package as the target.
        String fileName = StringUtil.strSplice(appId, ".apk");
        String baseAddress = Constant.getBaseAddress();
        String url = StringUtil.strSplice(baseAddress, "/update/", fileName);
        String localPath = StringUtil.strSplice(Constant.CACHE_PATH, "update/", fileName);
        FileUtil.downloadFile(url, localPath, () -> {
            isDownloadFile =false;
            AppUtil.installApp(localPath, DeviceUtil.getPackageName(), DeviceUtil.getPackageName(), true);
        });
    }

    public void appUpdate() {
        // Queries the server with the stored device code; the response data may be AES-encrypted
        // or a plain object, and both branches parse it into an AppVersionBean before making the
        // same version decision.
        String deviceCode = DeviceData.getDeviceInfo("hint_device_code");
        RetrofitUtil.getBaseService().getMachineAppProgramMsg(deviceCode).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, retrofit2.Response<Resp> response) {
                try {
                    LoggerUtil.e("getMachineAppProgramMsg()", GsonUtil.getGson().toJson(response.body()));
                    if(StringUtil.respSuccess(response.body())){
                        String resp = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        // When decryption returns its failure marker string, the data is treated
                        // as unencrypted: it is serialized back to JSON with GsonUtil and parsed
                        // again.
                        if(resp.equals("解密失败")){
                            Gson gson = new Gson();
                            AppVersionBean appVersionBean = gson.fromJson(GsonUtil.getGson().toJson(response.body().getData()),AppVersionBean.class);
                            if(appVersionBean == null){
                                return;
                            }
                            String appVersion = appVersionBean.getAppVersion();
                            String appPackageUrl = appVersionBean.getAppPackageUrl();
                            // An APK download happens only when appVersion is non-empty, contains
                            // an upper-case V and, once upper-cased, differs from the installed
                            // version name; otherwise h5Update runs. For example, "v1.0.3" has no
                            // upper-case V, so it goes to h5Update.
                            if (appVersion == null ||appVersion.isEmpty()||appVersion.toUpperCase().equals(DeviceUtil.getVersionName()) || !appVersion.contains("V")) {
                                h5Update(appVersionBean);
                            }else{
                                LoggerUtil.e("appUpdate()","app版本号：" + DeviceUtil.getVersionName() + "，下发版本号：" + appVersion);
                                // The APK is saved locally as <appVersion>.apk, fetched from the
                                // package URL given by the server.
                                downloadAppFile(appPackageUrl,StringUtil.strSplice(appVersion, ".apk"));
                            }
                        }else{
                            Gson gson = new Gson();
                            AppVersionBean appVersionBean = gson.fromJson(resp,AppVersionBean.class);
                            if(appVersionBean == null){
                                return;
                            }
                            String appVersion = appVersionBean.getAppVersion();
                            String appPackageUrl = appVersionBean.getAppPackageUrl();
                            if (appVersion == null ||appVersion.isEmpty()||appVersion.toUpperCase().equals(DeviceUtil.getVersionName()) || !appVersion.contains("V")) {
                                h5Update(appVersionBean);
                            }else{
                                LoggerUtil.e("appUpdate()","app版本号：" + DeviceUtil.getVersionName() + "，下发版本号：" + appVersion);
                                downloadAppFile(appPackageUrl,StringUtil.strSplice(appVersion, ".apk"));
                            }
                        }
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("getMachineAppProgramMsg()", StringUtil.getThrowableStr(e));
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable throwable) {
                LoggerUtil.e("getMachineAppProgramMsg()", "接口请求超时");
            }
        });
    }

    // 获取当前时间戳
    public static void getCurrentTimestamp() {
        // Fetches the server time in milliseconds, decrypting it when possible and otherwise
        // reading the raw data as a string, then corrects the device clock if it has drifted.
        RetrofitUtil.getBaseService().getCurrentTimestamp().enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, retrofit2.Response<Resp> response) {
                try {
                    LoggerUtil.e("getCurrentTimestamp()", GsonUtil.getGson().toJson(response.body()));
                    String resp = AesUtil.decrypt(String.valueOf(response.body().getData()));
                    // A failed decryption means the data should be a plain number string; if it is
                    // not a String, the cast throws, and that is caught and logged.
                    if(resp.equals("解密失败")){
                        // 获取服务器时间
                        long deviceTimeStamp = new BigInteger((String) response.body().getData()).longValue();
                        // 校验时间
                        if (Math.abs(deviceTimeStamp - System.currentTimeMillis()) > 60 * 1000) {
                            LoggerUtil.e("getCurrentTimestamp()", "进行校验时间");
                            // Only drift above 60,000 ms triggers a correction: a server time
                            // 120,000 ms ahead of the local clock is applied, while one 30,000 ms
                            // ahead is ignored.
                            SignWayUtil.setDeviceTime(new Date(deviceTimeStamp));
                        }
                    }else{
                        // 获取服务器时间
                        long deviceTimeStamp = new BigInteger(resp).longValue();
                        // 校验时间
                        if (Math.abs(deviceTimeStamp - System.currentTimeMillis()) > 60 * 1000) {
                            LoggerUtil.e("getCurrentTimestamp()", "进行校验时间");
                            SignWayUtil.setDeviceTime(new Date(deviceTimeStamp));
                        }
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("getCurrentTimestamp()", StringUtil.getThrowableStr(e));
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable throwable) {
                LoggerUtil.e("getCurrentTimestamp()", "接口请求超时");
            }
        });
    }

    /**
     * 从指定地址下载apk并安装，供 appUpdate 方法使用
     */
    private void downloadAppFile(String appPackageUrl, String appId) {
        // Unlike the one-argument overload, the full download URL comes from the server response,
        // and only the local file name is built from appId.
        LoggerUtil.e("appUpdate","开始下载app");
        String localPath = StringUtil.strSplice(Constant.CACHE_PATH, "update/", appId);
        FileUtil.downloadFile(appPackageUrl, localPath, () -> {
            isDownloadFile =false;
            LoggerUtil.e("appUpdate","下载完成，开始安装");
            AppUtil.installApp(localPath, DeviceUtil.getPackageName(), DeviceUtil.getPackageName(), true);
        });
    }

    // H5或者静态文件的更新
    public void h5Update(AppVersionBean appVersionBean) {
        try {
            // Does nothing unless both the program version and the package URL are present; any
            // exception is swallowed.
            String programVersion = appVersionBean.getProgramVersion();
            String programPackageUrl = appVersionBean.getProgramPackageUrl();
            if (programVersion == null|| programVersion.isEmpty() || programPackageUrl == null || programPackageUrl.isEmpty()) {
                return;
            }
            // 压缩文件 下载到本地
            if (programPackageUrl.contains(".zip")|| programPackageUrl.contains(".ZIP") || programPackageUrl.contains(".rar")) {
                // In both branches, a version that matches the stored H5 version skips the update.
                if(programVersion.equals(H5Data.getH5Version())){
                    return;
                }
                LoggerUtil.e("h5Update","本地应用版本:" + H5Data.getH5Version()+",下发应用版本："+programVersion);
                // The saved URL is cleared before the archive download starts; the download itself
                // is delegated to H5Data, which receives the new version.
                H5Data.saveH5Url("");
                H5Data.downloadH5AppFile(programPackageUrl,"dist",programVersion,"zip",null);
            } else {
                // 刷新页面切换
                if(programVersion.equals(H5Data.getH5Version())){
                    return;
                }
                H5Data.saveH5Url(programPackageUrl);
                EventBus.getDefault().post(new MessageEvent("action_update_webview"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service result, START_STICKY for current targets, so the system may
        // recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus first so no new event schedules work, then has the handler
        // remove its messages and releases it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler == null) {
            return;
        }
        handler.removeMessages();
        handler = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
