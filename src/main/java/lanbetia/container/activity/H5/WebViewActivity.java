/*
 * Hosts an H5 page in a WebView and connects it to native speech, text-to-speech, arm-movement and
 * screen-saver features. setData configures the WebView and loads either the stored H5 URL or the
 * local index page, exposing AndroidtoJs to page script as "android". Bridge calls arrive on a
 * WebView background thread, so any work that touches the view is handed to the main-thread
 * handler. Dictation and request results go back into the page by loading javascript: URLs. The
 * handler also runs a 30-second keypad timeout, a delayed CoreService restart followed by a page
 * reload, and the screen-saver switch, while most bridge calls are refused unless the page's
 * origin matches the local or stored H5 URL.
 */
package lanbetia.container.activity.H5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.telnorix.sm.vendor.IHttp;
import com.telnorix.sm.vendor.SmUtils;
import com.telnorix.sm.vendor.TargetVo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.R;
import lanbetia.container.activity.BaseActivity;
import lanbetia.container.adapter.KeyAdapter;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.AppData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ActivityWebviewBinding;
import lanbetia.container.entity.KdxfBean;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.Vocbean;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.CalendarUtils;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.KeyboardUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TTSUtil;
import lanbetia.container.util.ToastUtils;

public class WebViewActivity extends BaseActivity {
    static String HtmlUrl = "http://127.0.0.1:8080/index.html";
    ActivityWebviewBinding binding;

    /**
     * Message codes for handler; TYPE_START_SERVER leads to TYPE_REFURBISH_WEBVIEW two seconds
     * later.
     */
    final static int TYPE_REFURBISH_WEBVIEW = 100;
    final static int TYPE_START_SERVER = 4;
    final static int TYPE_HINT_PASSWORD = 3;
    final static int TYPE_SHENG_HTML_MAG = 5;
    final static int TYPE_GO_SAVESCREEN = 300;

    String TAG = "WebViewActivity";
    String vocMsg = "";

    /**
     * Written on the main thread in onPageStarted and read by bridge methods on the WebView's
     * JavaScript thread, hence volatile. It stays empty until the first page starts, and while
     * empty isAppPage returns false.
     */
    private volatile String currentPageUrl = "";

    // 语音听写对象
    private SpeechRecognizer mIat;

    @Override
    protected void initView() {
        DeviceUtil.screenType(this);
        // Without FLAG_NOT_FOCUSABLE, this flag keeps the window from interacting with the input
        // method, so the soft keyboard does not come up; password entry uses the keypad built in
        // initPass instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // binding must be set before initPass, which attaches the keypad adapter to
        // binding.recycKey.
        binding = DataBindingUtil.setContentView(WebViewActivity.this, R.layout.activity_webview);
        initPass();
        // SpeechUtility has to be created before initVoice creates the recognizer.
        initKDXF();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setData() {
        Log.e("WebViewActivity", "setData");
        WebSettings webSettings = binding.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);                   //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);              //缩放至屏幕的大小
        webSettings.setSupportZoom(false);                       //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(false);               //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);              //隐藏原生的缩放控件
        // Together with clearCache before each load, this makes reloads fetch pages from the
        // server.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);            //不使用缓存
        webSettings.setAllowFileAccess(true);                      //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);              //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");            //设置编码格式
        // An empty string makes the WebView fall back to its default user agent.
        webSettings.setUserAgentString("");

        currRoute = "/library/webView";
        // The page is loaded only when the launching intent sets key_load_h5_url to true;
        // otherwise the WebView stays blank until a reload message or event arrives.
        loadH5Url(getIntent().getBooleanExtra("key_load_h5_url", false));

        // 初始化语音听写
        initVoice();
        TTSUtil.connectLocalSocket();
    }

