package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlResolver {
    /** The host of url ("https://a.b.com/x" gives "a.b.com"); a text that is no URL stays as it is. */
    @JvmStatic
    fun getDomain(url: String): String = url.toHttpUrlOrNull()?.host ?: url
}
