/*
 * Click callback that passes only the clicked item's position index.
 */
package lanbetia.container.listener;

/**
 * @Description: View点击监听
 */
public interface ViewClickListener {
    void onClick(int pos);
}
