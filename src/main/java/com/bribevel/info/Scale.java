/*
 * Registers and unregisters scale listeners and sends scale events through SdkApiInterface,
 * returning -3 whenever the lookup or call throws. registerScaleListener adapts a ScaleListener
 * into a binder stub so that service notifications reach the caller's listener.
 */
package com.bribevel.info;

import android.content.Context;
import android.os.RemoteException;

import com.bribevel.common.ScaleListener;
import com.bribevel.sdkapiservice.ISdkScaleListener;
import com.bribevel.service.SdkApiInterface;

public class Scale {

    public static final String TAG = "Other";

    private static Scale    mScale = null;
    private Context         mContext;

    private Scale(Context context) {
        mContext = context;
    }

    public static Scale getInstance(Context context) {
        if (mScale == null) {
            mScale = new Scale(context);
        }

        return mScale;
    }


    /**
     * Each call builds a fresh stub around listener and does not keep it, so the service receives
     * a distinct callback object per registration.
     */
    public int registerScaleListener(int idx, final ScaleListener listener) {
        int ret = -3;
        try {
            ISdkScaleListener iCallback = new ISdkScaleListener.Stub() {
                @Override
                public void ScaleListenerNotify(int event, byte[] buffer, int lenght) throws RemoteException {
                    // This runs on the binder thread that delivers the notification, and event,
                    // buffer and lenght are forwarded unchanged.
                    listener.onNotify(event, buffer, lenght);
                }
            };
            ret = SdkApiInterface.getInstance().registerScaleListener(idx, iCallback);
        } catch (Exception e) {
        }

        return ret;
    }

    public int unregisterScaleListener(int idx, ISdkScaleListener listener) {
        int ret = -3;
        try {
            ret = SdkApiInterface.getInstance().unregisterScaleListener(idx, listener);
        } catch (Exception e) {
        }

        return ret;
    }


    public int setScaleEvent(int opcode, int type, String str, int[] params, int flags) {
        int ret = -3;
        try {
            ret = SdkApiInterface.getInstance().setScaleEvent( opcode,  type, str, params, flags);
        } catch (Exception e) {
        }

        return ret;
    }
}
