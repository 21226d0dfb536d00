/*
 * Callback run when a peer completes its handshake with the server.
 */
package lanbetia.container.socket.listener;

import org.java_websocket.handshake.ClientHandshake;

public interface OnServerOpenListener {

    void onServerOpen(ClientHandshake handshake);
}
