package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a binder interface: each call is a transaction on the remote binder.
 */
public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The remote side checks this interface token against its own descriptor before it reads
        // any arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, past its exception header; the caller recycles it. */
    public Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // This rethrows an exception the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here, leaving the caller nothing to recycle. Data
            // is recycled in every case, so it must not be used after the call.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends a call that returns nothing. */
    public void transact(int code, Parcel data) throws RemoteException {
        // The reply is recycled at once, because nothing is read from it.
        transactAndReadException(code, data).recycle();
    }
}
