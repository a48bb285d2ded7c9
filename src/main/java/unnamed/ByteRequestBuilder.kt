/*
 * Extends OkHttp's Request.Builder with a failure callback, a text POST body and an asynchronous
 * call that passes the whole response body as bytes to a callback. The client and media type come
 * from the shared HttpHolder.config.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ByteRequestBuilder : Request.Builder() {
    private var failureHandler: ((Throwable) -> Unit)? = null
    /**
     * Overridden only to return this subtype, so chained calls keep access to the added methods.
     */
    override fun url(url: String) = apply {
        super.url(url)
    }

    override fun addHeader(name: String, value: String) = apply {
        super.addHeader(name, value)
    }

    fun onFailure(fn: (Throwable) -> Unit) = apply {
        failureHandler = fn
    }

    fun textBody(data: String) = apply {
        post(data.toRequestBody(HttpHolder.config.mediaType))
    }

    fun enqueueBytes(b: (ByteArray) -> Unit) = apply {
        HttpHolder.config.client.newCall(build()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // A null body is sent to the failure path as an IOException. The success callback
                // runs on OkHttp's callback thread.
                response.body?.bytes()?.also {
                    b(it)
                } ?: onFailure(call, IOException("Empty body"))
            }

            override fun onFailure(call: Call, e: IOException) {
                // The handler is read when the failure arrives; if none is set, the error is
                // dropped.
                failureHandler?.invoke(e)
            }

        })
    }
}
