package unnamed;

/**
 * An event that data is loaded for.
 */
public final class DataEvent {
}
