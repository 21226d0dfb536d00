/*
 * Plays a scheduled signage program on screen, driven entirely by message codes on one Handler.
 * The program is a list of schedules, each holding a list of programs. Two cursors walk it:
 * programme selects the schedule and program selects the entry within it. Schedule changes (100)
 * are timed from wall-clock begin and end times and trigger program redraws (101). Per-slot
 * component references and counters feed video, image, web, weather, clock and carousel updates,
 * and many cases repost themselves to form periodic loops. A main device broadcasts its current
 * indices to clients over SocketServerManager, while secondary devices drop messages that arrive
 * within a short window. A reload (143) saves new data, resets the cursors, removes the views and
 * restarts playback (236) one second later.
 */
package lanbetia.container.activity.program;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.TextBean;
import lanbetia.container.socket.manager.SocketServerManager;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;
import lanbetia.container.view.AutoScrollTextView;

/**
 * Holds the playback cursors, component slots and per-slot counters for the current program. Every
 * field here is read or written from the handler below, which runs on the Looper of the thread
 * that created this instance, so these fields are not touched concurrently by the shown code.
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Raw program data that case 143 persists through ScreenSaverData.saveScreenSaverList before
     * restarting playback. When it is null, that case leaves the stored list as it is and replays
     * it.
     */
    String newdata;
    /**
     * Index into currentProgramBean.getSchedule(). Case 100 increments it and case 143 resets it
     * to 0. Once it reaches the schedule count, case 100 removes the views and posts no further
     * schedule or program messages.
     */
    int programme = 0;
    /**
     * Index into the programs of the schedule selected by programme. Cases 100 and 143 reset it to
     * 0, and case 101 wraps it back to 0 when it reaches the program count, so a schedule's
     * programs loop.
     */
    int program = 0;
    /**
     * Base location passed to BitmapUtil.loadImage when case 144 loads video preview thumbnails
     * together with Constant.CACHE_PATH.
     */
    String downloadaddress;
    /**
     * The program whose schedules drive cases 100, 101, 144 and 164. Cases 101 and 144 return
     * early when it is null, while cases 100 and 164 read it directly.
     */
    NewProgramBean currentProgramBean;
    /**
     * Field list of programs. Case 236 declares a local variable with the same name, so that case
     * reads into the local and leaves this field untouched.
     */
    List<NewProgramBean> screenSaverList;
    /**
     * Map page view. Case 237 clears its cache and loads the local map page, but only when this
     * view is not null.
     */
    WebView mapWebView;
    /**
     * spWebView is reloaded by case 186 once its two request counters match. onlineWebView0 to
     * onlineWebView3 are reloaded periodically by cases 182 to 185, each from the matching
     * webComponents slot.
     */
    WebView spWebView, onlineWebView0, onlineWebView1, onlineWebView2, onlineWebView3;
    /**
     * Component slots read by the handler: videoComponents0 by 102, weatherComponents0 by 138,
     * timeComponents0 by 136 (its style), mediaComponents0 by 137, and webComponents0 to
     * webComponents3 by 182 to 185, which take their refresh delay and URL from them.
     */
    NewProgramBean.components videoComponents0, weatherComponents0, timeComponents0, mediaComponents0, webComponents0, webComponents1, webComponents2, webComponents3;

    /**
     * 切换日程单节目单视频图片
     */
    int videoPlayCount0 = 0, videoPlayCount1 = 0, imagePlayCount0 = 0, imagePlayCount1 = 0, imagePlayCount2 = 0,
            imagePlayCount3 = 0, imagePlayCount4 = 0, imagePlayCount5 = 0, imagePlayCount6 = 0, imagePlayCount7 = 0,
            imagePlayCount8 = 0, imagePlayCount9 = 0, imagePlayCount10 = 0, imagePlayCount11 = 0, imagePlayCount12 = 0,
            imagePlayCount13 = 0, imagePlayCount14 = 0, imagePlayCount15 = 0, brandImageCount0 = 0, brandImageCount1 = 0,
            brandImageCount2 = 0, brandImageCount3 = 0, brandImageCount4 = 0, brandImageCount5 = 0, brandImageCount6 = 0,
            brandImageCount7 = 0, brandImageCount8 = 0, brandImageCount9 = 0, brandImageCount10 = 0, brandImageCount11 = 0,
            brandImageCount12 = 0, brandImageCount13 = 0, brandImageCount14 = 0, brandImageCount15 = 0, facilitiesImageCount0 = 0,
            facilitiesImageCount1 = 0, facilitiesImageCount2 = 0, facilitiesImageCount3 = 0, facilitiesImageCount4 = 0, facilitiesImageCount5 = 0,
            facilitiesImageCount6 = 0, facilitiesImageCount7 = 0, facilitiesImageCount8 = 0, facilitiesImageCount9 = 0, facilitiesImageCount10 = 0,
            facilitiesImageCount11 = 0, facilitiesImageCount12 = 0, facilitiesImageCount13 = 0, facilitiesImageCount14 = 0, facilitiesImageCount15 = 0,
            positionImageCount0 = 0, positionImageCount1 = 0, positionImageCount2 = 0, positionImageCount3 = 0, positionImageCount4 = 0, positionImageCount5 = 0,
            positionImageCount6 = 0, positionImageCount7 = 0, positionImageCount8 = 0, positionImageCount9 = 0, positionImageCount10 = 0, positionImageCount11 = 0,
            positionImageCount12 = 0, positionImageCount13 = 0, positionImageCount14 = 0, positionImageCount15 = 0;
    /**
     * imageComponents0 to imageComponents15 pair with handler codes 104 to 119 and with the view
     * pairs imgN and imgNBehind. videoComponents1 pairs with code 103 and binding.videoView1. A
     * null slot in 102 or 104 makes that case return without doing anything.
     */
    NewProgramBean.components imageComponents0, videoComponents1, imageComponents1, imageComponents2, imageComponents3, imageComponents4, imageComponents5,
            imageComponents6, imageComponents7, imageComponents8, imageComponents9, imageComponents10, imageComponents11, imageComponents12, imageComponents13, imageComponents14, imageComponents15;
    //视频图片是否第一次播放
    boolean imagePlay0 = true, imagePlay1 = true, imagePlay2 = true, imagePlay3 = true, imagePlay4 = true, imagePlay5 = true, imagePlay6 = true, imagePlay7 = true,
            imagePlay8 = true, imagePlay9 = true, imagePlay10 = true, imagePlay11 = true, imagePlay12 = true, imagePlay13 = true, imagePlay14 = true, imagePlay15 = true,
    //图片是不是第一次播放动画
    firstImagePlay0 = true, firstImagePlay1 = true, firstImagePlay2 = true, firstImagePlay3 = true, firstImagePlay4 = true, firstImagePlay5 = true;

    /**
     * Central timer and dispatcher. Each code either does one step or reposts itself with
     * sendEmptyMessageDelayed to form a loop: 136 every minute, 140 every ten minutes, 142 every
     * five seconds, and 182 to 185 at each component's own interval. The int counters and boolean
     * flags are passed to updateVideo, updateImage and updateBrandOrfacilities by value, so those
     * methods cannot change the fields through their parameters.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch on msg.what. A code with no matching case is ignored. Several cases return
            // instead of break, which ends handleMessage in the same way because nothing follows
            // the switch.
            switch (msg.what) {
                // Code 124 pushes the current text of every TextBean in textList into its view and
                // restarts the auto-scrolling ones.
                case 124:
                    //刷新滚动文字
                    for (TextBean bean : textList) {
                        // A bean with a marquee view only gets its text set. The continue skips
                        // the auto-scroll path, so a bean carrying both views never has its
                        // AutoScrollTextView touched.
                        if (bean.getMarqueeTextView() != null) {
                            bean.getMarqueeTextView().setText(bean.getText());
                            continue;
                        }
                        // The auto-scroll view is given the new text, then init with the bean's
                        // width, then startScroll. The same order is kept on every refresh, so
                        // scrolling always restarts from the initialised state.
                        AutoScrollTextView autoScrollTextView = bean.getAutoScrollTextView();
                        autoScrollTextView.setText(bean.getText());
                        autoScrollTextView.init(bean.getWidth());
                        autoScrollTextView.startScroll();
                    }
                    break;

                // Code 101 rebuilds the screen for program index program in schedule programme.
                case 101:
                    //节目切换
                    Log.e("TAG", "切换节目单" + program);
                    try {
                        // Debounce applies outside a schedule change. If the previous accepted 101
                        // was at t=10000 ms, a 101 at 11500 ms has an elapsed time of 1500 < 2000
                        // and is dropped, while one at 12100 ms is accepted and becomes the new
                        // timestamp. While isChangProgramme is true (set by case 100 and cleared
                        // by 163) the check is skipped, so the new schedule's first program always
                        // shows.
                        if (!isChangProgramme) {
                            long sendMessageTime = System.currentTimeMillis() - startchangeProgram;
                            if (sendMessageTime < 2000L) {
                                return;
                            }
                            // The timestamp is updated only on the debounced path. Messages
                            // accepted during a schedule change do not move the debounce window.
                            startchangeProgram = System.currentTimeMillis();
                        }
                        if (currentProgramBean == null) {
                            return;
                        }
                        // Wraps the cursor so playback loops. With 3 programs, program values 0, 1
                        // and 2 are used as is, and a value of 3 or more becomes 0. A programme
                        // beyond the schedule list throws here and is logged by the catch.
                        if (program >= currentProgramBean.getSchedule().get(programme).getPrograms().size()) {
                            program = 0;
                        }
                        // The main device sends the index before the views are rebuilt, so clients
                        // receive the same program index this device is about to draw.
                        if (Constant.isMain) {
                            Log.e("TAG", "主设备向其他设备发送节目下标" + program);
                            SocketServerManager.sendMessageToClient("next_program_index", String.valueOf(program));
                        }
                        // Old views are removed before the new program's views are created, so
                        // components of the two programs never coexist.
                        deleteView();
                        createView(currentProgramBean.getSchedule().get(programme), program);
                    } catch (Exception e) {
                        LoggerUtil.e("TYPE_UPDATE_PROGRAM:", e.getMessage());
                    }
                    break;
                // Code 100 advances to the next schedule, shows it now or at its begin time, and
                // arms the following schedule change.
                case 100: {
                    //日程切换
                    programme++;
                    Log.e("TAG", "切换日程单" + programme);
                    // A new schedule always starts at its first program.
                    program = 0;
                    // Past the last schedule: the views are removed and nothing is reposted, so no
                    // 100 or 101 is queued from here.
                    if (programme >= currentProgramBean.getSchedule().size()) {
                        deleteView();
                        return;
                    }
                    NewProgramBean.schedule schedule = currentProgramBean.getSchedule().get(programme);
                    try {
                        // The begin instant is the program's date joined with the schedule's
                        // beginTime (for example 08:30:00) and parsed with the pattern yyyy-MM-dd
                        // HH:mm:ss. A parse failure is printed, and the end-of-schedule logic
                        // below still runs.
                        long startTime = TimeUtil.stringToLong(currentProgramBean.getDate() + " " + schedule.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                        // If the schedule has already begun, pending 101s are removed so only one
                        // redraw happens. isChangProgramme bypasses the 101 debounce, and 163
                        // clears it after 5000 ms. If it has not begun, 101 is posted for the
                        // remaining time; a begin 90 seconds away gives a 90000 ms delay.
                        if (System.currentTimeMillis() >= startTime) {
                            program = 0;
                            isChangProgramme = true;
                            handler.removeMessages(101);
                            handler.sendEmptyMessage(101);
                            handler.sendEmptyMessageDelayed(163, 5000);
                        } else {
                            handler.sendEmptyMessageDelayed(101, startTime - System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On the last schedule, a 100 is posted at its end time unless the end time is
                    // 23:59:59. That 100 pushes programme past the list and clears the views. With
                    // 23:59:59 nothing is posted and the schedule plays on. The return skips the
                    // look-ahead below, which has no next schedule to read.
                    if (programme + 1 >= currentProgramBean.getSchedule().size()) {
                        if (!schedule.getEndTime().equals("23:59:59")) {
                            try {
                                long endTime = TimeUtil.stringToLong(currentProgramBean.getDate() + " " + schedule.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                                // This posts on this same handler. If the end time has already
                                // passed, the delay is negative and Handler treats it as zero, so
                                // the message runs at once.
                                sendEmptyMessageDelayed(100, endTime - System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Otherwise, the next schedule change is armed at the next schedule's begin
                    // time. Earlier pending 100s are removed first, so only one schedule change
                    // stays queued. A begin time already past fires immediately for the same
                    // reason as above.
                    NewProgramBean.schedule nextschedule = currentProgramBean.getSchedule().get(programme + 1);
                    try {
                        long nextstartTime = TimeUtil.stringToLong(currentProgramBean.getDate() + " " + nextschedule.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                        handler.removeMessages(100);
                        handler.sendEmptyMessageDelayed(100, nextstartTime - System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Code 163 ends the window opened by case 100 in which 101, 102 and 104 skip their
                // debounce checks.
                case 163:
                    isChangProgramme = false;
                    break;
                // Code 102 advances video slot 0. It does nothing when no video component is
                // assigned.
                case 102:
                    if (videoComponents0 == null) {
                        return;
                    }
                    // The 2000 ms drop applies only on a secondary device. Elsewhere the message
                    // always passes, but the timestamp is still refreshed. For example, a
                    // secondary with the last video step at 5000 ms ignores a 102 arriving at 6500
                    // ms.
                    if (!isChangProgramme) {
                        long sendMessageTime = System.currentTimeMillis() - startVideoTime;
                        if (sendMessageTime < 2000L && Constant.isSecondary) {
                            return;
                        }
                        startVideoTime = System.currentTimeMillis();
                    }
                    // The main device sends its current video counter so clients can show the same
                    // video index.
                    if (Constant.isMain) {
                        Log.e("TAG", "主设备向其他设备发送视频下标" + videoPlayCount0);
                        SocketServerManager.sendMessageToClient("program_video_index", String.valueOf(videoPlayCount0));
                    }
                    // The update receives the slot's component, its current counter value, the
                    // target video view and this case's own code.
                    updateVideo(videoComponents0, videoPlayCount0, binding.videoView0, 102);
                    break;
                // Code 103 is the second video slot. It has no debounce and no broadcast.
                case 103:
                    updateVideo(videoComponents1, videoPlayCount1, binding.videoView1, 103);
                    break;
                // Code 104 is image slot 0. Unlike 102, the index is broadcast before the debounce
                // check, and the drop window here is 3000 ms rather than 2000 ms.
                case 104:
                    if (imageComponents0 == null) {
                        return;
                    }
                    if (Constant.isMain) {
                        Log.e("TAG", "主设备向其他设备发送图片下标" + imagePlayCount0);
                        SocketServerManager.sendMessageToClient("program_img_index", String.valueOf(imagePlayCount0));
                    }
                    // On a secondary, an image step 2500 ms after the last accepted one is dropped
                    // (2500 < 3000), while one at 3100 ms passes and resets startImgTime. This is
                    // skipped during a schedule change.
                    if (!isChangProgramme) {
                        long sendMessageTime = System.currentTimeMillis() - startImgTime;
                        if (sendMessageTime < 3000L && Constant.isSecondary) {
                            return;
                        }
                        startImgTime = System.currentTimeMillis();
                    }
                    // Each image slot works with a front view and a Behind view. Cases 165 to 180
                    // load into the same pairs, choosing between them by the front view's
                    // visibility.
                    updateImage(imageComponents0, imagePlayCount0, firstImagePlay0, imagePlay0, binding.img0, binding.img0Behind, 104);
                    break;
                // Codes 105 to 119 drive image slots 1 to 15 in the same way as 104, but without
                // the null check, broadcast or debounce.
                case 105:
                    updateImage(imageComponents1, imagePlayCount1, firstImagePlay1, imagePlay1, binding.img1, binding.img1Behind, 105);
                    break;
                case 106:
                    updateImage(imageComponents2, imagePlayCount2, firstImagePlay2, imagePlay2, binding.img2, binding.img2Behind, 106);
                    break;
                case 107:
                    updateImage(imageComponents3, imagePlayCount3, firstImagePlay3, imagePlay3, binding.img3, binding.img3Behind, 107);
                    break;
                case 108:
                    updateImage(imageComponents4, imagePlayCount4, firstImagePlay4, imagePlay4, binding.img4, binding.img4Behind, 108);
                    break;
                case 109:
                    updateImage(imageComponents5, imagePlayCount5, firstImagePlay5, imagePlay5, binding.img5, binding.img5Behind, 109);
                    break;
                case 110:
                    updateImage(imageComponents6, imagePlayCount6, firstImagePlay6, imagePlay6, binding.img6, binding.img6Behind, 110);
                    break;
                case 111:
                    updateImage(imageComponents7, imagePlayCount7, firstImagePlay7, imagePlay7, binding.img7, binding.img7Behind, 111);
                    break;
                case 112:
                    updateImage(imageComponents8, imagePlayCount8, firstImagePlay8, imagePlay8, binding.img8, binding.img8Behind, 112);
                    break;
                case 113:
                    updateImage(imageComponents9, imagePlayCount9, firstImagePlay9, imagePlay9, binding.img9, binding.img9Behind, 113);
                    break;
                case 114:
                    updateImage(imageComponents10, imagePlayCount10, firstImagePlay10, imagePlay10, binding.img10, binding.img10Behind, 114);
                    break;
                case 115:
                    updateImage(imageComponents11, imagePlayCount11, firstImagePlay11, imagePlay11, binding.img11, binding.img11Behind, 115);
                    break;
                case 116:
                    updateImage(imageComponents12, imagePlayCount12, firstImagePlay12, imagePlay12, binding.img12, binding.img12Behind, 116);
                    break;
                case 117:
                    updateImage(imageComponents13, imagePlayCount13, firstImagePlay13, imagePlay13, binding.img13, binding.img13Behind, 117);
                    break;
                case 118:
                    updateImage(imageComponents14, imagePlayCount14, firstImagePlay14, imagePlay14, binding.img14, binding.img14Behind, 118);
                    break;
                case 119:
                    updateImage(imageComponents15, imagePlayCount15, firstImagePlay15, imagePlay15, binding.img15, binding.img15Behind, 119);
                    break;
                // Code 138 refreshes the weather. The component's configured city comes first,
                // then the device's city. When neither is set, nothing is fetched.
                case 138:
                    //更新天气
                    try {
                        String city = weatherComponents0.getConfig().getCityName();
                        if (!city.isEmpty()) {
                            getWeather(city, null, null);
                        } else {
                            if (DeviceData.getDevice().getCity() == null || DeviceData.getDevice().getCity().isEmpty()) {
                                return;
                            }
                            getWeather(DeviceData.getDevice().getCity(), null, null);
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Code 136 is the clock tick. The next tick is queued 60000 ms ahead before
                // chooseTime runs, so the loop stays scheduled even if this call throws.
                case 136:
                    handler.sendEmptyMessageDelayed(136, 60000);
                    chooseTime(timeComponents0.getConfig().getStyle());
                    break;
                // Code 137 performs a single media update with no repost from this case.
                case 137:
                    updateMedia(mediaComponents0);
                    break;

                // Code 142 polls every 5000 ms for midnight. isZeroPoint latches so 143 fires once
                // per midnight: polls at about 00:00:03, 00:00:08 and later in that minute see the
                // latch set. The first poll outside 00:00 clears it for the next day.
                case 142:
                    //每5秒检查是否到了零点
                    handler.sendEmptyMessageDelayed(142, 5000);
                    // The formatted current time is compared with the text 00:00, so the match
                    // holds for the whole first minute of the day. That is why the latch is
                    // needed.
                    if (TimeUtil.stampTotime(System.currentTimeMillis()).equals("00:00") && !isZeroPoint) {
                        isZeroPoint = true;
                        LoggerUtil.e("TYPE_UPDATE_MACTH", "第二天凌晨更新日程");
                        sendEmptyMessage(143);
                    } else if (!TimeUtil.stampTotime(System.currentTimeMillis()).equals("00:00") && isZeroPoint) {
                        isZeroPoint = false;
                    }
                    break;
                // Code 143 reloads playback. It saves pending data, resets both cursors and the
                // debounce state, removes the current views and preloaded images, then starts
                // playback with 236 one second later.
                case 143:
                    LoggerUtil.e("TAG", "下载完成");
                    if (newdata != null) {
                        ScreenSaverData.saveScreenSaverList(newdata);
                    }
                    program = 0;
                    programme = 0;
                    isChangProgramme = false;
                    // Zeroing the timestamps means the first 101 and 104 after the reload are
                    // never dropped by their debounce windows.
                    startchangeProgram = 0;
                    startImgTime = 0;
                    deleteView();
                    clearOtherImg();
                    sendEmptyMessageDelayed(236, 1000);
                    break;
                // Code 186 waits until the two face request counters match, checking every 2000
                // ms. It then clears the view cache and loads the local page, passing the server
                // base address as its url query parameter.
                case 186:
                    if (shuipaifacenumb != shuipaifacenumb_finish) {
                        sendEmptyMessageDelayed(186, 2000);
                    } else {
                        LoggerUtil.e("TYPE_SHUIPAI", "接口请求完成，开始加载水牌");
                        spWebView.clearCache(true);
                        setWebView(spWebView, "http://127.0.0.1:8080/?url=" + Constant.getBaseAddress());
                    }
                    break;
                // Code 237 clears and loads the local map page into mapWebView when that view
                // exists.
                case 237:
                    LoggerUtil.e("TYPE_MAP", "接口请求完成，开始加载地图");
                    if (mapWebView != null) {
                        mapWebView.clearCache(true);
                        setWebView(mapWebView, "http://127.0.0.1:8080/");
                    }
                    break;
                // Code 236 starts playback, then prepares map and brand data and device-type
                // navigation from the first stored program.
                case 236:
                    try {
                        LoggerUtil.e("TYPE_START_PLAY_PROGRAM", "开始播放节目");
                        startProgram();
                        // An empty list makes get(0) throw. The catch then posts 143 after 20000
                        // ms, which reposts 236 one second later, so a missing program is retried
                        // about every 21 seconds.
                        List<NewProgramBean> screenSaverList = ScreenSaverData.getScreenSaverList(1);
                        String result = GsonUtil.getGson().toJson(screenSaverList);
                        NewProgramBean newProgram = screenSaverList.get(0);
                        // The list is serialised to JSON and searched for a typeCode of map or
                        // brand_list. API and file-resource lists are only requested when one of
                        // these appears anywhere in the program.
                        if (result.contains("\"typeCode\":\"map\"") || result.contains("\"typeCode\":\"brand_list\"")) {
                            for (NewProgramBean.schedule schedule : newProgram.getSchedule()) {
                                for (NewProgramBean.programs programs : schedule.getPrograms()) {
                                    //每个节目只取第一个组件
                                    for (NewProgramBean.components components : programs.getComponents()) {
                                        ScreenSaverData.getGetMapData(context, StringUtil.strSplice(Constant.getBaseAddress(), "/api/msg/v1/client/getApi/", components.getCode()), null, null);
                                        getApiFileResourceList(context, StringUtil.strSplice(Constant.getBaseAddress(), "/api/msg/v1/client/getFileResourceList/", components.getCode()), null, null);
                                        break;
                                    }
                                }
                            }
                        }
                        // The device-type setting is compared with two fixed type names. Any other
                        // type opens the web view route with the load flag, but only when
                        // ScreenSaverData.isProgramPlay2 is false.
                        String date = DeviceData.getDeviceInfo("hint_device_type");
                        if (!date.equals("信发") && !date.equals("双面屏") && !ScreenSaverData.isProgramPlay2()) {
                            LoggerUtil.e("TYPE_START_PLAY_PROGRAM", "没节目时候进入导视");
                            ARouter.getInstance().build("/library/webView").withBoolean("key_load_h5_url", true).navigation();
                        }
                        // The restart event is posted whether or not the navigation above
                        // happened, and only when nothing earlier in this block threw.
                        EventBus.getDefault().post(new MessageEvent("action_restart_my_presentation"));
                    } catch (Exception e) {
                        LoggerUtil.e("startProgram报错", e.getMessage());
                        sendEmptyMessageDelayed(143, 20000);
                    }
                    break;
                // Code 235 is a watchdog. It calls startProgram only when isStartProgram is still
                // false and logs which case applied.
                case 235:
                    if (!isStartProgram) {
                        LoggerUtil.e("启动40秒后判断是否在播节目", "开机未启动播放节目，强制开始播放节目");
                        startProgram();
                    } else {
                        LoggerUtil.e("启动40秒后判断是否在播节目", "有播放节目");
                    }
                    break;
                // Code 144 preloads the images and first video of the program after nextimg in the
                // current schedule.
                case 144:
                    //预加载下一个节目的图片和视频
                    try {
                        if (currentProgramBean == null) {
                            return;
                        }
                        if (currentProgramBean.getSchedule().size() <= 0) {
                            return;
                        }
                        if (currentProgramBean.getSchedule().get(programme) == null) {
                            return;
                        }
                        NewProgramBean.programs programs;
                        // The preload target wraps. With 4 programs and nextimg 2 it loads index
                        // 3, while with nextimg 3, 3 + 1 = 4 is not less than 4, so it loads index
                        // 0.
                        if (nextimg + 1 < currentProgramBean.getSchedule().get(programme).getPrograms().size()) {
                            programs = currentProgramBean.getSchedule().get(programme).getPrograms().get(nextimg + 1);
                        } else {
                            programs = currentProgramBean.getSchedule().get(programme).getPrograms().get(0);
                        }
                        // Image components are numbered in order of appearance and passed as the
                        // preload slot to addOtherImg. For videos, the first one maps to videoImg0
                        // and every later one to videoImg1.
                        int indexImg0 = 0, indexVideo0 = 0;
                        for (int j = 0; j < programs.getComponents().size(); j++) {
                            NewProgramBean.components components = programs.getComponents().get(j);
                            if (components.getTypeCode().equals("image")) {
                                Log.e("TAG", "预览设置下个图片");
                                addOtherImg(components, indexImg0);
                                indexImg0++;
                            } else if (components.getTypeCode().equals("video")) {
                                String videoUrl = StringUtil.strSplice(Constant.CACHE_PATH, components.getMaterials().get(0).getFileUrl());
                                if (indexVideo0 == 0) {
                                    // A positive duration marks a real video. Its thumbnail comes
                                    // from previewUrl when one is set. With no positive duration,
                                    // the cached file itself is loaded through Glide, and only if
                                    // it exists on disk.
                                    if (components.getMaterials().get(0).getDuration() > 0) {
                                        if (components.getMaterials().get(0).getPreviewUrl() != null && !components.getMaterials().get(0).getPreviewUrl().isEmpty()) {
                                            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, components.getMaterials().get(0).getPreviewUrl(), binding.videoImg0);
                                        }
                                    } else {
                                        if (new File(videoUrl).exists()) {
                                            Glide.with((Context) context).load(videoUrl).into(binding.videoImg0);
                                        }
                                    }
                                    // isNextVideo lets only the first video reached while it is
                                    // false set the video source. A positive duration sets the
                                    // video path; otherwise the cached file is decoded as a
                                    // background image.
                                    if (!isNextVideo) {
                                        Log.e("TAG", "预览设置下个视频");
                                        isNextVideo = true;
                                        if (components.getMaterials().get(0).getDuration() > 0) {
                                            binding.videoView0.setVideoPath(videoUrl);
                                        } else {
                                            // The drawable is decoded from the cached file path,
                                            // and that same path is also used as the video path in
                                            // the other branch.
                                            BitmapDrawable drawable = new BitmapDrawable(videoUrl);
                                            binding.videoView0.setBackground(drawable);
                                        }
                                    }
                                } else {
                                    // Second and later videos only get their thumbnail in
                                    // videoImg1. The source set below still targets videoView0 and
                                    // is also guarded by isNextVideo.
                                    if (components.getMaterials().get(0).getDuration() > 0) {
                                        if (components.getMaterials().get(0).getPreviewUrl() != null && !components.getMaterials().get(0).getPreviewUrl().isEmpty()) {
                                            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, components.getMaterials().get(0).getPreviewUrl(), binding.videoImg1);
                                        }
                                    } else {
                                        if (new File(videoUrl).exists()) {
                                            Glide.with((Context) context).load(videoUrl).into(binding.videoImg1);
                                        }
                                    }
                                    if (!isNextVideo) {
                                        Log.e("TAG", "预览设置下个视频");
                                        isNextVideo = true;
                                        if (components.getMaterials().get(0).getDuration() > 0) {
                                            binding.videoView0.setVideoPath(videoUrl);
                                        } else {
                                            BitmapDrawable drawable = new BitmapDrawable(videoUrl);
                                            binding.videoView0.setBackground(drawable);
                                        }
                                    }
                                }
                                indexVideo0++;
                            }
                        }
                    } catch (Exception e) {
                        // Failures such as a missing material or a null type code are logged under
                        // this case's tag, and the preload is abandoned.
                        LoggerUtil.e("TYPE_GET_NEXT_OTHER_IMG报错", e.getMessage());
                    }
                    break;
                // Codes 145 and 146 pause the matching video view, and only if it is currently
                // playing.
                case 145:
                    if (binding.videoView0.isPlaying()) {
                        binding.videoView0.pause();
                    }
                    break;
                case 146:
                    if (binding.videoView1.isPlaying()) {
                        binding.videoView1.pause();
                    }
                    break;
                // Codes 147 to 150 hide preload image views 0 to 3. INVISIBLE keeps their layout
                // space.
                case 147:
                    binding.otherImg0.setVisibility(View.INVISIBLE);
                    break;
                case 148:
                    binding.otherImg1.setVisibility(View.INVISIBLE);
                    break;
                case 149:
                    binding.otherImg2.setVisibility(View.INVISIBLE);
                    break;
                case 150:
                    binding.otherImg3.setVisibility(View.INVISIBLE);
                    break;
                // Code 140 refetches program data every 600000 ms (ten minutes). It reposts before
                // fetching, so a failed fetch does not stop the cycle.
                case 140:
                    //每10分钟重新获取节目数据
                    handler.sendEmptyMessageDelayed(140, 600000);
                    getProgData(true);
                    break;
                // Code 164 preloads the images of the first program in the next schedule.
                case 164:
                    //预加载下一个日程单第一个节目的图片
                    if (programme >= currentProgramBean.getSchedule().size()) {
                        // This guard only checks the current index. On the last schedule,
                        // programme + 1 is out of range and the exception is caught and ignored,
                        // so nothing is preloaded.
                        return;
                    }
                    try {
                        NewProgramBean.programs programs = currentProgramBean.getSchedule().get(programme + 1).getPrograms().get(0);
                        int indexImg0 = 0;
                        for (int j = 0; j < programs.getComponents().size(); j++) {
                            NewProgramBean.components components = programs.getComponents().get(j);
                            if (components.getTypeCode().equals("image")) {
                                addOtherImg(components, indexImg0);
                                indexImg0++;
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Codes 165 to 180 load the URL from the message bundle into image slots 0 to 15.
                // The image goes into the front view when it is INVISIBLE, otherwise into its
                // Behind view, so a visible front image is not overwritten.
                case 165:
                    String url = msg.getData().getString("url");
                    if (binding.img0.getVisibility() == View.INVISIBLE) {
                        // The server base address is passed with a trailing slash so it can be
                        // joined with the relative URL, alongside the local cache directory.
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url, binding.img0);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url, binding.img0Behind);
                    }
                    break;
                case 166:
                    String url1 = msg.getData().getString("url");
                    if (binding.img1.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url1, binding.img1);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url1, binding.img1Behind);
                    }
                    break;
                case 167:
                    String url2 = msg.getData().getString("url");
                    if (binding.img2.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url2, binding.img2);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url2, binding.img2Behind);
                    }
                    break;
                case 168:
                    String url3 = msg.getData().getString("url");
                    if (binding.img3.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url3, binding.img3);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url3, binding.img3Behind);
                    }
                    break;
                case 169:
                    String url4 = msg.getData().getString("url");
                    if (binding.img4.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url4, binding.img4);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url4, binding.img4Behind);
                    }
                    break;
                case 170:
                    String url5 = msg.getData().getString("url");
                    if (binding.img5.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url5, binding.img5);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url5, binding.img5Behind);
                    }
                    break;
                case 171:
                    String url6 = msg.getData().getString("url");
                    if (binding.img6.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url6, binding.img6);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url6, binding.img6Behind);
                    }
                    break;
                case 172:
                    String url7 = msg.getData().getString("url");
                    if (binding.img7.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url7, binding.img7);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url7, binding.img7Behind);
                    }
                    break;
                case 173:
                    String url8 = msg.getData().getString("url");
                    if (binding.img8.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url8, binding.img8);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url8, binding.img8Behind);
                    }
                    break;
                case 174:
                    String url9 = msg.getData().getString("url");
                    if (binding.img9.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url9, binding.img9);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url9, binding.img9Behind);
                    }
                    break;
                case 175:
                    String url10 = msg.getData().getString("url");
                    if (binding.img10.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url10, binding.img10);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url10, binding.img10Behind);
                    }
                    break;
                case 176:
                    String url11 = msg.getData().getString("url");
                    if (binding.img11.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url11, binding.img11);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url11, binding.img11Behind);
                    }
                    break;
                case 177:
                    String url12 = msg.getData().getString("url");
                    if (binding.img12.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url12, binding.img12);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url12, binding.img12Behind);
                    }
                    break;
                case 178:
                    String url13 = msg.getData().getString("url");
                    if (binding.img13.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url13, binding.img13);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url13, binding.img13Behind);
                    }
                    break;
                case 179:
                    String url14 = msg.getData().getString("url");
                    if (binding.img14.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url14, binding.img14);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url14, binding.img14Behind);
                    }
                    break;
                case 180:
                    String url15 = msg.getData().getString("url");
                    if (binding.img15.getVisibility() == View.INVISIBLE) {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url15, binding.img15);
                    } else {
                        BitmapUtil.loadImage(Constant.getBaseAddress() + "/", Constant.CACHE_PATH, url15, binding.img15Behind);
                    }
                    break;
                // Codes 182 to 185 reload web slots 0 to 3 from the first material's outer link. A
                // refresh time above zero reposts the same code with that delay; zero or less ends
                // the loop after this message without reloading.
                case 182:
                    if (getRefreshWebTime(webComponents0) > 0) {
                        sendEmptyMessageDelayed(182, getRefreshWebTime(webComponents0));
                        onlineWebView0.loadUrl(webComponents0.getMaterials().get(0).getOuterChain());
                    }
                    break;
                case 183:
                    if (getRefreshWebTime(webComponents1) > 0) {
                        sendEmptyMessageDelayed(183, getRefreshWebTime(webComponents1));
                        onlineWebView1.loadUrl(webComponents1.getMaterials().get(0).getOuterChain());
                    }
                    break;
                case 184:
                    if (getRefreshWebTime(webComponents2) > 0) {
                        sendEmptyMessageDelayed(184, getRefreshWebTime(webComponents2));
                        onlineWebView2.loadUrl(webComponents2.getMaterials().get(0).getOuterChain());
                    }
                    break;
                case 185:
                    if (getRefreshWebTime(webComponents3) > 0) {
                        sendEmptyMessageDelayed(185, getRefreshWebTime(webComponents3));
                        onlineWebView3.loadUrl(webComponents3.getMaterials().get(0).getOuterChain());
                    }
                    break;
                // Codes 187 to 202 advance brand carousels 0 to 15. The counter is incremented
                // before the call, so the first step passes 1, and each case passes its own slot
                // index and code. The counters are not reset anywhere in this handler.
                case 187:
                    brandImageCount0++;
                    updateBrandOrfacilities(brandImageCount0, 0, brandImageViewList, 187);
                    break;
                case 188:
                    brandImageCount1++;
                    updateBrandOrfacilities(brandImageCount1, 1, brandImageViewList, 188);
                    break;
                case 189:
                    brandImageCount2++;
                    updateBrandOrfacilities(brandImageCount2, 2, brandImageViewList, 189);
                    break;
                case 190:
                    brandImageCount3++;
                    updateBrandOrfacilities(brandImageCount3, 3, brandImageViewList, 190);
                    break;
                case 191:
                    brandImageCount4++;
                    updateBrandOrfacilities(brandImageCount4, 4, brandImageViewList, 191);
                    break;
                case 192:
                    brandImageCount5++;
                    updateBrandOrfacilities(brandImageCount5, 5, brandImageViewList, 192);
                    break;
                case 193:
                    brandImageCount6++;
                    updateBrandOrfacilities(brandImageCount6, 6, brandImageViewList, 193);
                    break;
                case 194:
                    brandImageCount7++;
                    updateBrandOrfacilities(brandImageCount7, 7, brandImageViewList, 194);
                    break;
                case 195:
                    brandImageCount8++;
                    updateBrandOrfacilities(brandImageCount8, 8, brandImageViewList, 195);
                    break;
                case 196:
                    brandImageCount9++;
                    updateBrandOrfacilities(brandImageCount9, 9, brandImageViewList, 196);
                    break;
                case 197:
                    brandImageCount10++;
                    updateBrandOrfacilities(brandImageCount10, 10, brandImageViewList, 197);
                    break;
                case 198:
                    brandImageCount11++;
                    updateBrandOrfacilities(brandImageCount11, 11, brandImageViewList, 198);
                    break;
                case 199:
                    brandImageCount12++;
                    updateBrandOrfacilities(brandImageCount12, 12, brandImageViewList, 199);
                    break;
                case 200:
                    brandImageCount13++;
                    updateBrandOrfacilities(brandImageCount13, 13, brandImageViewList, 200);
                    break;
                case 201:
                    brandImageCount14++;
                    updateBrandOrfacilities(brandImageCount14, 14, brandImageViewList, 201);
                    break;
                case 202:
                    brandImageCount15++;
                    updateBrandOrfacilities(brandImageCount15, 15, brandImageViewList, 202);
                    break;
                // Codes 203 to 218 do the same for facilities carousels 0 to 15 against
                // facilitiesImageViewList, with their own counters.
                case 203:
                    facilitiesImageCount0++;
                    updateBrandOrfacilities(facilitiesImageCount0, 0, facilitiesImageViewList, 203);
                    break;
                case 204:
                    facilitiesImageCount1++;
                    updateBrandOrfacilities(facilitiesImageCount1, 1, facilitiesImageViewList, 204);
                    break;
                case 205:
                    facilitiesImageCount2++;
                    updateBrandOrfacilities(facilitiesImageCount2, 2, facilitiesImageViewList, 205);
                    break;
                case 206:
                    facilitiesImageCount3++;
                    updateBrandOrfacilities(facilitiesImageCount3, 3, facilitiesImageViewList, 206);
                    break;
                case 207:
                    facilitiesImageCount4++;
                    updateBrandOrfacilities(facilitiesImageCount4, 4, facilitiesImageViewList, 207);
                    break;
                case 208:
                    facilitiesImageCount5++;
                    updateBrandOrfacilities(facilitiesImageCount5, 5, facilitiesImageViewList, 208);
                    break;
                case 209:
                    facilitiesImageCount6++;
                    updateBrandOrfacilities(facilitiesImageCount6, 6, facilitiesImageViewList, 209);
                    break;
                case 210:
                    facilitiesImageCount7++;
                    updateBrandOrfacilities(facilitiesImageCount7, 7, facilitiesImageViewList, 210);
                    break;
                case 211:
                    facilitiesImageCount8++;
                    updateBrandOrfacilities(facilitiesImageCount8, 8, facilitiesImageViewList, 211);
                    break;
                case 212:
                    facilitiesImageCount9++;
                    updateBrandOrfacilities(facilitiesImageCount9, 9, facilitiesImageViewList, 212);
                    break;
                case 213:
                    facilitiesImageCount10++;
                    updateBrandOrfacilities(facilitiesImageCount10, 10, facilitiesImageViewList, 213);
                    break;
                case 214:
                    facilitiesImageCount11++;
                    updateBrandOrfacilities(facilitiesImageCount11, 11, facilitiesImageViewList, 214);
                    break;
                case 215:
                    facilitiesImageCount12++;
                    updateBrandOrfacilities(facilitiesImageCount12, 12, facilitiesImageViewList, 215);
                    break;
                case 216:
                    facilitiesImageCount13++;
                    updateBrandOrfacilities(facilitiesImageCount13, 13, facilitiesImageViewList, 216);
                    break;
                case 217:
                    facilitiesImageCount14++;
                    updateBrandOrfacilities(facilitiesImageCount14, 14, facilitiesImageViewList, 217);
                    break;
                case 218:
                    facilitiesImageCount15++;
                    updateBrandOrfacilities(facilitiesImageCount15, 15, facilitiesImageViewList, 218);
                    break;
                // Codes 219 to 234 do the same for position carousels 0 to 15 against
                // positionImageViewList. A code maps to its slot as code minus 219, for example
                // 225 maps to slot 6.
                case 219:
                    positionImageCount0++;
                    updateBrandOrfacilities(positionImageCount0, 0, positionImageViewList, 219);
                    break;
                case 220:
                    positionImageCount1++;
                    updateBrandOrfacilities(positionImageCount1, 1, positionImageViewList, 220);
                    break;
                case 221:
                    positionImageCount2++;
                    updateBrandOrfacilities(positionImageCount2, 2, positionImageViewList, 221);
                    break;
                case 222:
                    positionImageCount3++;
                    updateBrandOrfacilities(positionImageCount3, 3, positionImageViewList, 222);
                    break;
                case 223:
                    positionImageCount4++;
                    updateBrandOrfacilities(positionImageCount4, 4, positionImageViewList, 223);
                    break;
                case 224:
                    positionImageCount5++;
                    updateBrandOrfacilities(positionImageCount5, 5, positionImageViewList, 224);
                    break;
                case 225:
                    positionImageCount6++;
                    updateBrandOrfacilities(positionImageCount6, 6, positionImageViewList, 225);
                    break;
                case 226:
                    positionImageCount7++;
                    updateBrandOrfacilities(positionImageCount7, 7, positionImageViewList, 226);
                    break;
                case 227:
                    positionImageCount8++;
                    updateBrandOrfacilities(positionImageCount8, 8, positionImageViewList, 227);
                    break;
                case 228:
                    positionImageCount9++;
                    updateBrandOrfacilities(positionImageCount9, 9, positionImageViewList, 228);
                    break;
                case 229:
                    positionImageCount10++;
                    updateBrandOrfacilities(positionImageCount10, 10, positionImageViewList, 229);
                    break;
                case 230:
                    positionImageCount11++;
                    updateBrandOrfacilities(positionImageCount11, 11, positionImageViewList, 230);
                    break;
                case 231:
                    positionImageCount12++;
                    updateBrandOrfacilities(positionImageCount12, 12, positionImageViewList, 231);
                    break;
                case 232:
                    positionImageCount13++;
                    updateBrandOrfacilities(positionImageCount13, 13, positionImageViewList, 232);
                    break;
                case 233:
                    positionImageCount14++;
                    updateBrandOrfacilities(positionImageCount14, 14, positionImageViewList, 233);
                    break;
                case 234:
                    positionImageCount15++;
                    updateBrandOrfacilities(positionImageCount15, 15, positionImageViewList, 234);
                    break;
            }
        }
    };
}
