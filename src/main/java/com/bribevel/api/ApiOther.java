/*
 * Groups unrelated device calls and forwards each to the Other singleton for the stored context.
 * These cover SIM and modem identifiers, shell command execution, the CTEI value, a DRM overlay
 * and the eMMC left time.
 */
package com.bribevel.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.bribevel.info.Other;

public class ApiOther {
    public static final String TAG = "ApiOther";
    private static ApiOther mApiOther = null;
    private Context mContext;
    private ApiOther(Context context) {
        mContext = context;
    }
    public static ApiOther getInstance(Context context) {
        if (mApiOther == null) {
            mApiOther = new ApiOther(context);
        }
        return mApiOther;
    }
    public String getSimICCID() {return Other.getInstance(mContext).getSimICCID();}
    public String getModemIMEI() {return Other.getInstance(mContext).getModemIMEI();}
    /**
     * Returns nothing, so the command's output or failure does not reach the caller through this
     * method.
     */
    public void execShellCommand(String command) {Other.getInstance(mContext).execShellCommand(command);}
    public int setCTEI(String cteiVal) {return Other.getInstance(mContext).setCTEI(cteiVal);}
    public String getCTEI() {return Other.getInstance(mContext).getCTEI();}

    /**
     * The overlay_drm calls keep Other's snake_case names and each returns Other's int result
     * unchanged.
     */
    public int overlay_drm_open(int x, int y, int width, int height) {return Other.getInstance(mContext).overlay_drm_open(x, y, width, height);}
    public int overlay_drm_close() {return Other.getInstance(mContext).overlay_drm_close();}
    public int overlay_drm_transfer_data(int resolution, byte[] vdesc, int yuv_addr) {return Other.getInstance(mContext).overlay_drm_transfer_data(resolution, vdesc, yuv_addr);}
    /**
     * Takes a Bitmap, whereas overlay_drm_transfer_data takes a byte array plus two ints.
     */
    public int overlay_drm_set_data(Bitmap bmp) {return Other.getInstance(mContext).overlay_drm_set_data(bmp);}
    public int overlay_drm_show(int zpos, int alpha) {return Other.getInstance(mContext).overlay_drm_show(zpos, alpha);}
    public String getEmmcLeftTime() {return Other.getInstance(mContext).getEmmcLeftTime();}
}
