package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class VideoControllerProxy extends BaseProxy implements IPlaybackService {

    public VideoControllerProxy(IBinder binder) {
        // The descriptor must match the remote interface, or the binder will not accept the
        // transaction.
        super(binder, "com.google.android.gms.ads.internal.client.IVideoController");
    }

    @Override
    public final void setCallback(PlaybackCallback callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callback);
        // Transaction code 8 must match the code the remote side handles for setCallback.
        transact(8, parcel);
    }

}
