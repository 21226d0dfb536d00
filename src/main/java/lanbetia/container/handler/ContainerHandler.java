/*
 * Drives a device container's timed background work on the main looper. The constructor queues one
 * recurring tick, one heartbeat, one update job and several one-shot start-up jobs; the tick,
 * heartbeat and update handlers each re-post their own message before doing work, so each keeps
 * itself running. Socket start, stop, connect and close codes are not queued here and run only
 * when other code sends them. The heartbeat pings the network, manages the MQTT service, checks
 * memory and the core service, and writes to shared flags in Constant. removeMessages cancels
 * every code, which ends all the loops.
 */
package lanbetia.container.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevel.api.SdkApi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.PowerData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.listener.QueryErrorListener;
import lanbetia.container.listener.QuerySuccessListener;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MusicService;
import lanbetia.container.socket.manager.LocSocCliManager;
import lanbetia.container.socket.manager.SocketServerManager;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.RootCmdUtil;
import lanbetia.container.util.StringUtil;

/**
 * Some message codes double as their own delays: DELAY_TIME is both code 1000 and a one-second
 * period, HEART_BEAT_DELAY_TIME is code 60000 and a 60-second period, and UPDATE_APP is code
 * 120000 and the first update's 120-second delay.
 */
public class ContainerHandler extends Handler {
    public static final int DELAY_TIME = 1000;
    public static final int CLOSE_LOCAL_SOCKET = 4;
    public static final int CONNECT_LOCAL_SOCKET = 3;
    public static final int START_SOCKET_SERVER = 5;
    public static final int STOP_SOCKET_SERVER = 6;

    public static final int HEART_BEAT_DELAY_TIME = 60 * 1000;
    public static final int UPDATE_APP = 120 * 1000;
    public static final int MQTT_ALIVE = 7;
    public static final int GET_TIME_TAMP = 8;
    public static final int INIT_NOVA = 9;
    public static final int INIT_JXB = 10;
    public static final int INIT_JXB2 = 11;

    private long mLastCpuTime;
    private long mLastAppCpuTime;
    private WeakReference<ContainerService> weakReference;

    /**
     * Wall-clock time of the last memory-driven jump to the web view page; starting at 0 lets the
     * first check pass, because the current time minus 0 is far over six minutes.
     */
    public long goNavTime = 0;

