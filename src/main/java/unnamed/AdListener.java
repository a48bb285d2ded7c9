package unnamed;

/**
 * Receives the result of an ad's asynchronous step.
 */
public interface AdListener {
  /**
   * result is untyped, so the receiver casts it to whatever its step yields.
   */
  void onResult(Object result);
}
