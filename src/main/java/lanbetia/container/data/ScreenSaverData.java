/*
 * Caches and checks the program schedules, screensaver timer and subtitles a device uses, and
 * gathers the files and JSON that this data points to. The fetch methods call the server through
 * Retrofit or AsyncHttpClient, try to AES-decrypt the returned data, and hand the result to the
 * save methods. The save methods store JSON text under one key each in the NAME store. The get and
 * is methods read those keys back and parse them with Gson. Most fetches call the prepared
 * listener before sending, and each one calls the finish listener when the request ends, whether
 * it succeeded, failed or threw; any bigFiles map passed in is filled by then.
 */
package lanbetia.container.data;

import android.content.Context;
import android.util.Log;

import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import lanbetia.container.app.Constant;
import lanbetia.container.entity.InterFaceBean;
import lanbetia.container.entity.MapDataListBean;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.ResourceFileBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.entity.ScreenSaverTime;
import lanbetia.container.entity.ShuipaiDataListBean;
import lanbetia.container.entity.Subtitle;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state: every member is static, and methods share data only through the stored
 * entries and the bigFiles maps that callers pass in.
 */
public class ScreenSaverData extends BaseData {

    /**
     * Store name passed to every saveDataJson and getDataJson call here; the key constants below
     * select entries inside it.
     */
    public static final String NAME = "screen_saver_data";
    public static final int TYPE_SCREEN_SAVER = 1;
    public static final int TYPE_INTER_CUT = 2;

    public static final int TOP = 1;
    public static final int FOOT = 2;

