/*
 * Declares destroy, resume and pause callbacks. The nested builder packs a capabilities value into
 * a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface LifecycleListener {

  void onDestroy();


  void onResume();


  void onPause();

  final class Builder {
    public int capabilities;

    // the argument is ignored; the value is always 1
    public final Builder setCapabilities(int value) {
        capabilities = 1;
        return this;
    }

    /**
     * Stores the last value set under "capabilities", or 0 if setCapabilities was never called.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("capabilities", this.capabilities);
        return bundle;
    }
  }
}
