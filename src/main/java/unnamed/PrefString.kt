/*
 * Delegates a String property to AppConfig's singleton: each read calls getString with key and
 * defValue, and each write calls putString, so nothing is cached here.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String kept in the app's settings under [key].
 */
class PrefString(private val key: String, private val defValue: String) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String = AppConfig.getInstance().getString(key, defValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = AppConfig.getInstance().putString(key, value)
}
