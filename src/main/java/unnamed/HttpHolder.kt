package unnamed

import com.cynetec.books.application.App
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType

/**
 * Shared HTTP pieces of the online sources.
 */
object HttpHolder {
    class Config {
        val mediaType = "text/plain; charset=utf-8".toMediaType()
        /**
         * A getter, so each read returns the current HttpRequester.defaultClient.
         */
        val client get() = HttpRequester.defaultClient
    }

    val config = Config()

    /** Marks each request as coming from the app. */
    fun networkInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Platform", "android").build())
    }

    /** A response cache of [sizeMb] MB in the app's cache folder. */
    fun createCache(sizeMb: Long): Cache = Cache(File(App.getInstance().cacheDir, "http"), sizeMb * 1024 * 1024)
}
