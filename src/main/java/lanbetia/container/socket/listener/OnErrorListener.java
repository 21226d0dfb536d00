/*
 * Callback that receives the exception raised on a socket.
 */
package lanbetia.container.socket.listener;

public interface OnErrorListener {

    void onError(Exception ex);
}
