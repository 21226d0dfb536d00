/*
 * Argument-free callback run before a data query starts.
 */
package lanbetia.container.listener;

/**
 * @Description: 查询数据前监听
 */

public interface QueryPreparedListener {
    void onPrepared();
}
