/*
 * Argument-free callback signalling that a data query has finished.
 */
package lanbetia.container.listener;

/**
 * @Description: 查询数据完成监听
 */
public interface QueryFinishListener {
    void onFinish();
}
