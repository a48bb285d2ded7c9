/*
 * Gives a value's simple class name, and its identity hash in hex.
 */
package unnamed

object DebugStrings {
    fun simpleClassName(value: Any): String = value::class.java.simpleName

    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
