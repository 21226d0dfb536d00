// Stand-in for the YS ("ys") board's meeting service binder interface (a device's service): the screen colour calls MeetingSDK makes.
package com.ys.meetingreceiver;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declarations only, handed out by IMeetingSdk.getScreenAdjust; every setter returns an int.
 */
public interface IScreenAdjust extends IInterface {
    int getColortempermode() throws RemoteException;
    int setColortempermode(int mode, int save) throws RemoteException;
    int getWhiteBalanceGetRedGain() throws RemoteException;
    int setWhiteBalanceGetRedGain(int gain) throws RemoteException;
    int getWhiteBalanceGetGreenGain() throws RemoteException;
    int setWhiteBalanceSetGreenGain(int gain) throws RemoteException;
    int getWhiteBalanceGetBlueGain() throws RemoteException;
    int setWhiteBalanceSetBlueGain(int gain) throws RemoteException;
    int getWhiteBalanceGetRedOffset() throws RemoteException;
    int setWhiteBalanceSetRedOffset(int offset) throws RemoteException;
    int getWhiteBalanceGetGreenOffset() throws RemoteException;
    int setWhiteBalanceSetGreenOffset(int offset) throws RemoteException;
    int getWhiteBalanceGetBlueOffset() throws RemoteException;
    int setWhiteBalanceSetBlueOffset(int offset) throws RemoteException;
}
