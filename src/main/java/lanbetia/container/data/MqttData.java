/*
 * Stores MQTT connection data and device registration fields in the "mqtt_data" preference store,
 * and fetches the MQTT token. Save methods store either a plain string or the value's Gson JSON
 * through BaseData. The topic, token, info and device getters read with a default that still
 * parses when nothing is stored: "[]" for topics and "{}" for the others. getMQTTToken posts a
 * code and saves the returned data under MQTT_TOKEN for getMqttToken to read.
 */
package lanbetia.container.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import lanbetia.container.entity.Device;
import lanbetia.container.entity.Dict;
import lanbetia.container.entity.MqttInfoBean;
import lanbetia.container.entity.MqttTokenBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MqttData extends BaseData{

    public static final String NAME = "mqtt_data";

    public static final String DICT_LIST = "dict_list";
    public static final String DEVICE = "device";
    public static final String MQTT_TOKEN = "mqtt_token";
    public static final String MQTT_INFO = "mqtt_info";
    public static final String MQTT_TOPIC = "mqtt_topic";
    public static final String ACTIVATE_STATE = "activate_state";
    public static final String DOWNLOAD_IP = "download_ip";
    public static final String HINT_REG_KEY = "hint_reg_key";
    public static final String HINT_DEVICE_CODE = "hint_device_code";
    public static final String HINT_DEVICE_MAC = "hint_device_mac";
    public static final String HINT_MALL_CODE = "hint_mall_code";
    public static final String HINT_DEVICE_TYPE = "hint_device_type";
    public static final String HINT_CONTAINER_TYPE = "hint_container_type";
    public static final String HINT_DEVICE_NAME = "hint_device_name";   
    public static final String HINT_DEVICE_IP = "hint_device_ip";    


    //保存设备信息
    public static void saveDeviceInfo(String key,String value){
        // StringUtil.getString returns a String, so this uses the String overload of saveDataJson
        // and the backslash-to-slash rewrite applies.
        saveDataJson(NAME,key,StringUtil.getString(value));
    }

    public static void saveTopic(String value){
        // getMqttTopicList parses this as a JSON array of strings, such as ["a/b","c/d"]; other
        // text fails to parse there and yields an empty list.
        saveDataJson(NAME,MQTT_TOPIC,value);
    }

    public static void saveDictList(Object value){
        saveDataJson(NAME,DICT_LIST,new Gson().toJson(value));
    }

    public static void saveDevice(Object value){
        saveDataJson(NAME,DEVICE,new Gson().toJson(value));
    }

    public static void saveMqttToken(Object value){
        saveDataJson(NAME,MQTT_TOKEN,new Gson().toJson(value));
    }

    public static void saveMqttInfo(Object value){
        saveDataJson(NAME,MQTT_INFO,new Gson().toJson(value));
    }
    public static List<String> getMqttTopicList(){
        try {
            // The "[]" default makes a missing topic list parse to an empty list rather than null.
            String value = getDataJson(NAME, MQTT_TOPIC,"[]");
            Log.e("TAG", "topic列表：" + value);
            return new Gson().fromJson(value,new TypeToken<List<String>>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getMqttToken",StringUtil.getThrowableStr(t));
            return new ArrayList<>();
        }
    }

    public static MqttTokenBean getMqttToken(){
        try {
            // The "{}" default makes a missing token parse to a MqttTokenBean instead of null.
            String mqttToken = getDataJson(NAME, MQTT_TOKEN,"{}");
            return new Gson().fromJson(mqttToken,MqttTokenBean.class);
        }catch (Throwable t){
            LoggerUtil.e("getMqttToken",StringUtil.getThrowableStr(t));
            return new MqttTokenBean();
        }
    }

    public static MqttInfoBean getMqttInfo(){
        try {
            String mqttInfo = getDataJson(NAME, MQTT_INFO,"{}");
            return new Gson().fromJson(mqttInfo,MqttInfoBean.class);
        }catch (Throwable t){
            LoggerUtil.e("getMqttInfo",StringUtil.getThrowableStr(t));
            return new MqttInfoBean();
        }
    }

    public static String getDeviceInfo(String key){
        return getDeviceInfo(key,"");
    }

    /**
     * getDataJson already returns def on its own errors; this catch returns an empty string, not
     * def.
     */
    public static String getDeviceInfo(String key,String def){
        try {
            return getDataJson(NAME,key,def);
        }catch (Throwable t){
            LoggerUtil.e("getDeviceInfo",StringUtil.getThrowableStr(t));
            return "";
        }
    }

    public static List<Dict> getDictList(){
        try {
            // Unlike the topic getter, this uses the empty-string default, which Gson parses to
            // null, so a missing dictionary list comes back as null.
            String dictList = getDataJson(NAME, DICT_LIST);
            return new Gson().fromJson(dictList,new TypeToken<List<Dict>>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getDeviceInfo",StringUtil.getThrowableStr(t));
            return new ArrayList<>();
        }
    }

    public static Device getDevice(){
        try {
            String device = getDataJson(NAME, DEVICE,"{}");
            return new Gson().fromJson(device,Device.class);
        }catch (Throwable t){
            LoggerUtil.e("getDeviceInfo",StringUtil.getThrowableStr(t));
            // Null only when parsing fails; a missing device parses from "{}" to an empty Device.
            return null;
        }
    }

    /**
     * 获取mqtt的token（mqtt的连接凭证）
     */
    public static void getMQTTToken(String code, QueryPreparedListener preparedListener, QueryFinishListener finishListener){
        if (preparedListener!=null)preparedListener.onPrepared();;
        Map<String, String> map = new HashMap<>();
        map.put("code",code);
        // The body is plain JSON of the form {"code": code}, not AES-encrypted like AppData's
        // app-list request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(map));
        RetrofitUtil.getBaseService().getTokenPass(body).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try{
                    // Only a successful response overwrites the stored token, so after a failure
                    // the previous token stays in place.
                    if (StringUtil.respSuccess(response.body())){
                        saveMqttToken(response.body().getData());
                    }
                }catch (Throwable t){
                    LoggerUtil.e("getMQTTToken",StringUtil.getThrowableStr(t));
                }
                // Outside the try, so the finish callback runs after any response, successful or
                // not.
                if (finishListener!=null)finishListener.onFinish();
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.e("getMQTTToken",StringUtil.getThrowableStr(t));
                if (finishListener!=null)finishListener.onFinish();
            }
        });

    }
}