    /**
     * Binding to the main looper runs every handler on the UI thread; the weak reference keeps
     * this handler from holding the service alive.
     */
    public ContainerHandler(ContainerService containerService) {
        super(Looper.getMainLooper());
        weakReference = new WeakReference<>(containerService);
        // The first heartbeat (code 60000) fires after 120 seconds and then repeats every 60
        // seconds.
        sendEmptyMessageDelayed(HEART_BEAT_DELAY_TIME, UPDATE_APP);
        sendEmptyMessageDelayed(DELAY_TIME, DELAY_TIME);
        sendEmptyMessageDelayed(UPDATE_APP, UPDATE_APP);
        // The time-stamp, nova and two start-up jobs fire once only, at 100, 1, 182 and 186
        // seconds; none of them re-posts itself.
        sendEmptyMessageDelayed(GET_TIME_TAMP, 100000);
        sendEmptyMessageDelayed(INIT_NOVA, 1000);
        sendEmptyMessageDelayed(INIT_JXB, 182000);
        sendEmptyMessageDelayed(INIT_JXB2, 186000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Catching Throwable keeps an exception from leaving the main looper, where it would end
        // the process; errors are only logged.
        try {
            if (msg.what == DELAY_TIME) {
                delayTime();
            } else if (msg.what == HEART_BEAT_DELAY_TIME) {
                heartBeatDelayTime();
            } else if (msg.what == UPDATE_APP) {
                updateApp();
            } else if (msg.what == GET_TIME_TAMP) {
                setSystemTime();
            } else if (msg.what == MQTT_ALIVE) {
                // Posted 15, 35 and 55 seconds after each successful ping, so subscribers get
                // three alive events per heartbeat minute.
                EventBus.getDefault().post(new MessageEvent("action_mqtt_alive"));
            } else if (msg.what == CLOSE_LOCAL_SOCKET) {
                LocSocCliManager.destroyLocalSocketClient();
            } else if (msg.what == CONNECT_LOCAL_SOCKET) {
                LocSocCliManager.connectLocalSocket();
            } else if (msg.what == START_SOCKET_SERVER) {
                SocketServerManager.startSocketServer();
            } else if (msg.what == STOP_SOCKET_SERVER) {
                SocketServerManager.destroySocketServer();
            } else if (msg.what == INIT_NOVA) {
                EventBus.getDefault().post(new MessageEvent("nova_init"));
            } else if (msg.what == INIT_JXB) {
                setJXB();
            } else if (msg.what == INIT_JXB2) {
                setJXB2();
            }
        } catch (Throwable e) {
            LoggerUtil.e("HeartBeatHandler", StringUtil.getThrowableStr(e));
        }
    }

    private void heartBeatDelayTime() {
        try {
            // Re-posting first means the next heartbeat is queued even if a later step throws.
            sendEmptyMessageDelayed(HEART_BEAT_DELAY_TIME, HEART_BEAT_DELAY_TIME);
            // On xwst boards with an HDMI screen, power on/off time is recorded only while HDMI
            // has a signal; every other board records it on each beat.
            if (Constant.androidBoardType.contains("xwst") && Constant.screenType.equals("HDMI")) {
                if (RootCmdUtil.HDMIEnabled()) {
                    PowerData.updatePowerOnOrOffTime();
                }
            } else {
                PowerData.updatePowerOnOrOffTime();
            }
            // The "信发" and "双面屏" device types skip the program list refresh.
            if (!DeviceData.getDeviceInfo("hint_device_type").equals("信发") && !DeviceData.getDeviceInfo("hint_device_type").equals("双面屏")) {
                ScreenSaverData.getProgramList2(null, null);
            }

            // The ping's result sets Constant.networkState; only on success is the MQTT state
            // checked and the three alive events queued.
            DeviceData.pingNet(null, null, new QuerySuccessListener() {
                @Override
                public void onSuccess() {
                    mqttState();
                    sendEmptyMessageDelayed(MQTT_ALIVE, 15 * 1000);
                    sendEmptyMessageDelayed(MQTT_ALIVE, 35 * 1000);
                    sendEmptyMessageDelayed(MQTT_ALIVE, 55 * 1000);
                    Constant.networkState = true;
                }
            }, new QueryErrorListener() {
                @Override
                public void onError() {
                    Constant.networkState = false;
                }
            });
            getMemory();
            getCoreServiceState();

        } catch (Throwable e) {
            LoggerUtil.e("heartBeatDelayTime", StringUtil.getThrowableStr(e));
        }
    }

    private void watchDog() {
        if (Constant.androidBoardType.equals("xwst2")) {
            if (SdkApi.getInstance().Watchdog().getWatchdogOnoff()) {
                SdkApi.getInstance().Watchdog().feedWatchdog();
            } else {
                SdkApi.getInstance().Watchdog().setWatchdogOnoff(true);
            }
        }
    }

    //定时检测coreService服务是否正常，不正常重启服务
    private void getCoreServiceState() {
        // The same two device types that skip the program list also skip this check.
        if (DeviceData.getDeviceInfo("hint_device_type").equals("信发") || DeviceData.getDeviceInfo("hint_device_type").equals("双面屏")) {
            return;
        }
        // A restart is requested when the flag is false or the system does not list the service as
        // running, whichever comes first.
        if (!Constant.isCoreService || !DeviceUtil.isServiceRunning(MyApplication.getInstance(), "CoreService")) {
            LoggerUtil.e("getCoreServiceState", "CoreService服务被关闭，通知重启启动");
            EventBus.getDefault().post(new MessageEvent("action_restart_coreService"));
        }
    }

    public void getMemory() {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] processMemoryInfo = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // Total PSS is reported in KB; dividing by 1024 gives MB, so 1,200,000 KB becomes 1171 MB.
        int totalPss = processMemoryInfo[0].getTotalPss();
        totalPss = totalPss / 1024;

        LoggerUtil.e("getMemory()", "运行内存：" + totalPss);
        // Above 1000 MB on a "导览" device that is not already showing the web view, it navigates
        // there at most once per 360000 ms (six minutes); a jump at 10:00 blocks another until
        // after 10:06.
        if (totalPss > 1000 && DeviceData.getDeviceInfo("hint_device_type").equals("导览")) {
            if (!Constant.whoActivity.equals("/library/webView")) {
                long time = System.currentTimeMillis();
                long timeDifference = time - goNavTime;
                if (timeDifference > 360000) {
                    LoggerUtil.e("getMemory()", "内存超过1000 进入导览释放内存");
                    ARouter.getInstance().build("/library/webView").withBoolean("key_load_h5_url", true).navigation();
                    goNavTime = time;
                }

            }
        }
        // This check is separate from the one above, so a "导览" device at 1500 MB can both navigate
        // and post the restart event.
        if (totalPss > 1400) {
            LoggerUtil.e("getMemory()", "内存溢出重启软件");
            EventBus.getDefault().post(new MessageEvent("action_restart_app"));
        }
    }

