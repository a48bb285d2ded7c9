package unnamed

import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

abstract class NovelSource : NetworkClient {

    private val baseUrls = mutableListOf("")

    private val scope = scopeOf(Dispatchers.background)


    /**
     * Any non-success status gives null. The response is closed by use. An empty body throws from
     * decodeBody.
     */
    open fun executeRequest(request: Request): String? =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) null
            else {
                val body = response.body
                if (body != null) {
                    val responseData = body.bytes()
                    if (responseData != null)
                        decodeBody(responseData)
                    else null
                } else null
            }
        }

    /**
     * A null body sends GET and any body sends POST.
     */
    open fun fetchText(url: String, data: RequestBody?): String? =
        Request.Builder().run { url(url); if (data == null) get() else post(data); build() }
            .let { fetchWithFallback(it) }


    open fun fetchWithFallback(request: Request): String? {
        val path = request.url.toString()
        val urls = buildUrlCandidates(path)
        // Only an exception moves on to the next candidate, after a blocking 500 ms pause. A null
        // or empty result is returned as is.
        for (i in urls.indices) {
            try {
                val url = urls[i]
                val isPrimary = url == path
                // The candidate equal to the request's own URL reuses the original request.
                val req = if (isPrimary) request else request.newBuilder().url(url).build()
                val result = executeRequest(req)
                if (!result.isNullOrEmpty()) {
                    if (!isPrimary)
                        // Candidates map one-to-one onto baseUrls, so index i is the base that
                        // answered. Moving it to the front makes later calls try it first.
                        baseUrls.add(0, baseUrls[i])
                }
                return result
            } catch (e: Exception) {
                /* keep trying */
                Thread.sleep(500)
            }
        }
        return null
    }

    open fun buildUrlCandidates(path: String): List<String> =
        baseUrls.map { base -> base + path }

    open fun decodeBody(data: ByteArray?) =
        if (data == null || data.isEmpty()) throw ErrorFactory.Errors.noDataError()
        else String(data, Charsets.UTF_8)

    companion object {

        // Created once on first use and shared by every source that keeps the default client.
        val defaultClient by lazy {
            OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(ErrorFactory.timeout, TimeUnit.SECONDS)
                .addNetworkInterceptor(
                    HttpHolder.networkInterceptor()
                )
                .cache(HttpHolder.createCache(
                    300L
                ))
                .build()
        }
    }

    open var client: OkHttpClient by ClientProperty(ClientProvider)

    class ClientProperty(private val initializer: () -> OkHttpClient) :
        ReadWriteProperty<Any?, OkHttpClient> {
        private var value: Any? = null

        // Built by the initializer on first read unless a client was assigned before.
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): OkHttpClient =
            if (value == null) initializer().also { value = it } else value as OkHttpClient

        override fun setValue(
            thisRef: Any?,
            property: kotlin.reflect.KProperty<*>,
            value: OkHttpClient
        ) {
            this.value = value
        }
    }

    object ClientProvider : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            return defaultClient
        }
    }

}
