// Stand-in for the bribevel ("xwst2") board's system service binder interface (a device's service): the callback of an SDK call.
package com.bribevel.sdkapiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISdkApiCallback extends IInterface {

    void onCallback(String status, boolean result, int data1, String data2, byte[] data3) throws RemoteException;

    abstract class Stub extends Binder implements ISdkApiCallback {
        private static final String DESCRIPTOR = "com.bribevel.sdkapiservice.ISdkApiCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
