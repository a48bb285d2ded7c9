package unnamed;

import android.os.IInterface;

/**
 * A remote listener of an ad's paid events.
 */
public interface PaidEventListener extends IInterface {
}
