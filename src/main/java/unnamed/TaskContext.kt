package unnamed

/**
 * Whether a scheduled task may block its thread (taskMode 1) or not (0).
 */
open class TaskContext(@JvmField val taskMode: Int)

/**
 * Mode 0; TaskContexts.BLOCKING is the mode 1 counterpart.
 */
object NonBlocking : TaskContext(0)

object TaskContexts {
    @JvmField
    val BLOCKING = TaskContext(1)
}
