package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A native ad's image: the drawable (wrapped), its uri and its scale.
 */
public interface NativeAdImage extends IInterface {
    /**
     * Each getter is a remote call and can fail with RemoteException.
     */
    IObjectWrapper getImage() throws RemoteException;

    Uri getImageUri() throws RemoteException;

    double getScale() throws RemoteException;
}
