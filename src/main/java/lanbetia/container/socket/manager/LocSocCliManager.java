/*
 * Keeps one static WebSocket client that links this device to the main device's socket server, so
 * that this device follows that device's playback as a secondary screen. connectLocalSocket
 * builds, rebuilds or reconnects the client. The listeners turn incoming JSON commands into
 * EventBus playback actions. Each sendHeartBeatToServer call both pings the server and drops the
 * link when echoes have stopped. Constant.isSecondary and heartBeatResult are shared state: both
 * are set on open, the timestamp is refreshed by every echoed heartbeat, and they are reset to
 * false and 0 when the link is lost, after which playback falls back to program index "0".
 */
package lanbetia.container.socket.manager;

import com.google.gson.Gson;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;

import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.SocketMessage;
import lanbetia.container.socket.SocketClient;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

//本地Socket客户端管理类：用于在进行播放序号变化事件时，同步其他副屏
public class LocSocCliManager {

    /**
     * Time in ms of the last open or heartbeat echo. A value of 0 means there is no live link, and
     * the timeout check then never fires.
     */
    public static long heartBeatResult = 0;
    /**
     * Type tags that SocketServerManager.sendMessageToClient writes and the message listener
     * matches, each mapped to its own EventBus action.
     */
    public final static String PROGRAM_INDEX = "program_index";//节目操作
    public final static String CUT_PROGRAM_INDEX = "cut_program_index";//插播操作
    public final static String PROGRAM_VIDEO_INDEX = "program_video_index";//节目视频索引操作
    public final static String PROGRAM_IMG_INDEX = "program_img_index";//节目图片索引操作
    public final static String NEXT_PROGRAM_INDEX = "next_program_index";//下一个节目索引操作

    private static SocketClient localSocketClient;

    //region ================同步客户端：

    private static void initLocalSocketClient() {//初始化
        try {
            String mainDevIP = Constant.getLocalSocketAddress();
            // A failure anywhere in this block leaves localSocketClient null and is only logged.
            // The caller then throws on the null client and ends in its own catch.
            URI serverUri = new URI(StringUtil.strSplice(mainDevIP));
            LoggerUtil.e("同屏SocketUri", serverUri.toString());
            localSocketClient = new SocketClient(serverUri, new Draft_6455());
            setLocalSocketListener();
        } catch (Throwable e) {
            String info = StringUtil.getThrowableStr(e);
            LoggerUtil.e("initSocketClient", info);
        }
    }

