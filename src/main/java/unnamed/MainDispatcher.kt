/*
 * Base class for main-thread dispatchers. Its toString names a dispatcher "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" only when it is that exact instance, and otherwise uses the class
 * name and hex address.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

abstract class MainDispatcher: MainCoroutineDispatcher() {
    abstract fun immediate(): MainDispatcher?

    override fun toString(): String {
        return describeDispatcher() ?: (DebugStrings.simpleClassName(this) + '@' + DebugStrings.hexAddress(this))
    }

    fun describeDispatcher(): String? {
        return if (this === Dispatchers.Main) {
            "Dispatchers.Main"
        } else {
            val immediate = try {
                Dispatchers.Main.immediate
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediate) {
                "Dispatchers.Main.immediate"
            } else {
                null
            }
        }
    }
}
