/*
 * Display control facade in which each method calls the Display singleton, looked up with the
 * context held by this class's lazily created instance. Every setter returns a boolean or an int
 * directly. Most getters instead hand their value to a ResultCallback wrapped in ResultInfo, so
 * reading a setting needs a callback. Where a call has an index argument, it is passed through
 * unchanged. Nothing is cached here, so each call reaches Display afresh.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.info.Display;
import com.bribevel.objects.CustomTiming;

public class ApiDisplay {
    public static final String TAG = "ApiDisplay";
    private static ApiDisplay mApiDisplay = null;
    private Context mContext;
    private ApiDisplay(Context context) {
        mContext = context;
    }
    /**
     * The context from the first call is kept for all later calls.
     */
    public static ApiDisplay getInstance(Context context) {
        if (mApiDisplay == null) {
            mApiDisplay = new ApiDisplay(context);
        }
        return mApiDisplay;
    }
    public boolean setScreenRotate(int index, int rote) {return Display.getInstance(mContext).setScreenRotate(index, rote);}
    public void getScreenRotate(int index, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getScreenRotate(index, callback);}
    public boolean setScreenOnoff(int index, boolean onoff) {return Display.getInstance(mContext).setScreenOnoff(index, onoff);}
    public void getScreenOnoff(int index, ResultCallback<ResultInfo<Boolean>> callback) {Display.getInstance(mContext).getScreenOnoff(index, callback);}
    public boolean setBrightness(int index, int val) {return Display.getInstance(mContext).setBrightness(index, val);}
    public void getBrightness(int index, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getBrightness(index, callback);}
    public boolean setBacklightInverse(int index, boolean inverse) {return Display.getInstance(mContext).setBacklightInverse(index, inverse);}
    public void getBacklightInverse(int index, ResultCallback<ResultInfo<Boolean>> callback) {Display.getInstance(mContext).getBacklightInverse(index, callback);}
    /**
     * This takes freq before duty, while setBacklightParams takes duty before freq; both forward
     * their arguments in the order received.
     */
    public boolean setBacklightPWM(int index, int freq, int duty) {return Display.getInstance(mContext).setBacklightPWM(index, freq, duty);}

    /**
     * The PWM settings come back to the callback as a single String, not as separate numbers.
     */
    public void getBacklightPWM(int index, ResultCallback<ResultInfo<String>> callback) {Display.getInstance(mContext).getBacklightPWM(index, callback);}

    public boolean setResolution(int index, String mode) {return Display.getInstance(mContext).setResolution(index, mode);}
    public void getResolution(int index, ResultCallback<ResultInfo<String>> callback) {Display.getInstance(mContext).getResolution(index, callback);}
    public boolean setLvdsMode(int index, int mode) {return Display.getInstance(mContext).setLvdsMode(index, mode);}
    public void getLvdsMode(int index, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getLvdsMode(index, callback);}
    public boolean setLvdsSwap(int index, int mode) {return Display.getInstance(mContext).setLvdsSwap(index, mode);}
    public void getLvdsSwap(int index, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getLvdsSwap(index, callback);}
    public boolean setLvdsChannel(int index, int mode) {return Display.getInstance(mContext).setLvdsChannel(index, mode);}
    public void getLvdsChannel(int index, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getLvdsChannel(index, callback);}
    /**
     * Returns the list directly as one String, unlike getResolution, which needs a callback.
     */
    public String getSupportedResolutionsList(int index) {return Display.getInstance(mContext).getSupportedResolutionsList(index);}
    /**
     * Takes no index argument, unlike most setters here; the CustomTiming object is passed as is.
     */
    public boolean setCustomTiming(CustomTiming info) {return Display.getInstance(mContext).setCustomTiming(info);}
    /**
     * len is forwarded separately from cmds; nothing here compares it with cmds.length.
     */
    public boolean setCustomMipiCmds(int[] cmds, int len) {return Display.getInstance(mContext).setCustomMipiCmds(cmds, len);}
    /**
     * w, h, dx and dy go through unchanged with index; the matching getter takes no index and
     * reports a String through its callback.
     */
    public boolean setScreenGraphicDisplay(int index, int w, int h, int dx, int dy) {return Display.getInstance(mContext).setScreenGraphicDisplay(index,w,h,dx,dy);}
    public void getScreenGraphicDisplay(ResultCallback<ResultInfo<String>> callback) {Display.getInstance(mContext).getScreenGraphicDisplay(callback);}
    /**
     * Returns an int rather than the boolean most setters here return, and takes duty before freq.
     */
    public int setBacklightParams(int index, int duty, int freq) {return Display.getInstance(mContext).setBacklightParams(index, duty, freq);}
    /**
     * val is forwarded with index as an extra input to the read; the result arrives as an Integer
     * in the callback.
     */
    public void getBacklightParams(int index, int val, ResultCallback<ResultInfo<Integer>> callback) {Display.getInstance(mContext).getBacklightParams(index, val, callback);}

	/**
	 * These four take no index argument and return their results directly.
	 */
	public int getVbyOneSignal() {return Display.getInstance(mContext).getVbyOneSignal();}
	public boolean setVbyOneSignal(boolean inverse) {return Display.getInstance(mContext).setVbyOneSignal(inverse);}
	public boolean switchLvdsToVbyOne(boolean isLvdstoVbyone) {return Display.getInstance(mContext).switchLvdsToVbyOne(isLvdstoVbyone);}
	public int getSwitchLvdsOrVbyone() {return Display.getInstance(mContext).getSwitchLvdsOrVbyone();}
}
