package unnamed;

/**
 * One item of a queued task.
 */
public final class TaskItem {
}
