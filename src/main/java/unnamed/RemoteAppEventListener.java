package unnamed;

import android.os.IInterface;

/**
 * A remote listener of an ad's app events.
 */
public interface RemoteAppEventListener extends IInterface {
}
