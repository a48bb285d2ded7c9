package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote listener of a rewarded video ad (transactions 1 to 7 in this order).
 */
public interface IRewardedVideoAdListener extends IInterface {
    /**
     * Transaction codes follow declaration order, so methods must keep this order.
     */
    void i0() throws RemoteException;

    void u() throws RemoteException;

    void n() throws RemoteException;

    void t() throws RemoteException;

    void onRewarded(IRewardItem rewardItem) throws RemoteException;

    void p() throws RemoteException;

    void onRewardedVideoAdFailedToLoad(int errorCode) throws RemoteException;
}
