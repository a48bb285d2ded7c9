/*
 * Builds a CancellationException with both message and cause, attaching the cause through
 * initCause after construction.
 */
package unnamed

import java.util.concurrent.CancellationException

object CancellationExceptionFactory {

    @JvmStatic
    fun create(message: String?, cause: Throwable?): CancellationException {
        val exception: CancellationException = CancellationException(message)
        exception.initCause(cause)
        return exception
    }

}
