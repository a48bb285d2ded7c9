/*
 * Declares an internal holder exposing one no-argument callback, which can be written as a lambda
 * because Callback is a fun interface.
 */
package unnamed

internal interface CallbackHolder {
    val callback: Callback

    fun interface Callback {
        fun run()
    }
}
