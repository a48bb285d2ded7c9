package unnamed

import android.content.Context
import com.cynetec.books.application.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's configuration (AppConfig's SharedPreferences) under key: reads
 * give the stored value or defValue, writes store at once. T is Boolean, Int, Long, Float or String.
 */
class PreferenceDelegate<T>(private val key: String, private val defValue: T) : ReadWriteProperty<Any?, T> {

    private val prefs get() = App.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // Branches on defValue's type, so a null defValue reads as a String.
        when (defValue) {
            is Boolean -> getBoolean(key, defValue)
            is Int -> getInt(key, defValue)
            is Long -> getLong(key, defValue)
            is Float -> getFloat(key, defValue)
            else -> getString(key, defValue as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        // Branches on value's type instead; storing another type under the key makes later typed
        // reads throw ClassCastException.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String?)
        }
        // apply changes the in-memory value at once and writes to disk in the background.
        editor.apply()
    }
}
