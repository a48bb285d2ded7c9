/*
 * Sends each IMediationRewardedVideoAdListener call as a Binder transaction. Each method takes a
 * parcel from obtainParcel and writes the adapter through ParcelHelper. It then writes the int
 * error code or the reward item, if the call has one, and passes the parcel to transact. The codes
 * are 1 to 10 in the interface's declaration order, and the receiver must use the same codes and
 * read the fields in the same order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The client side of IMediationRewardedVideoAdListener: each call is one transaction.
 */
public final class MediationRewardedVideoAdListenerProxy extends RemoteProxy implements IMediationRewardedVideoAdListener {
    public MediationRewardedVideoAdListenerProxy(IBinder binder) {
        // The descriptor string identifies the interface to the remote side and must match the
        // receiver's exactly.
        super(binder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public void g3(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(1, data);
    }

    @Override
    public void l1(IObjectWrapper adapter, int errorCode) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        // The error code follows the adapter; the receiver reads the fields in this order, so the
        // writes cannot be swapped.
        data.writeInt(errorCode);
        transact(2, data);
    }

    @Override
    public void W3(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(3, data);
    }

    @Override
    public void i2(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(4, data);
    }

    @Override
    public void H2(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(5, data);
    }

    @Override
    public void J0(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(6, data);
    }

    @Override
    public void Q2(IObjectWrapper adapter, RewardItemData rewardItem) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        // The reward item goes after the adapter, written through ParcelHelper.
        ParcelHelper.writeParcelable(data, rewardItem);
        transact(7, data);
    }

    @Override
    public void I1(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        transact(8, data);
    }

    @Override
    public void t0(IObjectWrapper adapter, int errorCode) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        data.writeInt(errorCode);
        transact(9, data);
    }

    @Override
    public void J4(IObjectWrapper adapter) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, adapter);
        // Code 10, the last of the interface's ten calls.
        transact(10, data);
    }
}
