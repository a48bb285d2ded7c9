package unnamed

import com.google.gson.Gson
import java.net.URLEncoder

/**
 * The parameters of a 書庫 API call (module and its arguments), sent as a form or as JSON.
 */
class ApiParams {
    /**
     * Insertion-ordered, so apiVersion comes first in the query. Putting a key again replaces its
     * value in place.
     */
    private val params = linkedMapOf("apiVersion" to "1")

    fun putString(key: String, value: String) {
        params[key] = value
    }

    fun putInt(key: String, value: Int) {
        params[key] = value.toString()
    }

    fun remove(key: String) {
        params.remove(key)
    }

    /**
     * Keys and values are form-encoded in UTF-8, so a space becomes '+'.
     */
    fun buildQuery(): String =
        params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }

    fun toJsonString(): String = Gson().toJson(params)

    /** An encrypted settings reply; its key is not known here, so it is not read. */
    fun decodeResponse(body: String): String? = null
}
