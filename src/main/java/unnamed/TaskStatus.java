package unnamed;

/**
 * Where a queued task is in its run.
 */
public enum TaskStatus {
}
