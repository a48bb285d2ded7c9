/*
 * Wraps an ExecutorService in ExecutorDispatcher so coroutines can run on it.
 */
package unnamed

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineDispatcher

public fun ExecutorService.asDispatcher() : CoroutineDispatcher = ExecutorDispatcher(this)
