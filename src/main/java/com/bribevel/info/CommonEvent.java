package com.bribevel.info;

import android.content.Context;
import android.util.Log;

import com.bribevel.sdkapiservice.ISdkCommonListener;
import com.bribevel.service.SdkApiInterface;

/**
 * @className: CommonEvent
 * @packageName: com.bribevel.info
 * @description: CommonEvent类
 */
public class CommonEvent {

    /**
     * Every method here turns any exception from the service into -3, so the caller cannot tell an
     * unreachable service from a failed call.
     */
    public static final String TAG = "CommonListener";
    private Context mContext;
    private static CommonEvent mCommonEvent;

    private CommonEvent(Context context) {
        mContext = context;
    }

    public static CommonEvent getInstance(Context context) {
        // Only the first context is kept. Later calls return the existing instance and ignore
        // their argument.
        if (mCommonEvent == null) {
            mCommonEvent = new CommonEvent(context);
        }
        return mCommonEvent;
    }

    /**
     @description      注册事件监听
     @param int eventId    (0x00)  -----------  event id
     @param ISdkCommonListener callback  -----------  interface callback
     @return        -3  failed
      */
    public int registerCommonListener(int eventId, ISdkCommonListener callback) {
        try {
            return SdkApiInterface.getInstance().registerCommonListener(eventId, callback);
        } catch (Exception e) {
        }
        // -3 is the only value produced locally. Any other result comes straight from the service.
        return -3;
    }

    /**
     @description      取消注册事件监听
     @param int eventId    (0x00)  -----------  event id
     @param ISdkCommonListener callback  -----------  interface callback
     @return        -3  failed
      */
    public int unregisterCommonListener(int eventId, ISdkCommonListener callback) {
        try {
            return SdkApiInterface.getInstance().unregisterCommonListener(eventId, callback);
        } catch (Exception e) {
        }
        return -3;
    }

    /**
     @description      发送事件通知
     @param int eventId    (0x00)  -----------  event id
     @param String param  -----------  param
     @param int[] ints  -----------  ints
     @return        -3  failed
      */
    public int setCommonEvent(int eventId, int len, String param, int[] ints, int voluem) {
        try {
            // This is the only method that logs the exception. It still returns the same -3 as the
            // other two methods.
            return SdkApiInterface.getInstance().sendMsgEvent(eventId, len, param, ints, voluem);
        } catch (Exception e) {
            Log.e(TAG, "setCommonEvent: ", e);
        }
        return -3;
    }
}
