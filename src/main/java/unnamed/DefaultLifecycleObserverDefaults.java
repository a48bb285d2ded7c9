package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every method here is an empty no-op taking the observer and its lifecycle owner.
 */
public final class DefaultLifecycleObserverDefaults {

  /**
   * Each body is empty, so calling any of these has no effect and reads neither argument.
   */
  public static void a(DefaultLifecycleObserver _this, LifecycleOwner owner) {
  }

  public static void b(DefaultLifecycleObserver _this, LifecycleOwner owner) {
  }

  public static void c(DefaultLifecycleObserver _this, LifecycleOwner owner) {
  }

  public static void d(DefaultLifecycleObserver _this, LifecycleOwner owner) {
  }

  public static void e(DefaultLifecycleObserver _this, LifecycleOwner owner) {
  }
}
