/*
 * Client-side binder proxy for a native ad image, using the descriptor it passes to RemoteProxy.
 * Each getter sends an empty request parcel under its own transaction code, reads a single value
 * from the reply, and recycles the reply before returning that value.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdImageProxy extends RemoteProxy implements NativeAdImage {
    public NativeAdImageProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    public final IObjectWrapper getImage() throws RemoteException {
        // Transaction code 1 returns a strong binder, which is wrapped as an IObjectWrapper.
        Parcel parcel = transactAndReadException(1, obtainParcel());
        IObjectWrapper image = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return image;
    }

    @Override
    public final Uri getImageUri() throws RemoteException {
        // Code 2 reads a Uri through ParcelHelper using Uri.CREATOR.
        Parcel parcel = transactAndReadException(2, obtainParcel());
        Uri uri = ParcelHelper.readParcelable(parcel, Uri.CREATOR);
        parcel.recycle();
        return uri;
    }

    @Override
    public final double getScale() throws RemoteException {
        Parcel parcel = transactAndReadException(3, obtainParcel());
        // Code 3 returns a double. The value is read before recycle because a recycled parcel must
        // not be read again.
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }
}
