// Stand-in for the YS ("ys") board's meeting service binder interface (a device's service): the HDMI source state callback.
package com.ys.meetingreceiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHdmiCallback extends IInterface {

    void callback(String sourceId, int state) throws RemoteException;

    abstract class Stub extends Binder implements IHdmiCallback {
        private static final String DESCRIPTOR = "com.ys.meetingreceiver.IHdmiCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
