/*
 * Sets up the app when its process starts. The steps run in order: publish the singleton, start
 * routing, build the HTTP client, start the socket server, install a crash handler, and optionally
 * create a vendor board toolkit. The crash handler logs the error, sends crash and exit
 * broadcasts, then starts a separate crash-restart app, or restarts this process if that launch
 * fails. Two static helpers track screen taps: one counts a run of 20 quick taps, the other lets a
 * tap through at most once per second.
 */
package lanbetia.container.app;

import android.app.Application;
import android.app.smdt.SmdtManagerNew;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.lztek.toolkit.Lztek;
import com.lzy.okgo.OkGo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import lanbetia.container.activity.H5.CoreService;
import lanbetia.container.data.DeviceData;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MessengerService;
import lanbetia.container.service.MusicService;
import lanbetia.container.socket.SocketServer;
import lanbetia.container.socket.manager.SocketServerManager;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

/**
 * Application subclass that sets up shared services when the process starts and keeps them for the
 * rest of the app.
 */
public class MyApplication extends Application {

    /**
     * Tap-tracking state used by addClickTimes and isClickTime. It is shared by all callers across
     * the process.
     */
    public static int clickTimes = 0;
    public static long lastClick = 0;
    public static long lastClickTime = 0;

    private static MyApplication myApplication;
    private SocketServer socketServer;
    private  PowerManager powerManager = null;
    private  PowerManager.WakeLock wakeLock = null;
    private Lztek lztek = null;
    private SmdtManagerNew smdt = null;

    public static MyApplication getInstance(){
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getInstance works for the later steps and for the crash
        // handler, which formats its timestamp through this instance.
        myApplication = this;
        initARouter();
        initOkGo();
        SocketServerManager.startSocketServer();
        initDefaultUncaughtExceptionHandler();
        // Only boards marked "bv" or "smt" create a toolkit here. On other boards the getters
        // below create one the first time it is asked for.
        if(Constant.androidBoardType.equals("bv")) {
            lztek = Lztek.create(this.getBaseContext());
        }
        if(Constant.androidBoardType.equals("smt")) {
            smdt = SmdtManagerNew.getInstance(this);
        }
    }

    /**
     * Creates the toolkit lazily when onCreate did not. It is created at most once and then
     * reused.
     */
    public Lztek getLztek() {
        if (lztek == null)
            lztek = Lztek.create(this.getBaseContext());
        return lztek;
    }

    public SmdtManagerNew getSmdt() {
        if (smdt == null)
            smdt = SmdtManagerNew.getInstance(this);
        return smdt;
    }

