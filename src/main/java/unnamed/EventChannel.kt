package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * One channel of the app's event bus: post sends a value from any thread, and the observers of
 * the channel (LiveData's observe, bound to a lifecycle) receive it on the main thread.
 */
class EventChannel<T> : MutableLiveData<T>() {

    /**
     * postValue keeps only the latest value until the main thread runs it; posts made in between
     * are lost.
     */
    fun post(value: T) = postValue(value)
}
