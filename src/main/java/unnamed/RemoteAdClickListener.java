package unnamed;

import android.os.IInterface;

/**
 * A remote listener of an ad's clicks.
 */
public interface RemoteAdClickListener extends IInterface {
}
