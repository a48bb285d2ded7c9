/*
 * Binder callback interface that receives a single image result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ImageResultCallback extends IInterface {
  void onImageResult(ImageResult result) throws RemoteException;
}
