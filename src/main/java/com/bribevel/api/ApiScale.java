/*
 * Forwards scale listener registration and event delivery to the Scale singleton for the stored
 * context, keyed by an int index.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.common.ScaleListener;
import com.bribevel.info.Scale;

public class ApiScale {
    public static final String TAG = "ApiScale";
    private static ApiScale mApiScale = null;
    private Context mContext;
    private ApiScale(Context context) {
        mContext = context;
    }
    public static ApiScale getInstance(Context context) {
        if (mApiScale == null) {
            mApiScale = new ApiScale(context);
        }
        return mApiScale;
    }

    public void registerScaleListener(int idx, ScaleListener listener) {
        Scale.getInstance(mContext).registerScaleListener(idx, listener);
    }

    public void unregisterScaleListener(int idx) {
        // Passes null as the listener, so this call identifies the registration to drop by idx
        // alone.
        Scale.getInstance(mContext).unregisterScaleListener(idx, null);
    }

    public void setScaleEvent(int cmdid, int ret, String buf, int[] array, int type) {
        Scale.getInstance(mContext).setScaleEvent(cmdid, ret, buf, array, type);
    }
}
