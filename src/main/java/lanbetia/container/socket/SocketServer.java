/*
 * Wraps the java-websocket server, keeps the shared Constant.isMain flag in step with whether any
 * peer is connected, and forwards each event to one optional listener. isMain is recomputed from
 * getConnections() on every open and close and forced false on any error. It therefore reflects
 * only the last such event. Messages carry the sending connection so a listener can answer that
 * one peer.
 */
package lanbetia.container.socket;

import java.net.InetSocketAddress;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import lanbetia.container.app.Constant;
import lanbetia.container.socket.listener.OnCloseListener;
import lanbetia.container.socket.listener.OnErrorListener;
import lanbetia.container.socket.listener.OnMessageListener;
import lanbetia.container.socket.listener.OnServerOpenListener;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

public class SocketServer extends WebSocketServer {

    OnServerOpenListener serverOpenListener;
    OnMessageListener messageListener;
    OnCloseListener closeListener;
    OnErrorListener errorListener;

    public SocketServer(InetSocketAddress address) {
        super(address);
        // Lets the port be bound again soon after an earlier server on it was stopped, as happens
        // when the manager stops and recreates the server.
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Collection<WebSocket> webSocketSet = getConnections();
        // isMain becomes true when at least one connection is reported; a null or empty collection
        // counts as no peers.
        if (webSocketSet == null || webSocketSet.size() == 0) {
            Constant.isMain = false;
        } else {
            Constant.isMain = true;
        }
        if (serverOpenListener != null) {
            serverOpenListener.onServerOpen(handshake);
        }
        LoggerUtil.e("SocketServer_onOpen", handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        // Recomputed after a peer leaves, so isMain stays true while any other peer is still
        // connected.
        Collection<WebSocket> webSocketSet = getConnections();
        if (webSocketSet == null || webSocketSet.size() == 0) {
            Constant.isMain = false;
        } else {
            Constant.isMain = true;
        }
        if (closeListener != null) {
            closeListener.onClose(code, reason, remote);
        }
        String info = StringUtil.strSplice("code:", code, "   reason:", reason, "   remote:", remote);
        LoggerUtil.e("SocketServer_onClose", info);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (messageListener != null) {
            messageListener.onMessage(conn, message);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // Cleared whatever the number of open connections, unlike open and close, which count
        // them.
        Constant.isMain = false;
        if (errorListener != null) {
            errorListener.onError(ex);
        }
        LoggerUtil.e("SocketServer_onError", ex.getMessage());
    }

    @Override
    public void onStart() {
        LoggerUtil.e("SocketServer_onStart", "onStart");
    }

    public void setOnOpenListener(OnServerOpenListener openListener) {
        this.serverOpenListener = openListener;
    }

    public void setOnMessageListener(OnMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
