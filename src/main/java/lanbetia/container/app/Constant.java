/*
 * Holds the app's shared settings: mutable static flags that other code reads and writes, cache
 * folder paths worked out once at class load, getters that build server, local socket and
 * controller addresses from stored device settings, and string constants for routes, broadcast
 * actions and intent keys. The static fields are set up in the order they are written, so each
 * cache path that is built from CACHE_PATH must come after it. The address getters read the
 * settings on every call, so a changed setting takes effect on the next call without a restart.
 */
package lanbetia.container.app;

import android.net.Uri;
import android.os.Environment;

import lanbetia.container.data.DeviceData;
import lanbetia.container.util.StringUtil;

public class Constant {

    /**
     * Process-wide state with no locking. Any class may read or change it, and the values reset to
     * these defaults each time the process starts.
     */
    public static int rotate = 0;
    public static boolean isScreen4K = false;
    public static boolean showScreenSaver = false;
    public static boolean isMain = false;
    public static boolean isSecondary = false;
    public static boolean isCoreService = false;
    /**
     * Board type string that MyApplication.onCreate checks. Only "bv" and "smt" pick a vendor
     * toolkit there, so this default "zc" selects neither.
     */
    public static String androidBoardType = "zc";
    public static String screenType = "HDMI";
    public static String mqttState = "";
    public static String whoActivity = "";
    public static boolean networkState = false;
    public static boolean newGuide = false;
    public static boolean tywx = false;

    /**
     * Builds the QMContainer folder path under the external storage root, with "/" pieces on both
     * sides of the folder name. It runs once, while CACHE_PATH is being set up.
     */
    private static String getCacheAddress(){
        String strPath = Environment.getExternalStorageDirectory().getPath();
        return StringUtil.strSplice(strPath,"/","QMContainer","/");
    }
    /**
     * Must stay above CACHE_PATH2 and CACHE_PATH3. Static fields are set up in the order they are
     * written, and those two are built from this value.
     */
    public static final String CACHE_PATH = getCacheAddress();
    public static final String CACHE_PATH2 = StringUtil.strSplice(Constant.CACHE_PATH, "dist/");
    public static final String CACHE_PATH3 = StringUtil.strSplice(Constant.CACHE_PATH, "dist/static/offline");
    /**
     * Reads the "hint_server_ip" setting and passes DEFAULT_SERVER_IP as the fallback. Naming
     * DEFAULT_SERVER_IP here before its declaration is allowed because it is a compile-time
     * constant.
     */
    public static String getBaseAddress(){
        String address = DeviceData.getDeviceInfo("hint_server_ip",DEFAULT_SERVER_IP);
        // Picks the branch by whether the stored address already ends in "/". Only the second
        // branch adds a "/" piece.
        if(address.endsWith("/"))
            return StringUtil.strSplice(address);
        else
            return StringUtil.strSplice(address,"/");
    }
    public static String getLocalSocketAddress(){
        String address = DeviceData.getDeviceInfo("HINT_MAIN_DEVICE_IP",Uri.parse(DEFAULT_SERVER_IP).getHost());
        return StringUtil.strSplice("ws://",address,":","8001");
    }
    //机械臂控制器的地址(设置项jxb_ip)
    public static String getJxbAddress(){
        return DeviceData.getDeviceInfo("jxb_ip","http://192.168.2.124:8100/");
    }
    //默认发布的地址
    public static final String DEFAULT_SERVER_IP = "https://iot.example";
    public static final String ROUTE_SCREEN_SAVER = "/library/screenSaver";
    public static final String ROUTE_DEVICE_INFO = "/library/deviceInfo";
    public static final String ROUTE_WEB_VIEW = "/library/webView";
    public static final String ROUTE_UPDATE_FILE = "/library/updateFile";
    public static final String ACTION_MEDIA_UPDATE_COMPLETE = "action_media_complete";
    public static final String ACTION_PLAY_PROGRAM_BY_INDEX = "action_play_program_by_index";
    public static final String ACTION_PLAY_NEXT_PROGRAM_BY_INDEX = "action_play_next_program_by_index";
    public static final String ACTION_PLAY_VIDEO_PROGRAM_BY_INDEX = "action_play_video_program_by_index";
    public static final String ACTION_PLAY_IMG_PROGRAM_BY_INDEX = "action_play_img_program_by_index";
    public static final String ACTION_PLAY_CUT_PROGRAM_BY_INDEX = "action_play_cut_program_by_index";
    public static final String ACTION_UPDATE_PROG = "action_update_prog";
    public static final String ACTION_UPDATE_PROG2 = "action_update_prog2";
    public static final String ACTION_UPDATE_WEBVIEW = "action_update_webview";
    public static final String ACTION_CAPTURE_SCREEN = "action_capture_screen";
    public static final String ACTION_START_INTER_CUT = "action_start_inter_cut";
    public static final String ACTION_STOP_INTER_CUT = "action_stop_inter_cut";
    public static final String ACTION_SHOW_SPLASH = "action_show_splash";
    public static final String ACTION_SHOW_TOUCH_ME = "action_show_touch_me";
    public static final String ACTION_SHOW_UPDATE_H5 = "action_show_update_h5";
    public static final String ACTION_CONNECT_WEB_SOCKET = "action_connect_web_socket";
    public static final String ACTION_CLOSE_WEB_SOCKET = "action_close_web_socket";
    public static final String ACTION_CONNECT_LOCAL_SOCKET = "action_connect_local_web_socket";
    public static final String ACTION_CLOSE_LOCAL_SOCKET = "action_close_local_web_socket";
    public static final String ACTION_SHOW_MAIN = "action_show_main";
    public static final String ACTION_NETWORK = "action_network";
    public static final String ACTION_MQTT_STATE = "action_mqtt_state";
    public static final String ACTION_MQTT_ALIVE = "action_mqtt_alive";
    public static final String ACTION_RESTART_APP = "action_restart_app";
    public static final String ACTION_RESTART_MQTT = "action_restart_mqtt";
    public static final String ACTION_RESTART_MY_PRESENTATION = "action_restart_my_presentation";
    public static final String ACTION_RESTART_CORESERVICE = "action_restart_coreService";
    public static final String ACTION_APP_CRASH = "action_app_crash";
    public static final String ACTION_START_SOCKET_SERVER = "action_start_socket_server";
    public static final String ACTION_STOP_SOCKET_SERVER = "action_stop_socket_server";
    public static final String APP_CRASH_PACKAGE_NAME = "lanbetia.appcrashserfstart";
    public static final String ACTION_EXIT = "cation_exit";
    public static final String APP_SEND_PACKAGE_NAME = "action_send_packageName";
    public static final String PACKAGE_NAME = "packageName";
    public static final String KEY_LOAD_H5_URL = "key_load_h5_url";
    public static final String UPDATE_DEVICE_IP = "action_update_device_ip";
    public static final String NOVA_INIT = "nova_init";
    public static final String NOVA_SCREEN_SHOT = "nova_screen_shot";
    public static final String NOVA_REBOOT = "nova_reboot";
    public static final String NOVA_UPDATE_APP = "nova_update_app";
    public static final String INPUT_PASSWORD = "input_password";
    public static final String NOVA_SCREEN_POWER_CLOSE = "nova_screen_power_close";
    public static final String NOVA_SCREEN_POWER_ON = "nova_screen_power_on";

}
