/*
 * Binder interface giving a text value and a list of attributions. Each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface TextItemService extends IInterface {

    String getText() throws RemoteException;

    List<Attribution> getItems() throws RemoteException;
}
