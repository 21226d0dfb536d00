/*
 * Callback for a text message; the socket is null when SocketClient delivers it.
 */
package lanbetia.container.socket.listener;

import org.java_websocket.WebSocket;

public interface OnMessageListener {

    void onMessage(WebSocket webSocket, String message);
}
