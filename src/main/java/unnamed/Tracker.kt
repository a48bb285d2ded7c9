/*
 * Looks up a typed event channel by key from the shared ChannelStore instance.
 */
package unnamed

class Tracker {

    companion object {
        @JvmStatic
        fun <T> channel(key: String) : EventChannel<T> {
            return ChannelStore.Holder.instance().channel(key)
        }
    }

}