    /**
     * 初始化科大讯飞
     */
    private void initKDXF() {
        try {
            KdxfBean bean = H5Data.getKdxf();
            // Proxy mode is chosen only for a non-empty deploy type other than "saas" in any
            // letter case; a null data block or deploy type falls to the default branch. For
            // example, "Private" builds the proxy parameters, while "SaaS" does not.
            if (bean.getData() != null && bean.getData().getDeployType() != null && !bean.getData().getDeployType().isEmpty()
                    && !bean.getData().getDeployType().toLowerCase().equals("saas")) {
                String s = "appid=YOUR_APP_ID,net_type=" + "custom" + ", proxy_ip=" + bean.getData().getXfyunIp()
                        + ", proxy_port=" + bean.getData().getXfyunPort();

                //开启代理转发
                SpeechUtility.createUtility(this, s);
            } else {
                SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
            }
        } catch (Throwable e) {
            // Any failure, including a null bean, is only logged, and the activity carries on.
            LoggerUtil.e("初始化语音", StringUtil.getThrowableStr(e));
        }
    }

    /**
     * 初始化语音听写
     */
    private void initVoice() {
        // Recognizer parameters are applied later in mInitListener, once init reports success.
        mIat = SpeechRecognizer.createRecognizer(WebViewActivity.this, mInitListener);
    }

