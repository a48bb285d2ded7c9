package unnamed;

/**
 * The kinds of data source.
 */
public enum DataSourceType {
  /**
   * NETWORK is the only kind, so getSourceType can return only it or null.
   */
  NETWORK
}
