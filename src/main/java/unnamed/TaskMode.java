package unnamed;

/**
 * How a queued task runs.
 */
public enum TaskMode {
    /**
     * The only constant, so every non-null TaskMode is NONE.
     */
    NONE
}