    @Override
    protected void setListener() {
        binding.web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //加载需要显示的网页
                view.loadUrl(url);
                // Loading the URL into this same WebView and returning true keeps link navigation
                // inside the app rather than handing it to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded on every page start, so isAppPage judges the page that is now loading.
                currentPageUrl = url == null ? "" : url;
            }
        });

        binding.web.setOnLongClickListener(v -> {
            LoggerUtil.e("OnLongClick", "用户长按了页面");
            // Returning false lets the default long-press handling proceed.
            return false;
        });

        binding.setting.setOnClickListener(v -> {
            // The keypad opens only when addClickTimes returns true.
            if (!MyApplication.addClickTimes()) {
                return;
            }
            binding.layoutPass.setVisibility(View.VISIBLE);
            // Pending countdown messages are removed before a new one is sent, so a second tap
            // does not start a second countdown in parallel.
            time = 0;
            handler.removeMessages(TYPE_HINT_PASSWORD);
            handler.sendEmptyMessage(TYPE_HINT_PASSWORD);
            binding.tvPass.setText("");
        });
    }

    /**
     * Seconds since the last keypad interaction; reset by the setting button and by every key
     * press, and counted up by the TYPE_HINT_PASSWORD loop.
     */
    int time = 0;

    private boolean isAppPage() {
        Uri page = Uri.parse(currentPageUrl);
        return sameOrigin(page, Uri.parse(HtmlUrl))
                || (!H5Data.getH5Url().isEmpty() && sameOrigin(page, Uri.parse(H5Data.getH5Url())));
    }

    private static boolean sameOrigin(Uri a, Uri b) {
        // Compares the scheme ignoring case, the host exactly and the port as written; Uri.getPort
        // returns -1 when no port is given, so an implicit default port and an explicit one count
        // as different.
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && Objects.equals(a.getHost(), b.getHost()) && a.getPort() == b.getPort();
    }

    public void initPass() {
        // Five keys per row.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 5);
        KeyAdapter keyAdapter = new KeyAdapter(this);
        binding.recycKey.setLayoutManager(gridLayout);
        binding.recycKey.setAdapter(keyAdapter);
        keyAdapter.setOnitemClickLintener(keyText -> {
            // Any key press restarts the 30-second timeout.
            time = 0;
            if (keyText.equals("清空")) {
                binding.tvPass.setText("");
            } else if (keyText.equals("删除")) {
                String tvPass = binding.tvPass.getText().toString();
                // Delete removes the last character; on empty text the field simply stays empty.
                if (tvPass.length() > 0) {
                    binding.tvPass.setText(tvPass.substring(0, tvPass.length() - 1));
                } else {
                    binding.tvPass.setText("");
                }
            } else if (keyText.equals("取消")) {
                binding.layoutPass.setVisibility(View.GONE);
            } else if (keyText.equals("确定")) {
                SimpleDateFormat sdf = new SimpleDateFormat("ddMM");
                String str = sdf.format(System.currentTimeMillis());
                // 密码为日月之间插入星期
                StringBuilder sb = new StringBuilder(str);
                // The expected password is the two-digit day, then the string from
                // CalendarUtils.getWhatDay4, then the two-digit month; for day 05, month 03 and a
                // weekday string X, it is "05" + X + "03". The entered text is trimmed before the
                // comparison.
                sb.insert(2, CalendarUtils.getWhatDay4(System.currentTimeMillis()));
                String Secret = sb.toString();
                if (!Secret.equals(binding.tvPass.getText().toString().trim())) {
                    ToastUtils.showToast("密码错误");
                    return;
                }
                binding.layoutPass.setVisibility(View.GONE);

                // On success, the device info screen opens with input_password set to false.
                ARouter.getInstance().build("/library/deviceInfo")
                        .withBoolean("input_password", false)
                        .navigation();
            } else {
                // Any other key text is appended as typed.
                String pass = binding.tvPass.getText().toString();
                binding.tvPass.setText(pass + keyText);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page it has left the screen saver each time the activity comes back to the
        // foreground.
        leaveScreenSave();
        binding.layoutPass.setVisibility(View.GONE);
        // The restart is skipped only when the flag is set and the service is found running.
        // Otherwise the service is stopped and restarted after 1 s, and the page is reloaded 2 s
        // after that, at which point the flag is set back to true.
        if (Constant.isCoreService && DeviceUtil.isServiceRunning(MyApplication.getInstance(), "CoreService")) {
        } else {
            LoggerUtil.e(TAG, "CoreService被关闭");
            stopService(new Intent(this, CoreService.class));
            handler.removeMessages(TYPE_START_SERVER);
            handler.sendEmptyMessageDelayed(TYPE_START_SERVER, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(binding.getRoot());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            // While the activity is not visible, this stops the keypad countdown and drops any
            // undelivered request results.
            handler.removeMessages(TYPE_HINT_PASSWORD);
            handler.removeMessages(TYPE_SHENG_HTML_MAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerUtil.e(TAG, "onDestroy()");
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    private void loadH5Url(boolean isShowH5) {
        if (!isShowH5) {
            return;
        }
        String HtmlUrlStr = "";
        // An empty stored H5 URL falls back to HtmlUrl; the reload paths below make the same
        // choice.
        if (H5Data.getH5Url().isEmpty()) {
            HtmlUrlStr = HtmlUrl;
        } else {
            HtmlUrlStr = H5Data.getH5Url();
        }
        binding.web.clearCache(true);
        binding.web.loadUrl(HtmlUrlStr);
        binding.web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //处理自带的html js 抛出的异常
                if (consoleMessage.message().contains("THREE.WebGLRenderer:")
                        || consoleMessage.message().contains("Uncaught (in promise) AbortError")) {
                } else {
                    LoggerUtil.e("WebView日志", consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Page scripts reach AndroidtoJs as window.android.
        binding.web.addJavascriptInterface(new AndroidtoJs(), "android");
    }

    /**
     * Built during field initialisation on the main thread with no Looper argument, so it handles
     * messages on the main thread; bridge threads use it to get back onto the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_HINT_PASSWORD://倒计时
                    // The next tick is queued before the check so that removeMessages below can
                    // cancel it. The panel hides on the tick where time has reached 30, about 30
                    // seconds after the last key press.
                    sendEmptyMessageDelayed(TYPE_HINT_PASSWORD, 1000);
                    if (time >= 30) {
                        binding.layoutPass.setVisibility(View.GONE);
                        handler.removeMessages(TYPE_HINT_PASSWORD);
                    }
                    time++;
                    break;
                case TYPE_SHENG_HTML_MAG:
                    // Each request's result comes in its own message from the callback thread;
                    // loadUrl is done here because the WebView must be touched on the main thread.
                    // The value is then cleared both in memory and in DeviceData so it is
                    // delivered only once.
                    getHandWriting((String) msg.obj);
                    interfaceRequestData = "";
                    DeviceData.saveInterfaceRequest(interfaceRequestData);
                    break;
                case TYPE_START_SERVER:
                    // The page reload is queued 2 s after the service start and replaces any
                    // reload already pending.
                    handler.removeMessages(TYPE_REFURBISH_WEBVIEW);
                    handler.sendEmptyMessageDelayed(TYPE_REFURBISH_WEBVIEW, 2000);
                    startService(new Intent(WebViewActivity.this, CoreService.class));
                    LoggerUtil.e("WebViewActivity", "CoreService重启");
                    break;
                case TYPE_REFURBISH_WEBVIEW:
                    try {
                        binding.web.clearCache(true);
                        binding.web.loadUrl(H5Data.getH5Url().isEmpty() ? HtmlUrl : H5Data.getH5Url());
                        // The flag is set once the reload has been issued; exceptions are ignored
                        // and leave the flag unchanged.
                        Constant.isCoreService = true;
                    } catch (Exception e) {
                    }
                    break;
                case TYPE_GO_SAVESCREEN:
                    try {
                        ContainerService.initFirstTime();
                        // Nothing happens unless a program is set to play.
                        if (!ScreenSaverData.isProgramPlay()) {
                            return;
                        }
                        String frontApp = AppData.getFrontApp();
                        // When this app is in front, the splash is shown through EventBus;
                        // otherwise the screen-saver route opens.
                        if (frontApp.equals(DeviceUtil.getPackageName())) {
                            EventBus.getDefault().post(new MessageEvent("action_show_splash"));
                        } else {
                            ARouter.getInstance().build("/library/screenSaver").navigation();
                        }
                    } catch (Throwable e) {
                        LoggerUtil.e("WebViewActivity()", "导视通知跳转报错：" + StringUtil.getThrowableStr(e));
                    }
                    break;
            }
        }
    };


    public class AndroidtoJs {
        @JavascriptInterface
        public void goScreenSave() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:goScreenSave()");
            if (!isAppPage()) {
                return;
            }
            if (handler != null) {
                // Removing before sending collapses repeated calls into one pending message.
                handler.removeMessages(TYPE_GO_SAVESCREEN);
                handler.sendEmptyMessage(TYPE_GO_SAVESCREEN);
            }
        }

        @JavascriptInterface
        public boolean hasProgram() {
            if (!isAppPage()) {
                return false;
            }
            boolean programPlay = ScreenSaverData.isProgramPlay();
            LoggerUtil.e(TAG, "JS调用了Android的方法:hasProgram():" + programPlay);
            return programPlay;
        }

        @JavascriptInterface
        public String getBaseAddress() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:getBaseAddress()");
            if (!isAppPage()) {
                // Pages from any other origin receive an empty string.
                return "";
            }
            return Constant.getBaseAddress();
        }

        @JavascriptInterface
        public void restartWebView() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:restartWebView()");
            if (!isAppPage()) {
                return;
            }
            // Each call pushes the reload 3 s into the future, so a burst of calls produces one
            // reload.
            handler.removeMessages(TYPE_REFURBISH_WEBVIEW);
            handler.sendEmptyMessageDelayed(TYPE_REFURBISH_WEBVIEW, 3000);
        }

        @JavascriptInterface
        public void startVoice() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:startVoice()");
            if (!isAppPage()) {
                return;
            }
            // Results arrive in mRecognizerListener and are passed back to the page through
            // voiceContent.
            mIat.startListening(mRecognizerListener);
        }

        @JavascriptInterface
        public void stopVoice() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:stopVoice()");
            mIat.cancel();
        }

        @JavascriptInterface
        public void TTS(String content) {
            LoggerUtil.e(TAG, "JS调用了Android的方法:TTS()");
            TTSUtil.startTts(content);
        }

        @JavascriptInterface
        public void TTSStop() {
            LoggerUtil.e(TAG, "JS调用了Android的方法:TTSStop()");
            TTSUtil.stopTts();
        }

        @JavascriptInterface
        public void jxbData(String jxbData) {
            LoggerUtil.e(TAG, "JS调用了Android的方法:jxbData()");
            if (!isAppPage()) {
                return;
            }
            // Stored under the key "jxb_data".
            DeviceData.saveDeviceInfo("jxb_data", jxbData);
        }

        @JavascriptInterface
        public void interfaceRequest(String url, String data, boolean returnHandWriting) {
            if (!isAppPage()) {
                return;
            }
            // POST variant: the listener fires once the query finishes, and the result is then
            // read back from DeviceData.
            DeviceData.queryOfflineDataByInterfaceToPost(url, data, new QueryFinishListener() {
                @Override
                public void onFinish() {
                    // Without returnHandWriting, nothing is sent to the page.
                    if (returnHandWriting) {
                        // The listener may run off the main thread, so the result is handed to the
                        // handler in the message rather than loaded into the WebView here.
                        handler.obtainMessage(TYPE_SHENG_HTML_MAG, DeviceData.getInterfaceRequestData()).sendToTarget();
                    }
                }
            });
        }

        @JavascriptInterface
        public void interfaceRequest(String url, boolean returnHandWriting) {
            if (!isAppPage()) {
                return;
            }
            // GET variant of the request above, with the same delivery through
            // TYPE_SHENG_HTML_MAG.
            DeviceData.queryOfflineDataByInterfaceToGet(url, new QueryFinishListener() {
                @Override
                public void onFinish() {
                    if (returnHandWriting) {
                        handler.obtainMessage(TYPE_SHENG_HTML_MAG, DeviceData.getInterfaceRequestData()).sendToTarget();
                    }
                }
            });
        }

        @JavascriptInterface
        public void moveArm(String name) {
            LoggerUtil.e("MainActivity", "JS调用了Android的方法:moveArm:" + name);
            if (!isAppPage()) {
                return;
            }
            getMoveArm(name);
        }

        @JavascriptInterface
        public void setRotateSwitcher(String onOrOff) {
            if (!isAppPage()) {
                return;
            }
            try {
                // Boolean.parseBoolean gives true only for "true" in any case; "on", "1" or null
                // all give false.
                boolean b = Boolean.parseBoolean(onOrOff);
                SmUtils smUtils = SmUtils.getInstance();
                // Exceptions from SmUtils are caught and dropped.
                smUtils.rotateSwitcher(b);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 初始化监听器
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            LoggerUtil.e(TAG, "语音初始化SpeechRecognizer init() code = " + i);
            // 0 is the SDK's success code; on any other code, no parameters are set here.
            if (i == 0) {
                mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
                //设置识别内容的限制，当你需要语音输入一些特定内容才需要这样做。一般的应用场景不需要限制内容，所以可以将该参数删除
                mIat.setParameter(SpeechConstant.SUBJECT, null);
                // 设置语音有较输出格式：支持json格式和plain纯文本格式，其中json格式包含每个词的置信度，在做智能语音交互系统中通常使用json格式
                mIat.setParameter(SpeechConstant.RESULT_TYPE, "plain");
                //设置使用语音听写
                mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
                //设置语音识别的语言,中文：zh_cn
                mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
                //设置中文的方言（普通话）
                mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
                //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
                mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
                //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
                mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
                //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点；
                mIat.setParameter(SpeechConstant.ASR_PTT, "0");
            }
        }
    };


    /**
     * 识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.e(TAG, "开始说话");
            // Clears the message left by the previous utterance.
            vocMsg = "";
        }

        @Override
        public void onError(SpeechError speechError) {
            LoggerUtil.e(TAG, "onError " + speechError.getPlainDescription(true));
            Vocbean vocbean = new Vocbean();
            // Errors reach the page with the SDK error code as a string and an empty msg.
            vocbean.setCode(speechError.getErrorCode() + "");
            vocbean.setMsg("");
            vocMsg = new Gson().toJson(vocbean);
            voiceContent(vocMsg);
        }

        @Override
        public void onEndOfSpeech() {
            LoggerUtil.e(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.e(TAG, results.getResultString());
            // Each non-empty fragment is sent to the page at once with code "200", so one
            // utterance can produce several voiceContent calls; empty fragments are skipped.
            if (!results.getResultString().isEmpty()) {
                Vocbean vocbean = new Vocbean();
                vocbean.setCode("200");
                vocbean.setMsg(results.getResultString());
                vocMsg = new Gson().toJson(vocbean);
                voiceContent(vocMsg);
            }
            if (isLast) {
                Log.d(TAG, "onResult 结束");
            }

        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };


    public void leaveScreenSave() {
        if (binding.web != null) {
            // Calls the page's leaveScreenSave() function.
            binding.web.loadUrl(StringUtil.strSplice("javascript:leaveScreenSave();"));
        }
    }

    /**
     * @param msg json字符串
     */
    public void voiceContent(String msg) {
        if (binding.web != null) {
            // msg is inserted unquoted, so it must be a JavaScript expression; the Gson JSON from
            // the listener is read as an object literal.
            binding.web.loadUrl(StringUtil.strSplice("javascript:voiceContent(" + msg + ");"));
            LoggerUtil.e(TAG, "android调用js方法:voiceContent(),语音内容：" + msg);
        }
    }

    /**
     * Request result shared with the handler, which empties both this field and the DeviceData
     * copy after delivery.
     */
    String interfaceRequestData = "";

    public void getHandWriting(String data) {
        if (binding.web != null) {
            // data is inserted unquoted into the javascript: URL; empty data calls handWriting()
            // with no argument.
            binding.web.loadUrl(StringUtil.strSplice("javascript:handWriting(" + data + ");"));
        }
    }

    /**
     * 执行机械臂动作
     *
     * @param name 动作点名称
     */
    public void getMoveArm(String name) {
        // The arm number comes from the same H5Data.getKdxf() bean that initKDXF reads.
        int masterArm = H5Data.getKdxf().getData().getControlInfo().getMasterArm();

        String uuid = "00:00:00:00:00:00";
        SmUtils instance = SmUtils.getInstance();
        instance.getTargets(uuid, masterArm, new IHttp() {
            @Override
            public void onHttpResponse(int action, Object bean) {
                // The response is treated as a list of targets. Each target whose name equals name
                // gets its own moveArm call, so two targets named "A" send two moves, and no match
                // means no movement.
                List<TargetVo> data = (List<TargetVo>) bean;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getTargetName().equals(name)) {
                        // The angle must be an integer string for Integer.parseInt, and the
                        // distance is sent with an "m" suffix; the move's responses and errors are
                        // ignored.
                        instance.moveArm(uuid, masterArm, data.get(i).getXmlName(),
                                Integer.parseInt(data.get(i).getAngele()), data.get(i).getArmOne(), data.get(i).getArmInfo(),
                                data.get(i).getDistance() + "m", 30, new IHttp() {
                                    @Override
                                    public void onHttpResponse(int action, Object bean) {
                                    }

                                    @Override
                                    public void onHttpError(int action, String reason) {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onHttpError(int action, String reason) {
                Log.e("TAG", "极点：" + reason);
            }
        });
    }

    /**
     * EventBus事件监听
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            // Reloads the chosen page with the cache cleared, then shows a success toast.
            case "action_update_webview":
                String HtmlUrlStr = "";
                if (H5Data.getH5Url().isEmpty()) {
                    HtmlUrlStr = HtmlUrl;
                } else {
                    HtmlUrlStr = H5Data.getH5Url();
                }
                binding.web.clearCache(true);
                binding.web.loadUrl(HtmlUrlStr);
                ToastUtils.showToast("应用更新成功");
                break;
            // Same stop-then-restart sequence as onResume: the service restarts after 1 s and the
            // page reloads 2 s later.
            case "action_restart_coreService":
                try {
                    LoggerUtil.e(TAG, "重启导视服务");
                    stopService(new Intent(this, CoreService.class));
                    handler.removeMessages(TYPE_START_SERVER);
                    handler.sendEmptyMessageDelayed(TYPE_START_SERVER, 1000);
                } catch (Exception e) {
                }
                break;
            case "action_update_prog2":
                LoggerUtil.e(TAG, "重启导视倒计时");
                // Sends leaveScreenSave to the page.
                leaveScreenSave();
                break;
        }
    }
}
