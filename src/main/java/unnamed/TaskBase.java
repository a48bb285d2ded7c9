package unnamed;

/**
 * The base of a queued task.
 */
public abstract class TaskBase {
}