    /**
     * Shared formatter instances. The crash handler uses dateTimeFormat for its log timestamp.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public SimpleDateFormat secondFormat = new SimpleDateFormat("ss");

    private void initARouter() {
        // Any failure is logged and swallowed, so the rest of onCreate still runs.
        try {
            ARouter.init(this);
        } catch (Throwable throwable) {
            LoggerUtil.e("initARouter", StringUtil.getThrowableStr(throwable));
        }
    }

    private void initOkGo() {
        try {
            OkHttpClient okHttpClient;
            // On API levels up to S_V2, builds a plain client with all three timeouts set to 5
            // seconds. Newer levels use createOkHttpClient, which sets an explicit TLS socket
            // factory but leaves OkHttp's default timeouts in place.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                //设置读取超时（默认为10s）
                builder.readTimeout(5, TimeUnit.SECONDS);
                //全局的写入超时时间（默认10s）
                builder.writeTimeout(5, TimeUnit.SECONDS);
                //全局的连接超时时间（默认10s）
                builder.connectTimeout(5, TimeUnit.SECONDS);
                okHttpClient = builder.build();
            } else {
                okHttpClient = createOkHttpClient(this);
            }
            // A retry count of 0 means a failed request is reported at once and not repeated.
            OkGo.getInstance().init(this)
                    .setOkHttpClient(okHttpClient)
                    //重试次数
                    .setRetryCount(0);
        } catch (Throwable throwable) {
            LoggerUtil.e("initOkGo", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * Android 13强制https 安全校验,授信生成OkHttpClient
     */
    public OkHttpClient createOkHttpClient(Context context) {
        try {
            // 获取系统默认的 X509TrustManager 实例
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default certificate store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // Takes the first X509TrustManager found. OkHttp needs that manager passed alongside
            // the socket factory, which is why the loop requires one to exist.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            // 创建 SSLSocketFactory 实例
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // 创建 OkHttpClient 的构建器
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initWakeLock() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"App:My Lock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    private void initDefaultUncaughtExceptionHandler() {
        // Runs on any thread that dies from an uncaught exception. It does not keep or call the
        // handler that was installed before it.
        Thread.UncaughtExceptionHandler restartHandler = (thread, throwable) -> {
            long time = System.currentTimeMillis();
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String errorStr = MyApplication.getInstance().dateTimeFormat.format(new Date(time)) + ":\n";
            // The log text is the timestamp line, then the exception message, then the full stack
            // trace. The stack trace is captured through the StringWriter.
            errorStr = StringUtil.strSplice(errorStr, throwable.getMessage(), "\n", stringWriter.toString());
            LoggerUtil.e("errorLog", errorStr);
            Intent intent = new Intent(Constant.ACTION_APP_CRASH);
            intent.putExtra(Constant.PACKAGE_NAME, DeviceUtil.getPackageName());
            // Sent sticky so a receiver that registers later still gets the crash notice with this
            // package name. The exit broadcast follows it.
            sendStickyBroadcast(intent);
            Intent intent2 = new Intent(Constant.ACTION_EXIT);
            sendBroadcast(intent2);
            try {
                // If the crash-restart app is not installed, getLaunchIntentForPackage returns
                // null and startActivity throws. The catch below then restarts this process
                // itself.
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(Constant.APP_CRASH_PACKAGE_NAME);
                startActivity(intent1);
            } catch (Throwable throwable1) {
                LoggerUtil.e("崩溃自启失败", StringUtil.getThrowableStr(throwable1));
                restartApp();
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
    }

    /**
     * Stops the four core services. It also stops MusicService when the "hint_device_type" setting
     * equals "指路机". It then waits one second before ProcessPhoenix kills this process and
     * relaunches the app.
     */
    public void restartApp() {
        LoggerUtil.e("MyApplication", "重启软件");
        stopService(new Intent(this, ContainerService.class));
        stopService(new Intent(this, MessengerService.class));
        stopService(new Intent(this, CoreService.class));
        stopService(new Intent(this, MQTTService.class));
        String deviceName = DeviceData.getDeviceInfo("hint_device_type");
        if ("指路机".equals(deviceName)) {
            stopService(new Intent(this, MusicService.class));
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ProcessPhoenix.triggerRebirth(MyApplication.this);
    }

    /**
     * Returns true on the 20th tap in a run where each gap between taps is at most 5000 ms, and
     * resets the count to 0 at that point. For example, taps one second apart return true on the
     * 20th tap. A 6-second pause resets the count, so the next tap counts as 1.
     */
    public static boolean addClickTimes() {
        boolean show = false;
        long now = System.currentTimeMillis();
        if((now - lastClick) > 5*1000){
            clickTimes = 0;
        }
        lastClick = System.currentTimeMillis();
        clickTimes++;
        if(clickTimes >= 20){
            clickTimes = 0;
            show = true;
        }
        return show;
    }

    /**
     * Throttles taps: lastClickTime changes only when a tap is accepted. For example, if a tap is
     * accepted at 5000 ms, a tap at 5800 ms is rejected and a tap at 6001 ms is accepted. The
     * first call always passes, because lastClickTime starts at 0.
     */
    public static boolean isClickTime() {
        boolean click = false;
        long now = System.currentTimeMillis();
        if((now - lastClickTime) > 1*1000){
            lastClickTime = now;
            click = true;
        }
        return click;
    }
}
