package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/** A blocking GET set up by [syncHttp]: the URL, its query parameters and headers. */
class HttpCall {
    private var url = ""
    private var params: Map<String, String> = emptyMap()
    private var headers: Map<String, String> = emptyMap()
    private var rawResponse = false

    fun setUrl(url: String) { this.url = url }
    fun setParams(params: Map<String, String>) { this.params = params }
    fun setHeaders(headers: Map<String, String>) { this.headers = headers }
    /** With a raw response the body is handed back whatever the status; otherwise only on success. */
    fun setRawResponse(raw: Boolean) { rawResponse = raw }

    fun execute(): ResponseBody? {
        // A URL that toHttpUrl cannot parse throws IllegalArgumentException here.
        val httpUrl = url.toHttpUrl().newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        val request = Request.Builder().url(httpUrl).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        val response = client.newCall(request).execute()
        // The caller then owns the body and must close it, including an error body under a raw
        // response.
        if (rawResponse || response.isSuccessful) return response.body
        response.close()
        return null
    }

    companion object {
        /**
         * One client, built on first use, serves every call.
         */
        val client by lazy { OkHttpClient() }
    }
}

/** Runs the GET that [setup] describes on this thread. */
fun syncHttp(setup: HttpCall.() -> Unit): ResponseBody? = HttpCall().apply(setup).execute()
