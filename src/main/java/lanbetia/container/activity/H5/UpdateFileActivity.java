/*
 * Prepares a device before its main screen opens: it does board-specific setup, clears cached
 * files when storage runs low, then runs a timed chain of stages on one Handler. Thirty seconds
 * after onResume, TYPE_DOWNLOAD_H5 starts the background services and schedules TYPE_LOAD_DELAYED.
 * That stage fires data queries, each of which raises totalQueryCount when it starts and
 * queryResponseCount when it finishes, and collects files to fetch in bigFiles. TYPE_REQUEST_DATA
 * polls until every counted query has answered, then downloads the files. TYPE_DOWNLOAD_FILE polls
 * until all of them are counted and opens the screen-saver or web-view page, with TYPE_GO_HOME
 * forcing that jump after ten minutes.
 */
package lanbetia.container.activity.H5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.fenvinor.toolkit.FenvinorTech;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevel.api.SdkApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lanbetia.container.R;
import lanbetia.container.activity.BaseActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.AppData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ActivityUpdateFileBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MessengerService;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.KeyboardUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

/**
 * Description: 准备页面
 */
public class UpdateFileActivity extends BaseActivity{

    /**
     * Created in initView and used later for the progress text, the exit listener and the root
     * view in onPause.
     */
    ActivityUpdateFileBinding binding;

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_file);
        // Each board type gets its own SDK setup; an unknown board type skips all three blocks.
        if (Constant.androidBoardType.equals("fenvinor")) {
            initFenvinor();
        }
        if (Constant.androidBoardType.equals("xwst2")) {
            SdkApi.newInstance(this); //初始化 sdk
        }
        // On Android 11 and later without all-files access, this opens the system settings page
        // and returns, so the smt boot and daemon registration below is skipped on that pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 先判断有没有权限
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            }
        }
        if (Constant.androidBoardType.equals("smt")) {
            // Registers this package with the smt board SDK as the boot app and as a daemon
            // activity, passing 2000 and true as given.
            MyApplication.getInstance().getSmdt().sys_setSystemBootApp(MyApplication.getInstance().getPackageName());
            MyApplication.getInstance().getSmdt().sys_setDaemonsActivity(MyApplication.getInstance().getPackageName(), 2000, true);
        }
    }

    @Override
    protected void setData() {
        // Kept false while preparing; the TYPE_DOWNLOAD_FILE stage sets it back to true once every
        // file is in place.
        Constant.showScreenSaver = false;
        LoggerUtil.e("UpdateFileActivity", "setData()");
        try {
            // Clears both cache folders when less than 30% of the card is free: a 100 GB card with
            // 25 GB free is cleared, one with 40 GB free is not.
            if (DeviceUtil.getSDAvailableSize() < DeviceUtil.getSDTotalSize() * 0.3) {
                // Any exception from the size check or the deletion is swallowed, so the page
                // still runs.
                File temp1 = new File(StringUtil.strSplice(Constant.CACHE_PATH, "Files/"));
                File temp2 = new File(StringUtil.strSplice(Constant.CACHE_PATH, "iotFile/"));
                DeviceUtil.recursionDeleteFile(temp1);
                DeviceUtil.recursionDeleteFile(temp2);
            }
        } catch (Exception e) {

        }
        LoggerUtil.deleteLogFiles();
        // Stored globally, so pages opened later can read the screen-resolution result.
        Constant.isScreen4K = DeviceUtil.screenIs4K(this);
    }

    @Override
    protected void setListener() {
        binding.ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when MyApplication.addClickTimes() returns true.
                if (!MyApplication.addClickTimes()) {
                    return;
                }
                ARouter.getInstance().build("/library/deviceInfo")
                        .withBoolean("input_password", true)
                        .navigation();
            }
        });
    }

    /**
     * Counts files that finished downloading or were already cached; the TYPE_DOWNLOAD_FILE stage
     * compares it with bigFiles.size().
     */
    int currentCount = 0;
    /**
     * Each query raises totalQueryCount through its first callback and queryResponseCount through
     * its second; data loading is done when they meet.
     */
    int queryResponseCount = 0, totalQueryCount = 0;
    /**
     * Maps a download path (appended to the download_ip prefix) to a file name under CACHE_PATH;
     * the query helpers fill it, and a repeated path keeps one entry.
     */
    Map<String, String> bigFiles = new HashMap<>();
    /**
     * Read in onResume; "信发" and "双面屏" devices go to the screen-saver route, all others to the
     * web-view route.
     */
    String deviceType;
    static final int TYPE_REQUEST_DATA = 1;
    static final int TYPE_DOWNLOAD_FILE = 2;
    static final int TYPE_LOAD_DELAYED = 3;
    static final int TYPE_DOWNLOAD_H5 = 4;
    static final int TYPE_DOWNLOAD_H52 = 5;
    static final int TYPE_GO_HOME = 6;
    /**
     * Runs the preparation stages in order: DOWNLOAD_H5, LOAD_DELAYED, REQUEST_DATA,
     * DOWNLOAD_FILE, with GO_HOME as a timed fallback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_REQUEST_DATA:
                    ContainerService.initFirstTime();
                    binding.tvCurrentNumber.setText(StringUtil.strSplice("数据获取进度：", String.valueOf(queryResponseCount), "  /  ", String.valueOf(totalQueryCount)));
                    Log.e("TAG", "请求接口数据");
                    // Example: seven queries registered and seven answered starts the downloads;
                    // six of seven waits one more second. Only queries registered so far are
                    // counted.
                    if (totalQueryCount <= queryResponseCount) {
                        currentCount = 0;
                        // currentCount is reset before downloadFiles, because cached files raise
                        // it at once inside that call.
                        downloadFiles();
                        // Gives downloads two seconds before the first completion check.
                        handler.sendEmptyMessageDelayed(TYPE_DOWNLOAD_FILE, 2000);
                    } else {
                        sendEmptyMessageDelayed(TYPE_REQUEST_DATA, 1000);
                    }
                    break;
                case TYPE_DOWNLOAD_FILE:
                    ContainerService.initFirstTime();
                    binding.tvCurrentNumber.setText(StringUtil.strSplice("文件下载进度：", String.valueOf(currentCount), "  /  ", String.valueOf(bigFiles.size())));
                    // With three entries in bigFiles, navigation happens once currentCount reaches
                    // 3; an empty map navigates on the first check.
                    if (currentCount >= bigFiles.size()) {
                        ContainerService.initFirstTime();
                        Constant.showScreenSaver = true;
                        // Cancels the ten-minute fallback so the page does not navigate twice.
                        removeMessages(TYPE_GO_HOME);
                        if ("信发".equals(deviceType) || "双面屏".equals(deviceType)) {
                            LoggerUtil.e("UpdateFileActivity", "TYPE_DOWNLOAD_FILE-跳转至信发");
                            ARouter.getInstance().build("/library/screenSaver").navigation();
                        } else {
                            LoggerUtil.e("UpdateFileActivity", "TYPE_DOWNLOAD_FILE-跳转至导视");
                            ARouter.getInstance().build("/library/webView")
                                    .withBoolean("key_load_h5_url", true)
                                    .navigation();
                        }
                        finish();
                    } else {
                        sendEmptyMessageDelayed(TYPE_DOWNLOAD_FILE, 1000);
                    }
                    break;
                case TYPE_LOAD_DELAYED:
                    ContainerService.initFirstTime();
                    // Counters and the file map are reset so this run starts from zero.
                    totalQueryCount = 0;
                    queryResponseCount = 0;
                    bigFiles.clear();
                    ScreenSaverData.queryScreensaver(()-> totalQueryCount++,()->queryResponseCount++);
                    DeviceData.sendVersion(()-> totalQueryCount++,()->queryResponseCount++);
                    DeviceData.getMachineOnOffTime(()-> totalQueryCount++,()-> queryResponseCount++);
                    // The program list query counts its own answer inside onFinish (see below),
                    // after any follow-up queries it starts there.
                    ScreenSaverData.getProgramList(()-> totalQueryCount++, new QueryFinishListener() {
                        @Override
                        public void onFinish() {
                            try {
                                if ("信发".equals(deviceType) || "双面屏".equals(deviceType)) {
                                    // Only the first entry of the play list is walked; the
                                    // serialized JSON of the whole list decides which follow-up
                                    // queries run.
                                    List<NewProgramBean> playList = ScreenSaverData.getScreenSaverList(1);
                                    if (playList != null && playList.size() > 0) {
                                        String temp = GsonUtil.getGson().toJson(playList);
                                        NewProgramBean schedules = playList.get(0);
                                        if (temp.contains("\"typeCode\":\"map\"") || temp.contains("\"typeCode\":\"brand_list\"")) {
                                            for (Iterator<NewProgramBean.schedule> iterator1 = schedules.getSchedule().iterator(); iterator1.hasNext(); ) {
                                                NewProgramBean.schedule schedule = iterator1.next();
                                                for (Iterator<NewProgramBean.programs> iterator2 = schedule.getPrograms().iterator(); iterator2.hasNext(); ) {
                                                    NewProgramBean.programs programs = iterator2.next();
                                                    // 每个节目只处理第一个组件
                                                    Iterator<NewProgramBean.components> iterator3 = programs.getComponents().iterator();
                                                    if (iterator3.hasNext()) {
                                                        NewProgramBean.components components = iterator3.next();
                                                        // The first component's code builds both the getApi
                                                        // and the getFileResourceList address; the second
                                                        // call also adds files to bigFiles.
                                                        ScreenSaverData.getGetMapData(UpdateFileActivity.this, StringUtil.strSplice(Constant.getBaseAddress(), "/api/msg/v1/client/getApi/", components.getCode()), ()->{totalQueryCount++;}, ()->{queryResponseCount++;});
                                                        ScreenSaverData.getApiFileResourceList(UpdateFileActivity.this, StringUtil.strSplice(Constant.getBaseAddress(), "/api/msg/v1/client/getFileResourceList/", components.getCode()), () -> {
                                                            totalQueryCount++;
                                                        }, () -> {
                                                            queryResponseCount++;
                                                        }, bigFiles);
                                                    }
                                                }
                                            }
                                        }
                                        // Flow programs add the model file resources to bigFiles.
                                        if (temp.contains("\"typeCode\":\"flow\"")) {
                                            H5Data.getModelFileResource(()-> totalQueryCount++,()-> queryResponseCount++,bigFiles);
                                        }
                                    }
                                }
                                // The response is counted both on success and in the catch, so an
                                // error here cannot leave REQUEST_DATA polling forever.
                                queryResponseCount++;
                            }catch (Exception e){
                                queryResponseCount++;
                            }
                        }
                    }, bigFiles);
                    // Devices other than signage types also fetch file resources and each
                    // interface's offline data.
                    if (!"信发".equals(deviceType) && !"双面屏".equals(deviceType)) {
                        H5Data.queryFileResources(()-> totalQueryCount++,()-> queryResponseCount++,bigFiles);
                        getOfflineDataByInterface();
                    }
                    if("指路机".equals(deviceType)){
                        DeviceData.getBackgroundMusic(()-> totalQueryCount++,()-> queryResponseCount++,bigFiles);
                    }
                    AppData.queryDevAppList(()-> totalQueryCount++,()-> queryResponseCount++);
                    // Waits three seconds before the first progress check so the queries above can
                    // register.
                    sendEmptyMessageDelayed(TYPE_REQUEST_DATA, 3000);
                    break;
                case TYPE_DOWNLOAD_H5:
                    String deviceCode = DeviceData.getDeviceInfo("hint_device_code");
                    // Without an MQTT server or a device code, the device info page is opened
                    // instead and nothing else runs.
                    if (MqttData.getMqttInfo().getServer() == null || StringUtil.isEmpty(deviceCode)) {
                        ARouter.getInstance().build("/library/deviceInfo").navigation();
                        finish();
                        return;
                    }
                    startService(new Intent(UpdateFileActivity.this, ContainerService.class));
                    startService(new Intent(UpdateFileActivity.this, CoreService.class));
                    startService(new Intent(UpdateFileActivity.this, MessengerService.class));
                    startService(new Intent(UpdateFileActivity.this, MQTTService.class));
                    Log.e("TAG", "设备code:" + deviceCode);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Subtracts 86,400,000 ms (one day), so the uploaded log is the previous day's
                    // yyyy-MM-dd.txt file.
                    String name = dateFormat.format(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                    LoggerUtil.uploadLogFile(StringUtil.strSplice(LoggerUtil.SAVE_LOG_DIR_PATH, "/", name, ".txt"), deviceCode, "", "0");
                    DeviceData.getUploadUrl(null, null);
                    if ("信发".equals(deviceType) || "双面屏".equals(deviceType)) {
                        sendEmptyMessageDelayed(TYPE_LOAD_DELAYED, 1000);
                    } else {
                        // Other devices load the interface list first, because
                        // getOfflineDataByInterface in the next stage reads it.
                        H5Data.queryInterfaceList(null, () ->
                                sendEmptyMessageDelayed(TYPE_LOAD_DELAYED, 1000)
                        );
                    }
                    removeMessages(TYPE_GO_HOME);
                    // 10 * 60 * 1000 = 600,000 ms, so the forced jump happens ten minutes after
                    // this stage unless TYPE_DOWNLOAD_FILE cancels it.
                    sendEmptyMessageDelayed(TYPE_GO_HOME, 10*60*1000);
                    break;
                case TYPE_GO_HOME:
                    LoggerUtil.e("UpdateFileActivity","强制进入主页");
                    // Uses the same route choice as TYPE_DOWNLOAD_FILE, whether or not data and
                    // files are finished.
                    if ("信发".equals(deviceType) || "双面屏".equals(deviceType)) {
                        ARouter.getInstance().build("/library/screenSaver").navigation();
                    } else {
                        LoggerUtil.e("UpdateFileActivity", "TYPE_GO_HOME-跳转至导视页面");
                        ARouter.getInstance().build("/library/webView")
                                .withBoolean("key_load_h5_url", true)
                                .navigation();
                    }
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // currRoute comes from BaseActivity and is set to this page's route each time the page
        // resumes.
        currRoute = "/library/updateFile";
        LoggerUtil.e("UpdateFileActivity", "onResume()");
        // Removing the pending message first keeps repeated resumes from starting the chain twice
        // within the 30-second wait.
        handler.removeMessages(TYPE_DOWNLOAD_H5);
        handler.sendEmptyMessageDelayed(TYPE_DOWNLOAD_H5, 30000);

        // Read after posting, but well before the 30-second stage uses it.
        deviceType = DeviceData.getDeviceInfo("hint_device_type");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending stage and drops the handler, so no queued stage runs after
        // destroy.
        if (handler == null) {
            return;
        }
        handler.removeMessages(TYPE_REQUEST_DATA);
        handler.removeMessages(TYPE_DOWNLOAD_FILE);
        handler.removeMessages(TYPE_LOAD_DELAYED);
        handler.removeMessages(TYPE_DOWNLOAD_H5);
        handler.removeMessages(TYPE_GO_HOME);
        handler = null;
    }

    /**
     * Any exception while setting up the fenvinor toolkit is swallowed, so the page still loads
     * without it.
     */
    private void initFenvinor(){
        try {
            Log.e("TAG","开始初始化灰度");
            FenvinorTech fenvinorTech = new FenvinorTech(this);
            fenvinorTech.setCompleteConnectionListener(new FenvinorTech.CompleteConnection() {
                @Override
                public void completeConnectionCallback(boolean result) {
                    Log.e("fenvinorTech","结果：" + result);
                }
            });
        }catch (Exception ignored){
        }
    }

    /**
     * Each entry in the interface list becomes one offline-data query whose results and files go
     * into bigFiles.
     */
    public void getOfflineDataByInterface() {
        // A missing or empty list adds no queries.
        if(H5Data.getInterfaceList()==null || H5Data.getInterfaceList().size()==0){
            return;
        }
        for (Interface item:H5Data.getInterfaceList()) {
            if(item == null){
                continue;
            }
            String url = StringUtil.getString(item.getUrl());
            String name = StringUtil.getString(item.getName());
            String method = StringUtil.getString(item.getMethod());
            String parameter = StringUtil.getString(item.getParameter());
            // get与post接口需要独立处理
            if(method.toLowerCase().equals("get")) {
                // Matches "get" in any letter case.
                H5Data.queryOfflineDataByInterfaceToGet(url, parameter, name, bigFiles, () -> {
                    totalQueryCount++;
                }, () -> {
                    queryResponseCount++;
                });
            }else {
                // Any method other than get uses this query.
                H5Data.queryOfflineDataByInterface(url, parameter, name, bigFiles, () -> {
                    totalQueryCount++;
                }, () -> {
                    queryResponseCount++;
                });
            }
        }
    }

    /**
     * Called once all queries have answered; each entry raises currentCount either at once or when
     * its download callback runs.
     */
    private void downloadFiles() {
        for (String url : bigFiles.keySet()) {
            // The download_ip prefix is read again for every file.
            downloadFile(DeviceData.getDeviceInfo("download_ip"), url, bigFiles.get(url));
        }
    }

    /**
     * 下载文件方法
     *
     * @param basePath  下载地址前缀
     * @param url  下载路径
     * @param fileName  文件名称
     */
    private void downloadFile(String basePath, String url, String fileName) {
        // A file already in the cache counts as done without being downloaded again.
        if (new File(StringUtil.strSplice(Constant.CACHE_PATH, fileName)).exists()) {
            currentCount++;
            return;
        }
        // currentCount rises only when FileUtil calls this callback.
        FileUtil.downloadFile(StringUtil.strSplice(basePath, url), StringUtil.strSplice(Constant.CACHE_PATH, fileName), () ->
                currentCount++
        );
    }

}
