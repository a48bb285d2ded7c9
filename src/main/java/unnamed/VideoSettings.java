package unnamed;

import android.os.IInterface;

/**
 * A remote handle to an ad's video options.
 */
public interface VideoSettings extends IInterface {
}
