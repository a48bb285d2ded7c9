package unnamed;

import android.os.IInterface;

/**
 * The remote callback an ad hands its events to.
 */
public interface RemoteAdCallback extends IInterface {
}
