package unnamed;

/**
 * Receives the analytics (Scion) log events of an ad: event type 0 and event type 1.
 */
public interface ScionCallback {
  /**
   * Each event type has its own method, and no payload is passed.
   */
  void onEventZero();

  void onEventOne();
}
