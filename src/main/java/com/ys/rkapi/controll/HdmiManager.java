/*
 * Thin client over an IHdmi remote interface for listing input sources, checking a source's
 * signal, switching source, toggling automatic source switching and turning OPS power on or off.
 * Each method that forwards to the service first checks the stored IHdmi for null and catches
 * RemoteException. On failure it prints the trace and falls back to null for lists and strings,
 * false for booleans, or does nothing for void calls. Callers therefore cannot tell a failed or
 * missing service from a real empty or false answer.
 */
package com.ys.rkapi.controll;

import android.media.tv.TvView;
import android.os.RemoteException;

import com.ys.meetingreceiver.IHdmi;
import com.ys.meetingreceiver.IHdmiCallback;

import java.util.List;

public class HdmiManager {

    /**
     * Set only by the constructor and may be null; every forwarding method then returns its
     * default without contacting the service.
     */
    private IHdmi mIHdmi;

    public HdmiManager(IHdmi mIHdmi) {
        this.mIHdmi = mIHdmi;
    }

    public List<String> getAllSourceIdList() {
        try {
            if (mIHdmi != null) {
                return mIHdmi.getAllSourceIdList();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getAvailableSignalSourceList() {
        try {
            if (mIHdmi != null) {
                return mIHdmi.getAvailableSignalSourceList();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void dissSuspensionwindow() {
    }

    public void showSuspensionwindow(final int x, final int y, final int w, final int h) {
    }


    public String getCurSourceId() {
        try {
            if (mIHdmi != null) {
                return mIHdmi.getCurSourceId();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The sourceId is passed through unchecked, so a null or unknown ID is left to the service to
     * handle.
     */
    public boolean hasSourceSignal(String sourceId) {
        try {
            if (mIHdmi != null) {
                return mIHdmi.hasSourceSignal(sourceId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void changeToSource(String sourceId) {
        try {
            if (mIHdmi != null) {
                mIHdmi.changeToSource(sourceId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTvView(TvView obj) {

    }

    public void autoChangeInputSourceEnable(boolean enable) {
        try {
            if (mIHdmi != null) {
                mIHdmi.autoChangeInputSourceEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAutoSourceSwitch() {
        try {
            if (mIHdmi != null) {
                return mIHdmi.getAutoSourceSwitch();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOpsOn() {
        try {
            if (mIHdmi != null) {
                return mIHdmi.isOpsOn();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void opsOnOff(boolean opsOpen) {
        try {
            if (mIHdmi != null) {
                mIHdmi.opsOnOff(opsOpen);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the plain listener in an IHdmiCallback.Stub so the service can reach it through the
     * binder interface. Each call passes a fresh stub to setIHdmiCallback. With a null listener
     * the stub is still passed, but it drops every event. Events may arrive on a binder thread, so
     * a listener that touches views should post to the main thread.
     */
    public void setHdmiCallback(HdmiCallback back) {
        try {
            if (mIHdmi != null) {
                mIHdmi.setIHdmiCallback(new IHdmiCallback.Stub() {
                    @Override
                    public void callback(String sourceId, int state) throws RemoteException {
                        if (back != null) {
                            back.callback(sourceId, state);
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
