/*
 * Binder interface, extending IInterface, for controlling one ad remotely. Every method may throw
 * RemoteException, so each call is a cross-process operation that callers must be ready to see
 * fail. Most methods install listeners or options, several return status flags or strings, and a
 * few return remote objects for further calls.
 */
package unnamed;

import android.os.IInterface;
import com.google.android.gms.ads.reward.AdMetadataListener;
import android.os.RemoteException;

public interface IAdManager extends IInterface {
    void showInterstitial() throws RemoteException;

    void destroy() throws RemoteException;

    WrappedObject getAdFrame() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void setVideoOptions(VideoSettings options) throws RemoteException;

    void setOnAdMetadataListener(AdMetadataListener listener) throws RemoteException;

    boolean isReady() throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void pauseAds() throws RemoteException;

    String getMediationAdapter() throws RemoteException;

    void setIconAdOptions(IconAdSettings options) throws RemoteException;

    void setDefaultAdHandler(AdStateHandler listener) throws RemoteException;

    String getAdVersion() throws RemoteException;

    void setDisplayListener(RemoteDisplayListener listener) throws RemoteException;

    void stopLoading() throws RemoteException;

    /**
     * Unlike the setters around it, this returns a boolean result to the caller.
     */
    boolean loadAd(RequestPart request) throws RemoteException;

    /**
     * Takes the same ResponsePart type that getAdSizeInfo returns.
     */
    void setAdSize(ResponsePart adSize) throws RemoteException;

    void setImmersiveMode(boolean immersiveModeEnabled) throws RemoteException;

    /**
     * Returns the same listener type that setAppEventListener accepts.
     */
    RemoteAppEventListener getAppEventListener() throws RemoteException;

    void setManualImpressionsEnabled(boolean manualImpressionsEnabled) throws RemoteException;

    void setAdClickListener(RemoteAdClickListener listener) throws RemoteException;

    ResponsePart getAdSizeInfo() throws RemoteException;

    void setAdListener(RemoteAdListener listener) throws RemoteException;

    /**
     * Unlike the other setters, this takes a string key along with the handler.
     */
    void setEventHandler(RemoteEventHandler handler, String key) throws RemoteException;

    void setAppEventListener(RemoteAppEventListener listener) throws RemoteException;

    IPlaybackService getVideoController() throws RemoteException;

    void setOnPaidEventListener(PaidEventListener listener) throws RemoteException;

    void onSwitchedToActiveState() throws RemoteException;

    String getAdUnitName() throws RemoteException;

    /**
     * Returns the RemoteDisplayListener type that setDisplayListener accepts.
     */
    RemoteDisplayListener getAdInfo() throws RemoteException;

    void onAppStarted() throws RemoteException;

}
