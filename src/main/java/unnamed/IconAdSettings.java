package unnamed;

import android.os.IInterface;

/**
 * A remote handle to an icon ad's options.
 */
public interface IconAdSettings extends IInterface {
}
