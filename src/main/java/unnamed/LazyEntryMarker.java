package unnamed;

/**
 * Marks LazyEntry's second constructor, which takes a raw map entry.
 */
public final class LazyEntryMarker {
}
