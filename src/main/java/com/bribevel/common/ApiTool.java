/*
 * Collects the SDK's shared constant tables: API result codes, network and switch values, event
 * ids for the common and scale channels, app ids, GPIO numbering and assorted type codes. Nothing
 * here computes or holds state; callers pass these numbers or strings elsewhere in the SDK and
 * compare replies against them. Several tables reuse the same small numbers for different
 * meanings, so a value only makes sense together with the nested class it came from.
 */
package com.bribevel.common;

public class ApiTool {
    /**
     * api调用结果
     */
    public static final int API_RES_FAILED = -1;
    /**
     * Success is 0 and both failure codes are negative, so a check for a result below 0 covers
     * failed (-1) and unsupported (-2) alike.
     */
    public static final int API_RES_OK = 0;
    public static final int API_RES_UNSUPPORT = -2;

    private static final int CORRECT_BACK_RESULT = 1;
    private static final int ERROR_BACK_RESULT = 0;

    /**
     * 网络类型
     */
    public class NetEventType {
        public static final String NET_TYPE_WIFI = "wifi";
        public static final String NET_TYPE_MOBILE = "mobile";
        public static final String NET_TYPE_ETH0 = "eth0";
        public static final String NET_TYPE_ETH1 = "eth1";
        public static final String NET_TYPE_AUTO = "auto";
    }

    /**
     * 事件上报推送常量
     */
    public class CommonEventConstant {
        public static final String SWITCH_OPEN = "on";
        public static final String SWITCH_CLOSE = "off";
        //热点安全类型
        public static final int SWITCH_AP_SECURITY_TYPE_OPEN = 0;
        public static final int SWITCH_AP_TYPE_WPA2_PSK = 1;
        public static final int SWITCH_AP_SECURITY_TYPE_WPA3_SAE_TRANSITION = 2;
        public static final int SWITCH_AP_SECURITY_TYPE_WPA3_SAE = 3;
        //开启hostapd关联的带宽
        public static final int SWITCH_AP_BAND_2GHZ = 1;// 2.4G频段
        public static final int SWITCH_AP_BAND_5GHZ = 2;// 5G频段
        public static final int SWITCH_AP_BAND_6GHZ = 4;// 6G频段
        public static final int SWITCH_AP_BAND_60GHZ = 8;// 60G频段

    }

    /**
     * 通用事件
     */
    public class CommonEvent {
        /**
         * Read in hex, these ids fall into blocks: 65537 to 65539 are 0x10001 to 0x10003, the
         * three ids below are 0x1001 to 0x1003, the upgrade id 32768 is 0x8000, and the network
         * block starts at 0x9000.
         */
        public static final int YH3588_EVENT_SET_SYNC_TIME = 65537;

        public static final int DS950_EVENT_WRITE_PROVISION_KEY = 65538;
        public static final int BOARD_DATA_WRITE = 65539;

        public static final int EVENT_SET_LN = 4097;
        public static final int EVENT_GET_LN = 4098;
        public static final int EVENT_GET_LT_VERSION = 4099;
        //板固升级
        public static final int EVENT_UPGRADE = 32768;
        //无线网络
        public static final int SWITCH_WIFI = 36864;
        public static final int GET_WIFI_MAC = 36865;
        //蓝牙
        public static final int SWITCH_BLUETOOTH = 36880;
        public static final int GET_BLUETOOTH_MAC = 36881;
        //热点
        public static final int SWITCH_AP = 36912;
        public static final int GET_AP_INFO = 36976;
        //以太网
        public static final int SWITCH_ETH = 36896;
        public static final int SET_ETH_IP = 36944;
        public static final int GET_ETH_STATUS = 36928;
        public static final int GET_ETH_INFO = 36960;

        //屏幕显示
        public static final int SET_SCREEN_SATURATION = 36992; // 饱和度
        public static final int GET_SCREEN_SATURATION = 36993;
        public static final int SET_SCREEN_CONTRAST = 36994;//对比度
        public static final int GET_SCREEN_CONTRAST = 36995;
        public static final int SET_SCREEN_HUE = 36996;//色度
        public static final int GET_SCREEN_HUE = 36997;
        public static final int SET_SCREEN_SIGNAL_BRIGHTNESS = 36998;//亮度
        public static final int GET_SCREEN_SIGNAL_BRIGHTNESS = 36999;

