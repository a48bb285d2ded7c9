package unnamed;

import android.os.IInterface;

/**
 * A remote listener of an ad's display and info events.
 */
public interface RemoteDisplayListener extends IInterface {
}
