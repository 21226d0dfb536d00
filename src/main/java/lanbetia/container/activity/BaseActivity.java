/*
 * Base for full-screen activities: onCreate sets a no-title, fullscreen, hidden-navigation window
 * and then calls the subclass hooks initView, setData and setListener in that order. While
 * resumed, the activity is registered on EventBus and acts on command codes: it uploads a
 * screenshot, opens the screensaver or web view, updates the device IP, restarts the app, or stops
 * MQTT. Touches reset the ContainerService timers. Remote key codes pressed twice within one
 * second exit the app, reboot the device or open device info. Exit and restart share the same
 * service teardown, then end the process or relaunch it through ProcessPhoenix.
 */
package lanbetia.container.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.bribevel.api.SdkApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lanbetia.container.activity.H5.CoreService;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.manager.QMWindowManager;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MessengerService;
import lanbetia.container.service.MusicService;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Route of the subclass's screen, empty until a subclass assigns it; copied into
     * Constant.whoActivity on every resume and checked before opening the screensaver or web view.
     */
    protected String currRoute = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this runs before
        // initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // From KITKAT on, the immersive flag is added so the bars stay hidden; older versions only
        // hide the navigation bar.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE :
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Subclasses can rely on this order: views are created before data is filled in, and data
        // is filled in before listeners are attached.
        initView();
        setData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignWayUtil.hideStatusBar(false);
        // Paired with unregister in onPause, so only the foreground activity receives events and
        // the next resume does not register it twice.
        EventBus.getDefault().register(this);

        sendPackageName();
        Constant.whoActivity = currRoute;
        Log.e("TAG", "哪个activty:"+Constant.whoActivity);
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Delivered on the main thread, so starting activities and stopping services here run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("action_capture_screen".equals(event.getCode())){
            uploadScreenCapture();
        }else if ("action_show_splash".equals(event.getCode())){
            // An activity already on the screensaver route does not launch the screensaver again.
            if (currRoute == "/library/screenSaver"){
                return;
            }
            ScreenSaverActivity.startAction(this);
        }else if ("action_update_device_ip".equals(event.getCode())){
            DeviceUtil.updateDeviceIP(this);
        }else if ("action_update_webview".equals(event.getCode())){
            LoggerUtil.e("BaseActivity", "ACTION_UPDATE_WEBVIEW");
            // The web view is not reopened for the two device types listed here, or when the
            // current screen is the web view or the file update screen.
            if (DeviceData.getDeviceInfo("hint_device_type").equals("信发")
                    ||DeviceData.getDeviceInfo("hint_device_type").equals("双面屏")){
                return;
            }
            if (currRoute == "/library/webView" || currRoute == "/library/updateFile"){
                return;
            }else {
                ARouter.getInstance().build("/library/webView")
                        .withBoolean("key_load_h5_url",true)
                        .navigation();
            }
        }else if ("action_restart_app".equals(event.getCode())){
            restartApp();
        }else if("action_restart_mqtt".equals(event.getCode())){
            LoggerUtil.e("BaseActivity", "通知关闭mqtt服务");
            // Only stops the service and records the state as off; nothing here starts it again.
            stopService(new Intent(this, MQTTService.class));
            Constant.mqttState = "off";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //操作触屏重新计时
        ContainerService.initFirstTime();
        ContainerService.initTempTime();

        return super.dispatchTouchEvent(ev);

    }

    public Bitmap captureScreen() {
        // The old cache is destroyed after enabling caching, so getDrawingCache rebuilds it from
        // the current screen content.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        getWindow().getDecorView().destroyDrawingCache();
        return getWindow().getDecorView().getDrawingCache();
    }

    private void uploadScreenCapture(){
        //上传截屏
        String head = StringUtil.strSplice("{\"code\":\"", DeviceData.getDeviceInfo("hint_device_code"), "\",\"filename\":\"screenshot.jpg\"}");
        // The header is prefixed with its length as six zero-padded digits; for example, a
        // 45-character header becomes "000045" followed by the header.
        String prefixedHead = StringUtil.strSplice(String.format("%06d", head.length()),head);
        byte[] headData = prefixedHead.getBytes();
        // The bitmap is written to storage first, and the bytes of that file are what gets
        // uploaded.
        byte[] imageData = BitmapUtil.file2byte(BitmapUtil.saveBitmapToSDCard(captureScreen()));
        String loadUrl = StringUtil.strSplice(Constant.getBaseAddress(),"/API/Dev/UploadScreenshot");
        // The upload runs off the main thread; shutdown lets the queued task finish and then frees
        // the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> FileUtil.uploadFile(headData,imageData,loadUrl));
        executor.shutdown();
    }
    /**
     * Time of the last unmatched first press, shared by the three handled keys. For example, key
     * 131 at 0 ms stores 0, and key 131 at 700 ms gives 700 < 1000, so the app exits.
     */
    Long onkey= 0L;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("TAG", "按键:"+keyCode);
        // A second press counts only if it comes less than 1000 ms after the stored time;
        // otherwise it restarts the window.
        if (keyCode == 131) {//连按两次退出应用
            if (System.currentTimeMillis() - onkey < 1000){
                LoggerUtil.e("遥控按键", "退出应用");
                sendExitPackageName();
                exitApp();
            }else {
                onkey = System.currentTimeMillis();
            }
        } else if (keyCode == 134){//连按两次重启设备
            if (System.currentTimeMillis() - onkey < 1000){
                LoggerUtil.e("遥控按键", "重启设备");
                SignWayUtil.reboot();
            }else {
                onkey = System.currentTimeMillis();
            }
        } else if (keyCode == 133) {

        } else if (keyCode == 132) {//连按两次退到设置
            if (System.currentTimeMillis() - onkey < 1000){
                LoggerUtil.e("遥控按键", "退到设置");
                ARouter.getInstance().build("/library/deviceInfo").navigation();
            }else {
                onkey = System.currentTimeMillis();
            }
        }


        // Default key handling always runs after the double-press checks.
        return super.onKeyDown(keyCode, event);
    }

    public void sendPackageName() {
        Intent intent = new Intent("action_send_packageName");
        intent.putExtra("packageName",DeviceUtil.getPackageName());
        // Sent sticky, so receivers registered later still get the latest value for this action.
        sendStickyBroadcast(intent);
    }

    public void sendExitPackageName() {
        Intent intent = new Intent("action_send_packageName");
        // Uses the same action with the literal string in place of the real package name,
        // replacing the sticky value that sendPackageName left.
        intent.putExtra("packageName","packageName");
        sendStickyBroadcast(intent);
    }

    /**
     * Tears down the status bar setting, the menu window and the services first, then ends the
     * process.
     */
    public void exitApp() {
        LoggerUtil.e("BaseActivity", "退出软件");
        sendExitPackageName();
        SignWayUtil.hideStatusBar(true);
        //悬浮窗
        QMWindowManager.removeMenuWindow();
        //服务
        stopService(new Intent(this, ContainerService.class));
        stopService(new Intent(this, MessengerService.class));
        stopService(new Intent(this, CoreService.class));
        stopService(new Intent(this, MQTTService.class));
        if (Constant.androidBoardType.equals("xwst2")) {
            // On the xwst2 board, the watchdog is turned off, only if it is currently on.
            if (SdkApi.getInstance().Watchdog().getWatchdogOnoff()) {
                SdkApi.getInstance().Watchdog().setWatchdogOnoff(false);
            }
        }

        if ("指路机".equals(DeviceData.getDeviceInfo("hint_device_type"))) {
            stopService(new Intent(this, MusicService.class));
        }
        if (Constant.androidBoardType.equals("smt")){
            // On the smt board, the daemon setting is passed this package, 60*60*1000 = 3,600,000
            // ms and true.
            MyApplication.getInstance().getSmdt().sys_setDaemonsActivity(getPackageName(), 60*60*1000L, true);
        }
        //退出
        try {
            // Blocks the calling thread for one second between stopping services and ending the
            // process.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The xwst board kills the package through SignWayUtil; every other board goes to the home
        // screen and then calls System.exit(0).
        if (Constant.androidBoardType.equals("xwst")){
            SignWayUtil.killbackgroundapk(DeviceUtil.getPackageName());
        }else {
            Intent i = new Intent("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            System.exit(0);
        }
    }

    /**
     * Stops the same services and watchdog as exitApp, without the broadcast, status bar or menu
     * window steps, then relaunches the process with ProcessPhoenix.
     */
    public void restartApp() {
        LoggerUtil.e("BaseActivity", "重启软件");
        //服务
        stopService(new Intent(this, ContainerService.class));
        stopService(new Intent(this, MessengerService.class));
        stopService(new Intent(this, CoreService.class));
        stopService(new Intent(this, MQTTService.class));
        if (Constant.androidBoardType.equals("xwst2")) {
            if (SdkApi.getInstance().Watchdog().getWatchdogOnoff()) {
                SdkApi.getInstance().Watchdog().setWatchdogOnoff(false);
            }
        }
        if ("指路机".equals(DeviceData.getDeviceInfo("hint_device_type"))) {
            stopService(new Intent(this, MusicService.class));
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ProcessPhoenix.triggerRebirth(this);
    }

    /**
     * Each hook is called once from onCreate, after the window flags are set.
     */
    protected abstract void initView();//初始化View
    protected abstract void setData();//给view设置数据
    protected abstract void setListener();//给view设置监听

}
