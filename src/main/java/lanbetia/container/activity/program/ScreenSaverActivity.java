/*
 * This activity is the standby screen. It builds four sub-views on one data-bound layout, loads a
 * wallpaper and starts program playback, and it also opens a local WebSocket on port 50002.
 * Playback starts in setData or in onResume depending on the device type. A main-thread Handler
 * runs three timed tasks: a 30-second countdown for the password panel, a delayed controller
 * start-up for the "nova" board type, and a rotating sign-text loop for the "指路机" type.
 * onMessageEvent routes event-bus codes to program playback, the touch entry, program refresh,
 * second-screen restarts and controller commands. The controller commands embed sn, which is set
 * only in initNova's search callback, so they depend on that call having succeeded.
 */
package lanbetia.container.activity.program;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sun.jna.Native;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import lanbetia.container.R;
import lanbetia.container.activity.BaseActivity;
import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.adapter.KeyAdapter;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.AppData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ActivityScreenSaverBinding;
import lanbetia.container.entity.JxbBean;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.NovaDeviceBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.manager.QMWindowManager;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MessengerService;
import lanbetia.container.util.AppUtil;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.CalendarUtils;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.ToastUtils;
import lanbetia.container.util.ViplexCore;

import retrofit2.Call;
import retrofit2.Callback;

public class ScreenSaverActivity extends BaseActivity {

    ActivityScreenSaverBinding binding;

    ViewScreenSaver screenSaver;

    ViewTouch touch;

    ViewMedia media;

    ViewTest test;

    private Presentation presentation;

    private WebSocket mWebSocket;

    /**
     * Loaded only in setData when the board type is "nova". The controller methods below call it
     * without a null check, so they need that board type.
     */
    ViplexCore instance;

    /**
     * Controller serial number. It is assigned only when initNova's IP search succeeds. Until then
     * it is null, and the JSON strings built from it contain the text null.
     */
    String sn;

    //TB40 控制器登录密码
    String TB40_password = "<TB40_PASSWORD>";

    private WeakReference<ContainerService> weakReference;

    @Override
    protected void initView() {
        // Route string for this screen, kept in a field that BaseActivity declares.
        currRoute = "/library/screenSaver";
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen_saver);

