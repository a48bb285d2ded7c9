package unnamed;

import android.os.IInterface;

/**
 * A remote listener of an ad's load, open and close events.
 */
public interface RemoteAdListener extends IInterface {
}
