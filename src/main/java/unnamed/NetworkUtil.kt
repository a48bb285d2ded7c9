package unnamed

import android.content.Context
import android.icu.text.Transliterator
import android.net.Uri
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers for what the online sources hand back and ask for: their text shown in traditional
 * script, search words sent in simplified script, dates read as timestamps (seconds), URL query
 * parameters, and small conversions.
 */
object NetworkUtil {

    /**
     * Built on first use and then kept, so only callers that convert text pay for creating it.
     */
    private val toTraditional by lazy { Transliterator.getInstance("Hans-Hant") }

    private val toSimplified by lazy { Transliterator.getInstance("Hant-Hans") }

    /** Sends one usage event to analytics (event type 1, as Callbacks forwards it). */
    fun trigger() = Callbacks.log(1, "trigger")

    /** Text from a source as the app shows it: trimmed, in traditional script. */
    @JvmStatic
    fun toDisplayText(text: String?): String {
        // Null or empty gives "", never null, so callers need no null check.
        if (text.isNullOrEmpty()) return ""
        return toTraditional.transliterate(text.trim())
    }

    /** A search word as the sources expect it: trimmed, in simplified script. */
    @JvmStatic
    fun toQueryText(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return toSimplified.transliterate(text.trim())
    }

    /** Seconds since 1970 of a date written in the given pattern; 0 when it does not parse. */
    @JvmStatic
    fun toTimestamp(text: String?, pattern: String): Long {
        if (text.isNullOrEmpty()) return 0
        return try {
            // A new format on each call, because SimpleDateFormat is not thread-safe. Non-lenient,
            // so month 13 is rejected instead of rolling into the next year.
            val format = SimpleDateFormat(pattern, Locale.US)
            format.isLenient = false
            // parse reads only a matching prefix and ignores trailing text. Milliseconds divided
            // by 1000 gives seconds.
            format.parse(text.trim())!!.time / 1000
        } catch (e: ParseException) {
            0
        }
    }

    private val datePatterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
        "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"
    )

    /** Seconds since 1970 of a date in one of the usual layouts; 0 when none fits. */
    @JvmStatic
    fun parseTimestamp(text: String?): Int {
        if (text.isNullOrEmpty()) return 0
        // Longer patterns come first. Since trailing text is ignored, "yyyy-MM-dd" alone would
        // accept a full date-time and drop its time.
        for (pattern in datePatterns) {
            val ts = toTimestamp(text, pattern)
            // Only positive results count, so a date at or before 1970 reads as no match. toInt
            // overflows past Int.MAX_VALUE seconds.
            if (ts > 0) return ts.toInt()
        }
        return 0
    }

    /** How long ago a timestamp (seconds) was: "剛剛", "5分鐘前", "3小時前", "2天前", else the date. */
    @JvmStatic
    fun formatRelativeTime(seconds: Int): String {
        // A future timestamp gives a negative age and shows as "剛剛".
        val ago = System.currentTimeMillis() / 1000 - seconds
        return when {
            ago < 60 -> "剛剛"
            ago < 3600 -> "${ago / 60}分鐘前"
            ago < 86400 -> "${ago / 3600}小時前"
            // For example, ago 7200 gives "2小時前". From 30 days on, the plain date is shown.
            ago < 30 * 86400 -> "${ago / 86400}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(seconds * 1000L))
        }
    }

    /** The query parameters of a URL (the first value of each); empty when it has none. */
    @JvmStatic
    fun parseQueryParams(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()
        val uri = Uri.parse(url)
        val params = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            // getQueryParameter decodes and keeps the first value of a repeated name. A name with
            // no value maps to "".
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }

    /** The whole number under the key, or the default when it is missing or not a number. */
    @JvmStatic
    @JvmOverloads
    fun getIntOrDefault(params: Map<String, String>, key: String, defValue: Int = -1): Int =
        toIntOrDefault(params[key], defValue)

    /** The text as a whole number, or the default when it is not one. */
    @JvmStatic
    fun toIntOrDefault(text: String?, defValue: Int): Int = text?.trim()?.toIntOrNull() ?: defValue

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The MD5 of the text in lower-case hex. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
