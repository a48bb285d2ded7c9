package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The live data of one event-bus channel.
 */
open class BusLiveData<T> : MutableLiveData<T>()
