// Stand-in for the bribevel ("xwst2") board SDK's ResultCallback, missing from the first commit: the answer of an SDK call.
package com.bribevel.common;

public interface ResultCallback<T> {
    void onMsg(T result);
}
