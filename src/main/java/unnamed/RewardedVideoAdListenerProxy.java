/*
 * Turns each listener callback into one binder transaction on the wrapped IBinder, tagged with the
 * IRewardedVideoAdListener descriptor. Codes 1 to 7 follow the order of the methods here. Only
 * onRewarded and onRewardedVideoAdFailedToLoad add arguments: a reward item and an int error code.
 * The receiving side has to read the same codes in the same argument order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of IRewardedVideoAdListener: each call is one transaction, in the stub's codes.
 */
public final class RewardedVideoAdListenerProxy extends RemoteProxy implements IRewardedVideoAdListener {
    public RewardedVideoAdListenerProxy(IBinder binder) {
        // The descriptor must equal the receiver's exactly, or its interface check turns the call
        // down.
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public void i0() throws RemoteException {
        // Codes 1 to 4 and 6 carry no arguments, so the parcel is sent as obtained.
        transact(1, obtainParcel());
    }

    @Override
    public void u() throws RemoteException {
        transact(2, obtainParcel());
    }

    @Override
    public void n() throws RemoteException {
        transact(3, obtainParcel());
    }

    @Override
    public void t() throws RemoteException {
        transact(4, obtainParcel());
    }

    @Override
    public void onRewarded(IRewardItem rewardItem) throws RemoteException {
        Parcel data = obtainParcel();
        // The reward item is written before code 5 is sent, so it is the parcel's only argument.
        ParcelHelper.writeInterface(data, rewardItem);
        transact(5, data);
    }

    @Override
    public void p() throws RemoteException {
        transact(6, obtainParcel());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) throws RemoteException {
        Parcel data = obtainParcel();
        // A single int follows the header, for example 3 for error code 3.
        data.writeInt(errorCode);
        transact(7, data);
    }
}
