package unnamed

/**
 * An immutable table of values by thread id. [trySet] changes a value in place only for a thread
 * already in the table; [newWith] copies the table with a thread added or changed.
 */
class ThreadValueStates private constructor(private val ids: LongArray, private val values: Array<Any?>) {
    fun get(threadId: Long): Any? {
        // Linear search; a thread that is not in the table gives null.
        val index = ids.indexOf(threadId)
        return if (index < 0) null else values[index]
    }

    /**
     * Changes this table in place. Tables already made by newWith keep their own values array.
     */
    fun trySet(threadId: Long, value: Any?): Boolean {
        val index = ids.indexOf(threadId)
        if (index < 0) return false
        values[index] = value
        return true
    }

    fun newWith(threadId: Long, value: Any?): ThreadValueStates {
        val index = ids.indexOf(threadId)
        if (index >= 0) return ThreadValueStates(ids, values.copyOf().also { it[index] = value })
        // A new thread is added at the end; e.g. ids [1, 2] with 3 gives [1, 2, 3].
        return ThreadValueStates(ids + threadId, values + value)
    }

    companion object {
        fun empty(): ThreadValueStates = ThreadValueStates(LongArray(0), emptyArray())
    }
}
