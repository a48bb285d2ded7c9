package unnamed;

import android.os.IBinder;

/**
 * The client side of a remote reward item.
 */
public final class RewardItemProxy extends RemoteProxy implements IRewardItem {
    public RewardItemProxy(IBinder binder) {
        // This descriptor is written as the interface token of every call and must match the
        // remote stub's.
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }
}
