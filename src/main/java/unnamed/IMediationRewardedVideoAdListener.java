/*
 * Declares ten remote callbacks, each passing the adapter as an IObjectWrapper; two of them also
 * pass an int error code and one passes a RewardItemData. The proxy numbers them as transactions 1
 * to 10 in declaration order, and the receiving side must use the same numbering.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The remote listener of a mediation rewarded video adapter (transactions 1 to 10 in this order).
 */
public interface IMediationRewardedVideoAdListener extends IInterface {
    void g3(IObjectWrapper adapter) throws RemoteException;

    void l1(IObjectWrapper adapter, int errorCode) throws RemoteException;

    void W3(IObjectWrapper adapter) throws RemoteException;

    void i2(IObjectWrapper adapter) throws RemoteException;

    void H2(IObjectWrapper adapter) throws RemoteException;

    void J0(IObjectWrapper adapter) throws RemoteException;

    void Q2(IObjectWrapper adapter, RewardItemData rewardItem) throws RemoteException;

    void I1(IObjectWrapper adapter) throws RemoteException;

    void t0(IObjectWrapper adapter, int errorCode) throws RemoteException;

    void J4(IObjectWrapper adapter) throws RemoteException;
}
