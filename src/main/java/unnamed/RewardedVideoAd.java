/*
 * Declares the calls a client can make on a remote rewarded video ad, each of which can throw
 * RemoteException if the binder call fails. A load takes a request parcel. A listener is
 * registered separately. Pause, resume and destroy come both plain and with a wrapped context.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The remote rewarded video ad.
 */
public interface RewardedVideoAd extends IInterface {
    void loadAd(RewardedVideoAdRequest request) throws RemoteException;

    void show() throws RemoteException;

    void setRewardedVideoAdListener(IRewardedVideoAdListener listener) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    boolean isLoaded() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * The context goes as an IObjectWrapper because a Context cannot be written into a binder
     * parcel directly.
     */
    void pauseWithContext(IObjectWrapper context) throws RemoteException;

    void resumeWithContext(IObjectWrapper context) throws RemoteException;

    void destroyWithContext(IObjectWrapper context) throws RemoteException;

    String getAdapterName() throws RemoteException;

    void setImmersiveMode(boolean enabled) throws RemoteException;
}
