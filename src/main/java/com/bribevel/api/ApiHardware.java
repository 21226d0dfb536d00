/*
 * Hardware access facade for GPIO, flash, LEDs, speaker settings, serial ports, CAN bus and MCU
 * commands. Every call goes to the Hardware singleton for the stored context. Serial open takes a
 * port name and baud rate, while close, read and write take an int handle. CAN configure, open and
 * close take usb_port, while send and receive do not. Flash, LED and speaker reads report through
 * ResultCallback; GPIO, serial, CAN and MCU calls return int or boolean directly.
 */
package com.bribevel.api;

import android.content.Context;

import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.info.Hardware;

public class ApiHardware {
    public static final String TAG = "ApiHardware";
    private static ApiHardware mApiHardware = null;
    private Context mContext;
    private ApiHardware(Context context) {
        mContext = context;
    }
    public static ApiHardware getInstance(Context context) {
        if (mApiHardware == null) {
            mApiHardware = new ApiHardware(context);
        }
        return mApiHardware;
    }
    public int getGpioInput(int group, int pin) {return Hardware.getInstance(mContext).getGpioInput(group, pin);}
    public boolean setGpioOutput(int group, int pin, boolean val) {return Hardware.getInstance(mContext).setGpioOutput(group, pin, val);}
    /**
     * The read result arrives in the callback as an Integer, not as a byte array; offset and len
     * pass through unchanged.
     */
    public void flashRead(int offset, int len, ResultCallback<ResultInfo<Integer>> callback) {Hardware.getInstance(mContext).flashRead(offset, len, callback);}
    /**
     * len is forwarded alongside val rather than taken from val.length; the outcome arrives as a
     * Boolean in the callback.
     */
    public void flashWrite(int offset, int len, byte[] val, ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).flashWrite(offset, len, val, callback);}
    /**
     * Like flashRead, but with an extra leading type argument that is forwarded to Hardware.
     */
    public void flashReadAddr(int type, int offset, int len, ResultCallback<ResultInfo<Integer>> callback) {Hardware.getInstance(mContext).flashReadAddr(type, offset, len, callback);}
    public void flashWriteAddr(int type, int offset, int len, byte[] val, ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).flashWriteAddr(type, offset, len, val, callback);}
    /**
     * LED changes report success through the callback, unlike setGpioOutput, which returns its
     * boolean directly.
     */
    public void setRunningLedOnoff(boolean onoff, ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).setRunningLedOnoff(onoff, callback);}
    public void getRunningLedOnoff(ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).getRunningLedOnoff(callback);}
    public void setKeyBoardLedROnoff(boolean onoff, ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).setKeyBoardLedROnoff(onoff, callback);}
    public void getKeyBoardLedROnoff(ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).getKeyBoardLedROnoff(callback);}
    public void setKeyBoardLedGOnoff(boolean onoff, ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).setKeyBoardLedGOnoff(onoff, callback);}
    public void getKeyBoardLedGOnoff(ResultCallback<ResultInfo<Boolean>> callback) {Hardware.getInstance(mContext).getKeyBoardLedGOnoff(callback);}
    /**
     * The public name ends in Save, but the call goes to Hardware.setSpeakerConfigs with enable
     * and both int flags unchanged.
     */
    public boolean setSpeakerConfigsSave(boolean enable, int isOpenRight, int isOpenPeriphery) {return Hardware.getInstance(mContext).setSpeakerConfigs(enable, isOpenRight, isOpenPeriphery);}
    public void getSpeakerConfigs(ResultCallback<ResultInfo<Integer>> callback) {Hardware.getInstance(mContext).getSpeakerConfigs(callback);}
    /**
     * Delegates to Hardware.openSerialDevice, whose name differs from this wrapper's, and returns
     * its int unchanged.
     */
    public int openSerial(String commName, int baudrate) {return Hardware.getInstance(mContext).openSerialDevice(commName, baudrate);}
    public int closeSerial(int handle) {return Hardware.getInstance(mContext).closeSerial(handle);}
    /**
     * bufferCount is forwarded separately from buffer; the return value is whatever
     * Hardware.readSerial reports.
     */
    public int readSerial(int handle, byte[] buffer, int bufferCount) {return Hardware.getInstance(mContext).readSerial(handle, buffer, bufferCount);}
    public int writeSerial(int handle, byte[] buffer, int bufferCount) {return Hardware.getInstance(mContext).writeSerial(handle, buffer, bufferCount);}
    public int canBusConfigUp(int usb_port) {return Hardware.getInstance(mContext).canBusConfigUp(usb_port);}
    /**
     * Like canBusConfigUp, plus a canBaud value that is passed through with the port.
     */
    public int canBusConfigUpByID(int usb_port, int canBaud) {return Hardware.getInstance(mContext).canBusConfigUpByID(usb_port, canBaud);}
    public int canOpen(int usb_port) {return Hardware.getInstance(mContext).canOpen(usb_port);}
    public int canSend(int dlc,int flag,int canid, byte buf[], int length) {return Hardware.getInstance(mContext).canSend(dlc, flag, canid, buf, length);}
    /**
     * buffer is an int array here, unlike the byte array canSend takes.
     */
    public int canRecv(int dlc, int[] buffer) {return Hardware.getInstance(mContext).canRecv(dlc, buffer);}
    public int canClose(int usb_port) {return Hardware.getInstance(mContext).canClose(usb_port);}
    /**
     * mcuRead and mcuWrite share the cmd, buffer and count shape and return Hardware's int
     * directly.
     */
    public int mcuRead(int cmd, byte[] buffer, int bufferCount) {return Hardware.getInstance(mContext).mcuRead(cmd, buffer, bufferCount);}
    public int mcuWrite(int cmd, byte[] buffer, int bufferCount) {return Hardware.getInstance(mContext).mcuWrite(cmd, buffer, bufferCount);}

}
