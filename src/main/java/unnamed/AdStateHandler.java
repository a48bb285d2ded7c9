package unnamed;

import android.os.IInterface;

/**
 * A remote handler of an ad's default state events.
 */
public interface AdStateHandler extends IInterface {
}
