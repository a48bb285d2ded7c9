package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * These are static entry points for Java callers. Each one forwards to OkHttp's parser or to
 * UrlUtils without adding checks.
 */
object UrlResolver {
    /** The host of url ("https://a.b.com/x" gives "a.b.com"); a text that is no URL stays as it is. */
    @JvmStatic
    fun getDomain(url: String): String = url.toHttpUrlOrNull()?.host ?: url

    /** UrlUtils.getAbsoluteUrl, under the name the book source parser calls. */
    @JvmStatic
    fun resolve(base: String?, url: String?): String? = UrlUtils.getAbsoluteUrl(base, url)

    /** UrlUtils.isNetworkConnected, under the name the login and backup screens call. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = UrlUtils.isNetworkConnected()
}
