package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface whose single call can fail with RemoteException.
 */
public interface IAdCallback extends IInterface {

    /**
     * Set callback
     *
     * @param callback callback
     * @throws RemoteException IPC service remote exception
     */
    void setCallback(RemoteAdCallback callback) throws RemoteException;

}
