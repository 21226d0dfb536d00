// Stand-in for the YS ("ys") board's meeting service binder interface (a device's service): hands out the other interfaces.
package com.ys.meetingreceiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMeetingSdk extends IInterface {

    IMeeting getMeeting() throws RemoteException;

    IScreenAdjust getScreenAdjust() throws RemoteException;

    IHdmi getHdmi() throws RemoteException;

    abstract class Stub extends Binder implements IMeetingSdk {
        private static final String DESCRIPTOR = "com.ys.meetingreceiver.IMeetingSdk";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's own (in-process) object if the binder has one, else null: no remote proxy here. */
        public static IMeetingSdk asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMeetingSdk ? (IMeetingSdk) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
