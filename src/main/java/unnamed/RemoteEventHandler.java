package unnamed;

import android.os.IInterface;

/**
 * A remote handler of an ad's named events.
 */
public interface RemoteEventHandler extends IInterface {
}
