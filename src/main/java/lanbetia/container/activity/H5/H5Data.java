/*
 * Stores H5 app settings and server-supplied lists as JSON under one data name, and fetches those
 * lists and offline API responses over the network. Each query method calls the prepared listener
 * before sending, then calls the finish listener once the request completes, whether it succeeded,
 * failed or threw while its result was handled, so callers can chain work on onFinish. Stored
 * resource lists are read back to fill a caller's map from remote URL to local offline path. The
 * H5 bundle update downloads an archive, backs up the css and js folders, unzips, then records the
 * version and posts events, restoring the backups if extraction fails.
 */
package lanbetia.container.activity.H5;

import android.util.Log;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.BaseData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.FloorData;
import lanbetia.container.entity.KdxfBean;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.ResourceFileBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class H5Data extends BaseData {
    /**
     * Data name used by every saveDataJson and getDataJson call in this class; the key constants
     * below select entries within it.
     */
    public static final String NAME = "H5_app_data";

    public static final String H5_URL = "h5_url";
    public static final String H5_APP_VERSION = "H5_version";
    public static final String KDXF_DATA = "kdxf_data";
    public static final String INTERFACE_LIST = "interface_list";
    public static final String FILE_RESOURCE_LIST = "fileResource_list";
    public static final String MODEL_FILE_RESOURCE_LIST = "modelFileResource_list";

    public static void saveH5Url(String url) {
        saveDataJson(NAME, H5_URL, url);
    }

    public  static void saveH5AppVersion(String version) {
        saveDataJson(NAME, H5_APP_VERSION, version);
    }

    public static void saveKDXFData(String data) {
        saveDataJson(NAME, KDXF_DATA, data);
    }

    /**
     * A String argument is taken as already-serialized JSON and stored as is, for example the
     * decrypted text from queryInterfaceList; any other object is serialized first.
     */
    public static void saveInterfaceList(Object object) {
        String data;
        if (object instanceof String){
            data=(String) object;
        } else {
            Gson gs =new  GsonBuilder().disableHtmlEscaping().create();
            data = gs.toJson(object);
        }
        saveDataJson(NAME, INTERFACE_LIST, data);
    }

    /**
     * Same String-or-object rule as saveInterfaceList, but serialized with a default Gson, so HTML
     * characters are escaped in the stored text.
     */
    public static void saveResourceFileList(Object object) {
        String data;
        if (object instanceof String){
            data=(String) object;

        } else {
            Gson gs =new Gson();
            data = gs.toJson(object);
        }
        saveDataJson(NAME, FILE_RESOURCE_LIST, data);
    }

    public static void saveModelResourceFileList(Object object) {
        String data;
        if (object instanceof String){
            data=(String) object;
        } else {
            Gson gs =new  Gson();
            data = gs.toJson(object);
        }
        saveDataJson(NAME, MODEL_FILE_RESOURCE_LIST, data);
    }

    /**
     * Parses the stored JSON array into beans; any Throwable is logged and yields an empty list,
     * but Gson returns null for empty stored text, so callers can still receive null.
     */
    public static List<ResourceFileBean> getResourceFileList() {
        try {
            String data = getDataJson(NAME, FILE_RESOURCE_LIST);
            Gson gson=new Gson();
            Type type = new TypeToken<List<ResourceFileBean>>(){}.getType();
            return gson.fromJson(data, type);
        } catch (Throwable e) {
            LoggerUtil.e("getResourceFileList", StringUtil.getThrowableStr(e));
        }
        return new ArrayList<>();
    }

    /**
     * Same parsing and fallbacks as getResourceFileList, reading the model resource key instead.
     */
    public static List<ResourceFileBean> getModelResourceFileList() {
        try {
            String data = getDataJson(NAME, MODEL_FILE_RESOURCE_LIST);
            Gson gson=new Gson();
            Type type = new TypeToken<List<ResourceFileBean>>(){}.getType();
            return gson.fromJson(data, type);
        } catch (Throwable e) {
            LoggerUtil.e("getResourceFileList3", StringUtil.getThrowableStr(e));
        }
        return new ArrayList<>();
    }

    /**
     * The version is written only after an archive unzips successfully, so this reflects the last
     * extracted bundle, or "" if reading throws.
     */
    public static String getH5Version() {
        try {
            return getDataJson(NAME, H5_APP_VERSION);
        } catch (Throwable e) {
            LoggerUtil.e("getH5AppList", StringUtil.getThrowableStr(e));
        }
        return "";
    }

    /**
     * Reads the entry written for the getDevCoordinateByIP offline query; a read or parse failure
     * yields a new empty bean rather than null.
     */
    public static KdxfBean getKdxf() {
        try {
            String data = getDataJson(NAME, KDXF_DATA);
            Gson gson = new Gson();
            Type type = new TypeToken<KdxfBean>(){}.getType();
            return gson.fromJson(data, type);
        } catch (Throwable e) {
            LoggerUtil.e("getKdxf()", StringUtil.getThrowableStr(e));
        }
        return new KdxfBean();
    }

    public static String getH5Url() {
        try {
            return getDataJson(NAME, H5_URL);
        } catch (Throwable e) {
            LoggerUtil.e("getH5AppList", StringUtil.getThrowableStr(e));
        }
        return "";
    }

    /**
     * Parses the interface list saved by queryInterfaceList; any Throwable yields an empty list.
     */
    public static List<Interface> getInterfaceList() {
        try {
            String data = getDataJson(NAME, INTERFACE_LIST);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Interface>>(){}.getType();
            return gson.fromJson(data, type);
        } catch (Throwable e) {
            LoggerUtil.e("getH5AppList", StringUtil.getThrowableStr(e));
        }
        return new ArrayList<>();
    }
    /**
     * Fetches the file resource list for the current mall code, stores it, then adds one entry per
     * resource to dynamicLinkMap, keyed by the resource URL and pointing to its path under
     * dist/static/offline/. Nothing is stored or mapped unless the response passes respSuccess.
     */
    public static void queryFileResources(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener, final Map<String, String> dynamicLinkMap) {
        if (preparedListener != null)
            preparedListener.onPrepared();
        String mallCode = FloorData.getMallCode();
        RetrofitUtil.getBaseService().getFileResourceList2(mallCode).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        String s = new Gson().toJson(response.body().getData());
                        // The data is re-serialized and checked for a "capacity" field to tell a
                        // plain resource list from an encrypted payload; without that field the
                        // data is treated as ciphertext and decrypted before saving.
                        if (s.contains("capacity")) {
                            H5Data.saveResourceFileList(response.body().getData());

                        } else {
                            H5Data.saveResourceFileList(AesUtil.decrypt(String.valueOf(response.body().getData())));
                        }
                        // The list is read back from storage rather than from the response, so
                        // both the plain and decrypted branches fill the map the same way.
                        for (ResourceFileBean dataBean : H5Data.getResourceFileList()) {
                            String ph = StringUtil.strSplice("dist", "/static/offline/", dataBean.getUrl());
                            dynamicLinkMap.put(dataBean.getUrl(), ph);
                        }
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("queryFileResources", StringUtil.getThrowableStr(e));
                }
                if (finishListener != null)
                    finishListener.onFinish();
            }
            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                if (finishListener != null)
                    finishListener.onFinish();
            }
        });
    }

    /**
     * 获取模型资源文件列表
     */
    public static void getModelFileResource(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener, final Map<String, String> dynamicLinkMap) {
        // Same flow as queryFileResources, but for model resources, stored under their own key and
        // added to the same kind of URL-to-offline-path map.
        if (preparedListener != null)
            preparedListener.onPrepared();
        String mallCode = FloorData.getMallCode();
        RetrofitUtil.getBaseService().getModelFileResource(mallCode).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        String s = new Gson().toJson(response.body().getData());
                        if (s.contains("capacity")) {
                            H5Data.saveModelResourceFileList(response.body().getData());

                        } else {
                            H5Data.saveModelResourceFileList(AesUtil.decrypt(String.valueOf(response.body().getData())));
                        }
                        // The list is only walked when the stored list is non-null and non-empty,
                        // since empty stored text parses to null.
                        if (H5Data.getModelResourceFileList()!=null){
                            if (H5Data.getModelResourceFileList().size()>0){
                                for (ResourceFileBean dataBean : H5Data.getModelResourceFileList()) {
                                    String ph = StringUtil.strSplice("dist", "/static/offline/", dataBean.getUrl());
                                    dynamicLinkMap.put(dataBean.getUrl(), ph);
                                }
                            }
                        }

                    }
                } catch (Throwable e) {
                    LoggerUtil.e("queryFileResources", StringUtil.getThrowableStr(e));
                }
                if (finishListener != null)
                    finishListener.onFinish();
            }
            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                if (finishListener != null)
                    finishListener.onFinish();
            }
        });
    }

    public static void queryInterfaceList(final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null)
            preparedListener.onPrepared();
        String mallCode = FloorData.getMallCode();
        RetrofitUtil.getBaseService().getInterfaceApi(mallCode).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try {
                    if (StringUtil.respSuccess(response.body())) {
                        String s = new Gson().toJson(response.body().getData());
                        // Here a "name" field marks plain interface data; anything else is
                        // decrypted first.
                        if (s.contains("name")) {
                            H5Data.saveInterfaceList(response.body().getData());

                        } else {
                            H5Data.saveInterfaceList(AesUtil.decrypt(String.valueOf(response.body().getData())));
                        }
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("queryInterfaceList", StringUtil.getThrowableStr(e));
                }
                if (finishListener != null)
                    finishListener.onFinish();
            }
            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                Log.e("queryInterfaceList", "报错" + StringUtil.getThrowableStr(t));
                if (finishListener != null)
                    finishListener.onFinish();
            }
        });
    }

    /**
     * GETs an offline data endpoint with the project code (and, when type contains "code", the
     * device code) appended, then caches the response as dist/static/offline/JSON/<fileName>.json
     * under the cache path. Encrypted data is decrypted and replaced in the response before
     * caching.
     */
    public static void queryOfflineDataByInterfaceToGet(final String urlPath, final String type, final String fileName, Map<String, String> dataMap, final QueryPreparedListener preparedListener, final QueryFinishListener finishListener){
        if (preparedListener != null)
            preparedListener.onPrepared();
        AsyncHttpClient client = null;
        //判断是否是https请求，证书按默认方式校验
        if (urlPath.contains("https")) {
            // The three-argument loopj constructor takes the flag for fixing
            // NoHttpResponseException, then the HTTP and HTTPS ports.
            client = new AsyncHttpClient(false, 80, 443);
        } else {
            client = new AsyncHttpClient();
        }
        client.setTimeout(30000);
        // No retries; the 20000 ms is the wait between retries, so only the 30 s timeout applies
        // in practice.
        client.setMaxRetriesAndTimeout(0, 20000);

        String url;
        if (urlPath.contains("?")){
            url = urlPath+"&projectCode="+FloorData.getMallCode();
        } else {
            url = urlPath+"?projectCode="+FloorData.getMallCode();
        }
        if (type.contains("code")){
            // Always joined with '&' because projectCode has already opened the query string.
            url+="&code="+DeviceData.getDeviceInfo("hint_device_code");
        }
        String finalUrl = url;
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Each pair of backslashes in the raw body is turned into '/' before parsing.
                    String str = new String(responseBody).replace("\\\\","/");
                    Gson gson = new Gson();
                    Type type = new TypeToken<Resp>(){}.getType();
                    Resp resp = gson.fromJson(str, type);
                    if (resp.getCode() == 200) {
                        String path = StringUtil.strSplice(Constant.CACHE_PATH,"dist/static/offline/JSON/",fileName,".json");

                        String s = AesUtil.decrypt(String.valueOf(resp.getData()));
                        // When decryption yields the fixed marker string or nothing, the data is
                        // taken as plain and the raw body is cached unchanged.
                        if (s.equals("解密失败") || s.isEmpty()) {
                            FileUtil.writeDataToFile(str, path, false);
                            // This one response is also stored as KDXF data so getKdxf can read it
                            // without reading the cached file.
                            if (fileName .equals("getDevCoordinateByIP")){
                                LoggerUtil.e("getDevCoordinateByIP()", str);
                                H5Data.saveKDXFData(str);
                            }
                        } else {
                            // The decrypted text is tried first as a JSON object and, if that
                            // parse throws, as a JSON array; a text that is neither throws to the
                            // outer catch, so no file is written.
                            try {
                                JSONObject jsonObject = JSONUtil.parseObj(s);
                                resp.setData(jsonObject);
                            }
                            catch (Exception e) {
                                JSONArray jsonArray = JSONUtil.parseArray(s);
                                resp.setData(jsonArray);
                            }
                            String respJson = GsonUtil.getGson().toJson(resp);
                            FileUtil.writeDataToFile(respJson, path, false);
                            if (fileName .equals("getDevCoordinateByIP")){
                                LoggerUtil.e("getDevCoordinateByIP()", str);
                                H5Data.saveKDXFData(respJson);
                            }
                        }

                    }else {
                        LoggerUtil.e("导视接口报错：" + finalUrl, str);
                    }
                }catch (Throwable e){
                    LoggerUtil.e("queryOfflineDataByInterface", StringUtil.getThrowableStr(e));
                }
                if (finishListener !=null){
                    finishListener.onFinish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LoggerUtil.e("请求失败："+finalUrl, StringUtil.getThrowableStr(error));
                if (finishListener !=null){
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * POST version of queryOfflineDataByInterfaceToGet: sends body as a UTF-8 JSON entity to url
     * unchanged, with no project or device code added, and caches the result to the same JSON path
     * with the same decrypt-or-raw rule.
     */
    public static void queryOfflineDataByInterface(final String url, String body, String fileName, Map<String, String> dataMap, final QueryPreparedListener preparedListener, final QueryFinishListener finishListener) {
        if (preparedListener != null)
            preparedListener.onPrepared();
        try {
            AsyncHttpClient client = null;
            //判断是否是https请求，证书按默认方式校验
            if (url.contains("https")) {
                client = new AsyncHttpClient(false, 80, 443);
            } else {
                client = new AsyncHttpClient();
            }

            client.setTimeout(30000);
            client.setMaxRetriesAndTimeout(0, 20000);

            StringEntity entity = new StringEntity(body, "UTF-8");
            client.post(MyApplication.getInstance().getApplicationContext(), url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String str = new String(responseBody).replace("\\\\","/");
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp>(){}.getType();
                        Resp resp = gson.fromJson(str, type);
                        if (resp.getCode() == 200) {
                            String s = AesUtil.decrypt(String.valueOf(resp.getData()));
                            String path = StringUtil.strSplice(Constant.CACHE_PATH,"dist", "/static/offline/JSON/",fileName,".json");
                            if (s.equals("解密失败") || s.isEmpty()) {
                                FileUtil.writeDataToFile(str, path, false);
                            } else {
                                try {
                                    JSONObject jsonObject = JSONUtil.parseObj(s);
                                    resp.setData(jsonObject);
                                }
                                catch (Exception e) {
                                    JSONArray jsonArray = JSONUtil.parseArray(s);
                                    resp.setData(jsonArray);
                                }
                                String respJson = GsonUtil.getGson().toJson(resp);
                                FileUtil.writeDataToFile(respJson, path, false);
                            }

                        } else {
                            LoggerUtil.e("导视接口报错：" + url, str);
                        }
                    } catch (Throwable e) {
                        LoggerUtil.e("queryOfflineDataByInterface", StringUtil.getThrowableStr(e));
                    }
                    if (finishListener != null)
                        finishListener.onFinish();
                }
    
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d("error", StringUtil.getThrowableStr(error));
                    if (finishListener != null)
                        finishListener.onFinish();
                }
            });

        } catch (Throwable e) {
            // Covers failures while building the client or entity, so the finish listener still
            // fires when no request was sent.
            if (finishListener != null)
                finishListener.onFinish();
            LoggerUtil.e("queryOfflineDataByInterface", StringUtil.getThrowableStr(e));
        }
    }
    

    /**
     * Scans str for each occurrence of startFlag and maps the text from there up to the next
     * double quote to an offline path under project. For example, with startFlag "/img" and
     * project "dist", the text "/img/x.png" followed by a quote maps to
     * "dist/static/offline//img/x.png" with "//" collapsed, giving
     * "dist/static/offline/img/x.png".
     */
    private static void analysisUrlByStr(String str, String startFlag, String project, Map<String, String> dynamicMap) {
        int pos = str.indexOf(startFlag);
        while (pos != -1) {
            str = str.substring(str.indexOf(startFlag));
            int endIndex = str.indexOf("\"");
            String path = str.substring(0, endIndex);
            dynamicMap.put(path, StringUtil.strSplice(project, "/static/offline/", path).replace("//", "/"));
            // Continuing from the closing quote lets the next indexOf find only later occurrences.
            str = str.substring(endIndex);
            pos = str.indexOf(startFlag);
        }
    }
    /**
     * Downloads the archive to update/<folder><version>.<format> under the cache path; for folder
     * "h5", version "2", format "zip" that is update/h52.zip. The finish listener is called
     * exactly once in each branch of the download callback.
     */
    public static void downloadH5AppFile(String url, String folder, String version, String format, final QueryFinishListener queryFinishListener) {
        String fileName = StringUtil.strSplice(folder, version, ".", format);
        String filePath = StringUtil.strSplice(Constant.CACHE_PATH, "update/", fileName);
        FileUtil.downloadFile(url, filePath, () -> {
            // A missing file after the download callback is treated as a failed download.
            if (!new File(filePath).exists()) {
                LoggerUtil.i("downloadAppFile", "压缩包下载失败");
                if (queryFinishListener != null)
                    queryFinishListener.onFinish();
                return;
            }
            LoggerUtil.i("downloadAppFile", "下载完成,准备解压");
            // Only names ending in "zip", checked case-insensitively, are extracted; other formats
            // are left in place and the update ends.
            if (!filePath.toLowerCase().endsWith("zip")) {
                LoggerUtil.i("downloadAppFile", "压缩文件不是zip格式");
                if (queryFinishListener != null)
                    queryFinishListener.onFinish();
                return;
            }
            UnzipLocalZipFile(folder,filePath,version);
            if (queryFinishListener != null)
                queryFinishListener.onFinish();
        });
    }

    /**
     * Extracts the archive into the cache folder, keeping the current css and js folders as newCss
     * and newJs backups so a failed extraction can restore them.
     */
    private static void UnzipLocalZipFile(String folder,String path,String version){
        File fCss = new File(StringUtil.strSplice(Constant.CACHE_PATH, folder, "/css"));
        File fJs = new File(StringUtil.strSplice(Constant.CACHE_PATH, folder, "/js"));
        File newFolderCss = new File(StringUtil.strSplice(Constant.CACHE_PATH, folder, "/newCss"));
        File newFolderJs = new File(StringUtil.strSplice(Constant.CACHE_PATH, folder, "/newJs"));

        // Renaming before extraction keeps old and new css or js from mixing, and preserves the
        // old files for rollback.
        if (fCss.exists()) {
            fCss.renameTo(newFolderCss);
        }
        if (fJs.exists()) {
            fJs.renameTo(newFolderJs);
        }
        FileUtil.makeRootDirectory(StringUtil.strSplice(Constant.CACHE_PATH, folder, "/"));
        // Extracts into the same folder the backups were taken from, created first if needed.
        boolean upZipOk = FileUtil.upZipFile(path, StringUtil.strSplice(Constant.CACHE_PATH, folder, "/"));
        if (upZipOk) {
            LoggerUtil.i("downloadAppFile", "压缩文件解压成功");
            // The version is saved and the webview refresh posted only after extraction succeeds,
            // so a failed update leaves the stored version unchanged.
            saveH5AppVersion(version);
            EventBus.getDefault().post(new MessageEvent("action_update_webview"));
            DeviceData.sendVersion(null, null);

            // Backups are deleted only once the new files are in place.
            FileUtil.delFolder(newFolderCss.getAbsolutePath());
            FileUtil.delFolder(newFolderJs.getAbsolutePath());
            //删除压缩包
            File zipFile = new File(path);
            if (zipFile.exists() && zipFile.delete()) {
                LoggerUtil.i("downloadAppFile", "压缩包删除成功");
            } else {
                LoggerUtil.i("downloadAppFile", "压缩包删除失败");
            }
            EventBus.getDefault().post(new MessageEvent("action_show_update_h5"));
        } else {
            LoggerUtil.i("downloadAppFile", "压缩文件解压失败");
            // Any partially extracted css or js is removed before the backups are renamed back to
            // their original names.
            FileUtil.delFolder(fCss);
            FileUtil.delFolder(fJs);
            if (newFolderCss.exists()) {
                newFolderCss.renameTo(fCss);
            }
            if (newFolderJs.exists()) {
                newFolderJs.renameTo(fJs);
            }
        }

    }
    
}