        //logo写入 & emmc剩余写入次数
        public static final int UPDATE_SYSTEM_LOGO = 37008;
        public static final int UPDATE_SYSTEM_UBOOT_LOGO = 37010;
        public static final int UPDATE_SYSTEM_KERNEL_LOGO = 37011;
        public static final int UPDATE_SYSTEM_OTA = 37009;
        /**
         * The EMMC and link ids use the 0x101n0 range: 65808 is 0x10110, link mode get 0x10120,
         * set 0x10130, speed 0x10140 and MCU test mode 0x10150.
         */
        public static final int GET_EMMC_LEFT_TIME = 65808;

        public static final int SET_LINK_MODE = 65840;
        public static final int GET_LINK_MODE = 65824;
        public static final int GET_LINK_SPEED = 65856;
        public static final int SET_MCU_TEST_MODE =65872;//进测试模式
    }

    /**
     * 应用id
     */
    public class CommonAppId {
        /**
         * Each id equals its ScaleAppId counterpart plus 3072, e.g. assist is 3 there and 3075
         * here, so an app id must be read against the table of the channel it travels on.
         */
        public static final int ID_APP_DROID = 3074;
        public static final int ID_SDK_SERVICE = 3073;
        public static final int ID_APP_ASSIST = 3075;
        public static final int ID_APP_TEST = 3076;
        public static final int ID_APP_CUSTOM = 3077;
    }

    /**
     * Scale事件
     */
    public class ScaleEvent {
        /**
         * In hex the scale ids group by area: panel and screen from 0x3001, audio from 0x3101,
         * picture from 0x3201, system from 0x8001, watchdog from 0x8101 and timer at 0x8201. In
         * the panel, audio and picture get/set pairs the getter is odd and the setter is the next
         * number, e.g. 12289 and 12290.
         */
        public static final int SCALE_EVENT_GET_PANEL_PARAM = 12289;
        public static final int SCALE_EVENT_SET_PANEL_PARAM = 12290;
        public static final int SCALE_EVENT_GET_SCREEN_ONOFF = 12291;
        public static final int SCALE_EVENT_SET_SCREEN_ONOFF = 12292;
        public static final int SCALE_EVENT_GET_INPUT_SOURCE = 12293;
        public static final int SCALE_EVENT_SET_INPUT_SOURCE = 12294;

        public static final int SCALE_EVENT_GET_BACKLIGHT_ONOFF = 12295;
        public static final int SCALE_EVENT_SET_BACKLIGHT_ONOFF = 12296;

        public static final int SCALE_EVENT_GET_OSD_ORIENTATION = 12297;
        public static final int SCALE_EVENT_SET_OSD_ORIENTATION = 12298;

        //上报事件
        public static final int SCALE_EVENT_REPORT_INPUT_SOURCE = 12299;
        public static final int SCALE_EVENT_REPORT_SCREEN_TYPE = 12301;
        public static final int SCALE_EVENT_REPORT_SCREEN_VOLUME = 12302;

        //系统摁键事件
        public static final int SYSTEM_EVENT_SET_FUNCTION_KEYS = 12300;
        //系统事件
        public static final int SYSTEM_EVENT_GET_SCALE_VERSION = 32769;
        public static final int SYSTEM_EVENT_SET_SYSTEM_SHUTDOWN = 32770;

