/*
 * Callback for a closed link: close code, reason, and whether the peer closed it.
 */
package lanbetia.container.socket.listener;

public interface OnCloseListener {

    void onClose(int code, String reason, boolean remote);
}