    /**
     * SCREEN_SAVER_LIST is written by getProgramList, SCREEN_NEW_SAVER_LIST2 by getProgramList2
     * and SCREEN_SAVER by queryScreensaver; SCREEN_NEW_SAVER_LIST and SUBTITLE have no fetch
     * method in this class and are filled only through their save methods.
     */
    public static final String SCREEN_SAVER_LIST = "screen_saver_list";//节目单列表
    public static final String SCREEN_NEW_SAVER_LIST = "screen_new_saver_list";//屏保列表
    public static final String SCREEN_NEW_SAVER_LIST2 = "screen_new_saver_list2";//节目单接口
    public static final String SCREEN_SAVER = "screen_saver";//屏保倒计时
    public static final String SUBTITLE = "subtitle";//字幕
    /**
     * 获取新的节目单列表
     */
    public static void saveScreenSaverList(Object screenSaverList) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String temporaryJson = "";
        if (screenSaverList instanceof String) {
            temporaryJson = (String) screenSaverList;
            temporaryJson = StringUtil.replace(temporaryJson);
        } else {
            temporaryJson = gson.toJson(screenSaverList);
            temporaryJson = StringUtil.replace(temporaryJson);
        }
        saveDataJson(NAME, SCREEN_SAVER_LIST, temporaryJson);
    }

    /**
     * 屏保列表
     */
    public static void saveScreenNewSaverList(Object screenNewSaverList) {
        // Same string-or-object handling as saveScreenSaverList, stored under
        // SCREEN_NEW_SAVER_LIST, which isProgramPlay2 reads.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String temporaryJson = "";
        if (screenNewSaverList instanceof String) {
            temporaryJson = (String) screenNewSaverList;
            temporaryJson = StringUtil.replace(temporaryJson);
        } else {
            temporaryJson = gson.toJson(screenNewSaverList);
            temporaryJson = StringUtil.replace(temporaryJson);
        }

        saveDataJson(NAME, SCREEN_NEW_SAVER_LIST, temporaryJson);
    }
    /**
     * 节目单列表2
     */
    public static void saveScreenNewSaverList2(Object screenNewSaverList) {
        // Same handling again, stored under SCREEN_NEW_SAVER_LIST2, which getProgramList2 fills
        // and isProgramPlay reads.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String temporaryJson = "";
        if (screenNewSaverList instanceof String) {
            temporaryJson = (String) screenNewSaverList;
            temporaryJson = StringUtil.replace(temporaryJson);
        } else {
            temporaryJson = gson.toJson(screenNewSaverList);
            temporaryJson = StringUtil.replace(temporaryJson);
        }
        saveDataJson(NAME, SCREEN_NEW_SAVER_LIST2, temporaryJson);
    }

    /**
     * 保存屏保倒计时时间
     */
    public static void saveScreenSaver(Object object) {
        // Same handling, stored under SCREEN_SAVER; queryScreensaver passes either the decrypted
        // text or the raw data object.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String temporaryJson = "";
        if (object instanceof String) {
            temporaryJson = (String) object;
            temporaryJson = StringUtil.replace(temporaryJson);
        } else {
            temporaryJson = gson.toJson(object);
            temporaryJson = StringUtil.replace(temporaryJson);
        }
        saveDataJson(NAME, SCREEN_SAVER, temporaryJson);
    }

    /**
     * 保存字幕数据
     */
    public static void saveSubtitleList(Object subtitleList) {
        // Unlike the other save methods, a String argument is not treated as JSON: Gson stores it
        // as a quoted JSON string. HTML escaping stays on, and StringUtil.replace is not applied.
        saveDataJson(NAME, SUBTITLE, new Gson().toJson(subtitleList));
    }

    /**
     * 获取节目单列表缓存数据
     */
    public static List<NewProgramBean> getScreenSaverList() {
        // Gson returns null, not an empty list, when the stored text is null or empty, so callers
        // such as isProgramList check for null. Malformed JSON is caught, logged and turned into
        // an empty list.
        try {
            String json = getDataJson(NAME, SCREEN_SAVER_LIST);
            return new Gson().fromJson(json, new TypeToken<List<NewProgramBean>>() {
            }.getType());
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenSaverList", StringUtil.getThrowableStr(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * 获取屏保列表缓存数据
     */
    public static List<NewProgramBean> getScreenNewSaverList() {
        // Same parsing and fallbacks as getScreenSaverList(); isProgramPlay2 reads this list.
        try {
            String json = getDataJson(NAME, SCREEN_NEW_SAVER_LIST);
            return new Gson().fromJson(json, new TypeToken<List<NewProgramBean>>() {
            }.getType());
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenNewSaverList", StringUtil.getThrowableStr(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * 获取节目列表2缓存数据
     */
    public static List<NewProgramBean> getScreenNewSaverList2() {
        // Reads the entry written by getProgramList2; isProgramPlay checks its schedules.
        try {
            String json = getDataJson(NAME, SCREEN_NEW_SAVER_LIST2);
            return new Gson().fromJson(json, new TypeToken<List<NewProgramBean>>() {
            }.getType());
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenNewSaverList", StringUtil.getThrowableStr(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * 获取节目单列表缓存数据
     *
     * @param screenType 屏保类型（暂未使用）
     */
    public static List<NewProgramBean> getScreenSaverList(int screenType) {
        // screenType does not change the result. The method only replaces a null parse with an
        // empty list, so unlike getScreenSaverList() it never returns null.
        try {
            List<NewProgramBean> programBeanList = getScreenSaverList();
            List<NewProgramBean> typeList = new ArrayList<>();
            return programBeanList == null ? typeList : programBeanList;//暂时不需要
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenSaverList", StringUtil.getThrowableStr(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * 获取屏保列表json缓存数据
     */

    public static String getScreenSaverListJson() {
        // Returns the stored text without parsing, or an empty string if the read throws.
        try {
            return getDataJson(NAME, SCREEN_SAVER_LIST);
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenSaverList", StringUtil.getThrowableStr(throwable));
            return "";
        }
    }

    /**
     * 获取新屏保列表json缓存数据
     */

    public static String getScreenNewSaverListJson() {
        try {
            return getDataJson(NAME, SCREEN_NEW_SAVER_LIST);
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenSaverList", StringUtil.getThrowableStr(throwable));
            return "";
        }
    }

    /**
     * 获取屏保倒计时缓存数据
     */
    public static ScreenSaverTime getScreenSaver() {
        try {
            // When getDataJson falls back to "{}", a missing entry parses to a ScreenSaverTime
            // with default field values. Null is returned only when the read or the parse throws,
            // so callers must still check for null.
            String json = getDataJson(NAME, SCREEN_SAVER, "{}");
            return new Gson().fromJson(json, ScreenSaverTime.class);
        } catch (Throwable throwable) {
            LoggerUtil.e("getScreenSaver", StringUtil.getThrowableStr(throwable));
            return null;
        }
    }

    /**
     * 获取字幕列表缓存数据
     */
    public static List<Subtitle> getSubtitleList() {
        try {
            // Like the program list getters, this yields null when the stored text is empty and an
            // empty list on a parse error.
            String json = getDataJson(NAME, SUBTITLE);
            return new Gson().fromJson(json, new TypeToken<List<Subtitle>>() {
            }.getType());
        } catch (Throwable throwable) {
            LoggerUtil.e("getSubtitle", StringUtil.getThrowableStr(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * 按位置标识筛选字幕
     */
    public static List<Subtitle> getSubtitleList(int newsLoca) {

        List<Subtitle> subtitleListData = new ArrayList<>();

        // The subtitle entry is read and parsed twice, once for the null check and once for the
        // loop. Only subtitles whose getNewsLoca equals newsLoca are kept, null entries are
        // skipped, and the returned list is never null.
        if (getSubtitleList() == null) return subtitleListData;
        for (Subtitle subtitle : getSubtitleList()) {
            if (subtitle != null) {
                if (newsLoca == subtitle.getNewsLoca()) {
                    subtitleListData.add(subtitle);
                }

            }
        }

        return subtitleListData;
    }

    /**
     * 是否有节目单
     */
    public static boolean isProgramList() {
        // True only when the first program in the SCREEN_SAVER_LIST cache has at least one
        // schedule entry; later programs are not examined. Any exception, such as one from a null
        // schedule list, gives false.
        try {
            List<NewProgramBean> programList = getScreenSaverList();
            if (programList == null || programList.size() <= 0) return false;
            if (programList.get(0).getSchedule().size() <= 0) return false;
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前时间是否处于节目单的某个时段内
     */
    public static boolean isProgramPlay() {
        // Only the first program's schedules in the SCREEN_NEW_SAVER_LIST2 cache are checked. A
        // null schedule list there is not caught here.
        List<NewProgramBean> programList = getScreenNewSaverList2();
        if (programList != null && programList.size() > 0) {
            if (programList.get(0).getSchedule().size() > 0) {
                boolean schedulePlay = false;
                for (NewProgramBean.schedule schedule : programList.get(0).getSchedule()) {
                    long currenTime = System.currentTimeMillis();
                    String date = TimeUtil.stampToDate(currenTime);//当前日期
                    // Each schedule time is pinned to today's date. With begin "08:00:00" and end
                    // "18:00:00", 12:00 today is inside, and the loop stops at the first match.
                    // The comparisons are strict, so the exact begin or end instant counts as
                    // outside. A range whose end is earlier than its begin, such as 22:00:00 to
                    // 02:00:00, never matches.
                    long beginTime = TimeUtil.stringToLong(date + " " + schedule.getBeginTime(), "yyyy-MM-dd HH:mm:ss");//开始时间
                    long endTime = TimeUtil.stringToLong(date + " " + schedule.getEndTime(), "yyyy-MM-dd HH:mm:ss");//结束时间
                    if (currenTime > beginTime && currenTime < endTime) {
                        schedulePlay = true;
                        break;
                    }
                }
                return schedulePlay;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 当前时间是否处于屏保列表的某个时段内
     */
    public static boolean isProgramPlay2() {
        // Same check as isProgramPlay, but against the SCREEN_NEW_SAVER_LIST cache.
        List<NewProgramBean> programList = getScreenNewSaverList();
        if (programList != null && programList.size() > 0) {
            if (programList.get(0).getSchedule().size() > 0) {
                boolean schedulePlay = false;
                for (NewProgramBean.schedule schedule : programList.get(0).getSchedule()) {
                    long currenTime = System.currentTimeMillis();
                    String date = TimeUtil.stampToDate(currenTime);//当前日期
                    long beginTime = TimeUtil.stringToLong(date + " " + schedule.getBeginTime(), "yyyy-MM-dd HH:mm:ss");//开始时间
                    long endTime = TimeUtil.stringToLong(date + " " + schedule.getEndTime(), "yyyy-MM-dd HH:mm:ss");//结束时间
                    if (currenTime > beginTime && currenTime < endTime) {
                        schedulePlay = true;
                        break;
                    }
                }
                return schedulePlay;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取节目单列表
     */
    public static void getProgramList(QueryPreparedListener preparedListener, QueryFinishListener finishListener, Map<String, String> bigFiles) {
        // bigFiles is filled inside the response callback, so the caller has to wait for
        // finishListener before reading it.
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        RetrofitUtil.getBaseService().getprogram(DeviceData.getDeviceInfo("hint_device_code")).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        // The data is passed to AesUtil.decrypt in its string form. When decrypt
                        // returns the failure text, the payload is taken as plain: the object
                        // itself is stored, and its GsonUtil serialization is scanned. Otherwise
                        // the decrypted text is both stored and scanned. In either case every
                        // "/iotFile" path in the JSON ends up in bigFiles.
                        String data = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        if (data.equals("解密失败")) {
                            saveScreenSaverList(response.body().getData());
                            String json = GsonUtil.getGson().toJson(response.body().getData());
                            getImgUrl(bigFiles, json, "/iotFile");
                        } else {
                            saveScreenSaverList(data);
                            getImgUrl(bigFiles, data, "/iotFile");
                        }
                    }
                } catch (Throwable throwable) {
                    LoggerUtil.e("queryScreenProgramList", StringUtil.getThrowableStr(throwable));
                }
                // Runs after success and after a caught parse, save or scan error, so a caller
                // waiting on it is released in either case.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.saveError("queryScreenProgramList", t);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }


    /**
     * 获取节目单列表
     */
    public static void getProgramList2(QueryPreparedListener preparedListener, QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }

        // Same request and decryption fallback as getProgramList, but the result goes to
        // SCREEN_NEW_SAVER_LIST2 and no file paths are collected.
        RetrofitUtil.getBaseService().getprogram(DeviceData.getDeviceInfo("hint_device_code")).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        String data = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        if (data.equals("解密失败")) {
                            saveScreenNewSaverList2(response.body().getData());
                        } else {
                            saveScreenNewSaverList2(data);
                        }
                    }
                } catch (Throwable throwable) {
                    LoggerUtil.e("queryScreenProgramList", StringUtil.getThrowableStr(throwable));
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.saveError("queryScreenProgramList", t);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /*收集json中以key开头、到下一个引号为止的全部路径*/
    public static void getImgUrl(Map<String, String> bigFiles, String json, String key) {
        // Example: json {"a":"/iotFile/x.png","b":"/iotFile/y.mp4"} with key "/iotFile". The first
        // match gives s starting at /iotFile/x.png, the quote sits at i = 14, and "/iotFile/x.png"
        // is put as both key and value. The recursion then finds /iotFile/y.mp4. Duplicate paths
        // collapse into one entry, and recursion depth equals the number of matches. A match with
        // no closing quote makes substring throw, which getProgramList catches and logs.
        if (json.indexOf(key) > 0) {
            String s = json.substring(json.indexOf(key));
            int i = s.indexOf("\"");
            String substring = s.substring(0, i);
            bigFiles.put(substring, substring);
            // The recursion resumes at the closing quote of the path just taken, so the next
            // search starts past it, and the index-above-zero test always holds for a match there.
            getImgUrl(bigFiles, json.substring(json.indexOf(key) + i), key);
        }
    }

    /**
     * 获取屏保倒计时
     */
    public static void queryScreensaver(QueryPreparedListener preparedListener, QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // Sends the mall code from FloorData along with the device code. The result is stored
        // under SCREEN_SAVER using the same plain-data fallback as the program fetches.
        String projectCode = FloorData.getMallCode();
        String deviceCode = DeviceData.getDeviceInfo("hint_device_code");
        RetrofitUtil.getBaseService().getProtection(projectCode, deviceCode).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        Log.e("TAG", "获取屏保倒计时" + new Gson().toJson(response.body()));
                        String data = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        if (data.equals("解密失败")) {
                            saveScreenSaver(response.body().getData());
                        } else {
                            saveScreenSaver(data);
                        }

                    }
                } catch (Throwable throwable) {
                    LoggerUtil.e("queryScreensaver()", StringUtil.getThrowableStr(throwable));
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.saveError("queryScreensaver", t);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * Posts one play record as a JSON body, with identifier as performanceCode, playDate as
     * duration and tag fixed to "performance". The response content is ignored, and the finish
     * listener runs on success and on failure alike.
     */
    public static void uploadPlayRecord(String identifier, String playDate, QueryPreparedListener preparedListener, QueryFinishListener finishListener) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", DeviceData.getDeviceInfo("hint_device_code"));
        map.put("projectCode", FloorData.getMallCode());
        map.put("tag", "performance");
        map.put("performanceCode", identifier);
        map.put("duration", playDate);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        RetrofitUtil.getBaseService().programUpload(body).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable throwable) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * 获取水牌接口数据并写入缓存文件
     */
    public static void getGetData(Context context, String getDataApiUrl, String dataFileName, QueryPreparedListener preparedListener, QueryFinishListener finishListener) {
        AsyncHttpClient client;
        // A URL containing "https" gets a client built with the three-argument constructor and
        // ports 80 and 443; any other URL uses the default constructor.
        if (getDataApiUrl.contains("https")) {
            client = new AsyncHttpClient(false, 80, 443);
        } else {
            client = new AsyncHttpClient();
        }
        client.setTimeout(30 * 1000);
        // Setting zero retries means a request that fails goes straight to onFailure; the request
        // timeout is the 30 s set above.
        client.setMaxRetriesAndTimeout(0, 20 * 1000);


        client.get(context, getDataApiUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String data = new String(responseBody);
                        // The Java literal "\\\\" is two backslash characters, so every backslash
                        // pair in the raw body becomes one forward slash before parsing. For
                        // example, the body text img\\a.png becomes img/a.png.
                        data = data.replace("\\\\", "/");
                        Log.e("水牌数据", data);
                        Resp resp = new Gson().fromJson(data, new TypeToken<Resp>(){}.getType());
                        if (resp.getCode() == 200){
                            // Only code 200 is cached. The file lives under CACHE_PATH in
                            // dist/static/offline/JSON/ and is named after dataFileName with a
                            // .json suffix, so each interface name maps to one file that later
                            // calls write again.
                            String path = StringUtil.strSplice(Constant.CACHE_PATH, "dist/static/offline/JSON/", dataFileName, ".json");
                            String dataStatus = AesUtil.decrypt(String.valueOf(resp.getData()));
                            // When decryption reports failure or gives empty text, the whole body
                            // is written as received, after the slash replacement. Otherwise data
                            // is replaced by the parsed decrypted JSON and the whole Resp is
                            // serialized again, so the file keeps the code and the other fields
                            // around the decrypted data.
                            if (dataStatus.equals("解密失败") || dataStatus.isEmpty()) {
                                FileUtil.writeDataToFile(data, path, false);
                            } else {
                                // 先按对象解析，失败再按数组解析
                                try {
                                    resp.setData(JSONUtil.parseObj(dataStatus));
                                } catch (Exception e) {
                                    resp.setData(JSONUtil.parseArray(dataStatus));
                                }

                                FileUtil.writeDataToFile(GsonUtil.getGson().toJson(resp), path, false);
                            }
                        } else {
                            LoggerUtil.e("水牌接口报错："+ getDataApiUrl, data);
                        }
                    } catch (Throwable throwable) {
                        LoggerUtil.e("getGetData():" + dataFileName, StringUtil.getThrowableStr(throwable));
                    }
                }
                // Runs even when responseBody is null or parsing threw. The preparedListener
                // argument is not called in this method.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                LoggerUtil.e("getGetData():" + dataFileName, StringUtil.getThrowableStr(throwable));
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

        });
    }

    /**
     * 获取地图组件资源列表
     */
    public static void getApiFileResourceList(Context context, String url, QueryPreparedListener preparedListener, QueryFinishListener finishListener, Map<String, String> bigFiles) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String data = new String(responseBody);
                        data = data.replace("\\\\", "/");
                        Log.e("地图组件资源列表数据", data);
                        MapDataListBean dataListBean = GsonUtil.getGson().fromJson(data, new TypeToken<MapDataListBean>() {
                        }.getType());
                        for (ResourceFileBean ms : dataListBean.getData()) {
                            // Each resource URL becomes a key whose value is the offline path
                            // StringUtil.strSplice builds from "dist", "/static/offline/" and the
                            // URL. A repeated URL overwrites its earlier entry. If data holds no
                            // list, the loop throws, the error is logged, and bigFiles keeps
                            // whatever was added before.
                            bigFiles.put(ms.getUrl(), StringUtil.strSplice("dist", "/static/offline/", ms.getUrl()));
                        }

                    } catch (Throwable throwable) {
                        LoggerUtil.e("getApiFileResourceList()", StringUtil.getThrowableStr(throwable));
                    }

                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

        });
    }

    /**
     * 获取地图组件列表
     */
    public static void getGetMapData(Context context, String url, QueryPreparedListener preparedListener, QueryFinishListener finishListener) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String data = new String(responseBody);
                        data = data.replace("\\\\", "/");
                        Log.e("地图组件列表数据", data);
                        ShuipaiDataListBean dataListBean = GsonUtil.getGson().fromJson(data, new TypeToken<ShuipaiDataListBean>() {
                        }.getType());
                        // Each listed interface is fetched by getGetData and cached under its
                        // interface name. A URL containing "http" is used as given; any other URL
                        // is treated as relative and prefixed with Constant.getBaseAddress(), so
                        // "/api/floor" becomes the base address followed by "/api/floor".
                        for (InterFaceBean ms : dataListBean.getData()) {
                            // For GetDevCoordinateByIP the device code is appended straight to the
                            // end of the URL with no separator, so the configured URL has to end
                            // exactly where the code belongs.
                            if (ms.getInterfaceName().equals("GetDevCoordinateByIP")) {
                                // 该接口需要在地址后拼接设备编码
                                if (ms.getInterfaceUrl().contains("http") || ms.getInterfaceUrl().contains("https")) {
                                    // Child fetches get empty finish listeners and are not
                                    // awaited, so this method's finishListener can fire while they
                                    // are still downloading and writing their files.
                                    getGetData(context, ms.getInterfaceUrl() + DeviceData.getDeviceInfo("hint_device_code"), ms.getInterfaceName(), null, new QueryFinishListener() {
                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    getGetData(context, Constant.getBaseAddress() + ms.getInterfaceUrl() + DeviceData.getDeviceInfo("hint_device_code"), ms.getInterfaceName(), null, new QueryFinishListener() {
                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                }

                            } else {
                                if (ms.getInterfaceUrl().contains("http") || ms.getInterfaceUrl().contains("https")) {
                                    getGetData(context, ms.getInterfaceUrl(), ms.getInterfaceName(), null, new QueryFinishListener() {
                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    getGetData(context, Constant.getBaseAddress() + ms.getInterfaceUrl(), ms.getInterfaceName(), null, new QueryFinishListener() {
                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                }

                            }

                        }
                    } catch (Throwable throwable) {
                    }

                }
                // Errors while parsing the interface list or starting fetches are dropped without
                // logging, and the finish listener still runs.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

        });
    }
}
