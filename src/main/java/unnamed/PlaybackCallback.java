package unnamed;

import android.os.IInterface;

/**
 * The remote callback of a video controller's playback events.
 */
public interface PlaybackCallback extends IInterface {
}
