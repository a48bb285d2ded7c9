package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the handles of the ad requests in progress.
 */
public final class AdManagerHolder {
  private static final AdManagerHolder INSTANCE = new AdManagerHolder();
  /**
   * The set is synchronized, so threads can add and release handles; iterating over it still needs
   * a lock on the set.
   */
  public final Set<Object> handles = Collections.synchronizedSet(new HashSet<>());

  public static AdManagerHolder getInstance() {
    return INSTANCE;
  }

  /**
   * Releasing a handle that is not in the set does nothing.
   */
  public void release(Object handle) {
    handles.remove(handle);
  }
}
