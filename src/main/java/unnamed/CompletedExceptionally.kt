package unnamed

/**
 * The state of a coroutine that failed, with its cause.
 */
open class CompletedExceptionally(@JvmField val cause: Throwable) {
    /**
     * Prints like "CompletedExceptionally[java.lang.IllegalStateException: boom]", using the
     * cause's own toString.
     */
    override fun toString(): String = "CompletedExceptionally[$cause]"
}
