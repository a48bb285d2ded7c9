package com.explorer

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.OnlineSource

/**
 * Base of the online sources that read a web API: [fetch] gets a page as text.
 */
abstract class NovelSource : OnlineSource {

    companion object {
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        }
    }

    open fun httpClient(): OkHttpClient = client

    /**
     * The body of [url] (a GET, or a POST of [body]), or null when the server fails or can't be
     * reached.
     */
    fun fetch(url: String, body: RequestBody?): String? = try {
        val request = Request.Builder().url(url).apply { if (body == null) get() else post(body) }.build()
        httpClient().newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: IOException) {
        null
    }
}
