/*
 * Argument-free callback signalling that a data query failed.
 */
package lanbetia.container.listener;

/**
 * @Description: 查询数据失败监听
 */
public interface QueryErrorListener {
    void onError();
}
