package unnamed

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The 趣小說 server's API: book records, rankings and chapter text, read from the host kept in
 * the setting [HOST_KEY] (default: the host the source's links name).
 */
abstract class BaseSource {

    /** A book as the server describes it. */
    class BookRecord(
        val id: Long = 0,
        val name: String? = null,
        val author: String? = null,
        val cName: String? = null,
        val desc: String? = null,
        val lastChapter: String? = null,
        val bookStatus: String = "",
        val lastTime: String = "",
        val img: String = ""
    )

    companion object {
        const val HOST_KEY = "fun_source_host"
        const val DEFAULT_HOST = "http://qu.book.com"
        /**
         * One client for all sources of this kind, built at first use. Calls through it block, so
         * keep them off the main thread.
         */
        val client by lazy { OkHttpClient() }
    }

    /**
     * Read on every call, so a changed host setting applies to the next request.
     */
    fun host(): String = AppConfig.getInstance().getString(HOST_KEY, DEFAULT_HOST)

    /** The body of a GET of [path] on the host, or null when the server fails. */
    fun get(path: String): String? =
        client.newCall(Request.Builder().url(host() + path).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }

    /**
     * Null when the server fails. Fields missing from the JSON keep the defaults declared in
     * BookRecord.
     */
    fun findBookRecord(id: String): BookRecord? =
        get("/qu/book?id=$id")?.let { Gson().fromJson(it, BookRecord::class.java) }

    /**
     * The body is returned as plain text, not parsed as JSON, and is null when the server fails.
     */
    fun resolveText(bookId: String, chapterId: String): String? = get("/qu/text/$bookId/$chapterId")

    /** This source's own rankings, id to name. */
    fun rankingMap(): Map<String, String> =
        get("/qu/rankings")?.let { Gson().fromJson<Map<String, String>>(it, Map::class.java) } ?: emptyMap()

    /** The rankings every source of this kind shares. */
    fun defaultRankingMap(): Map<String, String> = linkedMapOf("1" to "總榜", "2" to "月榜", "3" to "周榜")
}
