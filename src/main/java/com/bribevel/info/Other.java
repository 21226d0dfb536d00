/*
 * Forwards SIM, modem, shell, CTEI, eMMC and display-overlay requests to the SdkApiInterface
 * singleton and turns any thrown exception into a default result. String getters fall back to
 * null, int methods fall back to -1, and the void method simply returns, so a caller cannot tell a
 * failed call from a service that itself answered null or -1. The overlay methods are independent
 * pass-throughs, and nothing here records whether overlay_drm_open ran before the others.
 */
package com.bribevel.info;

import android.content.Context;
import android.graphics.Bitmap;

import com.bribevel.objects.BitmapWrapper;
import com.bribevel.service.SdkApiInterface;

public class Other {

    public static final String TAG = "Other";

    private static Other    mOther = null;
    private Context         mContext;

    private Other(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is stored; later calls return that same instance and ignore the
     * context they pass.
     */
    public static Other getInstance(Context context) {
        if (mOther == null) {
            mOther = new Other(context);
        }

        return mOther;
    }

    public String getSimICCID() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getSimICCID();
        } catch (Exception e) {

        }
        return ret;
    }

    public String getModemIMEI() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getModemIMEI();
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * There is no return value and any exception is dropped, so the caller gets no sign of whether
     * the command reached the service.
     */
    public void execShellCommand(String cmd) {
        try {
            SdkApiInterface.getInstance().execShellCommand(cmd);
        } catch (Exception e) {
        }
    }

    /**
     * The -1 default only appears when the lookup or call throws; any other value is the service's
     * own answer.
     */
    public int setCTEI(String ctei) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().setCTEI(ctei);
        } catch (Exception e) {
        }
        return ret;
    }

    public String getCTEI() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getCTEI();
        } catch (Exception e) {
        }
        return ret;
    }

    public String getEmmcLeftTime() {
        String ret = null;
        try {
            ret = SdkApiInterface.getInstance().getEmmcLeftTime();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * x, y, width and height are passed to the service unchanged.
     */
    public int overlay_drm_open(int x, int y, int width, int height) {
        int ret = -1;
        try {
            ret =  SdkApiInterface.getInstance().overlay_drm_open(x, y, width, height);
        } catch (Exception e) {
        }
        return ret;
    }

    public int overlay_drm_close() {
        int ret = -1;
        try {
            ret =  SdkApiInterface.getInstance().overlay_drm_close();
        } catch (Exception e) {
        }
        return ret;
    }

    public int overlay_drm_transfer_data(int w, byte[] pBuf, int len) {
        int ret = -1;
        try {
            ret =  SdkApiInterface.getInstance().overlay_drm_transfer_data(w, pBuf, len);
        } catch (Exception e) {
        }
        return ret;
    }

    public int overlay_drm_set_data(Bitmap map) {
        int ret = -1;
        try {
            // The wrapper is built inside the try, so an exception while wrapping the bitmap also
            // ends in -1 rather than reaching the caller.
            BitmapWrapper w = new BitmapWrapper(map);
            ret = SdkApiInterface.getInstance().overlay_drm_set_data(w);
        } catch (Exception e) {
        }
        return ret;
    }

    public int overlay_drm_show(int zpos, int alpha) {
        int ret = -1;
        try {

            ret =  SdkApiInterface.getInstance().overlay_drm_show(zpos, alpha);
        } catch (Exception e) {
        }
        return ret;
    }

}
