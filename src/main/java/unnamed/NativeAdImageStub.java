/*
 * Binder stub for the native ad image interface. asInterface turns an IBinder into a
 * NativeAdImage, and onTransact decodes incoming calls into the abstract getters and writes their
 * results back.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NativeAdImageStub extends BaseStub implements NativeAdImage {
    /**
     * A null binder gives null. An object in the same process is returned directly, and any other
     * binder is wrapped in a NativeAdImageProxy.
     */
    public static NativeAdImage asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (queryLocalInterface instanceof NativeAdImage) {
            return (NativeAdImage) queryLocalInterface;
        }
        return new NativeAdImageProxy(iBinder);
    }

    public NativeAdImageStub() {
        // Registers this object under the interface descriptor, so a local queryLocalInterface
        // with that name returns it.
        attachInterface(this, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }


    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The base class gets the first chance at each code, and a handled code ends here.
        if (routeTransaction(i, parcel, parcel2, i2)) {
            return true;
        }
        // Code 1 returns getImage as a binder interface, 2 returns getImageUri as a parcelable,
        // and 3 returns getScale as a double. Any other code is reported as unhandled by returning
        // false.
        if (i != 1) {
            if (i == 2) {
                Uri imageUri = getImageUri();
                // The no-exception marker is written before the value because the reply is read in
                // that order.
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, imageUri);
            } else if (i != 3) {
                return false;
            } else {
                double scale = getScale();
                parcel2.writeNoException();
                parcel2.writeDouble(scale);
            }
        } else {
            IObjectWrapper image = getImage();
            parcel2.writeNoException();
            ParcelHelper.writeInterface(parcel2, image);
        }
        return true;
    }
}
