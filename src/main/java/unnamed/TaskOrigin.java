package unnamed;

/**
 * Where a queued task came from.
 */
public enum TaskOrigin {
}
