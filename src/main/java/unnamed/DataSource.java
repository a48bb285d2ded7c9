package unnamed;

/**
 * Where a piece of data comes from, for the event it belongs to.
 */
public abstract class DataSource {
  /**
   * Fixed at construction, so each source stays tied to one event.
   */
  public final DataEvent event;

  public DataSource(DataEvent event) {
    this.event = event;
  }

  public abstract DataSourceType getSourceType();
}
