package unnamed

import okhttp3.Credentials
import okhttp3.OkHttpClient
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * The proxy that ProxySettingsFragment keeps in the settings, applied to the HTTP client of a
 * book source's requests.
 */
object ProxySettings {

    /** Through the proxy when it is on and the url is not under a source that bypasses it. */
    @JvmStatic
    fun applyTo(builder: OkHttpClient.Builder, url: String?): OkHttpClient.Builder {
        val config = AppConfig.getInstance()
        val host = config.getString("proxyHost")
        // A null url never bypasses; each source's url is matched as a prefix.
        val excluded = url != null && BookSourceRepo.all.any { it.noProxy && url.startsWith(it.sourceUrl) }
        if (!config.getBoolean("enableProxy") || host.isEmpty() || excluded) {
            return builder.proxy(Proxy.NO_PROXY)
        }
        // proxyType 1 means SOCKS; any other value means HTTP.
        val type = if (config.getInt("proxyType") == 1) Proxy.Type.SOCKS else Proxy.Type.HTTP
        // A missing or non-numeric port falls back to 1080.
        val port = config.getString("proxyPort").toIntOrNull() ?: 1080
        builder.proxy(Proxy(type, InetSocketAddress.createUnresolved(host, port)))
        val user = config.getString("proxyUsername")
        if (user.isNotEmpty()) {
            val credential = Credentials.basic(user, config.getString("proxyPassword"))
            // Answers a proxy's auth challenge by resending with basic credentials; with no user
            // name none are sent.
            builder.proxyAuthenticator { _, response ->
                response.request.newBuilder().header("Proxy-Authorization", credential).build()
            }
        }
        return builder
    }
}
