/*
 * Argument-free callback signalling that a data query succeeded.
 */
package lanbetia.container.listener;

/**
 * @Description: 查询数据成功监听
 */

public interface QuerySuccessListener {
    void onSuccess();
}
