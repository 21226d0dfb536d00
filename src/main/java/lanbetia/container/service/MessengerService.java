/*
 * Receives messages from bound clients through a Messenger and applies them to shared app state.
 * Only messages whose what equals CLIENT_MESSAGE are handled; the CLIENT_KEY string in their
 * Bundle selects the action. UPDATE_FRONT_APP stores the package name carried under that same key
 * in AppData, and CLICK_SCREEN resets ContainerService's idle clock and recalculates its
 * threshold.
 */
package lanbetia.container.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import lanbetia.container.data.AppData;

public class MessengerService extends Service {

    private static final String CLIENT_KEY = "client_key";
    private static final int CLIENT_MESSAGE = 0x00010001;
    private static final int SERVER_MESSAGE = 0x00010002;

    static final String UPDATE_FRONT_APP = "update_front_app";
    static final String CLICK_SCREEN = "click_screen";

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Created with the field, so its Handler is bound to the looper of the thread that constructs
     * the service, the main thread; onBind hands out its binder.
     */
    Messenger messenger = new Messenger(new Handler());


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    // 用于解析msg
    public class Handler extends android.os.Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLIENT_MESSAGE) {
                analysisData(msg.getData());
            }
        }
    }


    private void analysisData(Bundle bundle) {
        String key = bundle.getString(CLIENT_KEY);
        if (key == null) {
            return;
        }
        switch (key) {
            case UPDATE_FRONT_APP: //保存前台应用
                if(bundle == null){
                    return;
                }
                Log.e(UPDATE_FRONT_APP, bundle.getString(UPDATE_FRONT_APP));
                AppData.saveFrontApp(bundle.getString(UPDATE_FRONT_APP));
                break;
            case CLICK_SCREEN://初始化屏保时间
                ContainerService.initFirstTime();
                ContainerService.initTempTime();
                break;
            default:
                break;
        }
    }

}
