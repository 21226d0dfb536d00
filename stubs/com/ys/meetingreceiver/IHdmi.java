// Stand-in for the YS ("ys") board's meeting service binder interface (a device's service): the HDMI input calls HdmiManager makes.
package com.ys.meetingreceiver;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IHdmi extends IInterface {
    List<String> getAllSourceIdList() throws RemoteException;
    List<String> getAvailableSignalSourceList() throws RemoteException;
    String getCurSourceId() throws RemoteException;
    boolean hasSourceSignal(String sourceId) throws RemoteException;
    void changeToSource(String sourceId) throws RemoteException;
    void autoChangeInputSourceEnable(boolean enable) throws RemoteException;
    boolean getAutoSourceSwitch() throws RemoteException;
    boolean isOpsOn() throws RemoteException;
    void opsOnOff(boolean open) throws RemoteException;
    void setIHdmiCallback(IHdmiCallback callback) throws RemoteException;
}
