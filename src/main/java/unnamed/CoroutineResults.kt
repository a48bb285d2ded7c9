package unnamed

/**
 * Holds only the UNDECIDED marker; unbox below hands any state back unchanged.
 */
object CoroutineResults {
    /**
     * The outcome is not known yet: the coroutine still waits for its children.
     */
    @JvmField
    val UNDECIDED = Symbol("UNDECIDED")
}

/**
 * The value a final state stands for; the states here are never boxed, so it is the state itself.
 */
internal fun Any?.unbox(): Any? = this
