/*
 * Caches the device's app list, per-app time list and foreground package name in the "app_data"
 * preference store, and fetches the app lists from the server. queryDevAppList builds an
 * AES-encrypted request from the stored device code and the mall code saved by FloorData. It then
 * hands the response data to saveAppList, which splits it into two JSON entries that the getters
 * parse back.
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

import lanbetia.container.entity.App;
import lanbetia.container.entity.AppListResult;
import lanbetia.container.entity.AppTime;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppData extends BaseData{
    public static final String NAME = "app_data";
    public static final String APP_LIST = "app_list";
    public static final String APP_TIME_LIST = "app_time_list";
    public static final String FRONT_APP = "front_app";

    /**
     * Round-trips the untyped response payload through Gson to read it as AppListResult; a null
     * payload serializes to "null", parses back to null, and nothing is saved.
     */
    public static void saveAppList(Object app){
        String s = new Gson().toJson(app);
        AppListResult appListResult = new Gson().fromJson(s, AppListResult.class);
        if (appListResult ==null){
            return;
        }
        List<App> apList = appListResult.getApList();
        List<AppTime> appTime = appListResult.getAppTime();
        // Both calls take the String overload of saveDataJson, so every escaped backslash in the
        // JSON is rewritten to a slash before it is stored.
        saveDataJson(NAME,APP_LIST,new Gson().toJson(apList));
        saveDataJson(NAME,APP_TIME_LIST,new Gson().toJson(appTime));
    }

    public static void saveFrontApp(String packageName){
        saveDataJson(NAME,FRONT_APP,packageName);
    }

    /**
     * When the read falls back to the empty-string default, Gson parses it to null, so this can
     * return null; only a parse exception yields the empty list.
     */
    public static List<App> getAppList(){
        try {
            String dataJson = getDataJson(NAME, APP_LIST);
            return new Gson().fromJson(dataJson,new  TypeToken<List<App>>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getAppList",StringUtil.getThrowableStr(t));
            return new ArrayList<>();
        }
    }
    public static List<AppTime> getAppTimeList(){
        try {
            String dataJson = getDataJson(NAME, APP_TIME_LIST);
            return new Gson().fromJson(dataJson,new  TypeToken<List<AppTime>>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getAppList",StringUtil.getThrowableStr(t));
            return new ArrayList<>();
        }
    }

    /**
     * DeviceUtil.getPackageName() serves both as the read default and as the result when reading
     * throws.
     */
    public static String getFrontApp(){
        try {
            return getDataJson(NAME, FRONT_APP, DeviceUtil.getPackageName());
        }catch (Throwable t){
            return DeviceUtil.getPackageName();
        }
    }

    /**
     * preparedListener fires synchronously before the request; finishListener fires once from
     * whichever callback Retrofit runs.
     */
    public static void queryDevAppList(QueryPreparedListener preparedListener, QueryFinishListener finishListener){
        if (preparedListener!=null)preparedListener.onPrepared();
        Map<String, String> map=new HashMap<>();
        map.put("DevCode",DeviceData.getDeviceInfo(MqttData.HINT_DEVICE_CODE));
        // getMallCode falls back to an empty string when no mall code is stored yet, for example
        // before FloorData.getDeviceOptionsNew has saved one, and that empty value is then sent as
        // MallCode.
        map.put("MallCode",FloorData.getMallCode());
        map.put("Paging","0");
        // The map's JSON is AES-encrypted and the resulting string is sent as the body, labelled
        // application/json.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),AesUtil.encrypt(new Gson().toJson(map)));
        RetrofitUtil.getBaseService().getDevAppList(body).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try{
                    if (StringUtil.respSuccess(response.body())){
                        Log.e("getDevAppList",new Gson().toJson(response.body().getData()));
                        saveAppList(response.body().getData());
                    }else {
                        LoggerUtil.e("getDevAppList",StringUtil.getString(response.body().getMsg()));
                    }
                }catch (Throwable t){
                    LoggerUtil.e("getDevAppList",StringUtil.getThrowableStr(t));
                }
                // Sits outside the try, so the finish callback still runs if saving or logging the
                // data throws.
                if (finishListener!=null)finishListener.onFinish();
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.e("getDevAppList",StringUtil.getThrowableStr(t));
                if (finishListener!=null)finishListener.onFinish();
            }
        });
    }
}
