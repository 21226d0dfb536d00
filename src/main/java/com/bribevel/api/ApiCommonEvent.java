/*
 * Thin facade that passes listener registration and event delivery through to the CommonEvent
 * singleton, looked up with the stored context. getInstance creates one shared instance on its
 * first call and keeps that call's context. Later calls return the same instance and do not use
 * their context argument.
 */
package com.bribevel.api;

import android.content.Context;
import android.util.Log;

import com.bribevel.info.CommonEvent;
import com.bribevel.sdkapiservice.ISdkCommonListener;

public class ApiCommonEvent {
    public static final String TAG = "ApiCommonEvent";
    private Context mContext;
    private static ApiCommonEvent mApiCommonEvent = null;

    private ApiCommonEvent(Context context) {
        mContext = context;
    }

    public static ApiCommonEvent getInstance(Context context) {
        if (mApiCommonEvent == null) {
            mApiCommonEvent = new ApiCommonEvent(context);
        }
        return mApiCommonEvent;
    }

    /**
     * The listener is logged before it is forwarded, and type is passed through unchanged.
     */
    public void registerCommonListener(int type, ISdkCommonListener listener) {
        Log.i(TAG, "registerCommonListener: ISdkCommonListener listener："+listener);
        CommonEvent.getInstance(mContext).registerCommonListener(type, listener);
    }

    public void unregisterCommonListener(int type, ISdkCommonListener listener) {
        CommonEvent.getInstance(mContext).unregisterCommonListener(type, listener);
    }

    /**
     * All five arguments go to CommonEvent in the order received; nothing is checked or cached
     * here.
     */
    public void setCommonEvent(int cmdId, int subCmdId, String response_buffer, int[] callbackId,
               int retCode) {
        CommonEvent.getInstance(mContext).setCommonEvent(cmdId, subCmdId, response_buffer, callbackId,
                                                         retCode);
    }

}
