package com.bribevel.info;

import android.content.Context;
import android.os.RemoteException;

import com.bribevel.common.ApiTool;
import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.objects.CustomTiming;
import com.bribevel.sdkapiservice.ISdkApiCallback;
import com.bribevel.service.SdkApiInterface;

/**
 * @className: Display
 * @packageName: com.bribevel.info
 * @description: 屏幕类
 */
public class Display {
    public static final String TAG = "Display";
    private Context mContext;
    private static Display mDisplay;

    private Display(Context context) {
        mContext = context;
    }

    public static Display getInstance(Context context) {
        // Only the first context is kept. Later calls return the existing instance and ignore
        // their argument.
        if (mDisplay == null) {
            mDisplay = new Display(context);
        }
        return mDisplay;
    }

    /**
     @description      更改指定屏幕的方向
     @param int mIdx     设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param int val       屏幕旋转方向，以“顺时针”为角度换算标准，0 代表正常，90，180，270 代表顺时针旋转 90，180，270 度。
     @return              设置是否成功。 true  成功，false  失败。

     */
    public boolean setScreenRotate(int mIdx, int val){
        // The boolean setters in this class map any exception to false, the same value as a
        // failure reported by the service.
        try {
            return SdkApiInterface.getInstance().setScreenRotate(mIdx, val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取指定屏幕的方向
     @param mIdx      设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param rotateCallback  回调返回值  0 代表正常，90，180，270 代表顺时针旋转 90，180，270 度。
     */
    public void getScreenRotate(int mIdx, ResultCallback<ResultInfo<Integer>> rotateCallback){
        try {
            // The rotation is read from the int argument, not from the result flag. If
            // getScreenRotate throws, rotateCallback gets the status "failed".
            SdkApiInterface.getInstance().getScreenRotate(mIdx, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int mRotate, String undefined, byte[] reserved) throws RemoteException {
                    rotateCallback.onMsg(new ResultInfo<Integer>(status, mRotate));
                }
            });
        } catch (Exception e) {
            rotateCallback.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));

        }
    }


    /**
     @description      开启/关闭指定屏幕
     @param int mIdx    设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param boolean val  true 代表开启，false 代表关闭。
     @return              设置是否成功。 true 成功，false  失败。
     */
    public boolean setScreenOnoff(int mIdx, boolean val){
        try {
            return SdkApiInterface.getInstance().setScreenOnoff(mIdx, val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取指定屏幕的开关屏状态
     @param int mIdx    设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param onoffCallback  回调返回值 true  开屏，false  关屏。
     */
    public void getScreenOnoff(int mIdx, ResultCallback<ResultInfo<Boolean>> onoffCallback){
        try {
            // The on/off state comes from the boolean argument. The int and string arguments are
            // ignored.
            SdkApiInterface.getInstance().getScreenOnoff(mIdx, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    onoffCallback.onMsg(new ResultInfo<Boolean>(str, result));
                }
            });
        } catch (Exception e) {
            onoffCallback.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    /**
     @description     调节指定屏幕的亮度。
     @param dst      设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param nSrc     亮度等级，范围 1-255。
     @return          设置是否成功。 true 成功，false  失败。
     */
    public boolean setBrightness(int dst, int nSrc){
        try {
            return SdkApiInterface.getInstance().setBrightness(dst, nSrc);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description     取指定屏幕的亮度信息。
     @param int mIdx 设备的屏幕索引号。0x00 代表第一个屏幕，0x01 代表第二个屏幕，以此类推。
     @param brightnssCallback  回调返回屏幕亮度等级，范围 1-255。
     */
    public void getBrightness(int mIdx, ResultCallback<ResultInfo<Integer>> brightnssCallback){
        try {
            // The brightness comes from the int argument. The result flag is not passed to the
            // caller.
            SdkApiInterface.getInstance().getBrightness(mIdx, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int mBrightness, String data2, byte[] data3) throws RemoteException {
                    brightnssCallback.onMsg(new ResultInfo<Integer>(str, mBrightness));
                }
            });
        } catch (Exception e) {
            brightnssCallback.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    /**
     @description     设置屏幕背光，常黑或常亮
     @param int index: 屏幕显示屏索引
     @param boolean val: 控制灯光亮黑，true：灯光常亮(不熄灭）； false：灯光常黑(被熄灭)。
     @return       true 设置成功 | false 设置失败
     */
    public boolean setBacklightInverse(int index, boolean val){
        try {
            return SdkApiInterface.getInstance().setBacklightInverse(index, val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description     取屏幕背光状态，常黑或常亮。
     @param int index: 屏幕显示屏索引
     @param inverseCallback  回调返回背光状态
     */
    public void getBacklightInverse(int index, ResultCallback<ResultInfo<Boolean>> inverseCallback){
        try {
            // The backlight state comes from the boolean argument, like getScreenOnoff.
            SdkApiInterface.getInstance().getBacklightInverse(index, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    inverseCallback.onMsg(new ResultInfo<Boolean>(str, result));
                }
            });
        } catch (Exception e) {
            inverseCallback.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     @description  设置屏幕分辨率。
     @param int mIdx  屏幕显示屏索引
     @param String val 用 ","逗号分隔, 格式如下:
     mIdx,display_id:OutputType:Width:Height:Clock:Hsync_pulse_width:Hsync_back_porch:Hsync_front_porch:vsync_pulse_width:Vsync_back_porch:Vsync_front_porch

     display_id:显示源输出
     OutputType: 屏幕接口类型
     Width: 屏宽
     Height: 屏高
     Clock: 像素时钟
     Hsync_pulse_width: 水平同步脉冲宽度
     Hsync_back_porch:  行消隐
     Hsync_front_porch: 行同步
     Vsync_pulse_width: 帧同步脉冲宽度
     Vsync_back_porch: 场消隐
     Vsync_front_porch: 場同步
     @test
     setResolution(0, "0,0:4:1600:1200:69000000:16:24:136:7:4:128")
     @return    设置是否成功。 true  成功，false  失败。
     */
    public boolean setResolution(int mIdx, String val){
        try {
            // val repeats the screen index as its first comma field, as in "0,0:4:1600:1200:..."
            // for mIdx 0. The string is passed on unchecked.
            return SdkApiInterface.getInstance().setResolution(mIdx, val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取屏幕分辨率。
     @param int val   屏幕显示屏索引
     @param resolutionCallback  回调返回分辨率字符串
     */
    public void getResolution(int val, ResultCallback<ResultInfo<String>> resolutionCallback){
        try {
            // The resolution string comes from the fourth argument. The result flag is dropped.
            SdkApiInterface.getInstance().getResolution(val, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    resolutionCallback.onMsg(new ResultInfo<String>(str, data2));
                }
            });
        } catch (Exception e) {
            resolutionCallback.onMsg(new ResultInfo<String>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    /**
     @description  设置 LVDS 屏位数。
     @param int mId     屏幕索引号0x00 代表第一个屏幕
     @param int bitNum   LVDS屏幕位数
     @return         是否设置成功。 true  设置成功，false  设置失败。
     */
    public boolean setLvdsMode(int mId, int bitNum){
        try {
            return SdkApiInterface.getInstance().setLvdsMode(mId, bitNum);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取 LVDS 屏位数。
     @param  val    屏幕索引号
     @param lvdsModeCallbakc  回调返回 LVDS 屏位数
     */
    public void getLvdsMode(int val, ResultCallback<ResultInfo<Integer>> lvdsModeCallbakc){
        try {
            // The bit count comes from data1. If the service call throws, the callback gets the
            // status "failed".
            SdkApiInterface.getInstance().getLvdsMode(val, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    lvdsModeCallbakc.onMsg(new ResultInfo<Integer>(str, data1));
                }
            });
        } catch (Exception e) {
            lvdsModeCallbakc.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));

        }
    }

    /**
     @description      设置 LVDS 屏 swap。
     @param int mId   屏幕索引号0x00 代表第一个屏幕
     @param int swap   LVDS屏幕 swap 选项
     @return        是否设置成功。 true  设置成功，false  设置失败。
     */
    public boolean setLvdsSwap(int mId, int swap){
        try {
            return SdkApiInterface.getInstance().setLvdsSwap(mId, swap);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      获取 LVDS 屏 swap。
     @param mId - 设备的屏幕索引号0x00 代表第一个屏幕
     @param lvdsSwapCallback  回调返回 LVDS屏幕 swap 选项
     */
    public void getLvdsSwap(int mId, ResultCallback<ResultInfo<Integer>> lvdsSwapCallback){
        try {
            // The swap option comes from data1, as in getLvdsMode.
            SdkApiInterface.getInstance().getLvdsSwap(mId, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    lvdsSwapCallback.onMsg(new ResultInfo<Integer>(str, data1));
                }
            });
        } catch (Exception e) {
            lvdsSwapCallback.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }


    /**
     @description      设置 LVDS 屏 channel。
     @param int mId   屏幕索引号0x00 代表第一个屏幕
     @param int chInt   LVDS屏幕 channel
     @return        是否设置成功。 true  设置成功，false  设置失败。
     */
    public boolean setLvdsChannel(int mId, int chInt){
        try {
            return SdkApiInterface.getInstance().setLvdsChannel(mId, chInt);
        } catch (Exception e) {
        }
        return false;
    }


    /**
     @description     获取 LVDS 屏 channel。
     @param  mId    LVDS屏幕索引号0x00 代表第一个屏幕
     @param lvdsChannelCallback  回调返回 LVDS屏幕 channel
     */
    public void getLvdsChannel(int mId, ResultCallback<ResultInfo<Integer>> lvdsChannelCallback){
        try {
            // The channel comes from data1, as in the other LVDS getters.
            SdkApiInterface.getInstance().getLvdsChannel(mId, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    lvdsChannelCallback.onMsg(new ResultInfo<Integer>(str, data1));
                }
            });
        } catch (Exception e) {
            lvdsChannelCallback.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    /**
     @description  背光 PWM 设置
     @param int index 	Screen Id
     @param int pwm     PWM Duty 占空比
     @param int fr    Pwm Fre
     @return        发送是否成功。 true  发送成功，false  发送失败。
     */
    public boolean setBacklightPWM(int index, int pwm, int fr){
        try {
            return SdkApiInterface.getInstance().setBacklightPWM(index, pwm, fr);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description     背光 PWM 获取
     @param int index 	Screen Id
     @param pwmCallback  回调返回 PWM 信息字符串
     */
    public void getBacklightPWM(int index, ResultCallback<ResultInfo<String>> pwmCallback){
        try {
            // The PWM information arrives as the string argument, not as the int.
            SdkApiInterface.getInstance().getBacklightPWM(index, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    pwmCallback.onMsg(new ResultInfo<String>(str, data2));
                }
            });
        } catch (Exception e) {
            pwmCallback.onMsg(new ResultInfo<String>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }


    /**
     @description  设置屏幕扩展显示图片的位置
     @param index 屏幕接口索引号
     @param dispX 设置的显示的起始位置 x 坐标
     @param dispY 设置的显示的起始位置 y 坐标
     @param sizeX 设置的显示的大小的宽度。
     @param sizeY 设置的显示的大小的高度。
     @return           是否设置成功。 true 设置成功，false  设置失败。
     */
    public boolean setScreenGraphicDisplay(int index, int dispX, int dispY, int sizeX, int sizeY){
        try {
            return SdkApiInterface.getInstance().setScreenGraphicDisplay(index, dispX, dispY, sizeX, sizeY);
        } catch (Exception e) {
        }
        return false;
    }


    /**
     @description   当前屏的扩展显示图片的位置
     @param scrrenCallback  回调返回当前扩展显示图片在屏幕的位置信息字符串。
     */
    public void getScreenGraphicDisplay(ResultCallback<ResultInfo<String>> scrrenCallback){
        try {
            // This call takes no screen index. The position string comes from data2.
            SdkApiInterface.getInstance().getScreenGraphicDisplay(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int data1, String data2, byte[] data3) throws RemoteException {
                    scrrenCallback.onMsg(new ResultInfo<String>(str, data2));
                }
            });
        } catch (Exception e) {
            scrrenCallback.onMsg(new ResultInfo<String>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    /**
     @description  获取指定显示输出所支持的所有尺寸
     @param displayId	int	需要获取的指定显示输出ID
     @return        返回当前 display 所支持的所有显示尺寸的字符串。异常时返回 "none"。
     */
    public String getSupportedResolutionsList(int displayId){
        try {
            // A failure yields the string "none", not null. Callers parsing the list must check
            // for that value before splitting it.
            return SdkApiInterface.getInstance().getSupportedResolutionsList(displayId);
        } catch (Exception e) {
        }
        return "none";
    }

    /**
     @description  设置自定义时序参数
     @param CustomTiming val 时序参数
     @return        是否设置成功。 true  成功，false  失败。
     */
    public boolean setCustomTiming(CustomTiming val){
        try {
            // val is forwarded as given. Any exception gives false.
            return SdkApiInterface.getInstance().setCustomTiming(val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description   向driver发送内核码流
     @param int[] data 内核码流数组
     @param int length 码流数组的合法长度
     @return        是否设置成功。 true  成功，false  失败。
     */
    public boolean setCustomMipiCmds(int[] data, int length){
        try {
            // length is passed separately and is not compared with data.length here.
            return SdkApiInterface.getInstance().setCustomMipiCmds(data, length);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description      设置背光参数
     @return        设置结果, 异常时返回 -1。
     */
    public int setBacklightParams(int type, int flag1, int flag2){
        try {
            // -1 marks an exception. Any other value, including other negatives, comes from the
            // service.
            return SdkApiInterface.getInstance().setBacklightParams(type, flag1, flag2);
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     @description     获取背光参数
     @param getBacklightParamsCallback  回调返回参数值
     */
    public void getBacklightParams(int type, int flag, ResultCallback<ResultInfo<Integer>> getBacklightParamsCallback){
        try {
            // type and flag are forwarded unchanged. The value comes from the int argument.
            SdkApiInterface.getInstance().getBacklightParams(type, flag, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String str, boolean result, int inVal, String data2, byte[] data3) throws RemoteException {
                    getBacklightParamsCallback.onMsg(new ResultInfo<Integer>(str, inVal));
                }
            });
        } catch (Exception e) {
            getBacklightParamsCallback.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }


    /**
     @description   获取 VbyOne Lock 锁机状态
     @return       VbyOne 信号状态，-1 异常
     */
    public int getVbyOneSignal(){
        try {
            // -1 marks an exception. Other values come from the service unchanged.
            return SdkApiInterface.getInstance().getVbyOneSignal();
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     @description     设置 VbyOne 信号
     @return     设置是否成功。 true  成功，false  失败。
     */
    public boolean setVbyOneSignal(boolean val){
        try {
            return SdkApiInterface.getInstance().setVbyOneSignal(val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description     切换 LVDS 屏或者 vbyOne 屏
     @param  boolean 为 True 时切换至 vbyOne 屏，为 False 时切换至lvds 屏。
     @return        设置是否成功。 true  成功，false  失败。
     */
    public boolean switchLvdsToVbyOne(boolean val){
        try {
            // Any exception gives false, so a failed switch looks the same as one the service
            // refused.
            return SdkApiInterface.getInstance().switchLvdsToVbyOne(val);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     @description  获取当前为 vbyone 或者 lvds 屏
     @return        Lvds 或 vbyOne 当前的连接状态，-1 异常。
     */
    public int getSwitchLvdsOrVbyone(){
        try {
            // -1 marks an exception. Any other value is the service's own state code.
            return SdkApiInterface.getInstance().getSwitchLvdsOrVbyone();
        } catch (Exception e) {
        }
        return -1;
    }

}
