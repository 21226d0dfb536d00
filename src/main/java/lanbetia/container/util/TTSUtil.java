package lanbetia.container.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.net.URI;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;

import lanbetia.container.entity.TTSMessage;
import lanbetia.container.socket.SocketClient;

public class TTSUtil {

    private static SocketClient localSocketClient;

    /**
     * Failures are only logged; if construction itself fails, the field is left as it was,
     * possibly null.
     */
    private static void initLocalSocketClient() {
        try {
            URI configUrl;
            configUrl = new URI("ws://127.0.0.1:50002");
            LoggerUtil.e("TTSSocketUri", configUrl.toString());
            localSocketClient = new SocketClient(configUrl, new Draft_6455());
            setLocalSocketListener();
        } catch (Throwable e) {
            LoggerUtil.e("initSocketClient", StringUtil.getThrowableStr(e));
        }
    }

    public static void connectLocalSocket() {
        try {
            if (localSocketClient == null) {
                initLocalSocketClient();
            }
            ReadyState readyState = localSocketClient.getReadyState();
            LoggerUtil.e("connectLocalSocket", "TTS客户端连接状态：" + GsonUtil.getGson().toJson(readyState));
            boolean open = localSocketClient.isOpen();
            LoggerUtil.e("connectLocalSocket", "TTS客户端连接状态：open=" + open);

            if (open) {
                return;
            }

            if (localSocketClient.isOpen()) {
                return;
            }
            // An open client needs nothing. A never-connected client uses connect, while a closing
            // or closed one must use reconnect, because a client of this WebSocket library cannot
            // be connected twice.
            if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
                localSocketClient.connect();
            } else if (readyState.equals(ReadyState.CLOSING) || readyState.equals(ReadyState.CLOSED)) {
                localSocketClient.reconnect();
            }
        } catch (Throwable e) {
            // Any failure, including a null client after a failed init, drops the client so the
            // next call starts afresh.
            LoggerUtil.e("connectLocalSocket", StringUtil.getThrowableStr(e));
            destroyLocalSocketClient();
        }
    }

    /**
     * These send methods need a client already built by connectLocalSocket; they never create one.
     */
    public static void startAsr() {
        localSocketClient.send(StringUtil.strSplice("{\"jsonrpc\":\"2.0\",\"id\":123,\"method\":\"/asr/start\"}"));
    }

    public static void stopAsr() {
        localSocketClient.send(StringUtil.strSplice("{\"id\":123,\"method\":\"/asr/stop\"}"));
    }

    /**
     * A null text is sent as "", which gives {"method": "/tts/start","params": {"text":"",
     * "mode":"autoPlay"}}.
     */
    public static void startTts(String text) {
        // the text is written as an escaped JSON string so quotes and line breaks keep the message valid
        localSocketClient.send(StringUtil.strSplice("{\"method\": \"/tts/start\",\"params\": {\"text\":",
                new Gson().toJson(StringUtil.getString(text)), ", \"mode\":\"autoPlay\"}}"));
    }

    public static void stopTts() {
        localSocketClient.send(StringUtil.strSplice("{\"method\":\"/tts/stop\"}"));
        AudioPlay.stopPlay();
    }

    private static void setLocalSocketListener() {
        localSocketClient.setOnOpenListener(serverHandshake -> {
            LoggerUtil.e("connectLocalSocket", "TTS客户端连接成功");
            // Sending a stop on every open leaves recognition off after each connect or reconnect
            // until startAsr is called.
            localSocketClient.send(StringUtil.strSplice("{\"id\":123,\"method\":\"/asr/stop\"}"));
        });
        localSocketClient.setOnMessageListener((connect, message) -> {
            try {
                // Messages without params are ignored. The method name picks what is logged: the
                // recognised text for asr.text and asr.result, the speak URL for tts.result. Parse
                // errors are only logged.
                TTSMessage tts = new Gson().fromJson(message, TTSMessage.class);
                TTSMessage.Params params = tts.getParams();
                if (params == null) {
                    return;
                }
                LoggerUtil.e("ttsSocket:", tts.getMethod());
                if ("asr.text".equals(tts.getMethod())) {
                    LoggerUtil.e("ttsSocket:", params.getText());
                }
                if ("asr.result".equals(tts.getMethod())) {
                    LoggerUtil.e("ttsSocket:", params.getText());
                }
                if ("tts.result".equals(tts.getMethod())) {
                    LoggerUtil.e("ttsSocket:", params.getSpeakUrl());
                }
            } catch (Throwable e) {
                LoggerUtil.e("setOnMessageListener", StringUtil.getThrowableStr(e));
            }
        });
        // Every close leads to a reconnect 10 s later, on the main thread: a client cannot reconnect
        // on its own thread (it throws, and its next reconnect would wait forever). If the field was
        // cleared, a new client is only created, not connected, until connectLocalSocket runs.
        localSocketClient.setOnCloseListener((i, s, b) -> {
            LoggerUtil.e("LocSocCliManager", "onClose:code=" + i);
            if (localSocketClient == null) {
                initLocalSocketClient();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(TTSUtil::connectLocalSocket, 10 * 1000);
            }
        });
        localSocketClient.setOnErrorListener(e -> LoggerUtil.e("LocSocCliManager", "onError"));
    }

    /**
     * Safe to call repeatedly; once the field is null, later calls return at once.
     */
    public static void destroyLocalSocketClient() {
        if (localSocketClient == null) {
            return;
        }
        localSocketClient.close();
        localSocketClient = null;
    }

}
