/*
 * Points the app's proxy settings at a MockWebServer and checks which requests pass through it.
 * The settings go into the shared AppConfig, and a source marked noProxy is saved before any
 * fetch. Both must be in place before fetchPage and applyTo run.
 */
package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.Proxy

@RunWith(RobolectricTestRunner::class)
class ProxyTest {

    @Test
    fun proxyCarriesSourceRequestsButNotExcludedSources() {
        val proxy = MockWebServer()
        proxy.start()
        // The one queued body is what fetchPage must return, showing the request reached the
        // proxy.
        proxy.enqueue(MockResponse().setBody("第一章"))
        val config = AppConfig.getInstance()
        config.putBoolean("enableProxy", true)
        config.putInt("proxyType", 0)
        config.putString("proxyHost", proxy.hostName)
        config.putString("proxyPort", proxy.port.toString())
        config.putString("proxyUsername", "")
        BookSourceRepo.saveSources(listOf(BookSource().apply { sourceUrl = "http://direct.example"; sourceName = "直連"; noProxy = true }))

        assertEquals("第一章", HttpUtils.fetchPage("http://books.example/c/1", "UTF-8"))
        // A request sent through an HTTP proxy carries the absolute URL in its request line,
        // unlike a direct request.
        assertEquals("GET http://books.example/c/1 HTTP/1.1", proxy.takeRequest().requestLine)

        // The source saved with noProxy gets Proxy.NO_PROXY even while the proxy is enabled.
        assertEquals(Proxy.NO_PROXY, ProxySettings.applyTo(OkHttpClient.Builder(), "http://direct.example").build().proxy)
        config.putBoolean("enableProxy", false)
        // With enableProxy false, every other source also goes direct.
        assertEquals(Proxy.NO_PROXY, ProxySettings.applyTo(OkHttpClient.Builder(), "http://books.example").build().proxy)
        proxy.shutdown()
    }
}
