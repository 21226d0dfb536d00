/*
 * Builds a screen-saver page by adding views to binding.relativeLayoutMax, each sized by its
 * component's width and height and placed at its x/y offsets. Text components become one of two
 * custom scrolling text views, chosen by the animation setting. Online web components get a
 * WebView in one of four slots, with an optional refresh message on the shared handler. The
 * shuipai and map components unpack a zip from CACHE_PATH into CACHE_PATH2 only when the stored
 * version differs. The map path then downloads its resource list into CACHE_PATH3, counting
 * finished files until message 237 is scheduled.
 */
package lanbetia.container.activity.program;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanbetia.container.activity.H5.CoreService;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.InterFaceBean;
import lanbetia.container.entity.MapDataListBean;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.NewProgramBean.components;
import lanbetia.container.entity.NewProgramBean.materials;
import lanbetia.container.entity.ResourceFileBean;
import lanbetia.container.entity.ShuipaiDataListBean;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.view.AutoScrollTextView;
import lanbetia.container.view.MarqueeTextView;

public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Reset to 0 before each download round; every file in mapFiles adds exactly one to it, and
     * mapDownCount compares it with mapFiles.size().
     */
    int mapDownloadCount = 0;//地图组件下载图片的数量
    List<NewProgramBean> data = new ArrayList<>();

    /**
     * Both caption lists collect every caption view this class creates, in creation order, so they
     * can be reached after layout.
     */
    List<MarqueeTextView> MarqueeTextList = new ArrayList<>();//连续滚动字幕
    List<AutoScrollTextView> AutoScrollTextList = new ArrayList<>();//逐字滚动字幕
    /**
     * Every WebView created here (online pages, shuipai, map) is appended, so all of them can be
     * found from one list.
     */
    List<WebView> webList = new ArrayList<>();
    /**
     * Set from the length of the interface list in readShuiPaiJson; compared with
     * shuipaifacenumb_finish, which each request's onFinish increments, to tell when every
     * interface call has returned.
     */
    int shuipaifacenumb = 0;//水牌接口数量
    int shuipaifacenumb_finish = 0;//水牌接口完成数量
    WebView spWebView;
    WebView mapWebView;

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

    /**
     * Maps a background-opacity config value to the hex alpha digits placed in front of the
     * background colour; setText and setText2 both read it, so it must hold an entry for the
     * component's opacity before either runs.
     */
    Map colorMap;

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
     * Four fixed slots for online web components. Each slot keeps its WebView and its component,
     * and has its own refresh message code (182 to 185 for slots 0 to 3).
     */
    WebView onlineWebView0;
    WebView onlineWebView1;
    WebView onlineWebView2;
    WebView onlineWebView3;
    components webComponents0;
    components webComponents1;
    components webComponents2;
    components webComponents3;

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
                ShuipaiDataListBean newProgramlistBean = GsonUtil.getGson().fromJson(readData, new TypeToken<ShuipaiDataListBean>() {
                }.getType());
                List<InterFaceBean> data = newProgramlistBean.getData();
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

    /**
     * Used as a set: key and value are both the resource URL, relative to the download_ip prefix.
     */
    Map<String, String> mapFiles = new HashMap<>();//地图组件文件名列表

    //资源列表数据下载文件
    public void downloadFiles() {
        Log.e("TAG", "地图文件下载的数量" + mapFiles.size() + ",下载地址前缀" + DeviceData.getDeviceInfo("download_ip"));
        if (mapFiles.size() > 0) {
            for (String key : mapFiles.keySet()) {
                String url = key;
                Log.e("TAG", url);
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


}
