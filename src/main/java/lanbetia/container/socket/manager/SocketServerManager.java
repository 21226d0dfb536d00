/*
 * Owns one static WebSocket server on this device's local IP at port 8001. Through it the main
 * screen pushes playback commands to connected secondary screens and answers their heartbeats.
 * startSocketServer creates the server, or rebuilds it after an IP change, and then starts it.
 * sendMessageToClient broadcasts a JSON SocketMessage to every peer, and the listeners echo
 * heartBeat and turn server errors into an EventBus event.
 */
package lanbetia.container.socket.manager;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;

import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.SocketMessage;
import lanbetia.container.socket.SocketServer;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

//本地Socket服务器管理类：用于在进行播放序号变化事件时，同步其他副屏
public class SocketServerManager {

    /**
     * LocSocCliManager clients send this string as a ping, and this server returns it unchanged.
     */
    public final static String HEART_BEAT = "heartBeat";

    private static SocketServer socketServer;

    //region ================服务器端：

    private static void initSocketServer() {
        String ip = DeviceUtil.getLocalIP();
        socketServer = new SocketServer(new InetSocketAddress(ip, 8001));
        initListener();
    }

    public static void startSocketServer() {
        if (socketServer == null) {
            //socketServer为空，初始并启动服务端
            initSocketServer();
        }
        //socketServer不为空，但IP变化，重新初始化
        String current = socketServer.getAddress().getHostString();
        current = StringUtil.getString(current);
        String ip = DeviceUtil.getLocalIP();
        // Compares the bound host with the current local IP and rebuilds a server still bound to
        // an old address.
        if (current == null || !current.equals(ip)) {
            destroySocketServer();
            initSocketServer();
        }
        // Starts the server's own thread; connection events then arrive on the SocketServer
        // callbacks.
        socketServer.start();
    }

    public static void destroySocketServer() {
        try {
            if (socketServer == null) {
                return;
            }
            socketServer.stop();
            socketServer = null;
        } catch (Throwable e) {
            String info = StringUtil.getThrowableStr(e);
            LoggerUtil.e("stopSocketServer", info);
        }
    }

    public static int getClientQuantity() {
        if (socketServer == null) {
            return 0;
        }
        Collection<WebSocket> webSocketSet = socketServer.getConnections();
        if (webSocketSet == null) {
            return 0;
        }
        return webSocketSet.size();
    }

    public static void sendMessageToClient(String indexFlag, String indexParameter) {
        if (socketServer == null) {
            return;
        }
        Collection<WebSocket> webSocketSet = socketServer.getConnections();
        // With no peers, nothing is built or sent.
        if (webSocketSet == null || webSocketSet.size() == 0) {
            return;
        }
        SocketMessage socketMessage = new SocketMessage();
        SocketMessage.Content content = new SocketMessage.Content();
        content.setType(indexFlag);
        content.setParameter(indexParameter);
        socketMessage.setContent(content);
        // Every connection gets the same message. For example, ("program_index", "3") reaches each
        // client, which posts action_play_program_by_index with parameter "3".
        for (WebSocket webSocket : webSocketSet) {
            Gson gson = new Gson();
            webSocket.send(gson.toJson(socketMessage));
        }
    }

    private static void initListener() {
        if (socketServer == null) {
            return;
        }
        // Open events do nothing beyond what SocketServer.onOpen already does, which is to update
        // isMain and log.
        socketServer.setOnOpenListener(handshakedata -> {

        });
        socketServer.setOnMessageListener((webSocket, message) -> {
            // Replies only to the sender, and any other message from a client is ignored.
            if (HEART_BEAT.equals(message)) {
                webSocket.send(HEART_BEAT);
            }
        });
        // Errors are passed on as action_stop_socket_server. No close listener is set, so a close
        // only updates isMain and is logged by SocketServer.
        socketServer.setOnErrorListener(ex -> EventBus.getDefault().post(new MessageEvent("action_stop_socket_server")));
    }
    //endregion ================
}
