package unnamed;

/**
 * Handles a queued task.
 */
public interface TaskHandler {
}
