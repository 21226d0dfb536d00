/*
 * Holds the state of a screen-saver view as fields of one class that extends ViewBase, with
 * ViewScreenSaverBinding as its type argument. Most fields come in parallel families numbered 0 to
 * 15 for image, brand, facilities and position slots. Each slot has its own int counter starting
 * at 0, and each image slot also has two boolean flags starting at true. Int constants give each
 * family a run of consecutive codes, so a slot number maps to its code by a fixed offset. Media,
 * text, weather and web views, component references, download maps and a Timer sit beside them.
 * All are null, zero or false until assigned, except the two maps, the data list, the view lists
 * and the handler, which exist from construction.
 */
package lanbetia.container.activity.program;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.adapter.WeatherAdapter0;
import lanbetia.container.adapter.WeatherAdapter1;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.view.AutoScrollTextView;
import lanbetia.container.view.MarqueeTextView;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.TextBean;
import lanbetia.container.socket.manager.SocketServerManager;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.dl7.player.media.IjkPlayerView;
import lanbetia.container.entity.FacilitiesBean;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.view.MarqueeTextView2;
import android.graphics.Color;
import com.google.gson.Gson;
import java.util.TimerTask;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.ColorUtil;
import lanbetia.container.util.FileUtil;
import retrofit2.Call;
import retrofit2.Response;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import java.io.IOException;
import lanbetia.container.view.CustomerVideoView;
import android.os.Bundle;
import java.text.SimpleDateFormat;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import lanbetia.container.activity.H5.CoreService;
import lanbetia.container.entity.InterFaceBean;
import lanbetia.container.entity.MapDataListBean;
import lanbetia.container.entity.NewProgramBean.components;
import lanbetia.container.entity.NewProgramBean.materials;
import lanbetia.container.entity.ResourceFileBean;
import lanbetia.container.entity.ShuipaiDataListBean;
import lanbetia.container.listener.QueryPreparedListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import androidx.recyclerview.widget.LinearLayoutManager;
import lanbetia.container.entity.WeatherBean;

