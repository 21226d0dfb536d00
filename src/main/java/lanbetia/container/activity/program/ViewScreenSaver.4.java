/*
 * Drives a screen-saver display. It fetches a device's daily program schedule, caches every media
 * file the schedule references, then builds the view for the schedule slot that covers the current
 * time. The schedule JSON comes from the server through getProgData, or from locally saved data
 * through getProgramError and getProgData2. In each case the paths starting with "/iotFile" are
 * scanned into bigFiles, downloaded and counted in downloadCount, until downCount posts handler
 * message 143. startProgram picks today's entry and slot, createView lays out one program's
 * components and background, and timing runs on delayed handler messages (100, 101, 140, 144 and
 * others). Because bigFiles and downloadCount are shared across asynchronous callbacks, every
 * download batch must clear the map and reset the counter before it starts.
 */
package lanbetia.container.activity.program;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.ColorUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * binding and handler are not declared in this class, so they come from ViewBase; every method
 * here depends on both.
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {

    /**
     * The last schedule JSON received in getProgData; it is saved as the old list when the new
     * list turns out empty.
     */
    String newdata;

    /**
     * Filled from ScreenSaverData.getScreenSaverList(1) by startProgram and getProgData2.
     */
    List<NewProgramBean> screenSaverList;
    //记录当前播放的视频是第几个，默认是第一个
    int videoPlayCount0 = 0;
    /**
     * Index of the image to show, set by imgProgramByIndex before it posts message 104.
     */
    int imagePlayCount0 = 0;
    //正在播放日程里的第几个
    int programme = 0;
    //当前播放的节目
    NewProgramBean currentProgramBean;
    /**
     * Relative file paths to fetch, stored with the same string as key and value, so a path listed
     * twice in the JSON is downloaded and counted once; its size is the target downCount waits
     * for.
     */
    Map<String, String> bigFiles = new HashMap<>();
    //已下载完成的文件数量
    int downloadCount = 0;
    /**
     * Base URL read from device info in start and used as the prefix for background material in
     * createView.
     */
    String downloadaddress;

    /**
     * 延时上传播放记录的定时器
     */
    Timer sendRecordTimer;

    /**
     * Refreshed from ColorUtil.getColorTransparent on every start.
     */
    Map colorMap;

    /**
     * 清除其他图片控件上的图片
     */
    public void clearOtherImg() {
        // Each of otherImg0 to otherImg15 is null-checked on its own, so a layout that lacks some
        // slots still clears the others; an exception is logged rather than passed to the caller.
        try {
            if (binding.otherImg0 != null) {
                binding.otherImg0.setImageBitmap(null);
            }
            if (binding.otherImg1 != null) {
                binding.otherImg1.setImageBitmap(null);
            }
            if (binding.otherImg2 != null) {
                binding.otherImg2.setImageBitmap(null);
            }
            if (binding.otherImg3 != null) {
                binding.otherImg3.setImageBitmap(null);
            }
            if (binding.otherImg4 != null) {
                binding.otherImg4.setImageBitmap(null);
            }
            if (binding.otherImg5 != null) {
                binding.otherImg5.setImageBitmap(null);
            }
            if (binding.otherImg6 != null) {
                binding.otherImg6.setImageBitmap(null);
            }
            if (binding.otherImg7 != null) {
                binding.otherImg7.setImageBitmap(null);
            }
            if (binding.otherImg8 != null) {
                binding.otherImg8.setImageBitmap(null);
            }
            if (binding.otherImg9 != null) {
                binding.otherImg9.setImageBitmap(null);
            }
            if (binding.otherImg10 != null) {
                binding.otherImg10.setImageBitmap(null);
            }
            if (binding.otherImg11 != null) {
                binding.otherImg11.setImageBitmap(null);
            }
            if (binding.otherImg12 != null) {
                binding.otherImg12.setImageBitmap(null);
            }
            if (binding.otherImg13 != null) {
                binding.otherImg13.setImageBitmap(null);
            }
            if (binding.otherImg14 != null) {
                binding.otherImg14.setImageBitmap(null);
            }
            if (binding.otherImg15 != null) {
                binding.otherImg15.setImageBitmap(null);
            }
        } catch (Exception e) {
            LoggerUtil.e("clearOtherImg报错", e.getMessage());
        }
    }

    /**
     * 启动
     */
    public void start() {
        LoggerUtil.e("屏保页面调用", "start");
        // State is reset before anything is scheduled: colorMap and downloadaddress are refreshed,
        // and program, programme, isStartProgram and isChangProgramme return to their initial
        // values.
        colorMap = ColorUtil.getColorTransparent();
        downloadaddress = DeviceData.getDeviceInfo("download_ip");
        // Each message is removed before it is posted, so repeated start calls leave a single
        // pending copy; 240000 ms is four minutes.
        handler.removeMessages(235);
        handler.sendEmptyMessageDelayed(235, 240000L);
        isStartProgram = false;
        program = 0;
        programme = 0;
        isChangProgramme = false;
        handler.removeMessages(142);
        handler.sendEmptyMessage(142);
        // Message 140 returns after 30 s when ScreenSaverData reports no program list, and after
        // ten minutes (600000 ms) when a list exists.
        if (!ScreenSaverData.isProgramList()) {
            handler.removeMessages(140);
            handler.sendEmptyMessageDelayed(140, 30 * 1000);
        } else {
            handler.removeMessages(140);
            handler.sendEmptyMessageDelayed(140, 10 * 60 * 1000);
        }
        //清除之前屏幕上画面
        deleteView();
        // startProgram runs after deleteView, so the slot it picks is drawn on an emptied screen.
        startProgram();
    }

    /**
     * 清除并隐藏视频封面图
     */
    public void stopScreen() {
        // Both cover images are cleared and set to GONE; each is null-checked independently.
        if (binding.videoImg0 != null) {
            binding.videoImg0.setImageBitmap(null);
            binding.videoImg0.setVisibility(View.GONE);
        }
        if (binding.videoImg1 != null) {
            binding.videoImg1.setImageBitmap(null);
            binding.videoImg1.setVisibility(View.GONE);
        }
    }

    //----------------节目数据获取-----------------//

    /**
     * 切换到指定的视频
     *
     * @param index 是需要播放第几个视频
     */
    public void videoProgramByIndex(int index) {
        // Ignored on a main device or while handler is null. The switch only happens while
        // layoutVideo0 is VISIBLE, because INVISIBLE and GONE are both excluded.
        if (!Constant.isMain && handler != null) {
            //视频控件正在显示时才切换
            if (binding.layoutVideo0.getVisibility() != View.INVISIBLE && binding.layoutVideo0.getVisibility() != View.GONE) {
                //进行视频切换
                videoPlayCount0 = index;
                // Dropping a queued 102 first means several quick calls collapse into one switch
                // that uses the last index stored.
                handler.removeMessages(102);
                handler.sendEmptyMessage(102);
            }
        }
    }

    /**
     * 切换到指定的图片
     *
     * @param index 是需要播放第几个图片
     */
    public void imgProgramByIndex(int index) {
        // Follows the same rules as videoProgramByIndex, but checks layoutImg0 and writes
        // imagePlayCount0.
        if (!Constant.isMain && handler != null) {
            //图片控件正在显示时才切换
            if (binding.layoutImg0.getVisibility() != View.INVISIBLE && binding.layoutImg0.getVisibility() != View.GONE) {
                //进行图片切换
                imagePlayCount0 = index;
                // As with video, a queued 104 is dropped so only the latest index is acted on.
                handler.removeMessages(104);
                handler.sendEmptyMessage(104);
            }
        }
    }
    /**
     * 切换到指定的节目
     * @param index 是需要播放第几个节目
     */
    public void programByIndex(int index) {
        // On a non-main device the program index is set and message 101 posted at once; no layout
        // visibility is checked here.
        if (!Constant.isMain && handler != null) {
            program = index;
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * 更新每天节目数据
     *
     * @param istiming 是否是定时拉取，还是开机第一次拉取，未获取到数据需要播放本地
     */
    public void getProgData(boolean istiming) {
        // The device code is the only request argument. The callback runs later, so newdata,
        // bigFiles and downloadCount change after this method has returned.
        Call<Resp> queryScreenProgramList = RetrofitUtil.getBaseService().getprogram(DeviceData.getDeviceInfo("hint_device_code"));
        queryScreenProgramList.enqueue(new retrofit2.Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    // A failed response or null data falls back to local data whatever istiming
                    // is. Only exceptions and network failures skip that fallback on timed pulls.
                    if (StringUtil.respSuccess(response.body())) {
                        if (response.body().getData() == null) {
                            LoggerUtil.e("queryScreenProgramList报错", "后台返回body().getData()为null");
                            getProgramError();
                            return;
                        }
                        // Decryption signals failure through a marker string rather than an
                        // exception. On that marker the raw data is stored unchanged; otherwise
                        // the decrypted text is stored.
                        String decryptData = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        if (decryptData.equals("解密失败")) {
                            ScreenSaverData.saveScreenNewSaverList(response.body().getData());
                        } else {
                            ScreenSaverData.saveScreenNewSaverList(decryptData);
                        }
                        // newJson is what was just saved. oldJson comes from the separate store
                        // written by saveScreenSaverList, so on a timed pull equality means the
                        // schedule has not changed.
                        String newJson = ScreenSaverData.getScreenNewSaverListJson();
                        String oldJson = ScreenSaverData.getScreenSaverListJson();
                        List<NewProgramBean> list = ScreenSaverData.getScreenNewSaverList();
                        newdata = newJson;
                        //如果是定时拉取，发现和本地数据相同什么都不需要处理
                        if (istiming && newJson.equals(oldJson)) {
                            return;
                        }
                        // A non-empty list starts a new download batch. The map and counter are
                        // reset first so downCount compares against this batch only, and
                        // downloadFiles(true) lets message 143 fire once every file is present.
                        if (list != null && list.size() > 0) {
                            Log.e("TAG", "数据不同,更新布局");
                            if (!istiming) {
                                LoggerUtil.e("queryScreenProgramList", "第一次拉取节目开始下载播放");
                            } else {
                                LoggerUtil.e("queryScreenProgramList", "拉取数据，发现不同节目数据进行更新");
                            }
                            LoggerUtil.e("queryScreenProgramList", "新数据：" + newJson);
                            //可能节目已经更换了
                            bigFiles.clear();
                            downloadCount = 0;
                            getImgUrl(newJson, "/iotFile");
                            downloadFiles(true);
                        } else {
                            //新数据为空时，也把它保存成旧数据
                            ScreenSaverData.saveScreenSaverList(newdata);
                        }
                    } else {
                        LoggerUtil.e("queryScreenProgramList报错", "后台返回body为null");
                        //获取失败也要拉取本地的数据试播放
                        getProgramError();
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("queryScreenProgramList", "报错:" + StringUtil.getThrowableStr(e));
                    // On a timed pull an exception is only logged and the current playback
                    // continues; on the first pull the locally saved list is tried instead.
                    if (!istiming) {
                        getProgramError();
                    }
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.saveError("queryScreenProgramList", t);
                // A network failure follows the same rule: fall back to local data only on the
                // first pull.
                if (!istiming) {
                    getProgramError();
                }
            }
        });
    }

    /**
     * Falls back to the locally saved list. It is serialized back to JSON with Gson only so
     * getImgUrl can scan it for file paths, then downloaded with notification. A missing or empty
     * list logs and returns, so message 143 is not sent from here.
     */
    public void getProgramError() {
        List<NewProgramBean> list = ScreenSaverData.getScreenSaverList(1);
        if (list == null || list.size() == 0) {
            LoggerUtil.e("getProgramError","获取到的节目数据为空");
            return;
        }
        //使用本地保存的节目数据下载素材并播放
        Gson gson = new Gson();
        String json = gson.toJson(list);
        bigFiles.clear();
        downloadCount = 0;
        getImgUrl(json, "/iotFile");
        downloadFiles(true);
    }

    //-------------------节目播放处理-----------------//

    public void getProgData2() {
        // Refreshes the saved list through ScreenSaverData, then downloads its files with
        // ishandler false. The counter is never incremented and message 143 is never posted, so
        // this only fills the cache.
        ScreenSaverData.getProgramList(null, new QueryFinishListener() {
            @Override
            public void onFinish() {
                screenSaverList = ScreenSaverData.getScreenSaverList(1);
                if (screenSaverList == null || screenSaverList.size() == 0) {
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(screenSaverList);
                bigFiles.clear();
                downloadCount = 0;
                getImgUrl(json, "/iotFile");
                downloadFiles(false);
            }

        }, null);
    }

    /**
     * 从json中截取以divice开头、到引号结束的所有文件地址
     */
    private void getImgUrl(String newdata, String divice) {
        String url = "";
        // Example: scanning {"a":"/iotFile/x.mp4","b":"/iotFile/y.png"} for "/iotFile" cuts to the
        // first match and takes text up to the next quote, giving "/iotFile/x.mp4". It keeps the
        // rest from that quote on and repeats to get "/iotFile/y.png". After the first cut the
        // text always starts with a quote, so later matches lie past position 0 and satisfy the
        // loop test.
        while (newdata.indexOf(divice) > 0) {
            newdata = newdata.substring(newdata.indexOf(divice));
            int endIndex = newdata.indexOf("\"");
            url = newdata.substring(0, endIndex);
            newdata = newdata.substring(endIndex);
            bigFiles.put(url, url);
        }
    }

    /**
     * 下载文件
     * 这个是下载最新节目显示的素材文件
     *
     * @param ishandler 下载完成后是否通知handler
     */
    public void downloadFiles(boolean ishandler) {
        Log.e("TAG", "文件下载的数量" + bigFiles.size() + ",下载地址前缀" + DeviceData.getDeviceInfo("download_ip"));
        // With nothing to download, 143 is posted at once when notifying, because no downloadFile
        // callback would ever reach downCount.
        if (bigFiles.size() <= 0) {
            if (ishandler) {
                handler.sendEmptyMessage(143);
            }
            return;
        }
        // Every key starts a download against the current download_ip; downloads may finish in any
        // order, so only the count matters.
        for (String key : bigFiles.keySet()) {
            downloadFile(DeviceData.getDeviceInfo("download_ip"), key, ishandler);
        }
    }

    /**
     * Keys are relative paths appended both to the base URL and to Constant.CACHE_PATH, so the
     * cache mirrors the server layout. A file already on disk counts as done immediately, without
     * any check of its content.
     */
    private void downloadFile(String uploadIp, String key, boolean ishandler) {
        File file = new File(StringUtil.strSplice(Constant.CACHE_PATH, key));
        if (file.exists()) {
            if (ishandler) {
                downloadCount++;
                downCount();
            }
            return;
        }
        // The file is counted when downloadFile2 calls the listener; without notification nothing
        // is counted.
        FileUtil.downloadFile2(StringUtil.strSplice(uploadIp, key), StringUtil.strSplice(Constant.CACHE_PATH, key), new QueryFinishListener() {
            @Override
            public void onFinish() {
                if (ishandler) {
                    downloadCount++;
                    downCount();
                }
            }
        });
    }

    /**
     * 下载完成
     */
    public void downCount() {
        //等最后一个下载完成，向主线程发送消息
        if (bigFiles.size() == downloadCount) {
            // Checked after each counted file, but the sizes only match on the last one; removing
            // a queued 143 first keeps a single pending copy.
            handler.removeMessages(143);
            handler.sendEmptyMessage(143);
        }
    }

    public void startProgram() {
        screenSaverList = ScreenSaverData.getScreenSaverList(1);
        // If several entries carry today's date, the last one wins, because the loop does not
        // break.
        for (NewProgramBean bean : screenSaverList) {
            if (bean.date.equals(TimeUtil.stampToDate(System.currentTimeMillis()))) {
                //拿到今天的节目
                currentProgramBean = bean;
            }
        }
        //容错处理
        if (currentProgramBean == null) {
            // With no entry for today, the last entry in the list is reused and relabeled with
            // today's date, so the slot times below are computed for today. The else branch covers
            // a bean kept in the field from an earlier call whose date is no longer today.
            if (screenSaverList.size() > 0) {
                LoggerUtil.e("startProgram()", "网络问题暂未获取当天节目单，使用前天节目");
                currentProgramBean = screenSaverList.get(screenSaverList.size() - 1);
                //当做是当天的
                String now = TimeUtil.stampToDate(System.currentTimeMillis());
                currentProgramBean.setDate(now);
            }
        } else {
            if (!currentProgramBean.getDate().equals(TimeUtil.stampToDate(System.currentTimeMillis()))) {
                LoggerUtil.e("startProgram()", "多天网络问题，使用前天数据");
                //当做是当天的
                String now = TimeUtil.stampToDate(System.currentTimeMillis());
                currentProgramBean.setDate(now);
            }
        }

        if (currentProgramBean != null && currentProgramBean.getSchedule().size() > 0) {
            for (int i = 0; i < currentProgramBean.getSchedule().size(); i++) {
                NewProgramBean.schedule schedule = currentProgramBean.getSchedule().get(i);
                try {
                    // Slot bounds join the bean date and the slot time. Example: begin 08:00:00
                    // and end 12:00:00 at 09:30:00 puts now inside the slot, so this slot becomes
                    // programme, message 100 is due in 2.5 h (9,000,000 ms), and program 0 is
                    // drawn.
                    long beginTime = TimeUtil.stringToLong(currentProgramBean.getDate() + " " + schedule.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                    long endTime = TimeUtil.stringToLong(currentProgramBean.getDate() + " " + schedule.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    long nowTime = System.currentTimeMillis();
                    // Both bounds are strict, so a time exactly equal to beginTime or endTime
                    // matches neither branch and the loop moves on. Ended slots are skipped the
                    // same way, and if every slot has ended nothing is scheduled.
                    if (nowTime > beginTime && nowTime < endTime) {
                        programme = i;
                        handler.removeMessages(101);
                        handler.removeMessages(100);
                        handler.sendEmptyMessageDelayed(100, endTime - System.currentTimeMillis());
                        if (schedule == null) {
                            return;
                        }
                        program = 0;
                        createView(schedule, 0);
                        break;
                    } else if (nowTime < beginTime) {
                        // Slots are checked in list order, so the first slot that has not begun
                        // sets programme to -1 and times message 100 for its start. That is the
                        // nearest start only when slots are listed in time order.
                        programme = -1;
                        handler.removeMessages(101);
                        Log.e("TAG", "未开始，等待");
                        handler.removeMessages(100);
                        handler.sendEmptyMessageDelayed(100, beginTime - System.currentTimeMillis());
                        break;
                    }
                } catch (Exception e) {
                    LoggerUtil.e("startProgram", "报错：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            LoggerUtil.e("startProgram()", "当前日程里没有节目");
        }
    }

    /**
     * Index of the next program within the current slot. createView advances it after scheduling
     * message 101; start and startProgram reset it, and programByIndex sets it.
     */
    int program = 0;
    boolean isChangProgramme = false;
    /**
     * 显示日程里的第nextimg个节目
     */
    public void createView(NewProgramBean.schedule schedule, int nextimg) {
        Log.e("TAG", "节目切换" + nextimg);
        // nextimg records which program is being shown, while program is advanced separately and
        // only when more than one program exists.
        this.nextimg = nextimg;
        NewProgramBean.programs programs = schedule.getPrograms().get(nextimg);
        String[] split = programs.getDuration().split(":");
        // Converts duration from "HH:mm:ss" to milliseconds; for example "00:01:30" gives 0 +
        // 60000 + 30000 = 90000.
        int duration = Integer.parseInt(split[0]) * 3600 * 1000 + Integer.parseInt(split[1]) * 60 * 1000 + Integer.parseInt(split[2]) * 1000;
        // With several programs, the next switch is message 101 after duration, except on a
        // secondary device that is not main, which waits for the server. The play record is
        // uploaded as soon as the program starts.
        if(schedule.getPrograms().size()>1){
            if(Constant.isSecondary&&!Constant.isMain){
                //不主动更新 等服务器
                Log.e("TAG","从设备不主动更新");
            }else{
                handler.sendEmptyMessageDelayed(101, duration);
                program++;
            }
            //上传播放记录
            ScreenSaverData.uploadPlayRecord(programs.getCode(), programs.getDuration(), null, null);
        }else{
            //只有一个节目时，播放时长到了再上传播放记录
            try {
                // A single program never gets a 101, so a one-shot Timer sends its record after
                // the duration instead, on the Timer's own thread rather than the handler.
                sendRecordTimer = new Timer();
                sendRecordTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ScreenSaverData.uploadPlayRecord(programs.getCode(), programs.getDuration(), null, null);
                    }
                }, duration);
            } catch (Exception e) {

            }
        }

        // Each kind keeps its own counter, so the index passed on is the position among components
        // of that kind. For example, video, image, video gives video indexes 0 and 1 and image
        // index 0. Weather always gets 0; audio, stream, lottie, flow, map and brand_list get no
        // index, and unknown type codes are ignored.
        if (programs.getComponents() != null && programs.getComponents().size() > 0) {
            int video = 0;
            int image = 0;
            int text = 0;
            int time = 0;
            int web = 0;
            int facilities = 0;
            int brand = 0;
            int position = 0;
            for (int i = 0; i < programs.getComponents().size(); i++) {
                NewProgramBean.components components = programs.getComponents().get(i);
                if (components.getTypeCode().equals("video")) {
                    addVideoView(components, video);
                    video++;
                } else if (components.getTypeCode().equals("image")) {
                    initImage(components, image);
                    image++;
                } else if (components.getTypeCode().equals("weather")) {
                    initWeather(components, 0);
                } else if (components.getTypeCode().equals("text")) {
                    initText(components, text);
                    text++;
                } else if (components.getTypeCode().equals("clock")) {
                    initTime(components, time);
                    time++;
                } else if (components.getTypeCode().equals("audio")) {
                    initMediaPlayer(components);
                } else if (components.getTypeCode().equals("stream")) {
                    initLivePlayer(components);
                } else if (components.getTypeCode().equals("url")) {
                    initOnlineWeb(components, web);
                    web++;
                } else if (components.getTypeCode().equals("lottie")) {
                    initLottie(components);
                } else if (components.getTypeCode().equals("facility")) {
                    initFacilities(components, "facility", facilities);
                    facilities++;
                } else if (components.getTypeCode().equals("brand")) {
                    initFacilities(components, "brand", brand);
                    brand++;
                }else if (components.getTypeCode().equals("position")) {
                    initFacilities(components, "position", position);
                    position++;
                }else if (components.getTypeCode().equals("flow")) {
                    intSuipai(components);
                } else if (components.getTypeCode().equals("map")) {
                    initMap(components);
                }
                else if (components.getTypeCode().equals("brand_list")) {//品牌橱窗
                    initMap(components);
                }

            }
        } else {
            LoggerUtil.e("TAG", "获取到的节目控件列表为0");
        }
        // Set before the background is applied, so a background failure cannot leave it false.
        isStartProgram = true;
        try {
            // Color and bitmap are cleared first so the previous program's background cannot
            // remain. Material takes priority over color, and with neither set changeOldBackground
            // is used. A string Color.parseColor rejects throws into the empty catch and leaves
            // the cleared background.
            binding.backgroundImage.setBackgroundColor(0);
            binding.backgroundImage.setImageBitmap(null);
            if (programs.getBackgroundMaterial() != null && !programs.getBackgroundMaterial().isEmpty()) {

                BitmapUtil.loadImage(downloadaddress + "/", Constant.CACHE_PATH, programs.getBackgroundMaterial(), binding.backgroundImage);
            } else if (programs.getBackgroundColor() != null && !programs.getBackgroundColor().isEmpty()) {
                binding.backgroundImage.setBackgroundColor(Color.parseColor(programs.getBackgroundColor()));
            } else {
                changeOldBackground();
            }
        } catch (Exception e) {
        }

        // Message 144 follows five seconds after every createView call.
        handler.sendEmptyMessageDelayed(144, 5 * 1000);
    }

    /**
     * The parent's transitionPeriod is copied onto every child config, so children of one
     * component share it. An empty child list returns before sendhandlerBrandOrFacilities, and a
     * child with no type code ends the whole loop, so later children are not built.
     */
    public void initFacilities(NewProgramBean.components components, String type, int index) {
        int transitionperiod= components.getConfig().getTransitionPeriod();
        if(components.getSubComponents().size()<=0){
            return;
        }
        sendhandlerBrandOrFacilities(components,type,index);
        for (NewProgramBean.subComponents subComponents : components.getSubComponents()) {
            if(subComponents.getConfig() != null){
                subComponents.getConfig().setTransitionPeriod(transitionperiod);
            }
            if(subComponents.getTypeCode() == null) {
                return;
            }
            if (subComponents.getTypeCode().equals("signImage_logo")||
                    subComponents.getTypeCode().equals("signImage_direction")||subComponents.getTypeCode().equals("signImage_logo_pt")) {//设施公示标志
                //lottie 展示
                if (subComponents.getConfig().getImageMove() != null&&subComponents.getConfig().getImageMove().equals("1")) {
                    initSignImageLogoLottie(subComponents, type, index);
                } else {
                    initSignImageLogo(subComponents, type,index);
                }
            }
            if (subComponents.getTypeCode().equals("signTxt_distance") || subComponents.getTypeCode().equals("signTxt_time")||
                    subComponents.getTypeCode().equals("signTxt_name")||subComponents.getTypeCode().equals("signTxt_name_pt")) {
            // Distance, time and name text children all pass through initSignTxtDistance with the
            // same type and index as their parent.
            initSignTxtDistance(subComponents, type, index);
            }
        }
    }


    /**
     * Index of the program last passed to createView.
     */
    int nextimg = 0;

    /**
     * Cleared by start and set once createView has laid out the components.
     */
    boolean isStartProgram = false;

}
