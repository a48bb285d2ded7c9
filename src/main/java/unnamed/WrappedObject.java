package unnamed;

import android.os.IInterface;

/**
 * A remote handle to an object of the ad's process (its frame view).
 */
public interface WrappedObject extends IInterface {
}
