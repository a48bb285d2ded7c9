/*
 * Runnable carrying a submission time and TaskContext; the no-arg constructor uses 0 and
 * NonBlocking.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class ScheduledTask(
    @JvmField
    var submissionTime: Long,
    @JvmField
    var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, NonBlocking)
}
