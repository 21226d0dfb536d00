// Stand-in for the bribevel ("xwst2") board's system service binder interface (a device's service): the scale event listener.
package com.bribevel.sdkapiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISdkScaleListener extends IInterface {

    void ScaleListenerNotify(int event, byte[] buffer, int length) throws RemoteException;

    abstract class Stub extends Binder implements ISdkScaleListener {
        private static final String DESCRIPTOR = "com.bribevel.sdkapiservice.ISdkScaleListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
