// Stand-in for the Huidu ("fenvinor") board's toolbox service binder interface (a device's service): key/value settings.
package cn.fenvinor.toolbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IToolBoxService extends IInterface {

    int setConfig(String key, String value) throws RemoteException;

    String getConfig(String key) throws RemoteException;

    abstract class Stub extends Binder implements IToolBoxService {
        private static final String DESCRIPTOR = "cn.fenvinor.toolbox.IToolBoxService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's own (in-process) object if the binder has one, else null: no remote proxy here. */
        public static IToolBoxService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IToolBoxService ? (IToolBoxService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
