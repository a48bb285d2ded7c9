package unnamed

/**
 * A request of [BookApi]: a book's detail, the hot rankings or a chapter's text. The setting
 * [HOSTS_KEY] may list several hosts separated by commas; attempt i asks host i (cycling), so a
 * retry goes to the next mirror.
 */
class BookApiRequest(val type: RequestType, val bookId: String = "", val fileId: String = "") {
    enum class RequestType { DETAIL, HOTRANK, TEXT }

    private var attempt = 0

    fun setAttempt(attempt: Int) {
        this.attempt = attempt
    }

    fun url(): String {
        // With "a.com, b.com" the hosts are [a.com, b.com], and attempt 3 picks index 3 % 2 = 1,
        // b.com. split always yields at least one host.
        val hosts = AppConfig.getInstance().getString(HOSTS_KEY, DEFAULT_HOST).split(",").map { it.trim() }
        val path = when (type) {
            RequestType.DETAIL -> "/api/book/detail"
            RequestType.HOTRANK -> "/api/rank/hot"
            RequestType.TEXT -> "/api/book/text"
        }
        // attempt must not be negative, or the index is negative and this throws.
        return hosts[attempt % hosts.size] + path
    }

    fun params(): Map<String, String> = when (type) {
        RequestType.DETAIL -> mapOf("id" to bookId)
        // The hot ranking takes no parameters.
        RequestType.HOTRANK -> emptyMap()
        RequestType.TEXT -> mapOf("id" to bookId, "fileId" to fileId)
    }

    object Defaults {
        fun headers(): Map<String, String> = mapOf("Accept" to "application/json")
    }

    companion object {
        const val HOSTS_KEY = "book_api_hosts"
        const val DEFAULT_HOST = "http://qu.book.com"
    }
}

/** BookApi's detail reply. */
data class DetailResult(val data: BookDetail? = null)
