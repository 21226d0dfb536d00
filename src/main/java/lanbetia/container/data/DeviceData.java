/*
 * Stores device settings and cached server replies as text under one store name, and sends the
 * device's HTTP requests to the main backend and to the service reached through
 * RetrofitUtil.getJxbService(). Stored objects are written as JSON with Gson. The getters read
 * them back and parse them, and they log and absorb any error, so callers get a default or null
 * instead of an exception. Most request methods call preparedListener at once, build a body or
 * parameter from stored values such as HINT_DEVICE_CODE, and enqueue the call. The callback then
 * saves the result here or in MqttData, PowerData or MusicUtil before calling finishListener.
 * Several replies may come back encrypted or plain, so decryption is tried first and the raw data
 * is used when it fails.
 */
package lanbetia.container.data;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.app.MyApplication;
import lanbetia.container.entity.AppVersionBean;
import lanbetia.container.entity.Device;
import lanbetia.container.entity.Dict;
import lanbetia.container.entity.JxbBean;
import lanbetia.container.entity.MusicBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryErrorListener;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.listener.QuerySuccessListener;
import lanbetia.container.mqtt.MqttDataBean;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.MusicUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceData extends BaseData {
    /**
     * Store name passed with every key in this class to saveDataJson and getDataJson, so all of
     * these keys share one namespace.
     */
    public static final String NAME = "device_data";
    // 提示信息
    public static final String HINT_DEVICE_NAME = "hint_device_name";// 设备名
    public static final String HINT_DEVICE_CODE = "hint_device_code";// 设备code
    public static final String HINT_REG_KEY = "hint_reg_key";// 注册码
    public static final String HINT_DEFAULT_PICTURE = "hint_default_picture";// 默认图片
    public static final String HINT_DEVICE_TYPE = "hint_device_type";// 设备类型
    public static final String HINT_MALL_CODE = "hint_mall_code";// 项目code
    public static final String HINT_SERVER_IP = "hint_server_ip";// 服务器
    /**
     * Written by getUploadUrl, with the decrypted payload or with the raw payload when decryption
     * does not succeed.
     */
    public static final String DOWNLOAD_IP = "download_ip";// 服务器
    public static final String HINT_DEVICE_IP = "hint_device_ip";
    public static final String HINT_DEVICE_MAC = "hint_device_mac";
    public static final String HINT_DEVICE_ROTATION = "hint_device_rotation";
    public static final String HINT_DEVICE_POSITION = "hint_device_position";
    public static final String HINT_SYNC_TEST = "hint_sync_test";
    // 楼层信息
    public static final String BUILDING_CODE = "building_code";
    public static final String BUILDING_NAME = "building_name";
    public static final String FLOOR_CODE = "floor_code";
    public static final String FLOOR_NAME = "floor_name";
    // 详细数据
    public static final String DICT_LIST = "dict_list";
    // 设备详细数据
    public static final String DEVICE = "device";
    // 系统版本
    public static final String VERSION = "version";
    // 机械臂数据
    public static final String JXB_DATA = "jxb_data";
    // 设备重启时间
    public static final String DEVICE_RESTART_TIME = "device_restart_time";

    // 手牌屏型号
    public static final String HINT_CONTAINER_TYPE = "hint_container_type";
    // 主机IP
    public static final String HINT_MAIN_DEVICE_IP = "HINT_MAIN_DEVICE_IP";
    //手牌屏触控信息
    public static final String HINT_DEVICE_TOUCH = "hint_device_touch";
    public static final String SHUIPAI_VERSION = "shuipai_version";// 水牌版本(自己的版本)

    // 通用接口请求
    public static final String INTERFACE_REQUEST = "interface request";


    /**
     * 保存设备信息
     */
    public static void saveDeviceInfo(String deviceKey, String deviceValue) {
        // Every value goes through StringUtil.getString before saveDataJson; read it back with
        // getDeviceInfo and the same key.
        saveDataJson(NAME, deviceKey, StringUtil.getString(deviceValue));
    }

    /**
     * 保存设备名称
     */
    public static void saveDeviceName(String name) {
        saveDeviceInfo(HINT_DEVICE_NAME, name);
    }

    /**
     * 保存详细数据
     */
    public static void saveDictList(Object dictListData) {
        // Serialized with a new Gson, so getDictList can read it back only if the object's JSON
        // form is an array shaped like Dict entries.
        saveDataJson(NAME, DICT_LIST, new Gson().toJson(dictListData));
    }

    /**
     * 保存设备详细数据
     */
    public static void saveDevice(Object deviceData) {
        // Stored as JSON so getDevice can rebuild a Device from it; the passed object's fields
        // must match Device for that to work.
        saveDataJson(NAME, DEVICE, new Gson().toJson(deviceData));
    }

    // 保存系统版本
    public static void saveVersion(Object resultData) {
        // Read back by getAppVersionBean, which parses this JSON as an AppVersionBean.
        saveDataJson(NAME, VERSION, new Gson().toJson(resultData));
    }
    // 保存通用接口请求
    public static void saveInterfaceRequest(String resultData) {
        // Each call overwrites the one cached response that getInterfaceRequestData returns.
        saveDataJson(NAME, INTERFACE_REQUEST, StringUtil.getString(resultData));
    }

    /**
     * 获取提前缓存的数据
     */

    public static String getInterfaceRequestData() {
        // Starts as empty text, so a read that throws returns empty text instead of passing the
        // error on.
        String requestData = "";
        try {
            requestData = getDataJson(NAME, INTERFACE_REQUEST, "");
        } catch (Throwable e) {
            // The log tag getDeviceInfo is shared with the other getters, so a log line alone does
            // not show which read failed.
            LoggerUtil.e("getDeviceInfo", StringUtil.getThrowableStr(e));
        }
        return requestData;
    }
    /**
     * 获取信息
     */
    public static String getDeviceInfo(String deviceKey) {
        // Passes empty text as the default to the two-argument overload.
        return getDeviceInfo(deviceKey, "");
    }

    public static String getDeviceInfo(String deviceKey, String defaultValue) {
        // If getDataJson throws, the result is empty text even when the caller passed a different
        // defaultValue.
        String infoData = "";
        try {
            infoData = getDataJson(NAME, deviceKey, defaultValue);
        } catch (Throwable e) {
            LoggerUtil.e("getDeviceInfo", StringUtil.getThrowableStr(e));
        }
        return infoData;
    }

    /**
     * 获取字典list
     */
    public static List<Dict> getDictList() {
        // The empty list is kept only if reading or parsing throws. Otherwise the result is
        // whatever Gson parses, and Gson gives null for empty input, because no default text is
        // passed to getDataJson here.
        List<Dict> dictsList = new ArrayList<>();
        try {
            String mapData = getDataJson(NAME, DICT_LIST);
            dictsList = new Gson().fromJson(mapData, new TypeToken<List<Dict>>() {
            }.getType());
        } catch (Throwable e) {
            LoggerUtil.e("getDeviceInfo", StringUtil.getThrowableStr(e));
        }
        return dictsList;
    }

    /**
     * 返回设备详细数据
     */
    public static Device getDevice() {
        // Returns null only when reading or parsing throws; the "{}" default parses to a Device
        // whose fields are all unset.
        Device data = null;
        try {
            String mapData = getDataJson(NAME, DEVICE, "{}");
            data = new Gson().fromJson(mapData, Device.class);
        } catch (Throwable e) {
            LoggerUtil.e("getDeviceInfo", StringUtil.getThrowableStr(e));
        }
        return data;
    }

    public static List<JxbBean> getJxbData() {
        List<JxbBean> jxbList = new ArrayList<>();
        try {
            // The "[]" default makes a missing entry parse to an empty list instead of null.
            String mapData = getDataJson(NAME, JXB_DATA, "[]");
            jxbList = new Gson().fromJson(mapData, new TypeToken<List<JxbBean>>() {
            }.getType());
        } catch (Throwable e) {
            LoggerUtil.e("getDeviceInfo", StringUtil.getThrowableStr(e));
        }
        return jxbList;
    }

    /**
     * 获取应用版本信息
     */
    public static AppVersionBean getAppVersionBean() {
        // Unlike getDevice, this falls back to a new AppVersionBean rather than null when parsing
        // throws, and the "{}" default also gives an empty bean.
        AppVersionBean data = new AppVersionBean();
        try {
            String mapData = getDataJson(NAME, VERSION, "{}");
            data = new Gson().fromJson(mapData, AppVersionBean.class);
        } catch (Throwable e) {
            LoggerUtil.e("getAppVersionBean", StringUtil.getThrowableStr(e));
        }
        return data;
    }



    /* 新增设备 */
    public static void addDevice(Activity activity, final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        // When isClickTime() is false the method returns before preparedListener, so no request is
        // sent and neither listener is called.
        if (!MyApplication.isClickTime()) {
            return;
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        Map<String, Object> map = new HashMap<>();
        // code and ip come from stored settings. mac falls back to the Ethernet MAC from
        // SignWayUtil, and Java evaluates that fallback on every call, even when a MAC is stored.
        map.put("code", getDeviceInfo(HINT_DEVICE_CODE));// 设备编码
        map.put("ip", getDeviceInfo(HINT_DEVICE_IP));// 设备ip
        map.put("mac", getDeviceInfo(HINT_DEVICE_MAC, SignWayUtil.getEthMacAddress()));
        // The activity is used only here, to read the screen resolution.
        map.put("resolution", DeviceUtil.screenType(activity));// 屏幕分辨率
        map.put("label", "android");// 设备标签
        // The map becomes a flat JSON object with the keys code, ip, mac, resolution and label;
        // because it is a HashMap, the key order in the JSON is not fixed.
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        RetrofitUtil.getBaseService()
                .activeDevice(body)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // On success the whole data field goes to MqttData.saveMqttInfo.
                            // Retrofit gives a null body for a non-2xx reply, so getMsg then
                            // throws; the catch logs it and finishListener still runs.
                            if (StringUtil.respSuccess(response.body())) {
                                // 保存mqtt信息
                                MqttData.saveMqttInfo(response.body().getData());
                            } else {
                                ToastUtils.showToast(StringUtil.getString(response.body().getMsg()));
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("addDevice", StringUtil.getThrowableStr(e));
                        }
                        // finishListener runs after the try block on every response and also on
                        // transport failure below, so each call produces one onFinish.
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("addDevice", StringUtil.getThrowableStr(t));
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* 查询文件上传链接 */
    public static void getUploadUrl(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        // The request takes no parameters; only the reply is used.
        RetrofitUtil.getBaseService()
                .getUploadUrl()
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(retrofit2.Call<Resp> call, Response<Resp> response) {
                        try {
                            if (StringUtil.respSuccess(response.body())) {
                                // String.valueOf turns a null data field into the text "null"
                                // before decryption is tried.
                                String json = AesUtil.decrypt(String.valueOf(response.body().getData()));
                                // A result equal to the fixed failure text is treated as plain
                                // data, so the raw payload is stored. Either way DOWNLOAD_IP is
                                // overwritten.
                                if (json.equals("解密失败")) {
                                    saveDeviceInfo(DOWNLOAD_IP, String.valueOf(response.body().getData()));
                                    LoggerUtil.e("getUploadUrl", String.valueOf(response.body().getData()));
                                } else {
                                    saveDeviceInfo(DOWNLOAD_IP, json);
                                    LoggerUtil.e("getUploadUrl", json);
                                }
                            } else {
                                // A failed reply only shows the server message; the stored
                                // DOWNLOAD_IP keeps its old value.
                                ToastUtils.showToast(StringUtil.getString(response.body().getMsg()));
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("getUploadUrl", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Resp> call, Throwable t) {
                        // Transport failures go to LoggerUtil.saveError here, unlike addDevice,
                        // which only logs with LoggerUtil.e.
                        LoggerUtil.saveError("getUploadUrl", t);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* 发送版本信息 */
    public static void sendVersion(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Reports the stored device code together with live values: app version, H5 version, local
        // IP, firmware and model. The IP sent is read from DeviceUtil, not from HINT_DEVICE_IP.
        Map<String, Object> map = new HashMap<>();
        map.put("code", getDeviceInfo(HINT_DEVICE_CODE));// 设备编码
        map.put("appVersion", DeviceUtil.getVersionName());//手牌屏版本
        map.put("programVersion", H5Data.getH5Version());//H5版本
        map.put("ip", DeviceUtil.getLocalIP());//ip
        map.put("hardwareFirmwareNum", SignWayUtil.getFirmwareVersion());//固件版本
        map.put("hardwareVersionModel", SignWayUtil.getAndroidModle());//设备型号
        // These three lines only log; the Android version appears in the log but is not sent.
        LoggerUtil.e("TAG","设备型号：" + SignWayUtil.getAndroidModle());
        LoggerUtil.e("TAG","固件：" + SignWayUtil.getFirmwareVersion());
        LoggerUtil.e("TAG","安卓版本：" + SignWayUtil.getAndroidVersion());
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        RetrofitUtil.getBaseService()
                .sendVersion(body)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            if (StringUtil.respSuccess(response.body())) {
                            } else {
                                if (response.code() == 200) {
                                    if (201 == response.body().getCode()) {
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("sendVersion", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.saveError("sendVersion", t);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* 获取主机开关机时间 */
    public static void getMachineOnOffTime(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // The stored device code is the only request parameter, so the reply is for whichever code
        // was saved last.
        RetrofitUtil.getBaseService()
                .getMachineOnOffTime(getDeviceInfo(HINT_DEVICE_CODE))
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // Nothing is written on a non-success reply; only a success reaches
                            // PowerData.
                            if (StringUtil.respSuccess(response.body())) {
                                String json = AesUtil.decrypt(String.valueOf(response.body().getData()));
                                if (json.equals("解密失败")) {
                                    //没解析到,说明已明文传输
                                    String t = GsonUtil.getGson().toJson(response.body().getData());
                                    MqttDataBean mqttData = new Gson().fromJson(t, new TypeToken<MqttDataBean>() {
                                    }.getType());
                                    // Only the time field is kept. If the payload parses to null,
                                    // getTime throws, and the catch below logs it.
                                    PowerData.savePowerList(mqttData.getTime());
                                } else {
                                    // Encrypted branch: the decrypted text is parsed straight into
                                    // MqttDataBean.
                                    MqttDataBean mqttData = new Gson().fromJson(json, new TypeToken<MqttDataBean>() {
                                    }.getType());
                                    PowerData.savePowerList(mqttData.getTime());
                                }
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("getMachineOnOffTime", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.saveError("getMachineOnOffTime", t);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* 获取主机ip */
    public static void getPrimaryMachine(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Sends the stored device code and keeps only the ip of the Device that comes back.
        RetrofitUtil.getBaseService()
                .getPrimaryMachine(getDeviceInfo(HINT_DEVICE_CODE))
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            if (StringUtil.respSuccess(response.body())) {
                                String json = AesUtil.decrypt(String.valueOf(response.body().getData()));
                                if (json.equals("解密失败")) {
                                    //没解析到,说明已明文传输
                                    //设备详细数据
                                    String t = new Gson().toJson(response.body().getData());
                                    Device data = new Gson().fromJson(t, Device.class);
                                    // A null ip is stored through StringUtil.getString rather than
                                    // skipped, so it replaces any earlier host IP.
                                    if (data != null) {
                                        saveDeviceInfo(HINT_MAIN_DEVICE_IP, StringUtil.getString(data.getIp()));
                                    }
                                } else {
                                    //设备详细数据
                                    Device data = new Gson().fromJson(json, Device.class);
                                    if (data != null) {
                                        saveDeviceInfo(HINT_MAIN_DEVICE_IP, StringUtil.getString(data.getIp()));
                                    }
                                }
                            } else {
                                // Code 201 inside an HTTP 200 reply clears the stored host IP to
                                // "", so a previously saved value does not linger. Other failures
                                // leave the stored value as it was.
                                if (response.code() == 200) {
                                    if (201 == response.body().getCode()) {
                                        saveDeviceInfo(HINT_MAIN_DEVICE_IP, "");
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("getPrimaryMachine", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.saveError("getPrimaryMachine", t);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* ping网络 */
    public static void pingNet(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener, final QuerySuccessListener successListener, final QueryErrorListener errorListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // The reply is only logged and never parsed; pingNet checks whether the server answers,
        // not what it says.
        RetrofitUtil.getBaseService()
                .pingNet(getDeviceInfo(HINT_DEVICE_CODE))
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // A null body is logged, not treated as a failure, so it still leads
                            // to successListener below.
                            if (response.body() != null) {
                                Resp resp = response.body();
                                LoggerUtil.e("pingNet()", new Gson().toJson(resp));
                            } else {
                                LoggerUtil.e("pingNet()", "body()=null");
                            }
                        } catch (Throwable e) {
                            LoggerUtil.e("pingNet()", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        // successListener fires for any HTTP response, including error status
                        // codes, because Retrofit reaches onResponse whenever the server answers;
                        // it runs after finishListener.
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("pingNet()", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        // errorListener fires only when no response arrives at all, for example on
                        // timeout, and it also runs after finishListener.
                        if (errorListener != null) {
                            errorListener.onError();
                        }
                    }
                });
    }

    /* 导览上传数据 */
    public static void guideClickDataUpload(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("deviceCode", getDeviceInfo(HINT_DEVICE_CODE));
        // projectCode is read from FloorData and recordType is the fixed string "3".
        map.put("projectCode", FloorData.getMallCode());
        map.put("recordType", "3");
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        RetrofitUtil.getBaseService()
                .guideClickDataUpload(body)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // The result of the check does not change what follows: finishListener
                            // runs either way.
                            StringUtil.respSuccess(response.body());
                        } catch (Throwable e) {
                            LoggerUtil.e("guideClickDataUpload", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.saveError("guideClickDataUpload", t);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }


    /**
     * 机械臂重启接口
     */
    public static void jxbReboot(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Neither callback has a body, so this method never calls finishListener, and callers
        // should not wait for one.
        RetrofitUtil.getJxbService()
                .jxbReboot("JXB_KEY_PLACEHOLDER")
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                    }
                });
    }

    /**
     * 机械臂开关机接口
     */
    public static void jxbAutoBoot(String openTime,String closeTime,final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // openTime and closeTime are forwarded exactly as given; nothing here parses or checks
        // them.
        RetrofitUtil.getJxbService()
                .jxbAutoBoot("JXB_KEY_PLACEHOLDER",openTime,closeTime)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // The full reply is logged as JSON before the success check, and the
                            // check's result does not change what follows.
                            LoggerUtil.e("jxbAutoBoot()", "机械臂重启:" + GsonUtil.getGson().toJson(response.body()));
                            StringUtil.respSuccess(response.body());
                        } catch (Throwable e) {
                            LoggerUtil.e("jxbAutoBoot", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("jxbAutoBoot", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }




    /**
     * 机械臂自定义过渡消息接口
     */
    public static void jxbSetTransText(String content,final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // content is forwarded as given; empty or null text is not filtered.
        RetrofitUtil.getJxbService()
                .jxbSetTransText("JXB_KEY_PLACEHOLDER",content)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            LoggerUtil.e("jxbSetTransText()", "机械臂过度文字:" + GsonUtil.getGson().toJson(response.body()));
                            StringUtil.respSuccess(response.body());
                        } catch (Throwable e) {
                            LoggerUtil.e("jxbSetTransText", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("jxbSetTransText", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /**
     *机械臂开机欢迎语接口
     */
    public static void jxbSetBootText(String content,final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Same pattern as jxbSetTransText: the content is forwarded, the reply is logged, and
        // finishListener runs on both paths.
        RetrofitUtil.getJxbService()
                .jxbSetBootText("JXB_KEY_PLACEHOLDER",content)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            LoggerUtil.e("jxbSetBootText()", "机械臂开机文字:" + GsonUtil.getGson().toJson(response.body()));
                            StringUtil.respSuccess(response.body());
                        } catch (Throwable e) {
                            LoggerUtil.e("jxbSetBootText", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("jxbSetBootText", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /**
     * 设置机械臂逻辑零点接口
     */
    public static void setLogicZero(int height,final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // height is forwarded unchanged; no range check happens here.
        RetrofitUtil.getJxbService()
                .setLogicZero("JXB_KEY_PLACEHOLDER",height)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            LoggerUtil.e("setLogicZero()", "设置机械臂逻辑零点:" + GsonUtil.getGson().toJson(response.body()));
                            StringUtil.respSuccess(response.body());
                        } catch (Throwable e) {
                            LoggerUtil.e("setLogicZero", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("setLogicZero", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /**
     * 机械臂轮播接口,参数与签名一起提交
     */
    public static void setJxbPlay(String jxbIdentity,String language,String speaker,int mode,final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Defaults used when H5Data has no control info: volume 60 and bmode 1.
        int volume = 60;
        int bmode = 1;
        // getKdxf() and getData() are called without null checks, so a missing object there throws
        // before any request is built, and neither listener after preparedListener runs.
        if(H5Data.getKdxf().getData().getControlInfo()!=null){
            // When control info exists, getMasterArm and getRotationTime replace both defaults
            // completely.
            bmode = H5Data.getKdxf().getData().getControlInfo().getMasterArm();
            volume = H5Data.getKdxf().getData().getControlInfo().getRotationTime();
        }
        // Every + here joins strings, because the first operand is a String. The sign is the MD5
        // of the jxbPlay arguments from the 1 after the key up to volume, with no separators,
        // followed by the key. Example with identity "X", language "zh", speaker "s", mode 2 and
        // the defaults: "1X6zh6s6211160" plus the key.
        String sign = md5("1"+jxbIdentity+"6"+language+"6"+speaker+"6"+mode+bmode+"11"+volume + "JXB_KEY_PLACEHOLDER");
        // The values before sign must match the signed string in the same order; the final 1 after
        // sign is not signed, so changing any other literal means changing both lines.
        RetrofitUtil.getJxbService()
                .jxbPlay("JXB_KEY_PLACEHOLDER",1,jxbIdentity,6,language,6,speaker,6,mode,bmode,1,1,volume,sign,1)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        try {
                            // The reply is only logged; no success check is made.
                            LoggerUtil.e("setJxbPlay()", "机械臂轮播:" + GsonUtil.getGson().toJson(response.body()));
                        } catch (Throwable e) {
                            LoggerUtil.e("setJxbPlay", StringUtil.getThrowableStr(e));
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        LoggerUtil.e("setJxbPlay", "请求超时");
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /* 获取背景音乐 */
    public static void getBackgroundMusic(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener, Map<String,String> downloadList) {
        // The mall code is read once, when the request is built, not when the reply arrives.
        String mallCode = FloorData.getMallCode();
        RetrofitUtil.getBaseService().getSoundInfo(mallCode)
                .enqueue(new retrofit2.Callback<Resp>() {
                    @Override
                    public void onResponse(retrofit2.Call<Resp> call, Response<Resp> response) {
                        // The body is logged before any null check; Gson writes a null body as
                        // "null".
                        Log.e("TAG","背景音乐" + GsonUtil.getGson().toJson(response.body()));
                        try {
                            if (StringUtil.respSuccess(response.body())) {
                                // MusicUtil saves the data first, and the list is then read back
                                // from it, so the URLs come from what was just saved.
                                MusicUtil.saveData(response.body().getData());
                                List<MusicBean.soundFiles> backgroundMusicList = MusicUtil.getBackgroundMusicList();
                                for (MusicBean.soundFiles bean : backgroundMusicList) {
                                    // Key and value are both the URL, so repeated URLs collapse
                                    // into one entry. The map is filled inside the callback, so
                                    // the caller sees the new entries only once finishListener
                                    // fires.
                                    String url = bean.getUrl();
                                    //音乐
                                    downloadList.put(url, url);
                                }
                            }
                            // Reached after both success and non-success replies. The catch below
                            // covers exceptions from saving or listing, and it also calls
                            // finishListener.
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                        } catch (Throwable e) {
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                            LoggerUtil.e("getBackgroundMusic()", StringUtil.getThrowableStr(e));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Resp> call, Throwable t) {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        LoggerUtil.saveError("getBackgroundMusic", t);
                    }
                });
    }

    /**
     * 通用接口,以get请求方式,缓存返回的数据
     */
    public static void queryOfflineDataByInterfaceToGet(String url, final QueryFinishListener finishListener) {
        AsyncHttpClient httpClient;
        // A URL with "https" anywhere in it, even in the path or query, selects the client built
        // with false for fixNoHttpResponseException and ports 80 and 443; other URLs use the
        // default client.
        if (url.contains("https")) {
            httpClient = new AsyncHttpClient(false, 80, 443);
        } else {
            httpClient = new AsyncHttpClient();
        }
        httpClient.setTimeout(20000);
        // Zero retries, so one failed attempt goes straight to onFailure; the request timeout is
        // the 20000 ms set above.
        httpClient.setMaxRetriesAndTimeout(0, 20000);
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // new String uses the platform default charset, which is UTF-8 on Android.
                    String responseMessage = new String(responseBody);
                    // The Java literal "\\\\" is two backslash characters, so each doubled
                    // backslash becomes one slash: reply text a\\b (JSON's escaped form of one
                    // backslash) is stored as a/b.
                    responseMessage = responseMessage.replace("\\\\", "/");
                    // Only a successful reply replaces the cache. A null body makes new String
                    // throw, and the catch below swallows it so that finishListener still runs.
                    DeviceData.saveInterfaceRequest(responseMessage);
                } catch (Throwable ignored) {
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Nothing is stored on failure, so getInterfaceRequestData keeps returning the
                // older cached reply.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * 通用接口,以post请求方式,缓存返回的数据
     */
    public static void queryOfflineDataByInterfaceToPost(String url, String param, final QueryFinishListener finishListener) {
        // Unlike the GET variant, the setup is inside try, so a null url or a failure while
        // building the entity still reaches finishListener through the outer catch.
        try {
            AsyncHttpClient httpClient;
            if (url.contains("https")) {
                httpClient = new AsyncHttpClient(false, 80, 443);
            } else {
                httpClient = new AsyncHttpClient();
            }
            httpClient.setTimeout(20000);
            httpClient.setMaxRetriesAndTimeout(0, 20000);
            // param is sent verbatim as the UTF-8 body with content type application/json; it is
            // not checked to be JSON.
            StringEntity stringEntity = new StringEntity(param, "UTF-8");
            // The application context from MyApplication is used, so this call does not need an
            // activity.
            httpClient.post(MyApplication.getInstance().getApplicationContext(), url, stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String responseMessage = new String(responseBody);
                        // Same backslash rewrite as the GET variant, so both methods cache text in
                        // the same form.
                        responseMessage = responseMessage.replace("\\\\", "/");
                        DeviceData.saveInterfaceRequest(responseMessage);
                    } catch (Throwable ignored) {
                    }
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            });
        } catch (Throwable ignored) {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    }

    //md5加密
    public static String md5(String str) {
        String md5str = null;
        try {
            // The Java platform is required to provide MD5. A null str makes getBytes throw, which
            // lands in the catch, and md5 then returns null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            byte[] digest = md.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, for example 10 gives "0a" and -1
                // gives "ff", so the 16-byte digest yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            md5str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return md5str;
    }

}