/**
 * Most fields have package access, so other classes in lanbetia.container.activity.program can read
 * and change them directly. Of the fields only PLAY_PROGRAM and PLAY_PROGRAM_BY_INDEX are public, and only
 * recycle_weather0 and the two weather adapters are private.
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
        /**
         * Every counter on this and the following count lines starts at 0. A counter shares its
         * numeric suffix with the constants ending in the same number, for example imagePlayCount3
         * with TYPE_UPDATE_IMAGE3 (107).
         */
        int videoPlayCount0=0, imagePlayCount0=0,imagePlayCount1=0,brandImageCount0=0,facilitiesImageCount0=0,positionImageCount0=0;
        int videoPlayCount1=0;
        /**
         * Both video flags start false, so nothing reads as playing until one is set.
         */
        boolean isvideoPlay0 = false,isvideoPlay1 = false;
        int imagePlayCount2=0,imagePlayCount3=0,imagePlayCount4=0,imagePlayCount5=0,imagePlayCount6=0,imagePlayCount7=0,imagePlayCount8=0,imagePlayCount9=0,imagePlayCount10=0,imagePlayCount11=0,imagePlayCount12=0,imagePlayCount13=0,imagePlayCount14=0,imagePlayCount15=0;
        int brandImageCount1=0,brandImageCount2=0,brandImageCount3=0,brandImageCount4=0,brandImageCount5=0,brandImageCount6=0,brandImageCount7=0,brandImageCount8=0,brandImageCount9=0,brandImageCount10=0,brandImageCount11=0,brandImageCount12=0,brandImageCount13=0,brandImageCount14=0,brandImageCount15=0;
        int facilitiesImageCount1=0,facilitiesImageCount2=0,facilitiesImageCount3=0,facilitiesImageCount4=0,facilitiesImageCount5=0,facilitiesImageCount6=0,facilitiesImageCount7=0,facilitiesImageCount8=0,facilitiesImageCount9=0,facilitiesImageCount10=0,facilitiesImageCount11=0,facilitiesImageCount12=0,facilitiesImageCount13=0,facilitiesImageCount14=0,facilitiesImageCount15=0;
        int positionImageCount1=0,positionImageCount2=0,positionImageCount3=0,positionImageCount4=0,positionImageCount5=0,positionImageCount6=0,positionImageCount7=0,positionImageCount8=0,positionImageCount9=0,positionImageCount10=0,positionImageCount11=0,positionImageCount12=0,positionImageCount13=0,positionImageCount14=0,positionImageCount15=0;
        /**
         * programme and program are two separate fields that both start at 0, and writing one
         * never changes the other.
         */
        int programme = 0;
        int program = 0;
        /**
         * The two public codes are 0 and 1, below the lowest package-private code (100), so they
         * cannot equal any of them.
         */
        public static final int PLAY_PROGRAM = 0;
        public static final int PLAY_PROGRAM_BY_INDEX = 1;

        NewProgramBean currentProgramBean;
        List<NewProgramBean> screenSaverList;

        MediaPlayer mediaPlayer0;

        String newdata;
        String downloadaddress;

        /**
         * 163 and 164 fall between the TYPE_HINT_IMG run (147 to 162) and the TYPE_CHANGE_IMG_SHOW
         * run (165 to 180).
         */
        static final int TYPE_CHANGE_PROGRAMME_STATE = 163;
        static final int TYPE_GET_NEXT_PROGRAMME_OTHER_IMG = 164;
        /**
         * TYPE_UPDATE_PROGRAMME is 100 while TYPE_UPDATE_PROGRAM below is 101, so mixing up the
         * two similar names selects a different code.
         */
        static final int TYPE_UPDATE_PROGRAMME = 100;
        /**
         * The image codes are consecutive: TYPE_UPDATE_IMAGEn equals 104 + n, so slot 15 is 104 +
         * 15 = 119. If any of these codes serve as cases in one switch, each must stay distinct or
         * the switch will not compile.
         */
        static final int TYPE_UPDATE_IMAGE0 = 104;
        static final int TYPE_UPDATE_IMAGE1 = 105;
        static final int TYPE_UPDATE_IMAGE2 = 106;
        static final int TYPE_UPDATE_IMAGE3 = 107;
        static final int TYPE_UPDATE_IMAGE4 = 108;
        static final int TYPE_UPDATE_IMAGE5 = 109;
        static final int TYPE_UPDATE_IMAGE6 = 110;
        static final int TYPE_UPDATE_IMAGE7 = 111;
        static final int TYPE_UPDATE_IMAGE8 = 112;
        static final int TYPE_UPDATE_IMAGE9 = 113;
        static final int TYPE_UPDATE_IMAGE10 = 114;
        static final int TYPE_UPDATE_IMAGE11 = 115;
        static final int TYPE_UPDATE_IMAGE12 = 116;
        static final int TYPE_UPDATE_IMAGE13 = 117;
        static final int TYPE_UPDATE_IMAGE14 = 118;
        static final int TYPE_UPDATE_IMAGE15 = 119;

        static final int TYPE_UPDATE_PROGRAM = 101;
        /**
         * The two video codes, 102 and 103, sit between TYPE_UPDATE_PROGRAM (101) and
         * TYPE_UPDATE_IMAGE0 (104).
         */
        static final int TYPE_UPDATE_VIDEO0 = 102;
        static final int TYPE_UPDATE_VIDEO1 = 103;

        static final int TYPE_UPDATE_TEXT4 = 124;
        static final int TYPE_UPDATE_TIME0 = 136;
        static final int TYPE_UPDATE_MEIDA0 = 137;
        static final int TYPE_UPDATE_WEATHER0 = 138;
        /**
         * TYPE_UPDATE_DATA (139) and TYPE_TIME_UPDATE_DATA (140) are adjacent but distinct values.
         */
        static final int TYPE_UPDATE_DATA = 139;
        static final int TYPE_TIME_UPDATE_DATA = 140;
        static final int TYPE_DOWNLOAD_FILE = 143;
        static final int TYPE_GET_NEXT_OTHER_IMG = 144;
        static final int TYPE_STOP_VIDEO_PLAY0 = 145;
        static final int TYPE_STOP_VIDEO_PLAY1 = 146;


        /**
         * TYPE_HINT_IMGn equals 147 + n, so slot 10 is 157.
         */
        static final int TYPE_HINT_IMG0 = 147;
        static final int TYPE_HINT_IMG1 = 148;
        static final int TYPE_HINT_IMG2 = 149;
        static final int TYPE_HINT_IMG3 = 150;
        static final int TYPE_HINT_IMG4 = 151;
        static final int TYPE_HINT_IMG5 = 152;
        static final int TYPE_HINT_IMG6 = 153;
        static final int TYPE_HINT_IMG7 = 154;
        static final int TYPE_HINT_IMG8 = 155;
        static final int TYPE_HINT_IMG9 = 156;
        static final int TYPE_HINT_IMG10 = 157;
        static final int TYPE_HINT_IMG11 = 158;
        static final int TYPE_HINT_IMG12 = 159;
        static final int TYPE_HINT_IMG13 = 160;
        static final int TYPE_HINT_IMG14 = 161;
        static final int TYPE_HINT_IMG15 = 162;
        /**
         * TYPE_UPDATE_MACTH keeps its spelling as declared. Its value, 142, is listed out of
         * numeric order after 162.
         */
        static final int TYPE_UPDATE_MACTH = 142;
        /**
         * TYPE_CHANGE_IMG_SHOWn equals 165 + n, so slot 15 is 180, just below TYPE_START_PLAY_SVGA
         * (181).
         */
        static final int TYPE_CHANGE_IMG_SHOW0 = 165;
        static final int TYPE_CHANGE_IMG_SHOW1 = 166;
        static final int TYPE_CHANGE_IMG_SHOW2 = 167;
        static final int TYPE_CHANGE_IMG_SHOW3 = 168;
        static final int TYPE_CHANGE_IMG_SHOW4 = 169;
        static final int TYPE_CHANGE_IMG_SHOW5 = 170;
        static final int TYPE_CHANGE_IMG_SHOW6 = 171;
        static final int TYPE_CHANGE_IMG_SHOW7 = 172;
        static final int TYPE_CHANGE_IMG_SHOW8 = 173;
        static final int TYPE_CHANGE_IMG_SHOW9 = 174;
        static final int TYPE_CHANGE_IMG_SHOW10 = 175;
        static final int TYPE_CHANGE_IMG_SHOW11 = 176;
        static final int TYPE_CHANGE_IMG_SHOW12 = 177;
        static final int TYPE_CHANGE_IMG_SHOW13 = 178;
        static final int TYPE_CHANGE_IMG_SHOW14 = 179;
        static final int TYPE_CHANGE_IMG_SHOW15 = 180;
        static final int TYPE_START_PLAY_SVGA = 181;
        /**
         * There are four refresh codes (182 to 185), matching the four online web views declared
         * further down.
         */
        static final int TYPE_REFRESH_WEBVIEW0 =	182;
        static final int TYPE_REFRESH_WEBVIEW1 =	183;
        static final int TYPE_REFRESH_WEBVIEW2 =	184;
        static final int TYPE_REFRESH_WEBVIEW3 =	185;
        static final int TYPE_SHUIPAI =186;
        /**
         * TYPE_BRANDn equals 187 + n, so slot 15 is 202.
         */
        static final int TYPE_BRAND0 =	187;
        static final int TYPE_BRAND1 =	188;
        static final int TYPE_BRAND2 =	189;
        static final int TYPE_BRAND3 =	190;
        static final int TYPE_BRAND4 =	191;
        static final int TYPE_BRAND5 =	192;
        static final int TYPE_BRAND6 =	193;
        static final int TYPE_BRAND7 =	194;
        static final int TYPE_BRAND8 =	195;
        static final int TYPE_BRAND9 =	196;
        static final int TYPE_BRAND10 =197;
        static final int TYPE_BRAND11 =198;
        static final int TYPE_BRAND12 =199;
        static final int TYPE_BRAND13 =200;
        static final int TYPE_BRAND14 =201;
        static final int TYPE_BRAND15 =202;

        /**
         * TYPE_FACILITIESn equals 203 + n, starting right after TYPE_BRAND15 (202) and ending at
         * 218.
         */
        static final int TYPE_FACILITIES0 =203;
        static final int TYPE_FACILITIES1 =204;
        static final int TYPE_FACILITIES2 =205;
        static final int TYPE_FACILITIES3 =206;
        static final int TYPE_FACILITIES4 =207;
        static final int TYPE_FACILITIES5 =208;
        static final int TYPE_FACILITIES6 =209;
        static final int TYPE_FACILITIES7 =210;
        static final int TYPE_FACILITIES8 =211;
        static final int TYPE_FACILITIES9 =212;
        static final int TYPE_FACILITIES10 =213;
        static final int TYPE_FACILITIES11 =214;
        static final int TYPE_FACILITIES12 =215;
        static final int TYPE_FACILITIES13 =216;
        static final int TYPE_FACILITIES14 =217;
        static final int TYPE_FACILITIES15 =218;

        /**
         * TYPE_POSITIONn equals 219 + n, so slot 15 is 234.
         */
        static final int TYPE_POSITION0 =219;
        static final int TYPE_POSITION1 =220;
        static final int TYPE_POSITION2 =221;
        static final int TYPE_POSITION3 =222;
        static final int TYPE_POSITION4 =223;
        static final int TYPE_POSITION5 =224;
        static final int TYPE_POSITION6 =225;
        static final int TYPE_POSITION7 =226;
        static final int TYPE_POSITION8 =227;
        static final int TYPE_POSITION9 =228;
        static final int TYPE_POSITION10  =229;
        static final int TYPE_POSITION11  =230;
        static final int TYPE_POSITION12  =231;
        static final int TYPE_POSITION13  =232;
        static final int TYPE_POSITION14  =233;
        static final int TYPE_POSITION15  =234;
        /**
         * The last four codes continue the run at 235 to 238, so a new code at 239 or above stays
         * clear of every existing value.
         */
        static final int TYPE_JUDGE_START_PROGRAM  =235;
        static final int TYPE_START_PLAY_PROGRAM  =236;
        static final int TYPE_MAP  =237;
        static final int TYPE_LOAD_MAP_DATA  =238;

        /**
         * Both dimensions are 0 until assigned, so any ratio that divides by them needs them set
         * first.
         */
        int width;
        int height;
        AutoScrollTextView AutoScrollText0,AutoScrollText1,AutoScrollText2,AutoScrollText3;//字幕
        MarqueeTextView textView0,textView1,textView2,textView3;
        private RecyclerView recycle_weather0;
        //轮播
        boolean imagePlay0 = true,imagePlay1 = true,imagePlay2 = true,imagePlay3 = true,imagePlay4 = true,imagePlay5 = true,imagePlay6 = true,imagePlay7 = true,imagePlay8 = true,imagePlay9 = true,imagePlay10 = true,imagePlay11 = true,imagePlay12 = true,imagePlay13 = true,imagePlay14 = true,imagePlay15 = true;
        /**
         * Each slot 0 to 15 has a pair: imagePlayN from the line above and firstImagePlayN here,
         * and both start true.
         */
        boolean firstImagePlay0 = true,firstImagePlay1 = true,firstImagePlay2 = true,firstImagePlay3 = true,firstImagePlay4 = true,firstImagePlay5 = true,firstImagePlay6 = true,firstImagePlay7 = true,firstImagePlay8 = true,firstImagePlay9 = true,firstImagePlay10 = true,firstImagePlay11 = true,firstImagePlay12 = true,firstImagePlay13 = true,firstImagePlay14 = true,firstImagePlay15 = true;

        /**
         * Both maps are created at declaration, so they are non-null unless reassigned, and they
         * map String keys to String values. downloadCount and mapDownloadCount below start at 0.
         */
        Map<String,String> bigFiles = new HashMap<>();
        Map<String,String> mapFiles = new HashMap<>();
        int downloadCount = 0;
        int mapDownloadCount=0;
        /**
         * The three timestamps start at 0L until assigned.
         */
        long startImgTime = 0L;
        long startVideoTime = 0L;
        long startchangeProgram = 0L;
        /**
         * Null until a Timer is assigned. A java.util.Timer runs its tasks on one background
         * thread, and HashMap and ArrayList do no locking of their own, so fields shared with such
         * tasks are reached from two threads.
         */
        Timer sendRecordTimer;

        WebView onlineWebView0,onlineWebView1,onlineWebView2,onlineWebView3;
        RelativeLayout videoLayout0;
        LinearLayout videoLayout1;
        private WeatherAdapter0 weatherAdapter0;
        private WeatherAdapter1 weatherAdapter1;
        /**
         * colorMap is a raw Map, so reads return Object and need a cast, and puts of any type pass
         * the compiler with only an unchecked warning.
         */
        Map colorMap;
        boolean isNextVideo = false;
        boolean isChangProgramme = false;

        /**
         * All of these NewProgramBean.components references are null until assigned, so reading
         * through one before that throws a NullPointerException.
         */
        NewProgramBean.components  imageComponents0,imageComponents1,imageComponents2,imageComponents3,imageComponents4,imageComponents5,imageComponents6,imageComponents7,imageComponents8,imageComponents9,imageComponents10,imageComponents11,imageComponents12,imageComponents13,imageComponents14,imageComponents15,textComponents0,textComponents1,textComponents2,textComponents3,videoComponents0,videoComponents1,
                webComponents0,webComponents1,webComponents2,webComponents3,timeComponents0,weatherComponents0,mediaComponents0;
        /**
         * data starts as an empty, non-null list and index starts at 0, so data.get(index) would
         * be out of range while the list is empty.
         */
        List<NewProgramBean> data = new ArrayList<>();
        int index = 0;
        /**
         * isZeroPoint starts false.
         */
        boolean isZeroPoint = false;

        /**
         * viewList is null until an array is assigned, and that array's length is fixed when it is
         * created.
         */
        View[] viewList;

        /**
         * mapWebView is null until assigned.
         */
        WebView mapWebView;

        /**
         * spWebView is likewise null until assigned.
         */
        WebView spWebView;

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
                                            Glide.with(context).load(videoUrl).into(binding.videoImg0);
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
                                            Glide.with(context).load(videoUrl).into(binding.videoImg1);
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
                // Code 0 is the start message of showScreenSaver: playback starts anew.
                case PLAY_PROGRAM:
                    start();
                    break;
            }
        }
    };
    /**
     * Only passes context and parent to ViewBase; width and height stay 0 until initView runs.
     */
    ViewScreenSaver(Context context, View parent) {
        super(context, parent);
    }

    /**
     * 判断是否开始播放节目单
     */
    boolean isStartProgram = false;

    /**
     * Not reset by deleteView, so its value carries over from one hide and show cycle to the next.
     */
    int nextimg = 0;
    /**
     * Views in these lists are removed from relativeLayoutMax and the lists emptied in deleteView;
     * a view added to the layout without going into a list is left behind.
     */
    List<ImageView> imageViewlist = new ArrayList<>();
    /**
     * The three FacilitiesBean lists are neither cleared nor read in deleteView, so their contents
     * survive a hide.
     */
    List<FacilitiesBean> facilitiesImageViewList = new ArrayList<>();
    List<FacilitiesBean> brandImageViewList = new ArrayList<>();
    List<FacilitiesBean> positionImageViewList = new ArrayList<>();
    List<MarqueeTextView2> textViewlist = new ArrayList<>();
    List<TextView> textViewlist2 = new ArrayList<>();
    List<IjkPlayerView> livePlaylist = new ArrayList<>();
    /**
     * clearImgView only sets each image's bitmap to null and empties this list; the views are not
     * removed from any layout here.
     */
    List<ImageView> nomallImgList = new ArrayList<>();
    List<LottieAnimationView> ltGiftList = new ArrayList<>();
    List<MarqueeTextView> MarqueeTextList = new ArrayList<>();
    List<AutoScrollTextView> AutoScrollTextList = new ArrayList<>();
    /**
     * Holds TextBean entries rather than views, so deleteView only clears it.
     */
    List<TextBean> textList = new ArrayList<>();
    List<WebView> webList = new ArrayList<>();
    /**
     * Both shuipaifacenumb counters are set back to 0 in deleteView.
     */
    int shuipaifacenumb = 0;
    int shuipaifacenumb_finish = 0;

    /**
     * 初始化View里面的数据
     */
    @Override
    protected void initView() {
        // The cast needs context to be an Activity; any other Context makes it throw
        // ClassCastException.
        width = DeviceUtil.screenWidth((Activity) context);
        height = DeviceUtil.screenHeight((Activity) context);

    }

    /**
     * A null list is ignored and the current program list is kept; an empty list is accepted, and
     * the reference is stored as given rather than copied.
     */
    public void setData(List<NewProgramBean> newData) {
        if (newData == null) {
            return;
        }

        data = newData;
    }

    /**
     * The early return on an already visible root keeps repeated calls from posting message 0
     * again while playback is running.
     */
    public void showScreenSaver() {
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }

        binding.getRoot().setVisibility(View.VISIBLE);
        // The handler is declared in another section and may still be null, so the start message
        // is only sent when it exists.
        if (handler != null) {
            handler.sendEmptyMessage(PLAY_PROGRAM);
        }
    }

    /**
     * clearCache must run before deleteView so video playback and queued reloads stop before
     * counters and views are reset; the root is hidden, so a later showScreenSaver starts again.
     */
    public void hideScreenSaver() {
        clearCache();
        deleteView();
        binding.getRoot().setVisibility(View.INVISIBLE);
        if (handler != null) {
            // Drops a start message posted by showScreenSaver that has not run yet, so it cannot
            // begin playback after the teardown.
            handler.removeMessages(PLAY_PROGRAM);
        }

    }

    /**
     * Only value 0 does anything: it loads the list from ScreenSaverData.getScreenSaverList(1)
     * through setData, so a null result keeps the old list, and then calls getProgramList with
     * three null arguments. Any other value is ignored.
     */
    private void updateDataByZero(int secureNumber) {
        switch (secureNumber) {
            case 0: {
                setData(ScreenSaverData.getScreenSaverList(1));
                ScreenSaverData.getProgramList(null, null, null);
                break;
            }
        }
    }

    /**
     * Removing before sending leaves at most one message 140 in the queue, so several quick calls
     * produce a single reload; clearCache drops this same message.
     */
    public void setNewData() {
        handler.removeMessages(140);
        handler.sendEmptyMessage(140);
    }

    /**
     * 清除所有加载的内容
     */
    public void clearCache() {
        // Each view is null checked before use; stopPlayback ends playback and the background is
        // cleared so no stale frame or image is left on the view.
        if (binding.videoView0 != null) {
            binding.videoView0.stopPlayback();
            binding.videoView0.setBackground(null);
        }
        if (binding.videoView1 != null) {
            binding.videoView1.stopPlayback();
            binding.videoView1.setBackground(null);
        }
        // Both the bitmap and drawable setters are called with null, so whichever one the image
        // was set through, the view stops holding it.
        if (binding.backgroundImage != null) {
            binding.backgroundImage.setImageBitmap(null);
            binding.backgroundImage.setImageDrawable(null);
        }
        // Glide's clearMemory must be called on the main thread, so clearCache, and
        // hideScreenSaver through it, must run there too.
        Glide.get(context).clearMemory();
        // Drops pending 140, 142 and 235 messages so a queued reload or refresh cannot bring
        // content back right after the clear.
        if (handler != null) {
            handler.removeMessages(140);
            handler.removeMessages(142);
            handler.removeMessages(235);
        }
    }

    /**
     * 删除所有加载的内容
     */
    public void deleteView() {
        // One outer try covers the whole reset, so an exception part way logs and skips every
        // later step, leaving some views and lists in place.
        try {
            // Declared in another section; it runs before any counter is reset.
            changeOldBackground();
            isNextVideo = false;
            isStartProgram = false;
            videoPlayCount0 = 0;
            videoPlayCount1 = 0;
            startVideoTime = 0;
            isvideoPlay0 = false;
            isvideoPlay1 = false;
            imagePlayCount0 = 0;
            imagePlayCount1 = 0;
            imagePlayCount2 = 0;
            imagePlayCount3 = 0;
            imagePlayCount4 = 0;
            imagePlayCount5 = 0;
            imagePlayCount6 = 0;
            imagePlayCount7 = 0;
            imagePlayCount8 = 0;
            imagePlayCount9 = 0;
            imagePlayCount10 = 0;
            imagePlayCount11 = 0;
            imagePlayCount12 = 0;
            imagePlayCount13 = 0;
            imagePlayCount14 = 0;
            imagePlayCount15 = 0;


            imagePlay0 = true;
            imagePlay1 = true;
            imagePlay2 = true;
            imagePlay3 = true;
            imagePlay4 = true;
            imagePlay5 = true;
            imagePlay6 = true;
            imagePlay7 = true;
            imagePlay8 = true;
            imagePlay9 = true;
            imagePlay10 = true;
            imagePlay11 = true;
            imagePlay12 = true;
            imagePlay13 = true;
            imagePlay14 = true;
            imagePlay15 = true;

            firstImagePlay0 = true;
            firstImagePlay1 = true;
            firstImagePlay2 = true;
            firstImagePlay3 = true;
            firstImagePlay4 = true;
            firstImagePlay5 = true;
            firstImagePlay6 = true;
            firstImagePlay7 = true;
            firstImagePlay8 = true;
            firstImagePlay9 = true;
            firstImagePlay10 = true;
            firstImagePlay11 = true;
            firstImagePlay12 = true;
            firstImagePlay13 = true;
            firstImagePlay14 = true;
            firstImagePlay15 = true;


            ///////////////////////////////
            brandImageCount0 = 0;
            brandImageCount1 = 0;
            brandImageCount2 = 0;
            brandImageCount3 = 0;
            brandImageCount4 = 0;
            brandImageCount5 = 0;
            brandImageCount6 = 0;
            brandImageCount7 = 0;
            brandImageCount8 = 0;
            brandImageCount9 = 0;
            brandImageCount10 = 0;
            brandImageCount11 = 0;
            brandImageCount12 = 0;
            brandImageCount13 = 0;
            brandImageCount14 = 0;
            brandImageCount15 = 0;

            facilitiesImageCount0 = 0;
            facilitiesImageCount1 = 0;
            facilitiesImageCount2 = 0;
            facilitiesImageCount3 = 0;
            facilitiesImageCount4 = 0;
            facilitiesImageCount5 = 0;
            facilitiesImageCount6 = 0;
            facilitiesImageCount7 = 0;
            facilitiesImageCount8 = 0;
            facilitiesImageCount9 = 0;
            facilitiesImageCount10 = 0;
            facilitiesImageCount11 = 0;
            facilitiesImageCount12 = 0;
            facilitiesImageCount13 = 0;
            facilitiesImageCount14 = 0;
            facilitiesImageCount15 = 0;

            positionImageCount0 = 0;
            positionImageCount1 = 0;
            positionImageCount2 = 0;
            positionImageCount3 = 0;
            positionImageCount4 = 0;
            positionImageCount5 = 0;
            positionImageCount6 = 0;
            positionImageCount7 = 0;
            positionImageCount8 = 0;
            positionImageCount9 = 0;
            positionImageCount10 = 0;
            positionImageCount11 = 0;
            positionImageCount12 = 0;
            positionImageCount13 = 0;
            positionImageCount14 = 0;
            positionImageCount15 = 0;
            ///////////////////////////////

            //重置
            shuipaifacenumb = 0;
            shuipaifacenumb_finish = 0;

            // Cancelling drops all scheduled tasks of the timer; setting it to null lets the next
            // check tell that no timer is active.
            if (sendRecordTimer != null) {
                sendRecordTimer.cancel();
                sendRecordTimer = null;
            }


            // A separate try so a missing time layout is only logged and does not skip the rest of
            // deleteView; INVISIBLE hides them but keeps their space in the layout.
            try {//清除的时候隐藏时间控件
                binding.layoutTime0.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime1.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime2.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime3.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime4.getRoot().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                LoggerUtil.e("deleteView()报错", e.getMessage());
            }
            // Pending messages 101 to 119, 165 to 180, 124, 145, 146, 182 to 234 and 237 are
            // dropped; 0, 140, 142 and 235 are not in this list and are removed by hideScreenSaver
            // and clearCache instead.
            if (handler != null) {
                handler.removeMessages(101);
                handler.removeMessages(102);
                handler.removeMessages(103);
                handler.removeMessages(104);
                handler.removeMessages(105);
                handler.removeMessages(106);
                handler.removeMessages(107);
                handler.removeMessages(108);
                handler.removeMessages(109);
                handler.removeMessages(110);
                handler.removeMessages(111);
                handler.removeMessages(112);
                handler.removeMessages(113);
                handler.removeMessages(114);
                handler.removeMessages(115);
                handler.removeMessages(116);
                handler.removeMessages(117);
                handler.removeMessages(118);
                handler.removeMessages(119);

                handler.removeMessages(165);
                handler.removeMessages(166);
                handler.removeMessages(167);
                handler.removeMessages(168);
                handler.removeMessages(169);
                handler.removeMessages(170);
                handler.removeMessages(171);
                handler.removeMessages(172);
                handler.removeMessages(173);
                handler.removeMessages(174);
                handler.removeMessages(175);
                handler.removeMessages(176);
                handler.removeMessages(177);
                handler.removeMessages(178);
                handler.removeMessages(179);
                handler.removeMessages(180);

                handler.removeMessages(124);
                handler.removeMessages(145);
                handler.removeMessages(146);

                handler.removeMessages(182);
                handler.removeMessages(183);
                handler.removeMessages(184);
                handler.removeMessages(185);
                handler.removeMessages(186);
                handler.removeMessages(187);
                handler.removeMessages(188);
                handler.removeMessages(189);
                handler.removeMessages(190);
                handler.removeMessages(191);
                handler.removeMessages(192);
                handler.removeMessages(193);
                handler.removeMessages(194);
                handler.removeMessages(195);
                handler.removeMessages(196);
                handler.removeMessages(197);
                handler.removeMessages(198);
                handler.removeMessages(199);
                handler.removeMessages(200);
                handler.removeMessages(201);
                handler.removeMessages(202);
                handler.removeMessages(203);
                handler.removeMessages(204);
                handler.removeMessages(205);
                handler.removeMessages(206);
                handler.removeMessages(207);
                handler.removeMessages(208);
                handler.removeMessages(209);
                handler.removeMessages(210);
                handler.removeMessages(211);
                handler.removeMessages(212);
                handler.removeMessages(213);
                handler.removeMessages(214);
                handler.removeMessages(215);
                handler.removeMessages(216);
                handler.removeMessages(217);
                handler.removeMessages(218);
                handler.removeMessages(219);
                handler.removeMessages(220);
                handler.removeMessages(221);
                handler.removeMessages(222);
                handler.removeMessages(223);
                handler.removeMessages(224);
                handler.removeMessages(225);
                handler.removeMessages(226);
                handler.removeMessages(227);
                handler.removeMessages(228);
                handler.removeMessages(229);
                handler.removeMessages(230);
                handler.removeMessages(231);
                handler.removeMessages(232);
                handler.removeMessages(233);
                handler.removeMessages(234);
                handler.removeMessages(237);

            }
            // The videos get their own try so a failure here is logged and clearImgView and the
            // list cleanup still run.
            try {
                binding.layoutVideo0.setVisibility(View.GONE);
                // pause is only called while the view is playing; the layout is hidden first so
                // nothing shows while it stops.
                if (binding.videoView0.isPlaying()) {
                    binding.videoView0.pause();
                }
                binding.layoutVideo0.setBackground(null);
                // Turning off setZOrderOnTop and setZOrderMediaOverlay moves the video surface
                // back under the window, so it cannot cover other content after the hide.
                binding.videoView1.setZOrderOnTop(false);
                binding.videoView1.setZOrderMediaOverlay(false);
                binding.videoView1.setVisibility(View.GONE);
                binding.layoutVideo1.setVisibility(View.GONE);
                if (binding.videoView1.isPlaying()) {
                    binding.videoView1.pause();
                }
            } catch (Exception e) {
                LoggerUtil.e("deleteView()清除视频报错", e.getMessage());
            }
            // Hides the sixteen image layouts and empties nomallImgList, each part under its own
            // try.
            clearImgView();


            if (textList != null && textList.size() > 0) {
                textList.clear();
            }
            // The loop only removes views from the layout and the list is cleared after it, so the
            // list is never changed while it is iterated.
            if (MarqueeTextList != null && MarqueeTextList.size() > 0) {
                for (MarqueeTextView marqueeTextView : MarqueeTextList) {
                    binding.relativeLayoutMax.removeView(marqueeTextView);
                }
                MarqueeTextList.clear();
            }

            if (textViewlist2 != null && textViewlist2.size() > 0) {
                for (TextView mTextView : textViewlist2) {
                    binding.relativeLayoutMax.removeView(mTextView);
                }
                textViewlist2.clear();

            }
            if (AutoScrollTextList != null && AutoScrollTextList.size() > 0) {
                for (AutoScrollTextView marqueeTextView : AutoScrollTextList) {
                    binding.relativeLayoutMax.removeView(marqueeTextView);
                }
                AutoScrollTextList.clear();
            }

            if (webList != null && webList.size() > 0) {
                for (WebView web_view : webList) {
                    binding.relativeLayoutMax.removeView(web_view);

                }
                webList.clear();
            }
            // Removing a view that is not a child of relativeLayoutMax leaves the layout
            // unchanged.
            if (recycle_weather0 != null) {
                binding.relativeLayoutMax.removeView(recycle_weather0);
            }


            // Each live player is stopped before it is removed so playback does not go on without
            // a view; null entries are skipped but still cleared from the list.
            if (livePlaylist != null && livePlaylist.size() > 0) {
                for (IjkPlayerView livePlayView : livePlaylist) {
                    if (livePlayView != null) {
                        livePlayView.stop();
                        binding.relativeLayoutMax.removeView(livePlayView);
                    }
                }
                livePlaylist.clear();

            }
            // A playing player is stopped; any player is released and its reference dropped.
            if (mediaPlayer0 != null) {
                if (mediaPlayer0.isPlaying()) {
                    mediaPlayer0.stop();
                }
                mediaPlayer0.release();
                mediaPlayer0 = null;
            }
            // Lottie views are removed from relativeLayoutMax, then the list is emptied.
            if (ltGiftList.size() > 0) {
                for (LottieAnimationView mLtGif : ltGiftList) {
                    binding.relativeLayoutMax.removeView(mLtGif);
                }
                ltGiftList.clear();
            }



            // Plain images and MarqueeTextView2 entries are removed last, each list emptied after
            // its loop.
            if (imageViewlist != null && imageViewlist.size() > 0) {
                for (ImageView mImageView : imageViewlist) {
                    binding.relativeLayoutMax.removeView(mImageView);
                }
                imageViewlist.clear();
            }

            if (textViewlist != null && textViewlist.size() > 0) {
                for (MarqueeTextView2 mTextView : textViewlist) {
                    binding.relativeLayoutMax.removeView(mTextView);
                }
                textViewlist.clear();
            }


        } catch (Exception e) {
            LoggerUtil.e("deleteView()报错", e.getMessage());
        }
    }

    /**
     * 退出时清空imageview
     */
    public void clearImgView() {
        //隐藏所有图片布局
        try {

            // Each of the sixteen layouts is set to GONE so it takes no space; a failure here is
            // logged and the bitmap clearing below still runs.
            binding.layoutImg0.setVisibility(View.GONE);
            binding.layoutImg1.setVisibility(View.GONE);
            binding.layoutImg2.setVisibility(View.GONE);
            binding.layoutImg3.setVisibility(View.GONE);
            binding.layoutImg4.setVisibility(View.GONE);
            binding.layoutImg5.setVisibility(View.GONE);
            binding.layoutImg6.setVisibility(View.GONE);
            binding.layoutImg7.setVisibility(View.GONE);
            binding.layoutImg8.setVisibility(View.GONE);
            binding.layoutImg9.setVisibility(View.GONE);
            binding.layoutImg10.setVisibility(View.GONE);
            binding.layoutImg11.setVisibility(View.GONE);
            binding.layoutImg12.setVisibility(View.GONE);
            binding.layoutImg13.setVisibility(View.GONE);
            binding.layoutImg14.setVisibility(View.GONE);
            binding.layoutImg15.setVisibility(View.GONE);
        } catch (Exception e) {
            LoggerUtil.e("deleteView()清除图片报错", e.getMessage());
        }

        try {
            // Only the bitmaps are released, with null entries skipped; the list is then emptied
            // so the next show starts with no tracked images.
            if (nomallImgList != null && nomallImgList.size() > 0) {
                for (ImageView imageView : nomallImgList) {
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                }
                nomallImgList.clear();
            }

        } catch (Exception e) {
            LoggerUtil.e("deleteView()图片报错", e.getMessage());
        }
    }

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
        // the root hidden by hideScreenSaver is shown, and program, programme, isStartProgram and
        // isChangProgramme return to their initial values.
        colorMap = ColorUtil.getColorTransparent();
        downloadaddress = DeviceData.getDeviceInfo("download_ip");
        binding.getRoot().setVisibility(View.VISIBLE);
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
            // A child without a config gets an empty one, so it too takes the parent's period.
            if(subComponents.getConfig() == null){
                subComponents.setConfig(new NewProgramBean.config());
            }
            subComponents.getConfig().setTransitionPeriod(transitionperiod);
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
     * Creates an image view for one sub-component only when it has at least one material, so an
     * image bean never reaches the modulo step with a zero count. The view sits in the shared
     * RelativeLayout at left and top margins and starts on material 0.
     */
    public void initSignImageLogo(NewProgramBean.subComponents subComponents, String positionKey, int index) {
        ImageView signImageLogo;
        if (subComponents.getMaterials() != null && subComponents.getMaterials().size() > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
            params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);

            signImageLogo = new ImageView(context);
            binding.relativeLayoutMax.addView(signImageLogo, params);
            imageViewlist.add(signImageLogo);

            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, subComponents.getMaterials().get(0).getFileUrl(), signImageLogo);

            FacilitiesBean facilitiesBean = new FacilitiesBean();
            facilitiesBean.setImageView(signImageLogo);
            facilitiesBean.setType("image");
            // index is the slot index that updateBrandOrfacilities later compares with its j
            // argument.
            facilitiesBean.setPosition(index);
            // The period comes from this sub-component's config and sets the re-arm delay on every
            // later switch.
            facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
            facilitiesBean.setMaterials(subComponents.getMaterials());
            // A key other than brand, facility or position leaves the view on screen with no bean,
            // so it keeps showing its first material.
            if (positionKey.equals("brand")) {
                brandImageViewList.add(facilitiesBean);
            } else if (positionKey.equals("facility")) {
                facilitiesImageViewList.add(facilitiesBean);
            } else if (positionKey.equals("position")) {
                positionImageViewList.add(facilitiesBean);
            }
        }
    }

    /**
     * Lottie counterpart of initSignImageLogo. Material 0 is read with no emptiness check, so the
     * caller must pass a sub-component with at least one material.
     */
    private void initSignImageLogoLottie(NewProgramBean.subComponents subComponents, String positionKey, int index) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
        params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);
        //获得本地json Name
        String path = StringUtil.strSplice(Constant.CACHE_PATH, subComponents.getMaterials().get(0).getFileUrl());
        String itemName = FileUtil.readLocalJsonForStorage(context, path);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        // The view is attached at the same offset and size rules as the image logos.
        binding.relativeLayoutMax.addView(lottieAnimationView, params);
        //加载json
        lottieAnimationView.setAnimationFromJson(itemName);
        //动画循环播放
        lottieAnimationView.loop(true);
        //播放
        lottieAnimationView.playAnimation();

        // Every Lottie view is kept here, whatever its position key.
        ltGiftList.add(lottieAnimationView);

        FacilitiesBean facilitiesBean = new FacilitiesBean();
        facilitiesBean.setLottieView(lottieAnimationView);
        // The lottie type makes updateBrandOrfacilities reload JSON into this same view instead of
        // creating a new one.
        facilitiesBean.setType("lottie");
        facilitiesBean.setPosition(index);
        facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
        facilitiesBean.setMaterials(subComponents.getMaterials());
        // An unknown key leaves the animation playing with no bean, so it is never switched.
        if (positionKey.equals("brand")) {
            brandImageViewList.add(facilitiesBean);
        } else if (positionKey.equals("facility")) {
            facilitiesImageViewList.add(facilitiesBean);
        } else if (positionKey.equals("position")) {
            positionImageViewList.add(facilitiesBean);
        }
    }

    /**
     * 品牌logo和设施logo 切换
     */
    private void updateBrandOrfacilities(int i, int j, List<FacilitiesBean> imageViewlist, int what) {
        // Walks every bean in the list and changes only those whose stored slot equals j. i is a
        // running switch count that wraps by modulo: for example, i = 5 over 3 materials shows
        // index 5 % 3 = 2. For each matching bean, message code what is cleared and sent again
        // after that bean's period in seconds times 1000.
        for (FacilitiesBean facilities : imageViewlist) {
            if (facilities.getPosition() == j) {
                if (facilities.getType().equals("image")) {
                    // The image is reloaded into the ImageView stored in the bean, so no view is
                    // added or removed.
                    BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, facilities.getMaterials().get(i % facilities.getMaterials().size()).getFileUrl(), facilities.getImageView());
                } else if (facilities.getType().equals("lottie")) {
                    //获得本地json Name
                    String path = StringUtil.strSplice(Constant.CACHE_PATH, facilities.getMaterials().get(i % facilities.getMaterials().size()).getFileUrl());
                    String itemName = FileUtil.readLocalJsonForStorage(context, path);
                    // The existing animation view is reused: only its JSON is swapped and playback
                    // restarted.
                    LottieAnimationView lottieAnimationView = facilities.getLottieView();
                    lottieAnimationView.setAnimationFromJson(itemName);
                    //动画循环播放
                    lottieAnimationView.loop(true);
                    //播放
                    lottieAnimationView.playAnimation();
                } else if (facilities.getType().equals("text")) {
                    // Marquee beans get only the new text here, without the font size and bounds
                    // supplied at creation.
                    facilities.getTextView().setTextinfo(facilities.getMaterials().get(i % facilities.getMaterials().size()).getText());
//                    要闪一下
                    facilities.getTextView().setVisibility(View.INVISIBLE);
                    facilities.getTextView().setVisibility(View.VISIBLE);

                } else if (facilities.getType().equals("text2")) {
                    // Fixed-text beans just get the new string on their plain TextView.
                    TextView textView2 = facilities.getTextView2();
                    textView2.setText(facilities.getMaterials().get(i % facilities.getMaterials().size()).getText());
                }

                // Because removal comes before each send, only one message stays queued when
                // several beans share slot j. Its delay is the period of the last matching bean in
                // list order.
                handler.removeMessages(what);//清除message,重启计时
                // For example, a period of 4 gives a delay of 4000 ms.
                handler.sendEmptyMessageDelayed(what, facilities.getTransitionPeriod() * 1000);
            }

        }
    }

    /**
     * Starts the timer for one slot by mapping the key and index to a fixed message code: brand
     * uses 187 + index, facility 203 + index and position 219 + index, for indices 0 through 15.
     * For example, facility index 3 sends 206. Nothing is sent for other keys, for indices outside
     * 0 to 15, or when the first sub-component has one material or fewer, so a single-material
     * slot stays still.
     */
    private void sendhandlerBrandOrFacilities(NewProgramBean.components component, String positionKey, int index) {
        // Only the first sub-component's material count is checked, and the delay comes from the
        // component's config, not from any sub-component.
        if (positionKey.equals("brand") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (index == 0) {
                // Removing first stops a repeated call from leaving two pending messages with the
                // same code.
                handler.removeMessages(187);//清除message,重启计时
                // The transition period is in seconds and is scaled to milliseconds for the delay.
                handler.sendEmptyMessageDelayed(187, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 1) {
                handler.removeMessages(188);//清除message,重启计时
                handler.sendEmptyMessageDelayed(188, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 2) {
                handler.removeMessages(189);//清除message,重启计时
                handler.sendEmptyMessageDelayed(189, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 3) {
                handler.removeMessages(190);//清除message,重启计时
                handler.sendEmptyMessageDelayed(190, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 4) {
                handler.removeMessages(191);//清除message,重启计时
                handler.sendEmptyMessageDelayed(191, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 5) {
                handler.removeMessages(192);//清除message,重启计时
                handler.sendEmptyMessageDelayed(192, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 6) {
                handler.removeMessages(193);//清除message,重启计时
                handler.sendEmptyMessageDelayed(193, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 7) {
                handler.removeMessages(194);//清除message,重启计时
                handler.sendEmptyMessageDelayed(194, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 8) {
                handler.removeMessages(195);//清除message,重启计时
                handler.sendEmptyMessageDelayed(195, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 9) {
                handler.removeMessages(196);//清除message,重启计时
                handler.sendEmptyMessageDelayed(196, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 10) {
                handler.removeMessages(197);//清除message,重启计时
                handler.sendEmptyMessageDelayed(197, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 11) {
                handler.removeMessages(198);//清除message,重启计时
                handler.sendEmptyMessageDelayed(198, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 12) {
                handler.removeMessages(199);//清除message,重启计时
                handler.sendEmptyMessageDelayed(199, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 13) {
                handler.removeMessages(200);//清除message,重启计时
                handler.sendEmptyMessageDelayed(200, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 14) {
                handler.removeMessages(201);//清除message,重启计时
                handler.sendEmptyMessageDelayed(201, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 15) {
                handler.removeMessages(202);//清除message,重启计时
                // 202 is the last brand code, for index 15. A brand index of 16 or more gets no
                // timer.
                handler.sendEmptyMessageDelayed(202, component.getConfig().getTransitionPeriod() * 1000);
            }

        } else if (positionKey.equals("facility") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (index == 0) {
                handler.removeMessages(203);//清除message,重启计时
                handler.sendEmptyMessageDelayed(203, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 1) {
                handler.removeMessages(204);//清除message,重启计时
                handler.sendEmptyMessageDelayed(204, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 2) {
                handler.removeMessages(205);//清除message,重启计时
                handler.sendEmptyMessageDelayed(205, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 3) {
                handler.removeMessages(206);//清除message,重启计时
                handler.sendEmptyMessageDelayed(206, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 4) {
                handler.removeMessages(207);//清除message,重启计时
                handler.sendEmptyMessageDelayed(207, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 5) {
                handler.removeMessages(208);//清除message,重启计时
                handler.sendEmptyMessageDelayed(208, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 6) {
                handler.removeMessages(209);//清除message,重启计时
                handler.sendEmptyMessageDelayed(209, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 7) {
                handler.removeMessages(210);//清除message,重启计时
                handler.sendEmptyMessageDelayed(210, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 8) {
                handler.removeMessages(211);//清除message,重启计时
                handler.sendEmptyMessageDelayed(211, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 9) {
                handler.removeMessages(212);//清除message,重启计时
                handler.sendEmptyMessageDelayed(212, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 10) {
                handler.removeMessages(213);//清除message,重启计时
                handler.sendEmptyMessageDelayed(213, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 11) {
                handler.removeMessages(214);//清除message,重启计时
                handler.sendEmptyMessageDelayed(214, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 12) {
                handler.removeMessages(215);//清除message,重启计时
                handler.sendEmptyMessageDelayed(215, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 13) {
                handler.removeMessages(216);//清除message,重启计时
                handler.sendEmptyMessageDelayed(216, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 14) {
                handler.removeMessages(217);//清除message,重启计时
                handler.sendEmptyMessageDelayed(217, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 15) {
                handler.removeMessages(218);//清除message,重启计时
                handler.sendEmptyMessageDelayed(218, component.getConfig().getTransitionPeriod() * 1000);
            }
        } else if (positionKey.equals("position") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (index == 0) {
                handler.removeMessages(219);//清除message,重启计时
                handler.sendEmptyMessageDelayed(219, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 1) {
                handler.removeMessages(220);//清除message,重启计时
                handler.sendEmptyMessageDelayed(220, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 2) {
                handler.removeMessages(221);//清除message,重启计时
                handler.sendEmptyMessageDelayed(221, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 3) {
                handler.removeMessages(222);//清除message,重启计时
                handler.sendEmptyMessageDelayed(222, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 4) {
                handler.removeMessages(223);//清除message,重启计时
                handler.sendEmptyMessageDelayed(223, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 5) {
                handler.removeMessages(224);//清除message,重启计时
                handler.sendEmptyMessageDelayed(224, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 6) {
                handler.removeMessages(225);//清除message,重启计时
                handler.sendEmptyMessageDelayed(225, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 7) {
                handler.removeMessages(226);//清除message,重启计时
                handler.sendEmptyMessageDelayed(226, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 8) {
                handler.removeMessages(227);//清除message,重启计时
                handler.sendEmptyMessageDelayed(227, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 9) {
                handler.removeMessages(228);//清除message,重启计时
                handler.sendEmptyMessageDelayed(228, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 10) {
                handler.removeMessages(229);//清除message,重启计时
                handler.sendEmptyMessageDelayed(229, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 11) {
                handler.removeMessages(230);//清除message,重启计时
                handler.sendEmptyMessageDelayed(230, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 12) {
                handler.removeMessages(231);//清除message,重启计时
                handler.sendEmptyMessageDelayed(231, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 13) {
                handler.removeMessages(232);//清除message,重启计时
                handler.sendEmptyMessageDelayed(232, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 14) {
                handler.removeMessages(233);//清除message,重启计时
                handler.sendEmptyMessageDelayed(233, component.getConfig().getTransitionPeriod() * 1000);
            } else if (index == 15) {
                handler.removeMessages(234);//清除message,重启计时
                // 234 is the highest code this method sends.
                handler.sendEmptyMessageDelayed(234, component.getConfig().getTransitionPeriod() * 1000);
            }
        }
    }


    /**
     * 店内
     *
     * @param index 位置序号
     */
    public void initSignTxtDistance(NewProgramBean.subComponents subComponents, String positionKey, int index) {
        // Nothing is created when materials are null or empty, which keeps the modulo in
        // updateBrandOrfacilities off a zero count for text beans.
        if (subComponents.getMaterials() != null && subComponents.getMaterials().size() > 0) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
            params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);
            // The config's animation value picks the view. The fixed value gives a plain TextView
            // stored as type text2. Any other value gives a MarqueeTextView2 stored as type text.
            if (subComponents.getConfig().getAnimation().equals("固定")) {
                TextView textView = new TextView(context);
                // A font style outside the four handled strings leaves the view's default
                // typeface.
                if (subComponents.getConfig().getFontStyle().equals("正常")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 正常
                } else if (subComponents.getConfig().getFontStyle().equals("加粗")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
                } else if (subComponents.getConfig().getFontStyle().equals("斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC)); // 斜体字
                } else if (subComponents.getConfig().getFontStyle().equals("加粗、斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)); // 斜体字+加粗
                }
                binding.relativeLayoutMax.addView(textView, params);
                // The plain view joins the shared text list before its bean is built.
                textViewlist2.add(textView);

                // Width and height are written again onto the params the view now holds; they are
                // the same values passed to addView.
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = subComponents.getWidth();
                layoutParams.height = subComponents.getHeight();
                textView.setLayoutParams(layoutParams);

                FacilitiesBean facilitiesBean = new FacilitiesBean();
                facilitiesBean.setTextView2(textView);
                facilitiesBean.setPosition(index);
                // text2 routes later switches to a plain setText on this view, not the marquee
                // path.
                facilitiesBean.setType("text2");
                facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
                facilitiesBean.setMaterials(subComponents.getMaterials());
                // With an unknown key the label is still shown with material 0 but is never
                // switched.
                if (positionKey.equals("brand")) {
                    brandImageViewList.add(facilitiesBean);
                } else if (positionKey.equals("facility")) {
                    facilitiesImageViewList.add(facilitiesBean);
                } else if (positionKey.equals("position")) {
                    positionImageViewList.add(facilitiesBean);
                }

                // The background is applied only when a color string is present. The color's first
                // character is dropped and replaced by '#' plus the opacity entry. For example,
                // "#FF0000" with an entry of "80" parses "#80FF0000" as an ARGB value.
                if (subComponents.getConfig().getBackgroundColor() != null && !subComponents.getConfig().getBackgroundColor().isEmpty()) {
                    String getBackgroundColor = subComponents.getConfig().getBackgroundColor();
                    textView.setBackgroundColor(Color.parseColor("#" + colorMap.get(subComponents.getConfig().getBackgroundOpacity()) + getBackgroundColor.substring(1)));
                }
                // The font color goes to Color.parseColor unchanged, so it must already be in a
                // form that method accepts, such as "#RRGGBB".
                int color = Color.parseColor(subComponents.getConfig().getFontColor());
                textView.setTextColor(color);
                textView.setText(subComponents.getMaterials().get(0).getText());
                // The single-argument setTextSize reads the value as scaled pixels.
                textView.setTextSize(subComponents.getConfig().getFontSize());
                // Text is centered vertically inside the fixed-height box.
                textView.setGravity(Gravity.CENTER_VERTICAL);

            } else {
                // Marquee branch: placement, typeface choice, list registration and colors follow
                // the fixed branch.
                MarqueeTextView2 textView = new MarqueeTextView2(context);
                if (subComponents.getConfig().getFontStyle().equals("正常")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 正常
                } else if (subComponents.getConfig().getFontStyle().equals("加粗")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
                } else if (subComponents.getConfig().getFontStyle().equals("斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC)); // 斜体字
                } else if (subComponents.getConfig().getFontStyle().equals("加粗、斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)); // 斜体字+加粗
                }
                binding.relativeLayoutMax.addView(textView, params);
                textViewlist2.add(textView);

                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = subComponents.getWidth();
                layoutParams.height = subComponents.getHeight();
                textView.setLayoutParams(layoutParams);

                FacilitiesBean facilitiesBean = new FacilitiesBean();
                facilitiesBean.setTextView(textView);
                facilitiesBean.setPosition(index);
                // The text type makes switches call setTextinfo with only the new string and then
                // toggle visibility.
                facilitiesBean.setType("text");
                facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
                facilitiesBean.setMaterials(subComponents.getMaterials());
                if (positionKey.equals("brand")) {
                    brandImageViewList.add(facilitiesBean);
                } else if (positionKey.equals("facility")) {
                    facilitiesImageViewList.add(facilitiesBean);
                } else if (positionKey.equals("position")) {
                    positionImageViewList.add(facilitiesBean);
                }

                if (subComponents.getConfig().getBackgroundColor() != null && !subComponents.getConfig().getBackgroundColor().isEmpty()) {

                    String getBackgroundColor = subComponents.getConfig().getBackgroundColor();
                    // The background is built the same way as in the fixed branch, so the same
                    // opacity entry rule applies.
                    textView.setBackgroundColor(Color.parseColor("#" + colorMap.get(subComponents.getConfig().getBackgroundOpacity()) + getBackgroundColor.substring(1)));
                }
                int color = Color.parseColor(subComponents.getConfig().getFontColor());
                textView.setTextColor(color);
                textView.setTextSize(subComponents.getConfig().getFontSize());
                // Only this first call passes font size, width and height along with the text;
                // later switches pass text alone.
                textView.setTextinfo(subComponents.getMaterials().get(0).getText(),subComponents.getConfig().getFontSize(),subComponents.getWidth(),subComponents.getHeight());
                // Gravity is set last, after the text and sizing are in place.
                textView.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Sets up video slot 0 or 1 from a component: it resets the slot's player, moves its container
     * to the component's offset and size, shows the cover image, and posts the slot's message code
     * (102 or 103) to start the first material. Any other childAt value does nothing after the
     * guard.
     */
    public void addVideoView(NewProgramBean.components addcomponents, int childAt) {
        // Returns before any view is touched when the component is null or has no materials, so an
        // empty slot keeps its earlier state.
        if (addcomponents==null||addcomponents.getMaterials()==null||addcomponents.getMaterials().size()<=0)return;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(addcomponents.getWidth(), addcomponents.getHeight());
        params1.setMargins( addcomponents.getOffsetX(), addcomponents.getOffsetY(), 0, 0);
        if (childAt==0){
            //作为下一个视频
            isNextVideo =true;
            isvideoPlay0=true;
            binding.videoView0.pause();
            binding.videoView0.seekTo(0);
            binding.layoutVideo0.setX(addcomponents.getOffsetX());
            binding.layoutVideo0.setY(addcomponents.getOffsetY());
            // The existing params object is changed in place rather than replaced.
            ViewGroup.LayoutParams layoutParams = binding.layoutVideo0.getLayoutParams();
            layoutParams.height = addcomponents.getHeight();
            layoutParams.width = addcomponents.getWidth();
            videoComponents0 =addcomponents;
            binding.layoutVideo0.setVisibility(View.VISIBLE);
            binding.layoutVideo0.bringToFront();
            // Code 102 is posted here at setup and again by the completion listener below, so the
            // first clip and every later clip go through the same message.
            handler.sendEmptyMessage(102);
            binding.videoImg0.setVisibility(View.VISIBLE);
            //预加载
            binding.videoView0.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Any info event hides the cover image, not only the start of rendering; the
                    // background is cleared only on rendering start.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // 视频开始渲染
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                binding.videoView0.setBackgroundColor(Color.TRANSPARENT);
                            }
                            binding.videoImg0.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    Log.e("TAG", "准备好视频，开始播放");
                    //播放
                    if (isvideoPlay0) {
                        // Cancels a pending 145 left by an earlier preload, so that timer cannot
                        // fire while this clip plays.
                        handler.removeMessages(145);
                        // Whether the clip is heard comes from the component's config;
                        // setVolume(0,0) mutes it.
                        if (addcomponents.getConfig().isPlayAudio()){
                            mp.setVolume(15,15);
                        }else {
                            mp.setVolume(0,0);
                        }
                        mp.start();
                    }else {
                        Log.e("TAG", "预加载播放暂停");
                        // In the preload branch the clip starts muted, and 145 is posted after
                        // 5000 ms; removing it first means each new prepare restarts the timer
                        // instead of stacking a second one.
                        mp.start();
                        mp.setVolume(0,0);
                        handler.removeMessages(145);
                        handler.sendEmptyMessageDelayed(145,5000);
                    }
                }
            });
            //结束
            binding.videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    handler.sendEmptyMessage(102);
                }
            });
            //异常错误
            binding.videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows; 102 is posted after 2000 ms instead,
                // as for a material that cannot be played, so the slot moves on.
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //事件拦截，不回调异常事件
                    handler.sendEmptyMessageDelayed(102, 2000);
                    return true;
                }
            });
        }else if (childAt==1){
            // Slot 1 works like slot 0, but its surface is also set to draw on top of the window
            // and as a media overlay, so it stays visible above slot 0's surface.
            isvideoPlay1=true;
            binding.layoutVideo1.setX(addcomponents.getOffsetX());
            binding.layoutVideo1.setY(addcomponents.getOffsetY());
            ViewGroup.LayoutParams layoutParams = binding.layoutVideo1.getLayoutParams();
            layoutParams.height = addcomponents.getHeight();
            layoutParams.width = addcomponents.getWidth();
            binding.videoView1.pause();
            binding.videoView1.seekTo(0);
            binding.videoView1.setZOrderOnTop(true);
            binding.videoView1.setZOrderMediaOverlay(true);
            binding.videoView1.setVisibility(View.VISIBLE);
            binding.layoutVideo1.setVisibility(View.VISIBLE);
            binding.layoutVideo1.bringToFront();
            binding.videoImg1.setVisibility(View.VISIBLE);
            videoComponents1 =addcomponents;
            // Code 103 is slot 1's counterpart of 102; completion below posts it again.
            handler.sendEmptyMessage(103);
            //预加载
            binding.videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // 视频开始渲染
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                binding.videoView1.setBackgroundColor(Color.TRANSPARENT);
                            }
                            binding.videoImg1.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    Log.e("TAG", "准备好视频，开始播放");
                    //播放
                    if (isvideoPlay1) {
                        // Same handling as slot 0, using 146 as the preload timer code.
                        handler.removeMessages(146);
                        if (addcomponents.getConfig().isPlayAudio()){
                            mp.setVolume(15,15);
                        }else {
                            mp.setVolume(0,0);
                        }
                        mp.start();
                    }else {
                        Log.e("TAG", "预加载播放暂停");
                        mp.start();
                        mp.setVolume(0,0);
                        handler.removeMessages(146);
                        handler.sendEmptyMessageDelayed(146,5000);
                    }
                }
            });
            //结束
            binding.videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    handler.sendEmptyMessage(103);
                }
            });
            //异常错误
            binding.videoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //事件拦截，不回调异常事件
                    handler.sendEmptyMessageDelayed(103, 2000);
                    return true;
                }
            });
        }

    }

    /**
     * Plays material number playCount of a video slot. Here what is 102 for slot 0 and 103 for
     * slot 1; it picks the counter to update and the code to post again. Video files go to
     * videoView; a material with no duration is shown as a still background for the transition
     * period.
     */
    public void updateVideo(NewProgramBean.components videoUpdate, int playCount, CustomerVideoView videoView, int what) {
        if(videoUpdate.getMaterials()==null||videoUpdate.getMaterials().size()==0)return;
        // Wraps past the end. Example: with 3 materials and playCount 3, the counter is set to 0,
        // material 0 is used, and the counter becomes 1 once the file is found.
        if (playCount>=videoUpdate.getMaterials().size()){
            //播放完成，返回开头
            if (what==102){
                videoPlayCount0=0;
            }else if (what==103){
                videoPlayCount1=0;
            }
            playCount=0;
        }
        // Each material's file path is built from Constant.CACHE_PATH and the material's file URL.
        NewProgramBean.materials uMaterial = videoUpdate.getMaterials().get(playCount);
        String strSplice = StringUtil.strSplice(Constant.CACHE_PATH, uMaterial.getFileUrl());
        // A path that resolves outside the cache folder is skipped. The counter still advances and
        // the same code is posted after 2000 ms, so the next call moves on to the next material.
        if (!isInCacheDir(strSplice)){
            if (what==102){
                videoPlayCount0++;
            }else if (what==103){
                videoPlayCount1++;
            }
            handler.sendEmptyMessageDelayed(what,2000);
            return;
        }
        boolean exist = new File(strSplice).exists();
        // The counter is not advanced here, so the message posted 2000 ms later tries the same
        // material again, once the download has had time to finish.
        if (!exist){
            //文件不存在时先下载，稍后重试
            FileUtil.downloadFile(downloadaddress+uMaterial.getFileUrl(),strSplice);
            handler.sendEmptyMessageDelayed(what,2000);
        }else {
            // The counter is advanced before playback starts, so whichever message comes next,
            // from completion or the timer, picks the following material.
            if (what==102){
                videoPlayCount0++;
            }else if (what==103){
                videoPlayCount1++;
            }
            // A positive duration marks a video, and its end is signalled by the completion
            // listener; otherwise the file is treated as an image, and a timer moves the slot on.
            if (uMaterial.getDuration()>0){
                videoView.setVideoPath(strSplice);
            }else {
                //启用播放图片
                if (what==102){
                    // For an image, the video view itself is resized to the component and its
                    // cover hidden, because the image is drawn as that view's background.
                    ViewGroup.LayoutParams layoutParams = binding.videoView0.getLayoutParams();
                    layoutParams.height = videoUpdate.getHeight();
                    layoutParams.width = videoUpdate.getWidth();
                    binding.videoView0.setLayoutParams(layoutParams);
                    binding.videoImg0.setVisibility(View.GONE);
                }else if (what==103){
                    ViewGroup.LayoutParams layoutParams = binding.videoView1.getLayoutParams();
                    layoutParams.height = videoUpdate.getHeight();
                    layoutParams.width = videoUpdate.getWidth();
                    binding.videoView1.setLayoutParams(layoutParams);
                    binding.videoImg1.setVisibility(View.GONE);
                }

                // The transition period is in whole seconds; for example, 5 gives a 5000 ms delay
                // before the next material.
                handler.sendEmptyMessageDelayed(what, (videoUpdate.getConfig().getTransitionPeriod()*1000));
                // The image is decoded straight from the cached file path and set as the view
                // background.
                Drawable img = new BitmapDrawable(strSplice);
                videoView.setBackground(img);
            }
        }
    }

    /**
     * Adds a new IjkPlayerView for a live component, placed with margins at the component's offset
     * inside relativeLayoutMax, and plays the first material's outer link. Each call adds another
     * player and never reuses an old one; a component with no materials adds none.
     */
    public void initLivePlayer(NewProgramBean.components initComponents) {
        if (initComponents.getMaterials() == null || initComponents.getMaterials().size() == 0) {
            return;
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(initComponents.getWidth(), initComponents.getHeight());
        params1.setMargins( initComponents.getOffsetX(), initComponents.getOffsetY(), 0, 0);
        IjkPlayerView mPlayerView = new IjkPlayerView(context);
        livePlaylist.add(mPlayerView);
        binding.relativeLayoutMax.addView(mPlayerView,params1);
        // init() is called after the view is added, and before the path is set and playback
        // starts.
        mPlayerView.init();
        String outerChain = initComponents.getMaterials().get(0).getOuterChain();
        Log.e("TAG", "直播路径" + outerChain);
        mPlayerView.setVideoPath(outerChain);
        mPlayerView.start();
        // The volume is chosen from the component's isPlayAudio flag.
        if (initComponents.getConfig().isPlayAudio() == false) {
            //关闭音频
            mPlayerView.setVolume(0);
        } else {
            mPlayerView.setVolume(15);
        }
    }

    /**
     * Stores the audio component and creates a fresh MediaPlayer, then posts 137 after 100 ms. It
     * returns early when audio is off or there are no materials, leaving mediaComponents0 and
     * mediaPlayer0 unchanged.
     */
    public void initMediaPlayer(NewProgramBean.components initComponents) {
        if (!initComponents.getConfig().isPlayAudio()|| initComponents.getMaterials() == null|| initComponents.getMaterials().size() == 0){
            return;
        }
        mediaComponents0=initComponents;
        mediaPlayer0 = new MediaPlayer();
        handler.sendEmptyMessageDelayed(137,100);
    }
    /**
     * Works from mediaComponents0 and mediaPlayer0, so initMediaPlayer must run first. Only the
     * first material is ever played.
     */
    public void updateMedia(NewProgramBean.components initComponents) {
        NewProgramBean.materials uMaterial = mediaComponents0.getMaterials().get(0);
        String strSplice = StringUtil.strSplice(Constant.CACHE_PATH, uMaterial.getFileUrl());
        // A path outside the cache folder ends audio setup with no retry, unlike updateVideo,
        // which moves on and tries again.
        if (!isInCacheDir(strSplice)){
            return;
        }
        boolean exist = new File(strSplice).exists();
        // A missing file is downloaded, and 137 is posted after 2000 ms so this method checks for
        // it again.
        if (!exist){
            String fileUrl = downloadaddress+uMaterial.getFileUrl();
            FileUtil.downloadFile(fileUrl,strSplice);
            handler.sendEmptyMessageDelayed(137,2000);
        }else {
            Log.e("TAG","有音频播放");
            // setDataSource is allowed only on a player that is still idle. A second pass on the
            // same player throws, and that lands in the catch below.
            try {
                File file = new File(strSplice);
                //准备音源
                mediaPlayer0.setDataSource(file.getPath());
                //异步准备
                mediaPlayer0.prepareAsync();
                //循环播放
                mediaPlayer0.setLooping(true);
                // Once preparation finishes, the player starts; with looping on, it repeats the
                // track with no end.
                mediaPlayer0.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer0.start();
                    }
                });
            } catch (Exception e) {
                // Any failure is only printed, so the slot stays silent and nothing tries again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up image slot which, 0 to 15. It shows layoutImgN and schedules message codes
     * 147+which, after 3000 ms, and 104+which, at once; for example, which=2 uses 149 and 106.
     * Values outside 0 to 15 change nothing.
     */
    public void initImage(NewProgramBean.components initComponents, int which) {

        // An empty or null component is logged and skipped, leaving that slot untouched.
        if (initComponents==null||initComponents.getMaterials()==null||initComponents.getMaterials().size()<=0){
            LoggerUtil.e("initImage添加图片","认为没有内容");
            return;
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(initComponents.getWidth(), initComponents.getHeight());
        params1.setMargins( initComponents.getOffsetX(), initComponents.getOffsetY(), 0, 0);


        if (which==0){
            buildImgView(binding.layoutImg0,initComponents,147,104);
            // The component is stored so later handling of this slot's codes can read it.
            imageComponents0=initComponents;

            // Slots 0 to 3 also place otherImgN with the same codes; buildImgView cancels any of
            // those messages still pending before posting them again.
            buildImgView(binding.otherImg0,initComponents,147,104);

            // Each call adds the slot's front and behind image views to nomallImgList, so calling
            // it twice for the same slot adds them twice.
            nomallImgList.add(binding.img0);
            nomallImgList.add(binding.img0Behind);
        }else if (which==1){
            buildImgView(binding.layoutImg1,initComponents,148,105);
            imageComponents1=initComponents;


            buildImgView(binding.otherImg1,initComponents,148,105);
            nomallImgList.add(binding.img1);
            nomallImgList.add(binding.img1Behind);
        }else if (which==2){
            buildImgView(binding.layoutImg2,initComponents,149,106);
            imageComponents2=initComponents;

            buildImgView(binding.otherImg2,initComponents,149,106);
            nomallImgList.add(binding.img2);
            nomallImgList.add(binding.img2Behind);
        }else if (which==3){
            buildImgView(binding.layoutImg3,initComponents,150,107);
            imageComponents3=initComponents;


            buildImgView(binding.otherImg3,initComponents,150,107);
            nomallImgList.add(binding.img3);
            nomallImgList.add(binding.img3Behind);
        }else if (which==4){
            buildImgView(binding.layoutImg4,initComponents,151,108);
            imageComponents4=initComponents;
            nomallImgList.add(binding.img4);
            nomallImgList.add(binding.img4Behind);
        }else if (which==5){
            buildImgView(binding.layoutImg5,initComponents,152,109);
            imageComponents5=initComponents;
            nomallImgList.add(binding.img5);
            nomallImgList.add(binding.img5Behind);
        }else if (which==6){
            buildImgView(binding.layoutImg6,initComponents,153,110);
            imageComponents6=initComponents;
            nomallImgList.add(binding.img6);
            nomallImgList.add(binding.img6Behind);
        }else if (which==7){
            buildImgView(binding.layoutImg7,initComponents,154,111);
            imageComponents7=initComponents;
            nomallImgList.add(binding.img7);
            nomallImgList.add(binding.img7Behind);
        }else if (which==8){
            buildImgView(binding.layoutImg8,initComponents,155,112);
            imageComponents8=initComponents;
            nomallImgList.add(binding.img8);
            nomallImgList.add(binding.img8Behind);
        }else if (which==9){
            buildImgView(binding.layoutImg9,initComponents,156,113);
            imageComponents9=initComponents;
            nomallImgList.add(binding.img9);
            nomallImgList.add(binding.img9Behind);
        }else if (which==10){
            buildImgView(binding.layoutImg10,initComponents,157,114);
            imageComponents10=initComponents;
            nomallImgList.add(binding.img10);
            nomallImgList.add(binding.img10Behind);
        }else if (which==11){
            buildImgView(binding.layoutImg11,initComponents,158,115);
            imageComponents11=initComponents;
            nomallImgList.add(binding.img11);
            nomallImgList.add(binding.img11Behind);
        }else if (which==12){
            buildImgView(binding.layoutImg12,initComponents,159,116);
            imageComponents12=initComponents;
            nomallImgList.add(binding.img12);
            nomallImgList.add(binding.img12Behind);
        }else if (which==13){
            buildImgView(binding.layoutImg13,initComponents,160,117);
            imageComponents13=initComponents;
            nomallImgList.add(binding.img13);
            nomallImgList.add(binding.img13Behind);
        }else if (which==14){
            buildImgView(binding.layoutImg14,initComponents,161,118);
            imageComponents14=initComponents;
            nomallImgList.add(binding.img14);
            nomallImgList.add(binding.img14Behind);
        }else if (which==15){
            buildImgView(binding.layoutImg15,initComponents,162,119);
            imageComponents15=initComponents;
            nomallImgList.add(binding.img15);
            nomallImgList.add(binding.img15Behind);
        }
    }

    /**
     * Shows and raises imgView and moves it to the component's place. It posts msgWhatLayout after
     * 3000 ms and msgWhatViewBehind at once, removing any pending copy of each first, so repeated
     * calls restart the timers instead of queuing duplicates.
     */
    public void buildImgView(View imgView, NewProgramBean.components componentImg, int msgWhatLayout, int msgWhatViewBehind) {
        imgView.setVisibility(View.VISIBLE);
        imgView.bringToFront();
        changeViewLocation(imgView, componentImg);
        handler.removeMessages(msgWhatLayout);
        handler.sendEmptyMessageDelayed(msgWhatLayout,3000);
        handler.removeMessages(msgWhatViewBehind);
        handler.sendEmptyMessage(msgWhatViewBehind);
    }

    /**
     * Tells whether path lies strictly inside Constant.CACHE_PATH. Both paths are made canonical,
     * which resolves "." and ".." segments and symbolic links. A separator is appended to the
     * base, so a base of /a/cache accepts /a/cache/v.mp4 but rejects /a/cache2/v.mp4 and
     * /a/cache/../v.mp4. The base folder itself also fails. Any IOException while resolving gives
     * false.
     */
    private static boolean isInCacheDir(String path) {
        try {
            String base = new File(Constant.CACHE_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves the view by setting X and Y, and resizes it by changing its current layout params in
     * place; the view must already have layout params, so it must be inflated inside a parent.
     */
    public void changeViewLocation(View updateView, NewProgramBean.components updateComponet) {
        updateView.setX(updateComponet.getOffsetX());
        updateView.setY(updateComponet.getOffsetY());
        ViewGroup.LayoutParams layoutParams = updateView.getLayoutParams();
        layoutParams.width = updateComponet.getWidth();
        layoutParams.height = updateComponet.getHeight();
    }

    /**
     * 被隐藏的额外图片添加到对应的位置
     */
    public void addOtherImg(NewProgramBean.components component, int location) {
        // A null or empty material list makes the call do nothing. Otherwise only the first
        // material is used, and a location outside 0 to 15 matches no branch and also does
        // nothing.
        if (component.getMaterials() != null && component.getMaterials().size() > 0) {
            if (location == 0) {
                Log.e("TAG", "隐藏额外图片");
                // Each branch makes the view invisible before moving it to the component's
                // position and loading the first material. This method itself never makes the
                // image visible.
                binding.otherImg0.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg0, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg0);
            } else if (location == 1) {
                binding.otherImg1.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg1, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg1);
            } else if (location == 2) {
                binding.otherImg2.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg2, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg2);
            } else if (location == 3) {
                binding.otherImg3.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg3, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg3);
            } else if (location == 4) {
                binding.otherImg4.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg4, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg4);
            } else if (location == 5) {
                binding.otherImg5.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg5, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg5);
            } else if (location == 6) {
                binding.otherImg6.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg6, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg6);
            } else if (location == 7) {
                binding.otherImg7.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg7, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg7);
            } else if (location == 8) {
                binding.otherImg8.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg8, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg8);
            } else if (location == 9) {
                binding.otherImg9.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg9, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg9);
            } else if (location == 10) {
                binding.otherImg10.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg10, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg10);
            } else if (location == 11) {
                binding.otherImg11.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg11, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg11);
            } else if (location == 12) {
                binding.otherImg12.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg12, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg12);
            } else if (location == 13) {
                binding.otherImg13.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg13, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg13);
            } else if (location == 14) {
                binding.otherImg14.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg14, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg14);
            } else if (location == 15) {
                binding.otherImg15.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg15, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg15);
            }
        }


    }

    /**
     * 图片切换方法
     */
    public void updateImage(NewProgramBean.components component, int imagePlayCount, boolean firstImagePlay, boolean imagePlay, ImageView imgChange, ImageView nextImg, int what) {
        Log.e("TAG", "切换图片" + imagePlayCount);
        // Returns before anything is scheduled, so a slot with no materials never re-posts its
        // code and its cycle stops here.
        if (component.getMaterials() == null || component.getMaterials().size() == 0) {
            return;
        }
        // Re-posts the same what code after the transition period, converted from seconds to
        // milliseconds; a period of 5 gives 5000 ms. With a single material nothing is re-posted,
        // so that image is shown once and stays.
        if (component.getMaterials().size() > 1) {
            handler.sendEmptyMessageDelayed(what, component.getConfig().getTransitionPeriod() * 1000);
        }
        Log.e("TAG", "开始切换图片" + what);
        // The counter arrives by value, so on wrap-around both the slot's field and the local copy
        // are reset. With three materials the counter runs 0, 1, 2; on the call where it is 3,
        // both are set back to 0 and material 0 shows again.
        if (imagePlayCount >= component.getMaterials().size()) {
            //判断播放数量上限，如果达到上限则重新播放
            if (what == 104) {
                imagePlayCount0 = 0;
            } else if (what == 105) {
                imagePlayCount1 = 0;
            } else if (what == 106) {
                imagePlayCount2 = 0;
            } else if (what == 107) {
                imagePlayCount3 = 0;
            } else if (what == 108) {
                imagePlayCount4 = 0;
            } else if (what == 109) {
                imagePlayCount5 = 0;
            } else if (what == 110) {
                imagePlayCount6 = 0;
            } else if (what == 111) {
                imagePlayCount7 = 0;
            } else if (what == 112) {
                imagePlayCount8 = 0;
            } else if (what == 113) {
                imagePlayCount9 = 0;
            } else if (what == 114) {
                imagePlayCount10 = 0;
            } else if (what == 115) {
                imagePlayCount11 = 0;
            } else if (what == 116) {
                imagePlayCount12 = 0;
            } else if (what == 117) {
                imagePlayCount13 = 0;
            } else if (what == 118) {
                imagePlayCount14 = 0;
            } else if (what == 119) {
                imagePlayCount15 = 0;
            }
            imagePlayCount = 0;
        }
        String imageName = component.getMaterials().get(imagePlayCount).getFileUrl();


        // Expected byte length of the current material, compared below with the cached file's
        // size.
        long fileLength = component.getMaterials().get(imagePlayCount).getFileLength();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(System.currentTimeMillis());
        String nextImageName;
        // The following material wraps to index 0 after the last one. With three materials and a
        // counter of 2, the next name is material 0's file URL; with one material it is always
        // that same file.
        if ((imagePlayCount + 1) >= component.getMaterials().size()) {
            nextImageName = component.getMaterials().get(0).getFileUrl();
        } else {
            nextImageName = component.getMaterials().get(imagePlayCount + 1).getFileUrl();
        }
        // On the slot's first call only, the flag is cleared and the current material is loaded
        // straight into nextImg. The toggle starts true, so the branch below then makes nextImg
        // the visible view.
        if (firstImagePlay) {
            if (what == 104) {
                firstImagePlay0 = false;
            } else if (what == 105) {
                firstImagePlay1 = false;
            } else if (what == 106) {
                firstImagePlay2 = false;
            } else if (what == 107) {
                firstImagePlay3 = false;
            } else if (what == 108) {
                firstImagePlay4 = false;
            } else if (what == 109) {
                firstImagePlay5 = false;
            } else if (what == 110) {
                firstImagePlay6 = false;
            } else if (what == 111) {
                firstImagePlay7 = false;
            } else if (what == 112) {
                firstImagePlay8 = false;
            } else if (what == 113) {
                firstImagePlay9 = false;
            } else if (what == 114) {
                firstImagePlay10 = false;
            } else if (what == 115) {
                firstImagePlay11 = false;
            } else if (what == 116) {
                firstImagePlay12 = false;
            } else if (what == 117) {
                firstImagePlay13 = false;
            } else if (what == 118) {
                firstImagePlay14 = false;
            } else if (what == 119) {
                firstImagePlay15 = false;
            }
            // The cached file path is CACHE_PATH joined with the material's URL. If the file's
            // size differs from the expected length by more than one byte, the file is deleted
            // before loadImage runs. A missing file has length 0, so any material longer than one
            // byte takes this branch, and delete then just returns false.
            File image = new File(StringUtil.strSplice(Constant.CACHE_PATH, imageName));
            if (Math.abs(image.length() - fileLength) > 1) {
                image.delete();
            }
            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, imageName, nextImg);
        } else {
            // After the first call, every switch sets the slot's extra image, placed by
            // addOtherImg, to invisible. The mapping from code to slot is the same as for the
            // counters above.
            if (what == 104) {
                binding.otherImg0.setVisibility(View.INVISIBLE);
            } else if (what == 105) {
                binding.otherImg1.setVisibility(View.INVISIBLE);
            } else if (what == 106) {
                binding.otherImg2.setVisibility(View.INVISIBLE);
            } else if (what == 107) {
                binding.otherImg3.setVisibility(View.INVISIBLE);
            } else if (what == 108) {
                binding.otherImg4.setVisibility(View.INVISIBLE);
            } else if (what == 109) {
                binding.otherImg5.setVisibility(View.INVISIBLE);
            } else if (what == 110) {
                binding.otherImg6.setVisibility(View.INVISIBLE);
            } else if (what == 111) {
                binding.otherImg7.setVisibility(View.INVISIBLE);
            } else if (what == 112) {
                binding.otherImg8.setVisibility(View.INVISIBLE);
            } else if (what == 113) {
                binding.otherImg9.setVisibility(View.INVISIBLE);
            } else if (what == 114) {
                binding.otherImg10.setVisibility(View.INVISIBLE);
            } else if (what == 115) {
                binding.otherImg11.setVisibility(View.INVISIBLE);
            } else if (what == 116) {
                binding.otherImg12.setVisibility(View.INVISIBLE);
            } else if (what == 117) {
                binding.otherImg13.setVisibility(View.INVISIBLE);
            } else if (what == 118) {
                binding.otherImg14.setVisibility(View.INVISIBLE);
            } else if (what == 119) {
                binding.otherImg15.setVisibility(View.INVISIBLE);
            }
            //隐藏掉额外图片
        }
        // The toggle flips on every call, so the two views alternate. A true value shows nextImg
        // and hides imgChange, a false value does the opposite, and the field is inverted for the
        // next call.
        if (imagePlay) {
            if (what == 104) {
                imagePlay0 = false;
            } else if (what == 105) {
                imagePlay1 = false;
            } else if (what == 106) {
                imagePlay2 = false;
            } else if (what == 107) {
                imagePlay3 = false;
            } else if (what == 108) {
                imagePlay4 = false;
            } else if (what == 109) {
                imagePlay5 = false;
            } else if (what == 110) {
                imagePlay6 = false;
            } else if (what == 111) {
                imagePlay7 = false;
            } else if (what == 112) {
                imagePlay8 = false;
            } else if (what == 113) {
                imagePlay9 = false;
            } else if (what == 114) {
                imagePlay10 = false;
            } else if (what == 115) {
                imagePlay11 = false;
            } else if (what == 116) {
                imagePlay12 = false;
            } else if (what == 117) {
                imagePlay13 = false;
            } else if (what == 118) {
                imagePlay14 = false;
            } else if (what == 119) {
                imagePlay15 = false;
            }
            // A null transition, or any text other than the two scroll names, skips animation, so
            // the views only swap visibility. The vertical-scroll case ("上下滚动") uses the component
            // height as the distance, and the horizontal-scroll case ("左右滚动") uses its width.
            if (component.getConfig().getTransition() != null) {
                //动画效果
                if (component.getConfig().getTransition().equals("上下滚动")) {
                    // Gives nextImg offsets built from the negative height and imgChange offsets
                    // built from the positive height, so the two views move in step over one
                    // component height.
                    imgAnimation(nextImg, 0, 0, -component.getHeight(), 0);
                    imgAnimation(imgChange, 0, 0, 0, component.getHeight());
                } else if (component.getConfig().getTransition().equals("左右滚动")) {
                    imgAnimation(nextImg, component.getWidth(), 0, 0, 0);
                    imgAnimation(imgChange, 0, -component.getWidth(), 0, 0);
                }
            }
            nextImg.setVisibility(View.VISIBLE);
            imgChange.setVisibility(View.INVISIBLE);
        } else {
            if (what == 104) {
                imagePlay0 = true;
            } else if (what == 105) {
                imagePlay1 = true;
            } else if (what == 106) {
                imagePlay2 = true;
            } else if (what == 107) {
                imagePlay3 = true;
            } else if (what == 108) {
                imagePlay4 = true;
            } else if (what == 109) {
                imagePlay5 = true;
            } else if (what == 110) {
                imagePlay6 = true;
            } else if (what == 111) {
                imagePlay7 = true;
            } else if (what == 112) {
                imagePlay8 = true;
            } else if (what == 113) {
                imagePlay9 = true;
            } else if (what == 114) {
                imagePlay10 = true;
            } else if (what == 115) {
                imagePlay11 = true;
            } else if (what == 116) {
                imagePlay12 = true;
            } else if (what == 117) {
                imagePlay13 = true;
            } else if (what == 118) {
                imagePlay14 = true;
            } else if (what == 119) {
                imagePlay15 = true;
            }
            Log.e("TAG", "" + what);
            // Same transition check as the other branch, but here imgChange and nextImg receive
            // each other's offsets, because imgChange is the view being shown this time.
            if (component.getConfig().getTransition() != null) {
                //动画效果
                if (component.getConfig().getTransition().equals("上下滚动")) {
                    imgAnimation(imgChange, 0, 0, -component.getHeight(), 0);
                    imgAnimation(nextImg, 0, 0, 0, component.getHeight());
                } else if (component.getConfig().getTransition().equals("左右滚动")) {
                    imgAnimation(imgChange, component.getWidth(), 0, 0, 0);
                    imgAnimation(nextImg, 0, -component.getWidth(), 0, 0);
                }
            }
            // Visibility is set right after the animations start, so the hidden view is the one
            // that was shown before this call.
            nextImg.setVisibility(View.INVISIBLE);
            imgChange.setVisibility(View.VISIBLE);
        }
        // Each slot's next-image code is its switch code plus 61: 104 sends 165, and 119 sends
        // 180. The counter is incremented after the message is queued, so the next call shows the
        // material whose name was just sent.
        if (what == 104) {
            sendMsg(165, nextImageName);
            imagePlayCount0++;
        } else if (what == 105) {
            sendMsg(166, nextImageName);
            imagePlayCount1++;
        } else if (what == 106) {
            sendMsg(167, nextImageName);
            imagePlayCount2++;
        } else if (what == 107) {
            sendMsg(168, nextImageName);
            imagePlayCount3++;
        } else if (what == 108) {
            sendMsg(169, nextImageName);
            imagePlayCount4++;
        } else if (what == 109) {
            sendMsg(170, nextImageName);
            imagePlayCount5++;
        } else if (what == 110) {
            sendMsg(171, nextImageName);
            imagePlayCount6++;
        } else if (what == 111) {
            sendMsg(172, nextImageName);
            imagePlayCount7++;
        } else if (what == 112) {
            sendMsg(173, nextImageName);
            imagePlayCount8++;
        } else if (what == 113) {
            sendMsg(174, nextImageName);
            imagePlayCount9++;
        } else if (what == 114) {
            sendMsg(175, nextImageName);
            imagePlayCount10++;
        } else if (what == 115) {
            sendMsg(176, nextImageName);
            imagePlayCount11++;
        } else if (what == 116) {
            sendMsg(177, nextImageName);
            imagePlayCount12++;
        } else if (what == 117) {
            sendMsg(178, nextImageName);
            imagePlayCount13++;
        } else if (what == 118) {
            sendMsg(179, nextImageName);
            imagePlayCount14++;
        } else if (what == 119) {
            sendMsg(180, nextImageName);
            imagePlayCount15++;
        }
    }

    /**
     * 延迟发送带图片地址的消息
     */
    public void sendMsg(int what, String imageName) {
        // Removing any pending message with the same code keeps at most one queued per code. If
        // calls come quickly, only the latest name is delivered.
        handler.removeMessages(what);
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        // The file name travels under the key "url" in the message's data bundle, so whatever
        // handles codes 165 to 180 must read it under that key.
        bundle.putString("url", imageName);
        message.setData(bundle);
        // Delivered 1000 ms after the call, whatever the component's transition period is.
        handler.sendMessageDelayed(message, 1000);
    }


    /**
     * 初始化lottie动画
     */
    private void initLottie(NewProgramBean.components component) {
        //初始化宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(component.getWidth(), component.getHeight());
        // The view takes the component's width and height and is placed by left and top margins of
        // offsetX and offsetY. It is therefore positioned absolutely inside the root
        // RelativeLayout.
        layoutParams.setMargins(component.getOffsetX(), component.getOffsetY(), 0, 0);
        // Precondition: the component has at least one material. Only the first one is used, and
        // get(0) on an empty list throws IndexOutOfBoundsException.
        String jsonPath = StringUtil.strSplice(Constant.CACHE_PATH, component.getMaterials().get(0).getFileUrl());
        String json = FileUtil.readLocalJsonForStorage(context, jsonPath);
        LottieAnimationView ltView = new LottieAnimationView(context);
        //布局添加动画
        binding.relativeLayoutMax.addView(ltView, layoutParams);
        // The view is attached to the layout and recorded in ltGiftList before its JSON is set, so
        // even a view whose animation fails to load stays in both.
        ltGiftList.add(ltView);
        ltView.setAnimationFromJson(json);
        // Looping is enabled before playback starts, so the animation repeats from its start.
        ltView.loop(true);
        ltView.playAnimation();
    }

    /**
     * Only the first material is used for the caption text. Any animation value other than the two
     * checked below selects the character-by-character view; those two select the marquee view.
     */
    public void initText(final components components, int type) {//初始文字
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(components.getWidth(), components.getHeight());
        ll_param.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
        materials materials = components.getMaterials().get(0);
        final String images = materials.getFileUrl();
        StringUtil.strSplice(Constant.CACHE_PATH, images);
        if (!components.getConfig().getAnimation().equals("自动") && !components.getConfig().getAnimation().equals("固定")) {//逐字滚动字幕
            AutoScrollTextView tv = new AutoScrollTextView(context);
            // The config is applied before the view is added to the layout; the text is set
            // afterwards and startScroll runs last, once text and width are in place.
            setText(components, tv);
            binding.relativeLayoutMax.addView(tv, ll_param);
            tv.setText(materials.getText());
            tv.init(components.getWidth());
            tv.startScroll();
        } else {//连续滚动字幕
            MarqueeTextView tv = new MarqueeTextView(context);
            setText2(components, tv);
            binding.relativeLayoutMax.addView(tv, ll_param);
            tv.setText(materials.getText());
        }
    }

    public void setText(components components, AutoScrollTextView tv) {//逐字滚动字幕,config属性设置
        AutoScrollTextList.add(tv);
        tv.init(components.getWidth());
        tv.setTextColor1(components.getConfig().getFontColor());//字体色
        // The four speed labels map to 1.0 through 4.0; any other label leaves the view's own
        // speed unchanged.
        if (components.getConfig().getAnimationSpeed().equals("慢")) {
            tv.setSpeed(1.0f);
        } else if (components.getConfig().getAnimationSpeed().equals("中等")) {
            tv.setSpeed(2.0f);
        } else if (components.getConfig().getAnimationSpeed().equals("快")) {
            tv.setSpeed(3.0f);
        } else if (components.getConfig().getAnimationSpeed().equals("很快")) {
            tv.setSpeed(4.0f);
        }
        String bgColor = components.getConfig().getBackgroundColor();
        // For example, alpha "80" with background "#FF0000" gives "#80FF0000": substring(1) drops
        // the leading '#', so the two alpha digits become the ARGB alpha byte.
        String alpha = (String) colorMap.get(components.getConfig().getBackgroundOpacity());
        if (bgColor != null && (!bgColor.isEmpty())) {
            tv.setBackgroundColor(Color.parseColor("#" + alpha + bgColor.substring(1)));
        }
        tv.setTextSize(components.getConfig().getFontSize());
        // The four style labels map to NORMAL, BOLD, ITALIC and BOLD_ITALIC; any other value keeps
        // the default typeface.
        if (components.getConfig().getFontStyle().equals("正常")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (components.getConfig().getFontStyle().equals("加粗")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (components.getConfig().getFontStyle().equals("斜体")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (components.getConfig().getFontStyle().equals("加粗、斜体")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        }
        // Pads the top by half the spare height to roughly centre the text vertically: a height of
        // 60 with a font size of 20 gives a top padding of 20 (integer division).
        tv.setPadding(0, (components.getHeight() - components.getConfig().getFontSize()) / 2, 0, 0);
    }

    /**
     * Receives both animation values that initText routes here; only the first turns on marquee
     * scrolling, while the other leaves a fixed single line.
     */
    public void setText2(components components, MarqueeTextView tv) {//连续滚动字幕,config属性设置
        MarqueeTextList.add(tv);
        tv.setTextColor(Color.parseColor(components.getConfig().getFontColor()));
        String bgColor = components.getConfig().getBackgroundColor();
        String alpha = (String) colorMap.get(components.getConfig().getBackgroundOpacity());
        if (bgColor != null && (!bgColor.isEmpty())) {
            tv.setBackgroundColor(Color.parseColor("#" + alpha + bgColor.substring(1)));
        }
        if (components.getConfig().getFontStyle().equals("正常")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (components.getConfig().getFontStyle().equals("加粗")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (components.getConfig().getFontStyle().equals("斜体")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (components.getConfig().getFontStyle().equals("加粗、斜体")) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        }
        tv.setTextSize(components.getConfig().getFontSize());
        tv.setSingleLine();
        // An Android marquee only moves when the view is single-line, focusable or selected, and
        // ellipsized with MARQUEE; a repeat limit of Integer.MAX_VALUE keeps it running
        // practically without end.
        if (components.getConfig().getAnimation().equals("自动")) {//自动，连续滚动
            tv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            tv.setFocusable(true);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setHorizontallyScrolling(true);
        }
        tv.setHeight(components.getHeight());
        tv.setWidth(components.getWidth());
        tv.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Does nothing if components is null, has no materials, or id is outside 0 to 3. The first
     * material's outer link is the page URL.
     */
    public void initOnlineWeb(components components, int id) {//在线网页组件set
        if (components != null) {
            if (components.getMaterials().size() > 0) {
                materials web = components.getMaterials().get(0);
                RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(components.getWidth(), components.getHeight());
                ll_param.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
                if (id == 0) {
                    onlineWebView0 = new WebView(context);
                    webList.add(onlineWebView0);
                    binding.relativeLayoutMax.addView(onlineWebView0, ll_param);
                    setWebView(onlineWebView0, web.getOuterChain());
                    webComponents0 = components;
                    int refreshTime = getRefreshWebTime(components);
                    // A period of 00:00:00 gives 0, so no refresh message is posted for that slot.
                    if (refreshTime > 0) {
                        handler.sendEmptyMessageDelayed(182, refreshTime);
                    }
                } else if (id == 1) {
                    onlineWebView1 = new WebView(context);
                    webList.add(onlineWebView1);
                    binding.relativeLayoutMax.addView(onlineWebView1, ll_param);
                    setWebView(onlineWebView1, web.getOuterChain());
                    webComponents1 = components;
                    int refreshTime = getRefreshWebTime(components);
                    if (refreshTime > 0) {
                        handler.sendEmptyMessageDelayed(183, refreshTime);
                    }
                } else if (id == 2) {
                    onlineWebView2 = new WebView(context);
                    webList.add(onlineWebView2);
                    binding.relativeLayoutMax.addView(onlineWebView2, ll_param);
                    setWebView(onlineWebView2, web.getOuterChain());
                    webComponents2 = components;
                    int refreshTime = getRefreshWebTime(components);
                    if (refreshTime > 0) {
                        handler.sendEmptyMessageDelayed(184, refreshTime);
                    }
                } else if (id == 3) {
                    onlineWebView3 = new WebView(context);
                    webList.add(onlineWebView3);
                    binding.relativeLayoutMax.addView(onlineWebView3, ll_param);
                    setWebView(onlineWebView3, web.getOuterChain());
                    webComponents3 = components;
                    int refreshTime = getRefreshWebTime(components);
                    if (refreshTime > 0) {
                        handler.sendEmptyMessageDelayed(185, refreshTime);
                    }
                }
            }
        }
    }

    /**
     * Parses an "H:M:S" refresh period into milliseconds. For example, "01:30:05" gives 1*3600000
     * + 30*60000 + 5*1000 = 5405000. Fewer than three parts throws ArrayIndexOutOfBoundsException,
     * and non-numeric parts throw NumberFormatException.
     */
    public int getRefreshWebTime(components components) {
        String s = components.getConfig().getRefreshPeriod();
        String s2[] = s.split(":");
        int refreshTime = (Integer.parseInt(s2[0]) * 60 * 60 * 1000) + (Integer.parseInt(s2[1]) * 60 * 1000) + (Integer.parseInt(s2[2]) * 1000);
        return refreshTime;
    }

    public void setWebView(WebView onlineWebView, String url) {//WebView 设置
        onlineWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        onlineWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        WebSettings webSettings = onlineWebView.getSettings();//获取webView设置属性
        webSettings.setJavaScriptEnabled(true);//设置可以支持Js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);//设置放大缩小
        // Wide viewport plus overview mode lay the page out at its own width and then zoom out to
        // fit the component's box.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码
        // With a plain WebViewClient set, links and redirects load inside this WebView instead of
        // handing the URL to an external browser.
        onlineWebView.setWebViewClient(new WebViewClient());
        onlineWebView.loadUrl(url);
    }

    /**
     * The WebView is added to the layout before the zip check, so it stays in place, empty, when
     * the zip is missing. The package file name doubles as its version.
     */
    public void intSuipai(components components) {//水牌
        if (components != null && components.getMaterials().size() > 0) {
            RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(components.getWidth(), components.getHeight());
            ll_param.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
            // The core service is started only while Constant.isCoreService is false.
            if (!Constant.isCoreService) {//打开核心服务
                context.startService(new Intent(context, CoreService.class));
            }
            spWebView = new WebView(context);
            webList.add(spWebView);
            binding.relativeLayoutMax.addView(spWebView, ll_param);
            File file = new File(Constant.CACHE_PATH + components.getMaterials().get(0).getFileUrl());
            if (file.exists()) {
                String filename = components.getMaterials().get(0).getFileUrl();
                Log.e("intSuipai", "水牌版本:" + filename);
                boolean isUZip = false;
                // Reuses the unpacked files only when the stored version matches this file name
                // and CACHE_PATH2 still exists. initMap uses the same key and the same folder, so
                // unpacking one package deletes the other's files and replaces the stored version.
                if (filename.equals(DeviceData.getDeviceInfo("shuipai_version")) && new File(Constant.CACHE_PATH2).exists()) {
                    LoggerUtil.e("intSuipai", "水牌zip版本与本地相同，直接读取数据");
                    readShuiPaiJson();
                } else {//解压
                    LoggerUtil.e("intSuipai", "版本号与本地不同，解压水牌zip");
                    // The old folder is removed and recreated before unzipping, so no files from
                    // the previous version remain.
                    if (new File(Constant.CACHE_PATH2).exists()) {
                        FileUtil.deleteDirectory(Constant.CACHE_PATH2);
                    }
                    FileUtil.makeRootDirectory(Constant.CACHE_PATH2);
                    isUZip = FileUtil.upZipFile(Constant.CACHE_PATH + components.getMaterials().get(0).getFileUrl(), Constant.CACHE_PATH2);
                    LoggerUtil.e("intSuipai", "解压水牌zip结果：" + isUZip);
                    // The version is saved only after a successful unzip, so a failed unzip is
                    // attempted again the next time this runs.
                    if (isUZip) {
                        DeviceData.saveDeviceInfo("shuipai_version", filename);//保存水牌版本号
                        //跟据分配的数据耍在线查询水牌接口
                        readShuiPaiJson();
                    }
                }
                // Posted whenever the zip exists, whether or not the unzip succeeded.
                handler.sendEmptyMessageDelayed(186, 5000);
            } else {
                LoggerUtil.e("intSuipai", "水牌zip本地不存在");
            }
        } else {
            LoggerUtil.e("intSuipai", "水牌暂无内容");
        }
    }

    /**
     * Reads the interface list from CACHE_PATH + "dist//InterfaceList.json" and fires one GET per
     * entry through ScreenSaverData.getGetData. Any exception, such as malformed JSON or a null
     * data list, is logged and swallowed; requests already sent stay in flight.
     */
    public void readShuiPaiJson() {
        try {
            String filePath = Constant.CACHE_PATH + "dist//InterfaceList.json";
            File file = new File(filePath);
            if (file.exists()) {
                String readData = FileUtil.loadFromSDFile(filePath);
                Log.e("TAG", "水牌离线json:" + readData);
                ShuipaiDataListBean shuipaiDataListBean = GsonUtil.getGson().fromJson(readData, new TypeToken<ShuipaiDataListBean>() {
                }.getType());
                List<InterFaceBean> data = shuipaiDataListBean.getData();
                shuipaifacenumb = data.size();
                for (InterFaceBean bean : data) {
                    // For this interface only, the device's hint_device_code is appended to the
                    // URL.
                    if (bean.getInterfaceName().equals("GetDevCoordinateByIP")) {
                        //服务器已经拼接了地址,直接从服务器上get坐标信息
                        if (bean.getInterfaceUrl().contains("http") || bean.getInterfaceUrl().contains("https")) {
                            //跟据分配的数据耍在线查询水牌接口
                            ScreenSaverData.getGetData(context, bean.getInterfaceUrl() + DeviceData.getDeviceInfo("hint_device_code"), bean.getInterfaceName(), null, new QueryFinishListener() {
                                @Override
                                public void onFinish() {
                                    shuipaifacenumb_finish++;
                                }
                            });
                        } else {
                            ScreenSaverData.getGetData(context, Constant.getBaseAddress() + bean.getInterfaceUrl() + DeviceData.getDeviceInfo("hint_device_code"), bean.getInterfaceName(), null, new QueryFinishListener() {
                                @Override
                                public void onFinish() {
                                    shuipaifacenumb_finish++;
                                }
                            });
                        }
                    } else {
                        if (bean.getInterfaceUrl().contains("http") || bean.getInterfaceUrl().contains("https")) {
                            //跟据分配的数据耍在线查询水牌接口
                            ScreenSaverData.getGetData(context, bean.getInterfaceUrl(), bean.getInterfaceName(), null, new QueryFinishListener() {
                                @Override
                                public void onFinish() {
                                    shuipaifacenumb_finish++;
                                }
                            });
                        } else {
                            ScreenSaverData.getGetData(context, Constant.getBaseAddress() + bean.getInterfaceUrl(), bean.getInterfaceName(), null, new QueryFinishListener() {
                                @Override
                                public void onFinish() {
                                    shuipaifacenumb_finish++;
                                }
                            });
                        }

                    }
                }
            } else {
                LoggerUtil.e("redSuiPaiJson()", "不存在水牌离线json");
            }
        } catch (Throwable t) {
            LoggerUtil.e("redShuiPaiJson()", StringUtil.getThrowableStr(t));
        }
    }

    //地图组件
    public void initMap(components components) {
        if (components != null && components.getMaterials().size() > 0) {
            RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(components.getWidth(), components.getHeight());
            ll_param.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
            if (!Constant.isCoreService) {//打开核心服务
                context.startService(new Intent(context, CoreService.class));
            }
            mapWebView = new WebView(context);
            webList.add(mapWebView);
            binding.relativeLayoutMax.addView(mapWebView, ll_param);
            File file = new File(Constant.CACHE_PATH + components.getMaterials().get(0).getFileUrl());
            if (file.exists()) {
                String filename = components.getMaterials().get(0).getFileUrl();
                Log.e("intSuipai", "地图版本:" + filename);
                boolean isUZip = false;
                if (filename.equals(DeviceData.getDeviceInfo("shuipai_version")) && new File(Constant.CACHE_PATH2).exists()) {
                    LoggerUtil.e("intSuipai", "地图zip版本与本地相同，直接读取数据");
                    handler.removeMessages(237);
                    handler.sendEmptyMessageDelayed(237, 2000);
                } else {//解压
                    LoggerUtil.e("intSuipai", "版本号与本地不同，解压地图zip");
                    if (new File(Constant.CACHE_PATH2).exists()) {
                        FileUtil.deleteDirectory(Constant.CACHE_PATH2);
                    }
                    FileUtil.makeRootDirectory(Constant.CACHE_PATH2);
                    isUZip = FileUtil.upZipFile(Constant.CACHE_PATH + components.getMaterials().get(0).getFileUrl(), Constant.CACHE_PATH2);
                    LoggerUtil.e("intSuipai", "解压地图zip结果：" + isUZip);
                    if (isUZip) {
                        DeviceData.saveDeviceInfo("shuipai_version", filename);//保存水牌版本号
                        handler.removeMessages(237);
                        handler.sendEmptyMessageDelayed(237, 2000);
                    }
                }
            } else {
                LoggerUtil.e("intSuipai", "地图zip本地不存在");
            }
        } else {
            LoggerUtil.e("initMap", "地图组件暂无内容");
        }
    }

    /**
     * preparedListener runs synchronously before the request is sent. listener.onFinish runs after
     * any response: on failure, on success with a null body, and on success even when parsing
     * fails, because parse errors are swallowed.
     */
    public void getApiFileResourceList(final Context context, String url, QueryPreparedListener preparedListener, final QueryFinishListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    try {
                        // Decodes the body with the platform default charset.
                        String content = new String(bytes);
                        // The Java literal "\\\\" is two backslash characters, the JSON escape for
                        // one backslash, so a path written as a\\b in the JSON text becomes a/b
                        // before parsing.
                        content = content.replace("\\\\", "/");
                        Log.e("地图组件资源列表数据", content);
                        MapDataListBean mapDataListBean = GsonUtil.getGson().fromJson(content, new TypeToken<MapDataListBean>() {
                        }.getType());
                        List<ResourceFileBean> data = mapDataListBean.getData();
                        for (ResourceFileBean bean : data) {
                            // Keying by the URL itself makes duplicate URLs collapse into one
                            // entry. The map is not cleared here, so URLs from earlier lists
                            // remain and are counted again in this round.
                            mapFiles.put(bean.getUrl(), bean.getUrl());
                        }
                        // The counter is reset before downloadFiles so that this round's callbacks
                        // count from zero against mapFiles.size().
                        mapDownloadCount = 0;
                        downloadFiles();
                    } catch (Throwable t) {
                    }
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

        });
    }

    //资源列表数据下载文件
    public void downloadFiles() {
        Log.e("TAG", "地图文件下载的数量" + mapFiles.size() + ",下载地址前缀" + DeviceData.getDeviceInfo("download_ip"));
        if (mapFiles.size() > 0) {
            for (String key : mapFiles.keySet()) {
                Log.e("TAG", key);
                downloadFile(DeviceData.getDeviceInfo("download_ip"), key);
            }
        } else {
            handler.sendEmptyMessageDelayed(237, 5000);//无文件下载时，五秒后查询一次
        }
    }

    /**
     * Every path ends in exactly one count increment, whether it is rejected, already present or
     * downloaded, so mapDownloadCount can reach mapFiles.size() and trigger mapDownCount.
     */
    private void downloadFile(String baseUrl, String fileUrl) {
        String filename = fileUrl;
        // A name such as "../x.png" resolves outside CACHE_PATH3 and is skipped, but it is still
        // counted as done.
        if (!isInsideFolder(Constant.CACHE_PATH3, StringUtil.strSplice(Constant.CACHE_PATH3, filename))) {
            LoggerUtil.e("downloadFile", "文件路径不在缓存目录内：" + filename);
            mapDownloadCount++;
            mapDownCount();
            return;
        }
        // Presence is checked under CACHE_PATH2, the unpacked package folder, while new downloads
        // are saved under CACHE_PATH3.
        if (new File(StringUtil.strSplice(Constant.CACHE_PATH2, filename)).exists()) {//本地已有文件不下载
            mapDownloadCount++;
            mapDownCount();
        } else {//本地无文件下载
            fileUrl = StringUtil.strSplice(baseUrl, fileUrl);
            String savePath = StringUtil.strSplice(Constant.CACHE_PATH3, filename);
            // The count advances only when downloadFile2 calls onFinish for this file.
            FileUtil.downloadFile2(fileUrl, savePath, new QueryFinishListener() {
                @Override
                public void onFinish() {
                    mapDownloadCount++;
                    mapDownCount();
                }
            });
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Adding the separator
     * keeps a sibling such as "/cache/map2" from passing for base "/cache/map". An IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs after each counted file. When the count reaches the map size, any pending 237 is
     * replaced by one posted 6 seconds later, so the map is processed once after the last file.
     */
    public void mapDownCount() {//地图资源下载数量统计
        if (mapFiles.size() == mapDownloadCount) {
            LoggerUtil.e("mapDownCount()", "地图资源下载完成");
            handler.removeMessages(237);
            handler.sendEmptyMessageDelayed(237, 6000);//下载完毕六秒后，处理一次
        }
    }

    /**
     * Skips the whole weather setup when the configured city name is empty and the device has no
     * city, so no view is added and no request is made. Otherwise the configured city takes
     * priority over the device city.
     */
    public void initWeather(NewProgramBean.components components, int zIndex) {
        weatherComponents0 = components;
        if (components.getConfig().getCityName().isEmpty()
            && DeviceData.getDevice().getCity() == null) {
            return;
        }
        // Size and margins come straight from the component, so offsetX and offsetY act as left
        // and top positions within the RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            components.getWidth(),
            components.getHeight());
        layoutParams.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
        // Six empty strings match the six values getWeather later supplies (temperature, humidity,
        // wind power, AQI, PM, weather). The adapter therefore has cells to draw before the first
        // response arrives.
        List<String> param = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            param.add("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Only zIndex 0 builds a RecyclerView and adapter. For any other value the request in the
        // next block still runs, but neither adapter may exist to receive its result.
        if (zIndex == 0) {
            recycle_weather0 = new RecyclerView(context);
            binding.relativeLayoutMax.addView(recycle_weather0, layoutParams);
            // The background is applied only for a non-empty color string; Color.parseColor throws
            // on text it cannot parse.
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                recycle_weather0.setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            recycle_weather0.setLayoutManager(layoutManager);
            // Reads back the params attached by addView and sets width and height on them again,
            // so the RecyclerView keeps the component's exact size.
            ViewGroup.LayoutParams weatherLayoutParams = recycle_weather0.getLayoutParams();
            weatherLayoutParams.height = components.getHeight();
            weatherLayoutParams.width = components.getWidth();
            recycle_weather0.setLayoutParams(weatherLayoutParams);
            // Style 0 selects WeatherAdapter0; every other style value, not just 1, selects
            // WeatherAdapter1.
            if (components.getConfig().getStyle() == 0) {
                weatherAdapter0 = new WeatherAdapter0(context, components);
                weatherAdapter0.setData(param);
                recycle_weather0.setAdapter(weatherAdapter0);
            } else {
                weatherAdapter1 = new WeatherAdapter1(context, components);
                weatherAdapter1.setData(param);
                recycle_weather0.setAdapter(weatherAdapter1);
            }
        }
        if (!components.getConfig().getCityName().isEmpty())
            getWeather(components.getConfig().getCityName(), null, null);
        else
            getWeather(DeviceData.getDevice().getCity(), null, null);
    }

    /**
     * The order matters: the layout is styled and made visible before message 136 is posted to the
     * handler 10 ms later.
     */
    public void initTime(NewProgramBean.components components, int zIndex) {
        timeComponents0 = components;
        showTimeStyle(components);
        handler.sendEmptyMessageDelayed(136, 10);
    }

    /**
     * Hides all five clock layouts first, so exactly one is visible afterwards. A style outside
     * 0–4 leaves every clock layout hidden.
     */
    public void showTimeStyle(NewProgramBean.components components) {
        int showStyle = components.getConfig().getStyle();
        int offsetX = components.getOffsetX();
        int offsetY = components.getOffsetY();
        binding.layoutTime0.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime1.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime2.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime3.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime4.getRoot().setVisibility(View.INVISIBLE);
        // Text sizes are scaled against a 320-pixel-wide design. For example, a width of 640 gives
        // multi 2.0, and style 0 text becomes 48. A width of 400 gives 1.25, and the 14-unit sizes
        // become (int) 17.5 = 17, because the cast truncates.
        float multi = (float) components.getWidth() / 320;
        // 设置字体颜色
        String fontColor = components.getConfig().getFontColor();
        // Each branch first sizes the existing params and then replaces them with new
        // RelativeLayout params that also carry the offsets. The second setLayoutParams call is
        // the one that positions the layout.
        if (showStyle == 0) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime0.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime0.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime0.getRoot().setLayoutParams(layoutTimeParams);
            // The font color is parsed on every call with no empty check, unlike the background
            // color above, so the config must supply a string that Color.parseColor accepts.
            binding.layoutTime0.tvTime0.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime0.tvWeek0.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime0.tvDay0.setTextColor(Color.parseColor(fontColor));
            // TextView.setTextSize(float) takes scaled pixels (sp), so the computed number is an
            // sp value, not raw pixels.
            binding.layoutTime0.tvTime0.setTextSize((int) (24 * multi));
            binding.layoutTime0.tvWeek0.setTextSize((int) (24 * multi));
            binding.layoutTime0.tvDay0.setTextSize((int) (24 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime0.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime0.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 1) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime1.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime1.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime1.getRoot().setLayoutParams(layoutTimeParams);
            binding.layoutTime1.tvTime1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvWeek1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvDay1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvTime1.setTextSize((int) (24 * multi));
            binding.layoutTime1.tvWeek1.setTextSize((int) (24 * multi));
            binding.layoutTime1.tvDay1.setTextSize((int) (24 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime1.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime1.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 2) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime2.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            binding.layoutTime2.getRoot().setLayoutParams(layoutTimeParams);
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime2.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime2.tvTime2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvWeek2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvDay2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvTime2.setTextSize((int) (24 * multi));
            // Style 2 sets the weekday and date smaller than the time: 18 against 24 before
            // scaling.
            binding.layoutTime2.tvWeek2.setTextSize((int) (18 * multi));
            binding.layoutTime2.tvDay2.setTextSize((int) (18 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime2.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime2.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 3) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime3.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            binding.layoutTime3.getRoot().setLayoutParams(layoutTimeParams);
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime3.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime3.tvTime3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvWeek3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvDay3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvTime3.setTextSize((int) (24 * multi));
            // Style 3 uses 14 for the weekday and date, against 24 for the time.
            binding.layoutTime3.tvWeek3.setTextSize((int) (14 * multi));
            binding.layoutTime3.tvDay3.setTextSize((int) (14 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime3.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime3.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 4) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime4.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime4.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime4.getRoot().setLayoutParams(layoutTimeParams);
            binding.layoutTime4.tvTime4.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime4.tvWeek4.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime4.tvDay4.setTextColor(Color.parseColor(fontColor));
            // Style 4 has the largest time text, 36 before scaling, with 14 for the other two
            // fields.
            binding.layoutTime4.tvTime4.setTextSize((int) (36 * multi));
            binding.layoutTime4.tvWeek4.setTextSize((int) (14 * multi));
            binding.layoutTime4.tvDay4.setTextSize((int) (14 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime4.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime4.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the clock once, so the time, weekday and date all come from the same instant. The
     * weekday is derived from the formatted date string, not from the timestamp. A style outside
     * 0–4 updates nothing.
     */
    public void chooseTime(int showStyle) {
        long currentTimeStamp = System.currentTimeMillis();
        String currentDate = TimeUtil.stampToDate(currentTimeStamp);
        String currentTime = TimeUtil.stampTotime(currentTimeStamp);
        String week = TimeUtil.getWeek2(currentDate);
        if (showStyle == 0) {
            binding.layoutTime0.tvTime0.setText(currentTime);
            binding.layoutTime0.tvWeek0.setText(week);
            binding.layoutTime0.tvDay0.setText(currentDate);
        } else if (showStyle == 1) {
            binding.layoutTime1.tvTime1.setText(currentTime);
            binding.layoutTime1.tvWeek1.setText(week);
            binding.layoutTime1.tvDay1.setText(currentDate);
        } else if (showStyle == 2) {
            binding.layoutTime2.tvTime2.setText(currentTime);
            binding.layoutTime2.tvWeek2.setText(week);
            binding.layoutTime2.tvDay2.setText(currentDate);
        } else if (showStyle == 3) {
            binding.layoutTime3.tvTime3.setText(currentTime);
            binding.layoutTime3.tvWeek3.setText(week);
            binding.layoutTime3.tvDay3.setText(currentDate);
        } else if (showStyle == 4) {
            binding.layoutTime4.tvTime4.setText(currentTime);
            binding.layoutTime4.tvWeek4.setText(week);
            binding.layoutTime4.tvDay4.setText(currentDate);
        }
    }

    /**
     * 查询天气
     */
    public void getWeather(String param, QueryPreparedListener qzListener, QueryFinishListener qfListener) {
        // onPrepared runs synchronously, before the request is queued. onFinish runs later, from
        // one of the Retrofit callbacks.
        if (qzListener != null) qzListener.onPrepared();
        RetrofitUtil.getBaseService().getWeather(param).enqueue(new retrofit2.Callback<Resp>() {
            // On success, the response data is converted back to JSON and then parsed into a
            // WeatherBean. This turns the generic data object in Resp into the typed bean.
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                // Any failure here, such as a null body or a missing field, is caught and logged.
                // The hourly reschedule below still runs.
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body().getData());
                    WeatherBean weatherBean = gson.fromJson(json, new TypeToken<WeatherBean>() {
                    }.getType());
                    if (weatherAdapter0 != null) {
                        List<String> items = new ArrayList<>();
                        items.add(weatherBean.getTemperatureNow() + "");
                        // Drops the last character of the humidity string, so "45%" becomes "45".
                        // An empty humidity string makes substring throw, which lands in the catch
                        // below.
                        items.add(weatherBean.getHumidity().substring(0, weatherBean.getHumidity().length() - 1));
                        items.add(weatherBean.getWindPower());
                        items.add(weatherBean.getAqi() + "");
                        items.add(weatherBean.getPm() + "");
                        items.add(weatherBean.getWeather());
                        weatherAdapter0.setData(items);
                    }
                    // Builds the same six values in the same order as above, so both adapter types
                    // get identical data.
                    if (weatherAdapter1 != null) {
                        List<String> items = new ArrayList<>();
                        items.add(weatherBean.getTemperatureNow() + "");
                        items.add(weatherBean.getHumidity().substring(0, weatherBean.getHumidity().length() - 1));
                        items.add(weatherBean.getWindPower());
                        items.add(weatherBean.getAqi() + "");
                        items.add(weatherBean.getPm() + "");
                        items.add(weatherBean.getWeather());
                        weatherAdapter1.setData(items);
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("getWeather()", StringUtil.getThrowableStr(e));
                }
                // 1小时请求一次
                handler.sendEmptyMessageDelayed(138, 1000 * 60 * 60);
                if (qfListener != null) qfListener.onFinish();
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.e("getWeather()", StringUtil.getThrowableStr(t));
                if (qfListener != null) qfListener.onFinish();
                // 1小时请求一次
                handler.sendEmptyMessageDelayed(138, 1000 * 60 * 60);
            }
        });
    }

    /**
     * Registers no listeners.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Adds no overrides, so it behaves exactly like the default WebViewClient.
     */
    class MyWebViewClient extends WebViewClient {
    }

    /**
     * Clears both the background color and the bitmap of backgroundImage, leaving it transparent
     * and empty. Any exception is logged by its message and not rethrown.
     */
    public void changeOldBackground() {
        try {
            binding.backgroundImage.setBackgroundColor(Color.TRANSPARENT);
            binding.backgroundImage.setImageBitmap(null);
        } catch (Exception e) {
            LoggerUtil.e("修改成默认背景图", e.getMessage());
        }
    }

    /**
     * TranslateAnimation takes deltas relative to the view's current position, in the order fromX,
     * toX, fromY, toY, so x→newX and y→newY move over 1000 ms. Without fillAfter, the view returns
     * to its layout position when the animation ends.
     */
    public void imgAnimation(View view, int x, int newX, int y, int newY) {
        Animation animation = new TranslateAnimation(x, newX, y, newY);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }
}
