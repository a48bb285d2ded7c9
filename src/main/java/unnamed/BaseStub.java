package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side of a binder interface. routeTransaction handles the system transactions and
 * checks the interface token; it returns false when the subclass is to handle the call.
 */
public class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean routeTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are the system's own, such as ping and dump. Binder
        // answers them and no interface token is read.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote a different descriptor. On a match, false
        // leaves the call to the subclass.
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
