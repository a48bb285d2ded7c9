package unnamed;

import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The ads client api in the remote (dynamite) module.
 */
public interface ClientApi {
    /**
     * Throws RemoteException when the call into the remote module fails.
     */
    Object createAdOverlay(IObjectWrapper activity) throws RemoteException;
}
