package unnamed

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The 藏書閣小說 server's API: category lists, ranking lists and chapter text, read from the host
 * kept in the setting [HOST_KEY] (default: the host the source's links name).
 */
abstract class BookApiBase {

    /** A book of a list as the server sends it. */
    class ListBook(
        @SerializedName("book_id") val bookId: String = "",
        val title: String = "",
        val author: String? = null,
        val cover: String = "",
        val category: String? = null,
        val description: String? = null
    )

    class ListResponse(val code: Int = 0, val data: List<ListBook>? = null)

    companion object {
        const val HOST_KEY = "library_source_host"
        const val DEFAULT_HOST = "http://dum.book.com"
        /**
         * One client for every instance, built on the first request.
         */
        val client by lazy { OkHttpClient() }
    }

    /**
     * Read on every request, so a changed host setting applies from the next call.
     */
    fun host(): String = AppConfig.getInstance().getString(HOST_KEY, DEFAULT_HOST)

    /** The body of a GET of [path] on the host, or null when the server fails or can't be reached. */
    fun get(path: String): String? = try {
        // use closes the response on every path. A non-2xx reply gives null, the same as no
        // connection.
        client.newCall(Request.Builder().url(host() + path).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: IOException) {
        // Only IOException becomes null. Other exceptions reach the caller.
        null
    }

    /**
     * Null for a failed request or a reply without data. An empty data list stays empty.
     */
    private fun list(path: String): List<ListBook>? = get(path)?.let { Gson().fromJson(it, ListResponse::class.java)?.data }

    /** The books of category [cid] (area [aid], list [pidx]), page [pid]. */
    fun fetchList(aid: Int, type: Int, pid: Int, cid: Int, pidx: Int): List<ListBook>? =
        list("/dum/list?aid=$aid&type=$type&cid=$cid&pidx=$pidx&page=$pid")

    /** The books of ranking [key] in period [period], page [pid]. */
    fun fetchSearchList(key: String, pid: Int, period: Int): List<ListBook>? =
        list("/dum/rank?key=$key&period=$period&page=$pid")

    fun fetchText(bookId: String, chapterId: String): String? = get("/dum/text/$bookId/$chapterId")
}