        public static final int SYSTEM_EVENT_SET_SYSTEM_POWER_ONOFF = 32771;
        public static final int SYSTEM_EVENT_GET_IR_CODE_VALUE = 32771;
        public static final int SYSTEM_EVENT_SET_SYSTEM_REBOOT = 32772;
        public static final int SYSTEM_EVENT_GET_SCALE_TYPE = 32773;
        //音频事件
        public static final int AUDIO_EVENT_GET_VOLUME = 12545;
        public static final int AUDIO_EVENT_SET_VOLUME = 12546;
        public static final int AUDIO_EVENT_GET_MUTE_STATUS = 12547;
        public static final int AUDIO_EVENT_SET_MUTE_STATUS = 12548;
        public static final int AUDIO_EVENT_GET_HORN_OUTPUT_POWER = 12551;//获取屏喇叭输出功率
        public static final int AUDIO_EVENT_SET_HORN_OUTPUT_POWER = 12552;//设置屏喇叭输出功率
        //定时开关机
        public static final int TIMER_EVENT_STANDBY_WAKEUP = 33281;
        //看门狗
        public static final int WATCHDOG_EVENT_SET_STATUS = 33025;
        public static final int WATCHDOG_EVENT_QUERY_STATUS = 33026;
        public static final int WATCHDOG_EVENT_FEED_WATCHDOG = 33027;
        //图像事件
        public static final int PICTURE_EVENT_GET_BACKLIGHT_LEVEL = 12801;
        public static final int PICTURE_EVENT_SET_BACKLIGHT_LEVEL = 12802;
        public static final int PICTURE_EVENT_GET_CONTRAST = 12803;
        public static final int PICTURE_EVENT_SET_CONTRAST = 12804;
        public static final int PICTURE_EVENT_GET_SHARPNESS = 12805;
        public static final int PICTURE_EVENT_SET_SHARPNESS = 12806;
        public static final int PICTURE_EVENT_GET_COLOR_TEMP = 12807;
        public static final int PICTURE_EVENT_SET_COLOR_TEMP = 12808;
        public static final int PICTURE_EVENT_GET_R_GAIN = 12809;
        public static final int PICTURE_EVENT_SET_R_GAIN = 12810;
        public static final int PICTURE_EVENT_GET_G_GAIN = 12811;
        public static final int PICTURE_EVENT_SET_G_GAIN = 12812;
        public static final int PICTURE_EVENT_GET_B_GAIN = 12813;
        public static final int PICTURE_EVENT_SET_B_GAIN = 12814;


    }

    /**
     * Scale事件返回结果
     */
    public class ScaleEventResult {
        /**
         * These results are strings, so compare them with equals rather than ==.
         */
        public static final String CMD_REPORT_OK = "success";
        public static final String CMD_REPORT_FAILD = "failed";
    }

    /**
     * 应用id
     */
    public class ScaleAppId {
        public static final int ID_SDK_SERVICE = 1;
        public static final int ID_APP_DROID = 2;
        public static final int ID_APP_ASSIST = 3;
        public static final int ID_APP_TEST = 4;
        public static final int ID_APP_CUSTOM = 5;
    }

    //aiot3568 通用
    public class GpioPin {
        /**
         * PIN_0 to PIN_7 index a pin inside one group; the flat PA0 to PD7 numbers are group
         * position (A=0 to D=3, not the GROUP_ codes 10 to 13) times 8 plus pin, e.g. PC3 = 2 * 8
         * + 3 = 19.
         */
        public static final int PIN_0 = 0;
        public static final int PIN_1 = 1;
        public static final int PIN_2 = 2;
        public static final int PIN_3 = 3;
        public static final int PIN_4 = 4;
        public static final int PIN_5 = 5;
        public static final int PIN_6 = 6;
        public static final int PIN_7 = 7;
        //group
        public static final int GROUP_A = 10;
        public static final int GROUP_B = 11;
        public static final int GROUP_C = 12;
        public static final int GROUP_D = 13;

        public static final int PA0 = 0;
        public static final int PA1 = 1;
        public static final int PA2 = 2;
        public static final int PA3 = 3;
        public static final int PA4 = 4;
        public static final int PA5 = 5;
        public static final int PA6 = 6;
        public static final int PA7 = 7;

        public static final int PB0 = 8;
        public static final int PB1 = 9;
        public static final int PB2 = 10;
        public static final int PB3 = 11;
        public static final int PB4 = 12;
        public static final int PB5 = 13;
        public static final int PB6 = 14;
        public static final int PB7 = 15;

        public static final int PC0 = 16;
        public static final int PC1 = 17;
        public static final int PC2 = 18;
        public static final int PC3 = 19;
        public static final int PC4 = 20;
        public static final int PC5 = 21;
        public static final int PC6 = 22;
        public static final int PC7 = 23;

