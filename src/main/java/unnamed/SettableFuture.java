package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose result is completed directly by the caller through its setters.
 */
public final class SettableFuture<V> extends AbstractFuture<V> {
  /**
   * Creates an uncompleted future; the public setters below only forward to AbstractFuture.
   */
  public static <V> SettableFuture<V> create() {
    return new SettableFuture<>();
  }

  @Override
  public boolean set(V value) {
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }
}
