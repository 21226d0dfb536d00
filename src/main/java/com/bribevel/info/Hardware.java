package com.bribevel.info;

import android.content.Context;
import android.os.RemoteException;

import com.bribevel.common.ApiTool;
import com.bribevel.common.ResultCallback;
import com.bribevel.common.ResultInfo;
import com.bribevel.sdkapiservice.ISdkApiCallback;
import com.bribevel.service.SdkApiInterface;

/**
 * Thin wrapper over SdkApiInterface for GPIO, flash, LED, USB power, speaker, serial, CAN and MCU
 * calls. No method here throws. Any exception from the service lookup or call is caught, and the
 * method returns its default instead: -1, false, -22, or, for callback methods, a callback with
 * the status "failed".
 */
public class Hardware {

    public static final String  TAG = "Hardware";

    /**
     * Holds the single shared instance. It is created lazily by the first getInstance call.
     */
    private static Hardware mHardware = null;
    private Context mContext;

    private Hardware(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; the context passed on any later call is
     * ignored.
     */
    public static Hardware getInstance(Context context) {
        if (mHardware == null) {
            mHardware = new Hardware(context);
        }

        return mHardware;
    }

    /**
     * Returns -1 when the call fails, so a failure cannot be told apart from a service result of
     * -1.
     */
    public int getGpioInput(int group, int pin) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().getGpioInput(group, pin);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * A false return covers both a refused request and a call that threw.
     */
    public boolean setGpioOutput(int group, int pin, boolean val) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setGpioOutput(group, pin, val);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The result arrives through the ISdkApiCallback stub, so cb may run on a binder thread rather
     * than the caller's. If the request itself throws, cb gets the status "failed" at once.
     */
    public void flashRead(int position, int length, final ResultCallback<ResultInfo<Integer>> cb) {
        try {
            SdkApiInterface.getInstance().flashRead(position, length, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    // Only status, value and recv are passed on; the result flag and data2 are
                    // dropped.
                    cb.onMsg(new ResultInfo<Integer>(status, value, recv));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    public void flashWrite(int position, int length, byte[] buffer, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().flashWrite(position, length, buffer, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    // Only status and the result flag reach the caller; value and recv are dropped.
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void flashReadAddr(int address, int position, int length, final ResultCallback<ResultInfo<Integer>> cb) {
        try {
            SdkApiInterface.getInstance().flashReadByAddr(address, position, length, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    // This uses the same mapping as flashRead: status, value and recv.
                    cb.onMsg(new ResultInfo<Integer>(status, value, recv));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));
        }
    }

    public void flashWriteAddr(int address, int position, int length, byte[] buffer, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().flashWriteByAddr(address, position, length, buffer, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    // This uses the same mapping as flashWrite: success is the result flag.
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));
        }
    }

    /**
     * Like the other LED methods, this reports its outcome only through the result flag in cb, not
     * through a return value.
     */
    public void setRunningLedOnoff(boolean onoff, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().setRunningLedOnoff(onoff, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void getRunningLedOnoff(final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().getRunningLedOnoff(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void setKeyBoardLedROnoff(boolean onoff, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().setKeyBoardLedROnoff(onoff, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void getKeyBoardLedROnoff(final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().getKeyBoardLedROnoff(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void setKeyBoardLedGOnoff(boolean onoff, final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().setKeyBoardLedGOnoff(onoff, new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    public void getKeyBoardLedGOnoff(final ResultCallback<ResultInfo<Boolean>> cb) {
        try {
            SdkApiInterface.getInstance().getKeyBoardLedGOnoff(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Boolean>(status, result));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Boolean>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, false));

        }
    }

    /**
     * Returns false both when the port change is refused and when the call fails.
     */
    public boolean setUsbPortPowerOnoff(int port, boolean onoff) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setUsbPortPowerOnoff(port, onoff);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Unlike the setter, this returns an int, and -1 means the call failed.
     */
    public int getUsbPortPowerOnoff(int port) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().getUsbPortPowerOnoff(port);
        } catch (Exception e) {
        }

        return ret;
    }

    public boolean setSpeakerConfigs(boolean onoff, int isOpenRight, int isOpenPeriphery) {
        boolean ret = false;
        try {
            ret = SdkApiInterface.getInstance().setSpeakerPowerConfigs(onoff, isOpenRight, isOpenPeriphery);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The speaker state comes back as value and recv, not as the result flag used by the LED
     * getters.
     */
    public void getSpeakerConfigs(final ResultCallback<ResultInfo<Integer>> cb) {
        try {
            SdkApiInterface.getInstance().getSpeakerPowerConfigs(new ISdkApiCallback.Stub() {
                @Override
                public void onCallback(String status, boolean result, int value, String data2, byte[] recv) throws RemoteException {
                    cb.onMsg(new ResultInfo<Integer>(status, value,  recv));
                }
            });
        } catch (Exception e) {
            cb.onMsg(new ResultInfo<Integer>(ApiTool.ScaleEventResult.CMD_REPORT_FAILD));

        }
    }

    /**
     * Returns -1 when the service call fails.
     */
    public int openSerialDevice(String serial, int baudrate) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().openSerialDevice(serial, baudrate);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns -1 if the call fails, the same value a service error of -1 would give.
     */
    public int readSerial(int fd, byte[] buffer, int length) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().readSerial(fd, buffer, length);
        } catch (Exception e) {
        }
        return ret;
    }

    public int writeSerial(int fd, byte[] buffer, int length) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().writeSerial(fd, buffer, length);
        } catch (Exception e) {
        }
        return ret;
    }

    public int closeSerial(int fd) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().closeSerial(fd);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Brings up the CAN bus device on the given USB port.
     *
     * @param usb_port
     *            - usb port number.
     *
     * @return the service's result, or -1 if the service call failed.
     */
    public int canBusConfigUp(int usb_port) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canBugConfigUp(usb_port);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Brings up the CAN bus device on the given USB port with an extra configuration value.
     *
     * @param usb_port
     *            - usb port number.
     * @param canBaud
     *            - configuration value passed on to the service.
     *
     * @return the service's result, or -1 if the service call failed.
     */
    public int canBusConfigUpByID(int usb_port, int canBaud) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canBusConfigUpByID(usb_port, canBaud);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Opens the CAN bus device on the given USB port.
     *
     * @param usb_port  - usb port number.
     *
     * @return the service's result, or -1 if the service call failed.
     */
    public int canOpen(int usb_port) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canOpen(usb_port);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Nothing here checks dlc or size against buffer.length; the values reach the service exactly
     * as given.
     */
    public int canSend(int dlc, int flag, int canid, byte[] buffer, int size) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canSend(dlc, flag, canid, buffer, size);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * canid is handed over as an array. Returns -1 if the call fails.
     */
    public int canRecv(int dlc, int[] canid) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canRecv(dlc, canid);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Close CAN bus device.
     *
     * @param usb_port  - usb port number.
     *
     * @return the service's result, or -1 if the service call failed.
     */
    public int canClose(int usb_port) {
        int ret = -1;
        try {
            ret = SdkApiInterface.getInstance().canClose(usb_port);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * On failure this returns -22, not the -1 used elsewhere in this class, so checks written for
     * -1 will miss it.
     */
    public int mcuRead(int timeout, byte[] buffer, int length) {
        int ret = -22;
        try {
            ret = SdkApiInterface.getInstance().mcuRead(timeout, buffer, length);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Uses the same -22 failure value as mcuRead.
     */
    public int mcuWrite(int timeout, byte[] buffer, int length) {
        int ret = -22;
        try {
            ret = SdkApiInterface.getInstance().mcuWrite(timeout, buffer, length);
        } catch (Exception e) {
        }
        return ret;
    }
}
