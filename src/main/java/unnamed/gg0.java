package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every method here is an empty no-op taking the instance and the event.
 */
public final class gg0 {

  public static void a(DefaultLifecycleObserver _this, LifecycleOwner event) {
  }

  public static void b(DefaultLifecycleObserver _this, LifecycleOwner event) {
  }

  public static void c(DefaultLifecycleObserver _this, LifecycleOwner event) {
  }

  public static void d(DefaultLifecycleObserver _this, LifecycleOwner event) {
  }

  public static void e(DefaultLifecycleObserver _this, LifecycleOwner event) {
  }
}
