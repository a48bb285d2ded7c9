package unnamed

import androidx.lifecycle.Observer

/**
 * Wraps a subscriber of an event-bus channel and hands it each value of the channel.
 */
open class ObserverWrapper<T>(
    private val observer: Observer<in T>,
    private val liveData: BusLiveData<T>
) : Observer<T> {
    /**
     * Forwards every value as it comes, with no filtering or de-duplication of its own.
     */
    override fun onChanged(value: T) {
        observer.onChanged(value)
    }
}
