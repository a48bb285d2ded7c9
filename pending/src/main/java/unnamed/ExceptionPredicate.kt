package unnamed

interface ExceptionPredicate : ComposeBase {
    /**
     * True when the given throwable should be treated as recoverable.
     */
    fun isRecoverable(exception: Throwable): Boolean
}