    private long getCpuUsage() {
        try {
            long cpuTime = readSystemCpuTime();
            long appCpuTime = readProcessCpuTime();
            long cpuTimeDiff = cpuTime - mLastCpuTime;
            long appCpuTimeDiff = appCpuTime - mLastAppCpuTime;
            mLastCpuTime = cpuTime;
            mLastAppCpuTime = appCpuTime;
            return appCpuTimeDiff * 100 / cpuTimeDiff;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private long readSystemCpuTime() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
        String[] tokens = reader.readLine().split(" ");
        reader.close();
        long idleTime = Long.parseLong(tokens[4]);
        long cpuTime = 0;
        for (int i = 2; i < tokens.length; i++) {
            cpuTime += Long.parseLong(tokens[i]);
        }
        return cpuTime - idleTime;
    }

    private long readProcessCpuTime() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/stat"));
        String[] tokens = reader.readLine().split(" ");
        reader.close();
        return Long.parseLong(tokens[13]) + Long.parseLong(tokens[14]) + Long.parseLong(tokens[15]) + Long.parseLong(tokens[16]);
    }

    private void mqttState() {
        try {
            // On xwst HDMI boards, no signal stops the MQTT service if its state is "on"; a signal
            // starts it when the state is "off" or the service is not running, and otherwise only
            // asks subscribers to report its state.
            if (Constant.androidBoardType.contains("xwst") && Constant.screenType.equals("HDMI")) {
                LoggerUtil.e("mqttState", "HDMI结果：" + RootCmdUtil.HDMIEnabled() + ",mqttState结果:" + Constant.mqttState);
                if (!RootCmdUtil.HDMIEnabled()) {
                    if (Constant.mqttState.equals("on")) {
                        LoggerUtil.e("mqttState", "HDMI无信号关闭MQTTService");
                        MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), MQTTService.class));
                    }
                } else {
                    boolean serviceRunning = DeviceUtil.isServiceRunning(MyApplication.getInstance(), "MQTTService");
                    LoggerUtil.e("mqttState", "MQTTService:" + serviceRunning);
                    if (Constant.mqttState.equals("off") || !serviceRunning) {
                        LoggerUtil.e("mqttState", "HDMI有信号开启MQTTService");
                        MyApplication.getInstance().startService(new Intent(MyApplication.getInstance(), MQTTService.class));
                    } else {
                        EventBus.getDefault().post(new MessageEvent("action_mqtt_state"));
                    }
                }
            } else {
                // Other boards only look at the state flag: "off" starts the service, anything
                // else posts the state event.
                if (Constant.mqttState.equals("off")) {
                    LoggerUtil.e("mqttState", "MQTT被关闭了，开启MQTTService");
                    MyApplication.getInstance().startService(new Intent(MyApplication.getInstance(), MQTTService.class));
                } else {
                    EventBus.getDefault().post(new MessageEvent("action_mqtt_state"));
                }
            }
        } catch (Exception e) {
            LoggerUtil.e("mqttState", StringUtil.getThrowableStr(e));
        }
    }

    private void setJXB() {
        try {
            // Only the "指路机" device type sends the stored control angle; when the control info is
            // null, nothing is sent.
            if (DeviceData.getDeviceInfo("hint_device_type").equals("指路机")) {
                if (H5Data.getKdxf().getData().getControlInfo() != null) {
                    DeviceData.setLogicZero(H5Data.getKdxf().getData().getControlInfo().getAngle(),null,null);
                }
            }
        } catch (Throwable e) {
            LoggerUtil.e("setJXB", StringUtil.getThrowableStr(e));
        }
    }

    private void setJXB2() {
        try {
            if (DeviceData.getDeviceInfo("hint_device_type").equals("指路机")) {
                if (H5Data.getKdxf().getData().getControlInfo() != null) {
                    String interimText = H5Data.getKdxf().getData().getControlInfo().getInterimText();
                    // Each text is sent only when it is non-null and non-empty, so a missing
                    // interim text does not stop the open text from being sent.
                    if (interimText != null && !interimText.isEmpty()) {
                        DeviceData.jxbSetTransText(interimText,null,null);
                    }
                    String openText = H5Data.getKdxf().getData().getControlInfo().getOpenText();
                    if (openText != null && !openText.isEmpty()) {
                        DeviceData.jxbSetBootText(openText,null,null);
                    }
                }
            }
        } catch (Throwable e) {
            LoggerUtil.e("setJXB2", StringUtil.getThrowableStr(e));
        }
    }

    private void updateApp() {
        // After the first run at 120 seconds, updates repeat every 1,800,000 ms (30 minutes).
        sendEmptyMessageDelayed(UPDATE_APP, 30 * 60 * 1000);
        weakReference.get().appUpdate();
        // The callback given as the second argument re-checks the local socket link once the
        // primary machine lookup returns.
        DeviceData.getPrimaryMachine(null, () -> {
            updateClientStateByIP();
        });
    }

    private void setSystemTime() {
        // Runs once, 100 seconds after start; for the "指路机" device type it also starts the music
        // service.
        ContainerService.getCurrentTimestamp();
        if ("指路机".equals(DeviceData.getDeviceInfo("hint_device_type")))
            MyApplication.getInstance().startService(
                    new Intent(MyApplication.getInstance(), MusicService.class)
            );
    }

    private void delayTime() {
        try {
            // The next one-second tick is queued before any work, as in the heartbeat.
            sendEmptyMessageDelayed(DELAY_TIME, DELAY_TIME);
            weakReference.get().showSplashActivity();
            // The wall-clock second, not a tick count, picks when the app-state check and socket
            // heartbeat run: at second 10 or 15 they run, at second 12 they do not.
            int second = Integer.valueOf(MyApplication.getInstance().secondFormat.format(System.currentTimeMillis()));
            if (second % 5 == 0) {
                weakReference.get().detectionAppState();
                LocSocCliManager.sendHeartBeatToServer();
            }
        } catch (Throwable e) {
            LoggerUtil.e("delayTime", StringUtil.getThrowableStr(e));
        }
    }

    private void updateClientStateByIP() {
        // Three cases: a secondary device with no main IP closes its link; a secondary with an IP
        // connects unless the IP is its own or the URL already matches; a primary with an IP
        // connects unless the IP is its own; a primary with no IP does nothing.
        String deviceIP = DeviceData.getDeviceInfo("HINT_MAIN_DEVICE_IP");
        if (Constant.isSecondary && StringUtil.isEmpty(deviceIP)) {
            LocSocCliManager.closeConnect();
        } else if (Constant.isSecondary && !StringUtil.isEmpty(deviceIP)) {
            if (deviceIP.equals(DeviceUtil.getLocalIP())) return;
            if (LocSocCliManager.sameUrl()) return;
            LocSocCliManager.connectLocalSocket();
        } else if (!Constant.isSecondary && !StringUtil.isEmpty(deviceIP)) {
            if (deviceIP.equals(DeviceUtil.getLocalIP())) return;
            LocSocCliManager.connectLocalSocket();
        }
    }

    /**
     * Cancels all twelve codes, including those that re-post themselves, so after this call no job
     * here runs until a message is sent again.
     */
    public void removeMessages() {
        removeMessages(DELAY_TIME);
        removeMessages(STOP_SOCKET_SERVER);
        removeMessages(START_SOCKET_SERVER);
        removeMessages(CLOSE_LOCAL_SOCKET);
        removeMessages(CONNECT_LOCAL_SOCKET);
        removeMessages(HEART_BEAT_DELAY_TIME);
        removeMessages(UPDATE_APP);
        removeMessages(MQTT_ALIVE);
        removeMessages(GET_TIME_TAMP);
        removeMessages(INIT_NOVA);
        removeMessages(INIT_JXB);
        removeMessages(INIT_JXB2);
    }

}
