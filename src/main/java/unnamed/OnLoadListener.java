package unnamed;

import android.os.Bundle;

/**
 * Receives the values a task has loaded.
 */
public interface OnLoadListener {
    void onLoaded(Bundle data);
}
