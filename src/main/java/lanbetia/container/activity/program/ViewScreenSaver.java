/*
 * Holds the state of a screen-saver view as fields of one class that extends ViewBase, with
 * ViewScreenSaverBinding as its type argument. Most fields come in parallel families numbered 0 to
 * 15 for image, brand, facilities and position slots. Each slot has its own int counter starting
 * at 0, and each image slot also has two boolean flags starting at true. Int constants give each
 * family a run of consecutive codes, so a slot number maps to its code by a fixed offset. Media,
 * text, weather and web views, component references, download maps and a Timer sit beside them.
 * All are null, zero or false until assigned, except the two maps and the data list, which exist
 * from construction.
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

/**
 * Most members have package access, so other classes in lanbetia.container.activity.program can read
 * and change them directly. Only PLAY_PROGRAM and PLAY_PROGRAM_BY_INDEX are public, and only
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
        private WeatherAdapter1 weatherAdapter00;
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
}