        public static final int PD0 = 24;
        public static final int PD1 = 25;
        public static final int PD2 = 26;
        public static final int PD3 = 27;
        public static final int PD4 = 28;
        public static final int PD5 = 29;
        public static final int PD6 = 30;
        public static final int PD7 = 31;
        //aiot3568 mcu
        public static final int GPIO0 = 0;
        public static final int GPIO1 = 1;
        public static final int GPIO2 = 2;
        public static final int GPIO3 = 3;
        public static final int GPIO4 = 4;
        public static final int GPIO5 = 5;
        public static final int GPIO6 = 6;
        public static final int GPIO7 = 7;
        public static final int GPIO8 = 8;

        //mcu,地址从+413开始计算
        public static final int MCU_PIN0 = 0;
        public static final int MCU_PIN1 = 1;
        public static final int MCU_PIN2 = 2;
        public static final int MCU_PIN3 = 3;
        public static final int MCU_PIN4 = 4;
        public static final int MCU_PIN5 = 5;
        public static final int MCU_PIN6 = 6;
        public static final int MCU_PIN7 = 7;
        public static final int MCU_PIN8 = 8;
        public static final int MCU_PIN9 = 9;
        public static final int MCU_PIN10 = 10;
        public static final int MCU_PIN11 = 11;
        public static final int MCU_PIN12 = 12;
        public static final int MCU_PIN13 = 13;
        public static final int MCU_PIN14 = 14;
        public static final int MCU_PIN15 = 15;


        //mcu
        public static final int MCU_GROUP_A = 26;
        public static final int MCU_GROUP_B = 27;
        public static final int MCU_GROUP_C = 28;
        public static final int MCU_GROUP_D = 29;
        public static final int MCU_GROUP_E = 30;
        public static final int MCU_GROUP_F = 31;

        /**
         * Going by the comment on the MCU pins, an absolute number is this base plus the pin, e.g.
         * MCU_PIN5 gives 413 + 5 = 418 and MCU_PIN15 gives 428.
         */
        public static final int MCU_GPIOCHIP_BASE = 413;

    }

    public class BacklightType {
        /**
         * Backlight selectors run 0 to 4; like the tables below they start at small numbers, so
         * values are not interchangeable between tables.
         */
        public static final int TYPE_PWM_DC = 0;
        public static final int TYPE_INVERSE = 1;
        public static final int TYPE_MAX = 2;
        public static final int TYPE_MIN = 3;
        public static final int TYPE_PWM_FREQ = 4;
    }

    public class TimingType {
        public static final int LVDS = 0;
        public static final int OTHER2LVDS = 1;
        public static final int MIPI = 2;
        public static final int EDP = 3;
    }

    public class Can {
        /**
         * Each CAN option is a single bit, so several can be OR-ed into one mask, e.g. filter plus
         * loopback = 0x01 | 0x08 = 0x09.
         */
        public static final int TYPE_CAN_RAW_FILTER = 0x01;
        public static final int TYPE_CAN_RAW_FILTER_DISABLE = 0x02;
        public static final int TYPE_CAN_RAW_ERR_FILTER = 0x04;
        public static final int TYPE_CAN_RAW_LOOPBACK = 0x08;
    }

    public class USBPort {
        public static final int AIoT3568_USB20_Host = 1;
        public static final int AIoT3568_USB30_Host = 2;
    }

    public class FlashRWType {
        /**
         * Flash record types start at 1, so 0 matches no type in this table.
         */
        public static final int SN = 1;
        public static final int LAN_MAC = 2;
        public static final int HWID = 3;
        public static final int DISPLAY = 4;
        public static final int MIPI_CMD = 5;
        public static final int OTHER = 6;
        public static final int APP_INFO = 7;
        public static final int BOARD_LN = 8;
    }

    public class Format {
        public static final int Internal = 0;
        public static final int SDCard = 1;
        public static final int Usb = 2;
    }

    public class Screen {
        /**
         * ALL is 0 and each interface has its own code, so LVDS is 1 here but 0 in TimingType.
         */
        public static final int ALL = 0;
        public static final int LVDS = 1;
        public static final int LVDS2 = 2;
        public static final int eDP = 3;
        public static final int MIPI = 4;
        public static final int VB1 = 5;
        public static final int HDMI = 6;
        public static final int DP = 7;
    }
}
