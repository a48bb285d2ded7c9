/*
 * Receives binder calls for a rewarded-video ad listener and dispatches each transaction code to
 * an abstract callback. asInterface converts an IBinder to the listener. It returns the object
 * itself when it is in the same process, a proxy otherwise, and null for a null binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RewardedVideoAdListenerStub extends BaseStub implements IRewardedVideoAdListener {

    public RewardedVideoAdListenerStub() {
        // Registering under the descriptor lets asInterface find this object in the same process
        // without a proxy.
        attachInterface(this, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    public static IRewardedVideoAdListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
        if (queryLocalInterface instanceof IRewardedVideoAdListener) {
            return (IRewardedVideoAdListener) queryLocalInterface;
        }
        return new RewardedVideoAdListenerProxy(iBinder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transactions that the base class handles never reach the switch.
        if (routeTransaction(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 1:
                // Codes 1 to 4 and 6 carry no arguments.
                i0();
                break;
            case 2:
                u();
                break;
            case 3:
                n();
                break;
            case 4:
                t();
                break;
            case 5:
                {
                    IBinder binder = data.readStrongBinder();
                    IRewardItem rewardItem;
                    // A null binder reaches onRewarded as a null reward item.
                    if (binder == null) {
                        rewardItem = null;
                    } else {
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                        // A reward item living in this process is used as is; a remote one is
                        // wrapped in RewardItemProxy.
                        if (queryLocalInterface instanceof IRewardItem) {
                            rewardItem = (IRewardItem) queryLocalInterface;
                        } else {
                            rewardItem = new RewardItemProxy(binder);
                        }
                    }
                    onRewarded(rewardItem);
                    break;
                }
            case 6:
                p();
                break;
            case 7:
                // The int is read as the failure code and passed on unchanged.
                onRewardedVideoAdFailedToLoad(data.readInt());
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