        // Each helper wraps the root view of one included layout in the binding, so every helper
        // shows and hides its own part of the screen.
        screenSaver = new ViewScreenSaver(this, binding.viewScreenSaver.getRoot());
        touch = new ViewTouch(this, binding.viewTouch.getRoot());
        media = new ViewMedia(this, binding.viewMedia.getRoot());
        test = new ViewTest(this, binding.viewTest.getRoot());
    }

    @Override
    protected void setData() {
        LoggerUtil.e("ScreenSaverActivity", "setData");

        //判断当前设备是否4K屏
        Constant.isScreen4K = DeviceUtil.screenIs4K(this);
        //加载待机壁纸
        String bgimg = ScreenSaverData.getScreenSaver().getUrl();
        // A null or empty URL skips loading and leaves whatever defaultImage already shows.
        if (bgimg != null && !bgimg.isEmpty()) {
            // Loads the image through the configured download host and caches it under
            // Constant.CACHE_PATH.
            BitmapUtil.loadImage(DeviceData.getDeviceInfo("download_ip"), Constant.CACHE_PATH,
                    bgimg, binding.defaultImage);
        }

        //信发、双面屏在onResume中启动
        String type = DeviceData.getDeviceInfo("hint_device_type");
        // Every other device type starts playback once here. "信发" and "双面屏" start it in onResume
        // instead, so it starts again each time the screen comes back to the front.
        if (!type.equals("信发") && !type.equals("双面屏")) {
            LoggerUtil.e("ScreenSaverActivity", "setData调用start");
            screenSaver.start();
        }

        // Builds the keypad for the password panel that the setting button opens.
        initPass();

        //诺瓦设备初始化
        if (Constant.androidBoardType.equals("nova")) {
            // JNA maps the native library "viplexcore" onto the ViplexCore interface. The nv*
            // calls below go straight into that library.
            instance = Native.loadLibrary("viplexcore", ViplexCore.class);
            // initNova is not called directly. It runs 5 seconds later through the NOVA_HINT
            // message.
            handler.sendEmptyMessageDelayed(NOVA_HINT, 5000);
        }

        Log.e("WebSocket: ", "init");
        // Connects to a server on the device itself. Incoming text is only logged. The open socket
        // is kept in mWebSocket so that onDestroy can close it.
        connectionWebSocket("localhost", 50002);
    }

    public void connectionWebSocket(String host, int port) {
        // Each call builds its own client. A ping every 40 seconds keeps the connection active,
        // and a peer that stops answering shows up in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(40, TimeUnit.SECONDS) // 设置 40秒 的 ping 间隔
                .build();

        String url = "ws://" + host + ":" + port;

        Request request = new Request.Builder()
                .url(url)
                .build();

        // 创建 WebSocket 连接，并指定 WebSocket 监听器
        client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The socket is stored only once the handshake succeeds. If the connection never
                // opens, mWebSocket stays null and onDestroy skips the close.
                mWebSocket = webSocket;
                Log.e("WEbSocket: ", "open");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.e("WEbSocket: ", text);
            }


            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.e("WEbSocket: ", "closing");
            }


            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("WEbSocket: ", "closed");
            }


            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                // A failure is only printed. Nothing in this listener opens a new connection.
                t.printStackTrace();


            }
        });
    }

    @Override
    protected void setListener() {
        //进入密码界面
        binding.setting.setOnClickListener(v -> {
            // The panel opens only when addClickTimes() returns true. Otherwise the tap is
            // ignored.
            if (!MyApplication.getInstance().addClickTimes()) {
                return;
            }
            binding.layoutPass.setVisibility(View.VISIBLE);
            // Resets the countdown before starting the TYPE_HINT_PASSWORD tick, so the panel stays
            // open for about 30 seconds from this tap.
            time = 0;
            handler.sendEmptyMessage(TYPE_HINT_PASSWORD);
            binding.tvPass.setText("");
        });

        binding.layoutTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = DeviceData.getDeviceInfo("hint_device_type");
                // For all types except "信发" and "双面屏", a tap records a guide click and opens the
                // web view with key_load_h5_url set to true.
                if (!type.equals("信发") && !type.equals("双面屏")) {
                        DeviceData.guideClickDataUpload(null, null);
                        ARouter.getInstance().build("/library/webView")
                                .withBoolean("key_load_h5_url", true)
                                .navigation();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        LoggerUtil.e("ScreenSaverActivity", "onResume");

        //退出应用
        if (exitProgress()) {
            // Runs before everything else because exitProgress ends the process. When it returns
            // true, nothing below should run.
            return;
        }

        //判断是否需要填写设备信息
        if (navigationDeviceInfo()) {
            // When no device code is stored, the device-info screen is opened and the rest of
            // onResume is skipped.
            return;
        }

        //记录当前显示应用
        AppData.saveFrontApp(DeviceUtil.getPackageName());

        DeviceData.getDeviceInfo("hint_device_touch");
        //信发、双面屏在此启动
        String type = DeviceData.getDeviceInfo("hint_device_type");
        if (type.equals("信发") || type.equals("双面屏")) {
            LoggerUtil.e("ScreenSaverActivity", "onResume调用start");
            screenSaver.start();
        }
        //信发、双面屏不显示触摸入口
        if (type.equals("信发") || type.equals("双面屏")) {
            touch.hideTouch();
        } else {
            touch.showTouch();
        }

        //显示调试工具
        if ("开启".equals(DeviceData.getDeviceInfo("hint_sync_test", "关闭"))) {
            test.showViewTest();
        } else {
            test.hideViewTest();
        }


        //更新菜单窗口状态
        AppUtil.updateMenuWindowState();
        // Any earlier presentation is cancelled before a new one is created, so only one is shown
        // on the external display.
        if (type.equals("双面屏")) {
            if (presentation != null) {
                presentation.cancel();
            }
            showSecondByDisplayManager(this);
        }
        // The password panel is hidden every time the screen resumes.
        binding.layoutPass.setVisibility(View.GONE);
        if (type.equals("指路机")) {
            // Pending SHOW_JXB messages are removed before scheduling a new one, so only one
            // rotation chain runs. The first text update comes after 5 seconds.
            handler.removeMessages(SHOW_JXB);
            handler.sendEmptyMessageDelayed(SHOW_JXB, 5000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        touch.hideTouch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoggerUtil.e("ScreenSaverActivity", "onStop");
        screenSaver.hideScreenSaver();
        touch.hideTouch();
        test.hideViewTest();


        // Stops the password countdown and the sign rotation while the screen is hidden. onResume
        // restarts the rotation for "指路机". NOVA_HINT is not removed here.
        if (handler != null) {
            handler.removeMessages(TYPE_HINT_PASSWORD);
            handler.removeMessages(SHOW_JXB);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerUtil.e("ScreenSaverActivity", "onDestroy");
        if (mWebSocket != null) {
            // Code 1000 is the WebSocket normal-closure status.
            mWebSocket.close(1000, null);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        // Dispatches on the event code. The index codes parse getData() with Integer.valueOf,
        // which throws NumberFormatException on non-numeric data. For example, data "2" passes
        // index 2 to the matching screenSaver method.
        super.onMessageEvent(messageEvent);

        //开始播放插播
        if ("action_start_inter_cut".equals(messageEvent.getCode())) {
        }

        //根据节目单下标播放节目
        else if ("action_play_program_by_index".equals(messageEvent.getCode())) {
            Integer.valueOf(messageEvent.getData());
        }

        //根据插播节目下标播放节目
        else if ("action_play_cut_program_by_index".equals(messageEvent.getCode())) {
            Integer.valueOf(messageEvent.getData());
        }

        //根据视频节目下标播放节目
        else if ("action_play_video_program_by_index".equals(messageEvent.getCode())) {
            int index = Integer.valueOf(messageEvent.getData());
            Log.e("TAG","收到视频下标"+index);
            screenSaver.videoProgramByIndex(index);
        }

        //根据图片节目下标播放图片
        else if ("action_play_img_program_by_index".equals(messageEvent.getCode())) {
            int index = Integer.valueOf(messageEvent.getData());
            Log.e("TAG","收到图片下标"+index);
            screenSaver.imgProgramByIndex(index);
        }

        else if ("action_play_next_program_by_index".equals(messageEvent.getCode())) {
            int index = Integer.valueOf(messageEvent.getData());
            Log.e("TAG","收到节目下标"+index);
            screenSaver.programByIndex(index);
        }

        //播放结束
        else if ("action_media_complete".equals(messageEvent.getCode())) {
        }

        //显示我的触摸屏
        else if ("action_show_touch_me".equals(messageEvent.getCode())) {
            DeviceData.getDeviceInfo("hint_device_touch");
            String type = DeviceData.getDeviceInfo("hint_device_type");
            // Unlike onResume, this check also hides the touch entry when the type is "1".
            if (type.equals("信发") || type.equals("双面屏") || type.equals("1")) {
                touch.hideTouch();
            } else {
                touch.showTouch();
            }
        }

        //mqtt通知更新节目
        else if ("action_update_prog".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "收到MQTT通知拉取节目");
            // Makes the screen saver fetch new program data after an MQTT notice.
            screenSaver.setNewData();
        }

        //mqtt通知新节目重启双面屏副屏
        else if ("action_restart_my_presentation".equals(messageEvent.getCode())) {
            String type = DeviceData.getDeviceInfo("hint_device_type");
            // Only the double-sided type has a presentation to rebuild. Other types ignore this
            // code.
            if (type.equals("双面屏")) {
                LoggerUtil.e("ScreenSaverActivity", "新节目通知双面屏");
                if (presentation != null) {
                    presentation.cancel();
                }
                showSecondByDisplayManager(this);
            }
        }
        else if ("nova_reboot".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "诺瓦设备重启");
            // This and the other controller codes below go through instance and sn. They work only
            // after initNova has loaded the library and found the serial number.
            reboot();
        }
        else if ("nova_update_app".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "诺瓦设备更新app");
            updateApp(messageEvent.getData());
        }
        else if ("nova_screen_shot".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "诺瓦设备截屏");
            Screenshot(messageEvent.getData());
        }
        else if ("nova_screen_power_on".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "诺瓦设备开屏");
            screenPower("OPEN");
        }
        else if ("nova_screen_power_close".equals(messageEvent.getCode())) {
            LoggerUtil.e("ScreenSaverActivity", "诺瓦设备关屏");
            screenPower("CLOSE");
        }
    }


    private boolean exitProgress() {
        //退出应用
        boolean exit = getIntent().getBooleanExtra("cation_exit", false);
        if (exit) {
            // The extra is removed first so the same intent cannot trigger the exit a second time.
            getIntent().removeExtra("cation_exit");
            SignWayUtil.hideStatusBar(true);
            QMWindowManager.removeMenuWindow();
            sendExitPackageName();
            // Stops the three services before going to the home screen and ending the process.
            stopService(new Intent(this, ContainerService.class));
            stopService(new Intent(this, MessengerService.class));
            stopService(new Intent(this, MQTTService.class));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Ends the process. The return below therefore matters only when no exit was
            // requested.
            System.exit(0);
        }
        return exit;
    }

    /**
     * 密码面板
     */
    final static int TYPE_HINT_PASSWORD = 3;
    final static int NOVA_HINT = 4;
    final static int SHOW_JXB = 5;
    /**
     * Seconds since the password panel last saw activity. The setting tap and every keypad press
     * reset it to 0.
     */
    int time = 0;

    /**
     * Index of the next sign entry to show. If the list has shrunk so the index is at or beyond
     * its size, the handler resets it to 0, for example index 4 with a 3-entry list.
     */
    int jxbPlayNum = 0;


    /**
     * Created with the no-argument constructor on the main thread, so every message, including
     * initNova, runs on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == TYPE_HINT_PASSWORD) {
                //倒计时30秒
                sendEmptyMessageDelayed(TYPE_HINT_PASSWORD, 1000);
                if (time >= 30) {
                    binding.layoutPass.setVisibility(View.GONE);
                    removeMessages(TYPE_HINT_PASSWORD);
                }
                time++;
            }
            else if (msg.what == NOVA_HINT) {
                initNova();
            }else if(msg.what == SHOW_JXB){
                List<JxbBean> data = DeviceData.getJxbData();
                // An empty list leaves nothing scheduled, so rotation stops until the next
                // onResume schedules SHOW_JXB again.
                if(data.size() > 0){
                    if(jxbPlayNum >= data.size()){
                        jxbPlayNum = 0;
                    }
                    JxbBean jxbBean = data.get(jxbPlayNum);
                    String text1 = jxbBean.getOneText();
                    String text2 = jxbBean.getTwoText();
                    // The distance gets a metre suffix. For example, a cost of 120 shows as
                    // "120m".
                    String text3 = jxbBean.getCost() + "m";
                    DeviceData.setJxbPlay(text1,text2,text3,jxbBean.getAngle(),null,null);
                    jxbPlayNum++;
                    //有控制信息时按其轮播间隔，否则60秒
                    if(H5Data.getKdxf().getData().getControlInfo() != null){
                        handler.removeMessages(SHOW_JXB);
                        handler.sendEmptyMessageDelayed(SHOW_JXB,H5Data.getKdxf().getData().getControlInfo().getRotationTime()*1000);
                    }else{
                        handler.removeMessages(SHOW_JXB);
                        handler.sendEmptyMessageDelayed(SHOW_JXB,60*1000);
                    }


                }
            }
        }
    };


    public void initPass() {

        // The keypad is a 5-column grid. Each key reports its label to the listener below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        KeyAdapter keyAdapter = new KeyAdapter(this);
        binding.recycKey.setLayoutManager(layoutManager);
        binding.recycKey.setAdapter(keyAdapter);
        keyAdapter.setOnitemClickLintener(new KeyAdapter.OnitemClick() {
            @Override
            public void onItemClick(String key) {
                // Any key press restarts the 30-second countdown, so the panel stays open while
                // someone types.
                time = 0;
                if (key.equals("清空")) {
                    binding.tvPass.setText("");
                } else if (key.equals("删除")) {
                    String tx = binding.tvPass.getText().toString();
                    if (tx.length() > 0) {
                        binding.tvPass.setText(tx.substring(0, tx.length() - 1));
                    } else {
                        binding.tvPass.setText("");
                    }
                } else if (key.equals("取消")) {
                    binding.layoutPass.setVisibility(View.GONE);
                } else if (key.equals("确定")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMM");
                    String date = simpleDateFormat.format(currentTimeMillis);
                    StringBuilder stringBuilder = new StringBuilder(date);
                    // The expected password is the day and month as ddMM, with the string from
                    // getWhatDay4 inserted after the day. For example, 05 March with value W gives
                    // "05W03".
                    String replace = stringBuilder.insert(2, CalendarUtils.getWhatDay4(currentTimeMillis)).toString();
                    String pass = binding.tvPass.getText().toString().trim();
                    // The typed text is trimmed before comparison. A match hides the panel and
                    // opens the device-info screen with input_password set to false.
                    if (replace.equals(pass)) {
                        binding.layoutPass.setVisibility(View.GONE);
                        ARouter.getInstance().build("/library/deviceInfo").
                                withBoolean("input_password", false).navigation();
                    } else {
                        ToastUtils.showToast("密码错误");
                    }
                } else {
                    // Any key that is not one of the four commands is appended to the typed text.
                    binding.tvPass.setText(binding.tvPass.getText().toString() + key);
                }
            }
        });
    }

    /**
     * 导航到设备信息界面（判断初始化后是否填写过设备信息）
     */
    private boolean navigationDeviceInfo() {
        // An empty device code means the device has not been set up yet.
        if (StringUtil.isEmpty(DeviceData.getDeviceInfo("hint_device_code"))) {
            ARouter.getInstance().build("/library/deviceInfo").navigation();
            return true;
        }
        return false;
    }


    public static void startAction(Context context) {
        Intent intent = new Intent(context, ScreenSaverActivity.class);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 诺瓦 LED 设备接口对接
     */

    //登录
    public void login() {
        // Two asynchronous logins are sent for the same serial number, with loginType 0 and
        // loginType 1. Their results are only logged.
        String loginThemOne = "{\"sn\":\"" + sn + "\",\"username\":\"admin\",\"rememberPwd\":1,\"password\":\"" + TB40_password + "\",\"loginType\":0}";
        instance.nvLoginAsync(loginThemOne, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 登录1:", "code:" + code + "data:" + data);
            }
        });

        String loginThemTwo = "{\"sn\":\"" + sn + "\",\"username\":\"admin\",\"rememberPwd\":1,\"password\":\"" + TB40_password + "\",\"loginType\":1}";
        instance.nvLoginAsync(loginThemTwo, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 登录2:", "code:" + code + "data:" + data);
            }
        });
    }

    //重启控制器
    public void reboot() {
        // Builds a reboot task with executionType IMMEDIATELY for the current serial number. The
        // result is only logged.
        String json = "{\"sn\":\"" + sn + "\"," +
                "\"taskInfo\":{\"type\":\"REBOOT\",\"source\":{\"type\":0,\"platform\":1}," +
                "\"executionType\":\"IMMEDIATELY\",\"reason\":\"Just to test\"," +
                "\"conditions\":[{\"cron\":[\"0 15 10 ? * *\",\"0 0 12 * * ?\"],\"enable\":true}]}}";
        instance.nvSetReBootTaskAsync(json, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 重启:", "code:" + code + ",data:" + data);
            }
        });
    }

    //更新控制器
    public void updateApp(String source){
        // The source goes through Gson.toJson so quotes and backslashes are escaped. For example,
        // a"b becomes "a\"b". A null source becomes the string "null" through String.valueOf.
        String task="{\n" +
                "  \"sn\":\""+sn+"\",\n" +
                "  \"taskInfo\":{\n" +
                "    \"isLocal\":false,\n" +
                "    \"source\":{\n" +
                "      \"platform\":2,\n" +
                "      \"type\":0\n" +
                "    },\n" +
                "    \"tasks\":[\n" +
                "      {\n" +
                "        \"checkFeasibility\":false,\n" +
                "        \"executionType\":\"IMMEDIATELY\",\n" +
                "        \"packageType\":\"AUTO\",\n" +
                "        \"source\":" + new Gson().toJson(String.valueOf(source)) + ",\n" +
                "        \"startupAfterBoot\":false,\n" +
                "        \"startupAfterInstalled\":true,\n" +
                "        \"updateType\":\"UPDATE\",\n" +
                "        \"version\":\"\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"type\":\"UPDATE\"\n" +
                "  }\n" +
                "}";
        instance.nvStartUploadApkCoreAsync(task, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 更新:", "code:" + code + ",data:" + data);
            }
        });
    }

    //开关屏
    public void screenPower(String s) {
        // s comes from onMessageEvent as "OPEN" or "CLOSE" and is inserted into the JSON as is.
        String json = "{\"sn\":\"" + sn + "\",\"taskInfo\":{\"state\":\"" + s + "\"}}";
        instance.nvSetScreenPowerStateAsync(json, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 开关屏:", "code:" + code + ",data:" + data);
            }
        });
    }

    //截屏
    public void Screenshot(String time) {
        // Requests a 1920x1080 capture saved as screenShot.png in /storage/emulated/0/. The upload
        // path in the callback must match this directory plus pictureName.
        String json = "{\"sn\":\"" + sn + "\"," +
                "\"width\":1920,\"height\":1080,\"downLoadDirectoryPath\":\"/storage/emulated/0/\"," +
                "\"pictureName\":\"screenShot.png\",\"pictureType\":1}";
        instance.nvDownLoadScreenshotAsync(json, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 截屏:", "code:" + code + ",data:" + data);
                // Only a zero result code uploads the file. The time parameter is passed on as the
                // upload timestamp.
                if (code == 0) {
                    uploadScreenShot("/storage/emulated/0/screenShot.png", DeviceData.getDeviceInfo("hint_device_code"), time);
                }
            }
        });
    }

    public static void uploadScreenShot(String filePath, String deviceCode, String timestamp) {

        File file = new File(filePath);
        // Nothing is sent when the capture file is missing or the device code is empty.
        if (!file.exists() || deviceCode.isEmpty()) {
            return;
        }


        //上传截图文件，并设置回调
        MediaType mediaType = MediaType.parse("multipart/form-data");
        // The file part, code and timestamp form fields are sent as one multipart form through
        // RetrofitUtil's upScreenShort call.
        RequestBody requestBody = RequestBody.create(mediaType, file);
        // 创建Multipart请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("code", deviceCode)
                .addFormDataPart("timestamp", timestamp);

        builder.addFormDataPart("file", file.getName(), requestBody);

        // 构建请求对象
        MultipartBody multipartBody = builder.build();

        Call<Resp> call = RetrofitUtil.getBaseService().upScreenShort(multipartBody);
        call.enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, retrofit2.Response<Resp> response) {
                // The response body is only logged as JSON. A failed upload is logged as a
                // throwable string.
                LoggerUtil.e("uploadScreenShot", new Gson().toJson(response.body()));

            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.e("uploadScreenShot", StringUtil.getThrowableStr(t));

            }
        });
    }

    //登出
    public void logout() {
        // Sends a logout with loginType 0 only. The result is only logged.
        String logout = "{\"sn\":\"" + sn + "\",\"loginType\":0}";
        instance.nvLogoutAsync(logout, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                Log.e("QHT: 退出登录:", "code:" + code + ",data:" + data);
            }
        });
    }

    public void initNova() {
        // Sets the library language and initialises it with a cache directory. It then searches
        // for a controller at this device's own Ethernet address.
        instance.nvSetDevLang("Java");
        String path = getDiskCacheDir(MyApplication.getInstance());
        int code = instance.nvInit(path, "{\"company\":\"NovaStar\",\"phone\":\"029-68216000\",\"email\":\"hr@novastar.tech\"}");
        LoggerUtil.e("Acme led设备初始化", "code" + code);
        String ip = DeviceUtil.getEthIpAddress();

        String strServer = "{\"ip\":\"" + ip + "\"}";


        instance.nvSearchAppointIpAsync(strServer, new ViplexCore.CallBack() {
            @Override
            public void dataCallBack(int code, String data) {
                LoggerUtil.e("QHT: 搜索:", "code:" + code + ",data:" + data);
                if (code == 0) {
                    // A zero result code parses the reply as NovaDeviceBean. The serial number is
                    // stored before login so that login's JSON can include it.
                    NovaDeviceBean bean = new Gson().fromJson(data, NovaDeviceBean.class);
                    sn = bean.getSn();
                    login();
                }
            }
        });
    }

    public String getDiskCacheDir(Context context) {
        // Returns the app-specific external directory named "demotest", which nvInit uses as its
        // working path.
        return context.getExternalFilesDir("demotest").getAbsolutePath();
    }


    private void showSecondByDisplayManager(Context outerContext) {
        DisplayManager mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

        // 获取可用display
        Display[] displays = mDisplayManager
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // If there are no presentation-category displays, nothing is shown and presentation keeps
        // its previous value.
        if (displays != null && displays.length > 0) {

            // Uses the last display in the list, which is the only one when a single external
            // screen is attached.
            presentation = new MyPresentation(outerContext, displays[displays.length - 1]);
            presentation.show();
        }
    }

}
