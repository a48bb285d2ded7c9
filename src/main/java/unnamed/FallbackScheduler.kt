package unnamed

import java.util.concurrent.Executors

/**
 * Schedules the delays and timeouts of dispatchers whose executor cannot schedule, on one daemon
 * thread of its own.
 */
object FallbackScheduler {
    /**
     * Daemon, so this thread never keeps the process from exiting.
     */
    @JvmField
    val instance = ExecutorDispatcher(Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "FallbackScheduler").apply { isDaemon = true }
    })
}
