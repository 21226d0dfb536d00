// Stand-in for iFlytek's cloud speech SDK (com.iflytek.cloud): told when the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
