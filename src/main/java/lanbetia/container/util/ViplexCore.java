package lanbetia.container.util;

import com.sun.jna.Callback;
import com.sun.jna.Library;

/**
 * JNA mapping of the Nova board's native libviplexcore (loaded with Native.loadLibrary). Every
 * async call takes a JSON string and reports back through CallBack.
 */
public interface ViplexCore extends Library {

    interface CallBack extends Callback {
        void dataCallBack(int code, String data);
    }

    void nvSetDevLang(String lang);

    int nvInit(String sdkRootDir, String credentials);

    void nvSearchAppointIpAsync(String json, CallBack callBack);

    void nvLoginAsync(String json, CallBack callBack);

    void nvLogoutAsync(String json, CallBack callBack);

    void nvSetReBootTaskAsync(String json, CallBack callBack);

    void nvStartUploadApkCoreAsync(String json, CallBack callBack);

    void nvSetScreenPowerStateAsync(String json, CallBack callBack);

    void nvDownLoadScreenshotAsync(String json, CallBack callBack);
}
