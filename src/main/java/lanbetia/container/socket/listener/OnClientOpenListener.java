/*
 * Callback run once the client's handshake completes, given the server response.
 */
package lanbetia.container.socket.listener;

import org.java_websocket.handshake.ServerHandshake;

public interface OnClientOpenListener {

    void onClientOpen(ServerHandshake handshakedata);
}
