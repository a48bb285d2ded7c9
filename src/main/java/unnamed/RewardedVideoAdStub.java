/*
 * Binder stub for the rewarded video ad interface. onTransact reads each incoming call's arguments
 * from the request parcel, calls the matching abstract method, and writes the reply. Codes that
 * return a value write it themselves and return early. All other handled codes share the empty
 * no-exception reply at the end.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RewardedVideoAdStub extends BaseStub implements RewardedVideoAd {
    public RewardedVideoAdStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The base class gets the first chance at each code, and a handled code ends here.
        if (routeTransaction(i, parcel, parcel2, i2)) {
            return true;
        }
        String str;
        IRewardedVideoAdListener listener;
        boolean loaded;
        switch (i) {
            case 1:
                // Code 1 reads the request as a parcelable built by
                // RewardedVideoAdRequest.CREATOR.
                RewardedVideoAdRequest request = ParcelHelper.readParcelable(parcel, RewardedVideoAdRequest.CREATOR);
                loadAd(request);
                break;
            case 2:
                show();
                break;
            case 3:
                // Code 3 accepts a null binder and passes null on as the listener. A listener in
                // the same process is used directly, and a remote one is wrapped in a proxy.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
                    if (queryLocalInterface instanceof IRewardedVideoAdListener) {
                        listener = (IRewardedVideoAdListener) queryLocalInterface;
                    } else {
                        listener = new RewardedVideoAdListenerProxy(readStrongBinder);
                    }
                }
                setRewardedVideoAdListener(listener);
                break;
            case 4:
                str = parcel.readString();
                setUserId(str);
                break;
            // Code 5 is a query: it writes the loaded flag and returns before the shared reply
            // below, so the no-exception marker is written only once.
            case 5:
                loaded = isLoaded();
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, loaded);
                return true;
            case 6:
                pause();
                break;
            case 7:
                resume();
                break;
            case 8:
                destroy();
                break;
            // Codes 9 to 11 read a binder and turn it into an object wrapper for the lifecycle
            // call that takes a context.
            case 9:
                pauseWithContext(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            case 10:
                resumeWithContext(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            case 11:
                destroyWithContext(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            // Code 12 returns the adapter name as a string and skips the shared reply.
            case 12:
                str = getAdapterName();
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            // Code 34 reads one boolean and sets immersive mode from it. Codes 13 to 33 reach the
            // default case.
            case 34:
                boolean enabled = ParcelHelper.readBoolean(parcel);
                setImmersiveMode(enabled);
                break;
            // Unknown codes give false, so the caller sees the call as unhandled.
            default:
                return false;
        }
        // Every void call gets an empty reply holding only the no-exception marker.
        parcel2.writeNoException();
        return true;
    }
}
