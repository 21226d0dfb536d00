/*
 * Wraps the java-websocket client so that each lifecycle callback goes to at most one optional
 * listener, set through the setters. When a listener is null its event is dropped, though an open
 * is still logged. A setter replaces any earlier listener for that event, and events delivered
 * before a listener is set are not replayed to it.
 */
package lanbetia.container.socket;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import lanbetia.container.socket.listener.OnClientOpenListener;
import lanbetia.container.socket.listener.OnCloseListener;
import lanbetia.container.socket.listener.OnErrorListener;
import lanbetia.container.socket.listener.OnMessageListener;
import lanbetia.container.util.LoggerUtil;

public class SocketClient extends WebSocketClient {

    /**
     * Connect timeout in milliseconds handed to the base client: 10 * 1000 = 10000 ms.
     */
    public static final int CONNECT_TIME_OUT = 10 * 1000;//10S

    OnClientOpenListener openListener;
    OnMessageListener messageListener;
    OnCloseListener closeListener;
    OnErrorListener errorListener;

    public SocketClient(URI serverUri, Draft draft) {
        // Null here means no extra HTTP headers are added to the opening handshake.
        super(serverUri, draft, null, CONNECT_TIME_OUT);
    }

    //Called after an opening handshake has been performed and the given websocket is ready to be written on.
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LoggerUtil.e("onOpen", handshakedata.getHttpStatusMessage());
        if (openListener != null) {
            openListener.onClientOpen(handshakedata);
        }
    }

    @Override
    public void onMessage(String message) {
        if (messageListener != null) {
            // No connection object is passed, so a client-side message listener gets null as its
            // first argument and cannot reply through it.
            messageListener.onMessage(null, message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (closeListener != null) {
            closeListener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (errorListener != null) {
            errorListener.onError(ex);
        }
    }

    public void setOnOpenListener(OnClientOpenListener openListener) {
        this.openListener = openListener;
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
