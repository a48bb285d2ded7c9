/*
 * DataSource subclass that reports NETWORK as its type and hands its event to the base class.
 */
package unnamed;

public final class NetworkRequest
    extends DataSource {
  @Override
  public final DataSourceType getSourceType() {
    return DataSourceType.NETWORK;
  }

  public NetworkRequest(DataEvent event) {
    super(event);
  }
}
