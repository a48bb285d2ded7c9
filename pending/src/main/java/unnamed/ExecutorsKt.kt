package unnamed

import java.util.concurrent.ExecutorService

/**
 * Wraps this executor as a coroutine dispatcher.
 */
public fun ExecutorService.from() : CoroutineDispatcher = ExecutorDispatcher(this)
