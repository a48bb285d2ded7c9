package unnamed;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Makes the ads client's objects, through the remote client api or, failing that, locally.
 */
public class AdClientBroker {
    public final OverlayFactory overlayFactory;

    public AdClientBroker(OverlayFactory overlayFactory) {
        this.overlayFactory = overlayFactory;
    }

    public static OverlayFactory getOverlayFactory(AdClientBroker broker) {
        return broker.overlayFactory;
    }

    public static void reportFallback(AdClientBroker broker, Activity activity, String what) {
        // Logs at warning level, naming what and the activity; nothing here stops the local path.
        AdLog.reportError("Using the local " + what + " failed for " + activity);
    }

    public interface OverlayFactory {
        AdOverlay create(Activity activity);
    }

    /** A call that makes one object, remotely through the client api or locally. */
    public abstract class RemoteCall {
        /**
         * Throws RemoteException when the remote call fails.
         */
        public abstract Object createOverlay(ClientApi clientApi) throws RemoteException;

        public abstract Object getAdOverlay() throws RemoteException;
    }
}
