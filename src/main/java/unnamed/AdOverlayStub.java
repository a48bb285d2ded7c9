/*
 * Supplies an ad overlay for one Activity in two ways: a remote route through ClientApi, and a
 * local route through the owner's overlay factory that reports a fallback when it yields nothing.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class AdOverlayStub extends AdClientBroker.RemoteCall {

    public AdClientBroker owner;
    public Activity activity;

    public AdOverlayStub(AdClientBroker owner, Activity activity) {
        // RemoteCall is an inner class of AdClientBroker, so its superclass constructor needs
        // owner as the enclosing instance.
        owner.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object createOverlay(ClientApi clientApi) throws RemoteException {
        return clientApi.createAdOverlay(ObjectWrapper.wrap(activity));
    }

    @Override
    public final Object getAdOverlay() throws RemoteException {
        AdOverlay overlay = AdClientBroker.getOverlayFactory(owner).create(activity);
        if (overlay != null) {
            return overlay;
        } else {
            // A null from the factory is reported under the tag "ad_overlay" before null is handed
            // back to the caller.
            AdClientBroker.reportFallback(owner, activity, "ad_overlay");
            return null;
        }
    }
}
