package unnamed

/** The channels of the event bus, one per key, made on first use. */
class ChannelStore {

    private val channels = HashMap<String, EventChannel<*>>()

    /**
     * Synchronized so that two threads asking for one key get the same channel. Because the cast
     * is unchecked, a key read with two types fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> channel(key: String): EventChannel<T> =
        channels.getOrPut(key) { EventChannel<T>() } as EventChannel<T>

    object Holder {
        private val store = ChannelStore()

        @JvmStatic
        fun instance(): ChannelStore = store
    }
}
