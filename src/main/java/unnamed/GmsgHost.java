package unnamed;

/**
 * Takes the handlers of the messages of an ad's web view, one per message path.
 */
public interface GmsgHost {
  /**
   * path selects which messages reach handler.
   */
  void addMessageListener(String path, GmsgHandler handler);
}
