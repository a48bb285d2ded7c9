/*
 * A coroutine Job that can also say whether a given throwable counts as recoverable.
 */
package unnamed

import kotlinx.coroutines.Job

interface ExceptionPredicate : Job {
    fun isRecoverable(exception: Throwable): Boolean
}
