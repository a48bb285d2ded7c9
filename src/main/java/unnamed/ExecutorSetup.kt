package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Other executors are left as they are; the setting exists only on ScheduledThreadPoolExecutor.
 */
object ExecutorSetup {
    /**
     * A scheduled pool drops a cancelled delay from its queue at once instead of keeping it until due.
     */
    @JvmStatic
    fun prepare(executor: Executor) {
        (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
    }
}