    public static void connectLocalSocket() {
        try {
            if (localSocketClient == null) {
                //localSocketClient为空，初始化
                initLocalSocketClient();
            }
            //localSocketClient不为空，但IP变化，重新初始化
            URI uriLast = localSocketClient.getURI();
            // Compares the full URI string with the configured address. Any difference, such as a
            // new host, discards the old client and builds a new one, because a client's URI is
            // fixed when it is constructed.
            if (uriLast == null || !uriLast.toString().equals(Constant.getLocalSocketAddress())) {
                destroyLocalSocketClient();
                initLocalSocketClient();
            }
            //localSocketClient已打开，不为空，不变化，但连接断开，重新连接
            ReadyState readyState = localSocketClient.getReadyState();
            String state = GsonUtil.getGson().toJson(readyState);
            LoggerUtil.e("connectLocalSocket", "同屏客户端连接状态：" + state);
            boolean open = localSocketClient.isOpen();
            LoggerUtil.e("connectLocalSocket", "同屏客户端连接状态：open=" + open);
            if (open) {
                return;
            }
            if (localSocketClient.isOpen()) {
                return;
            }
            // A java-websocket client can be connected only once. A fresh client therefore uses
            // connect(), while a closing or closed one needs reconnect(); an open one has already
            // returned above.
            if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
                localSocketClient.connect();
            } else if (readyState.equals(ReadyState.CLOSING) || readyState.equals(ReadyState.CLOSED)) {
                localSocketClient.reconnect();
            }
        } catch (Throwable e) {
            // Any throw ends here, including one from a null client after a failed init. The
            // instance is dropped so that the next call starts from a new client.
            String info = StringUtil.getThrowableStr(e);
            LoggerUtil.e("connectLocalSocket", info);
            //如客户端初始化失败，释放初始化实例
            destroyLocalSocketClient();
        }
    }

    /**
     * True only when a client exists and its URI host equals the device-info entry
     * HINT_MAIN_DEVICE_IP; the port and path are not compared.
     */
    public static boolean sameUrl() {
        if (localSocketClient == null) {
            return false;
        }
        URI uri = localSocketClient.getURI();
        if (uri == null) {
            return false;
        }
        String clientHost = StringUtil.getString(uri.getHost());
        String localIP = DeviceData.getDeviceInfo("HINT_MAIN_DEVICE_IP");
        if (!localIP.equals(clientHost)) {
            return false;
        }
        //判断Url地址相同
        return true;
    }

    public static void closeConnect() {
        if (localSocketClient == null) {
            return;
        }
        //连接不打开，不执行操作
        ReadyState readyState = localSocketClient.getReadyState();
        // Only an open link is closed, and the instance is kept so that connectLocalSocket can
        // reconnect it later.
        if (readyState.equals(ReadyState.OPEN)) {
            localSocketClient.close();
        }
    }

    public static void destroyLocalSocketClient() {
        if (localSocketClient == null) {
            return;
        }
        // Closes the client and then forgets it, so the next connectLocalSocket builds a new one.
        localSocketClient.close();
        localSocketClient = null;
    }

    public static void sendHeartBeatToServer() {
        try {
            if (localSocketClient == null) {
                return;
            }
            ReadyState readyState = localSocketClient.getReadyState();
            if (!readyState.equals(ReadyState.OPEN)) {
                return;
            }
            // The server echoes this string back, and the message listener stores the arrival time
            // in heartBeatResult.
            localSocketClient.send(SocketServerManager.HEART_BEAT);
            long time = System.currentTimeMillis();
            long difference = time - heartBeatResult;
            // The link is dropped only when a timestamp exists and is at least 20 s old. For
            // example, a last echo at 100000 ms and now 125000 ms gives 25000, so the client is
            // closed, secondary mode ends and playback returns to program index "0".
            if (heartBeatResult == 0 || difference < 20 * 1000) {
                return;
            }
            heartBeatResult = 0;
            localSocketClient.close();
            Constant.isSecondary = false;
            EventBus.getDefault().post(new MessageEvent("action_play_program_by_index", "0"));
        } catch (Throwable e) {
            String info = StringUtil.getThrowableStr(e);
            LoggerUtil.e("sendMessageToClient", info);
        }
    }

    private static void setLocalSocketListener() {
        // Opening the link makes this device a secondary screen and starts the heartbeat clock, so
        // the first timeout check counts from the open time.
        localSocketClient.setOnOpenListener(handshakedata -> {
            Constant.isSecondary = true;
            heartBeatResult = System.currentTimeMillis();
        });
        localSocketClient.setOnMessageListener((webSocket, message) -> {
            try {
                // Heartbeat echoes only refresh the timestamp and are never parsed as JSON.
                if (SocketServerManager.HEART_BEAT.equals(message)) {
                    heartBeatResult = System.currentTimeMillis();
                    return;
                }
                Gson gson = new Gson();
                SocketMessage socketMessage = gson.fromJson(message, SocketMessage.class);
                SocketMessage.Content content = socketMessage.getContent();
                // Messages without a content object are ignored, and a type that matches no branch
                // below is dropped as well.
                if (content == null) {
                    return;
                }
                String type = content.getType();
                if (PROGRAM_INDEX.equals(type)) {
                    EventBus.getDefault().post(new MessageEvent("action_play_program_by_index", content.getParameter()));
                } else if (CUT_PROGRAM_INDEX.equals(type)) {
                    EventBus.getDefault().post(new MessageEvent("action_play_cut_program_by_index", content.getParameter()));
                } else if (PROGRAM_VIDEO_INDEX.equals(type)) {
                    EventBus.getDefault().post(new MessageEvent("action_play_video_program_by_index", content.getParameter()));
                } else if (PROGRAM_IMG_INDEX.equals(type)) {
                    EventBus.getDefault().post(new MessageEvent("action_play_img_program_by_index", content.getParameter()));
                } else if (NEXT_PROGRAM_INDEX.equals(type)) {
                    EventBus.getDefault().post(new MessageEvent("action_play_next_program_by_index", content.getParameter()));
                }
            } catch (Throwable e) {
                // Malformed JSON or any other failure is logged, and its effect stays within this
                // one message.
                String info = StringUtil.getThrowableStr(e);
                LoggerUtil.e("setOnMessageListener", info);
            }
        });
        localSocketClient.setOnCloseListener((code, reason, remote) -> {
            LoggerUtil.e("LocSocCliManager", "onClose:code=" + code);
            // Only a device that was secondary falls back to index "0", so closing a link that
            // never opened posts nothing.
            if (Constant.isSecondary) {
                Constant.isSecondary = false;
                heartBeatResult = 0;
                EventBus.getDefault().post(new MessageEvent("action_play_program_by_index", "0"));
            }
        });
        // Errors are not handled here; they are posted as action_close_local_web_socket for
        // whichever subscriber handles that event.
        localSocketClient.setOnErrorListener(ex -> EventBus.getDefault().post(new MessageEvent("action_close_local_web_socket")));
    }
    //endregion ================
}
