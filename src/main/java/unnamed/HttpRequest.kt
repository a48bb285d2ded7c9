package unnamed

import com.cynetec.books.application.App
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * One request to the app's own server: a GET, or a POST of a JSON body once setBody is called.
 * send's callback gets the body's bytes on the main thread, or null when the request failed.
 */
class HttpRequest(private val url: String) {

    private var body: String? = null

    fun setBody(json: String) {
        body = json
    }

    fun send(callback: (ByteArray?) -> Unit) {
        val builder = Request.Builder().url(url)
        // Without a body the builder stays a GET.
        body?.let { builder.post(it.toRequestBody("application/json; charset=utf-8".toMediaType())) }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                App.getMainHandler().post { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A non-success status yields null, just as a network
                // failure does, and the bytes are read on OkHttp's thread.
                val bytes = response.use { if (it.isSuccessful) it.body?.bytes() else null }
                // Posted, so the callback always runs on the main thread.
                App.getMainHandler().post { callback(bytes) }
            }
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
