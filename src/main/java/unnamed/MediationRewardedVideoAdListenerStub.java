/*
 * Receives binder calls for a mediation rewarded-video listener and routes each transaction code
 * to one abstract method, unpacking its arguments from the parcel. asInterface turns an IBinder
 * back into the listener type. It gives the local object when the binder lives in the same process
 * and a proxy otherwise.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediationRewardedVideoAdListenerStub extends BaseStub implements IMediationRewardedVideoAdListener {
    public MediationRewardedVideoAdListenerStub() {
        // Registers this object under the descriptor so that queryLocalInterface in the same
        // process returns it directly.
        attachInterface(this, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    public static IMediationRewardedVideoAdListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            // A null binder yields null rather than a proxy.
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        if (queryLocalInterface instanceof IMediationRewardedVideoAdListener) {
            return (IMediationRewardedVideoAdListener) queryLocalInterface;
        }
        return new MediationRewardedVideoAdListenerProxy(iBinder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The base class gets the first chance at each transaction; only codes it does not handle
        // reach the switch.
        if (routeTransaction(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 1:
                // Arguments are read in the order the caller wrote them: codes 2 and 9 add an int
                // after the wrapper, and code 7 adds a RewardItemData parcelable.
                g3(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                l1(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case 3:
                W3(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 4:
                i2(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 5:
                H2(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 6:
                J0(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 7:
                Q2(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), ParcelHelper.readParcelable(data, RewardItemData.CREATOR));
                break;
            case 8:
                I1(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 9:
                t0(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case 10:
                J4(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                // An unknown code returns false, so the transaction is reported as not handled and
                // no reply header is written.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
