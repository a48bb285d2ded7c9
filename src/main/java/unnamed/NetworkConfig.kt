/*
 * Holds the server addresses the client uses, stored through PrefString delegates, and refreshes
 * them from remote setup endpoints. loadConfig walks the fallback URLs in order, decodes responses
 * when needed, parses them with Gson and copies recognised parameters into the stored properties.
 * The shared configLoaded flag stops the loop once a base address arrives and makes later calls
 * return at once. The lazily built client resolves DNS through HostResolver, so later changes to
 * main_url and main_host affect later lookups.
 */
package unnamed

import com.google.gson.Gson
import java.net.InetAddress
import java.net.URL
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

abstract class NetworkConfig : HttpRequester() {

    companion object {
        /**
         * The flag lives in the companion object, so it is shared by every instance; once it is
         * true, loadConfig does nothing for any instance in the process.
         */
        var configLoaded = false
    }

    var main_suffix: String by PrefString("st_url5", "/api/apiClient/index/")
    val expressUrl = AppSettings.serverUrl() + "/express/sto"
    var main_host: String by PrefString("st_host2", "edge.alias-host.example")
    var main_url: String by PrefString("st_main2", "https://app.books-main.example")
    var main_down_url: String by PrefString("st_url0", "http://content.books-cdn.example")
    /**
     * The default interpolates main_url as it reads while this instance is being initialized.
     */
    var store_url: String by PrefString("st_url2", "${main_url}/api/apiClient/index/")
    var image_domain: String by PrefString("st_idm", ".books-cdn.example")
    private val formMediaType = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()
    var ST_DOWNLOAD_HOST: String by PrefString("st_url1", main_down_url)
    var ST_DOWNLOAD_PATH: String by PrefString("st_url3", "saveNovelTxt/book_")
    var ST_DOWNLOAD_CHAPTER: String by PrefString("st_chp1", "${main_url}/bookapi/getchapter?bid=%s&id=%s&nospace=1")

    val ST_DNS by PrefString("st_dns", "$expressUrl/env")
    /**
     * ST_DNS is read when the list is built, so it is the first URL loadConfig tries.
     */
    private val fallbackUrls = listOf(ST_DNS,
        "https://www.setup-service.example/api/index/get_param_encryption_id.html?id=7",
        "https://www.setup-service.example/api/index/get_param_by_id.html?id=7")

    // Hosts that are part of main_url are resolved through main_host instead
    class HostResolver(val network: NetworkConfig) : Dns {
        // This is a substring test, so any hostname contained in main_url, even a partial name,
        // resolves to main_host's addresses.
        override fun lookup(hostname: String): List<InetAddress> {
            if (network.main_url.contains(hostname)) {
                return Dns.SYSTEM.lookup(network.main_host)
            }
            return Dns.SYSTEM.lookup(hostname)
        }
    }

    // Creates the value on first read; a set value replaces it
    class LazyVar<T : Any>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
        /**
         * Null means the value has not been created yet; a set value replaces it without running
         * the initializer.
         */
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            value?.let { return it }
            val created = initializer()
            value = created
            return created
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }
    }

    /**
     * The first read builds the client from the shared default client, adding only the custom
     * resolver; assigning client skips this builder.
     */
    override var client: OkHttpClient by LazyVar<OkHttpClient>{
        HttpRequester.defaultClient.newBuilder().apply {
            dns(HostResolver(this@NetworkConfig)) }
            .build()
    }

    fun postExpressRequest(signer: ApiParams): String? {
        // The JSON string is sent with the form-urlencoded media type.
        val request = Request.Builder().url(expressUrl)
            .addHeader("Platform", "android")
            .post(signer.toJsonString().toRequestBody(formMediaType))
            .build()
        return fetchWithFallback(request)
    }

    fun postApiRequest(signer: ApiParams): String? {
        val request = Request.Builder().url(store_url)
            .addHeader("Platform", "android")
            .post(signer.buildQuery().toRequestBody(formMediaType))
            .build()
        return fetchWithFallback(request)
    }

    fun loadConfig() {
        // The flag is checked again on each URL because a book_url_value entry can set it partway
        // through a list; the remaining items of that list are still applied.
        if (configLoaded) return

        for (url in fallbackUrls) {
            if (configLoaded) break
            var body = fetchText(url, null)
            if (body == null) continue
            // Bodies without a plain "param_name" field are decoded first
            if (!body.contains("param_name")) {
                // A decode that returns null moves on to the next URL.
                body = ApiParams().decodeResponse(body) ?: continue
            }
            val resp = Gson().fromJson(body, InstallResponse::class.java) ?: continue
            val list = resp.data ?: continue
            for (item in list) {
                // Unrecognised parameter names are ignored; each other key copies param_value
                // unchanged into one property.
                when (item.param_name) {
                    "book_url_value" -> {
                        if (item.param_value.length <= 10) continue
                        val arr = item.param_value.split("|")
                        val base = arr.first()
                        var host = arr.last()
                        if (host.startsWith("http")) {
                            host = URL(host).host
                        }
                        // An empty base keeps the current main_url, but configLoaded is still set
                        // and store_url is rebuilt from main_url plus main_suffix.
                        main_host = host
                        if (base.isNotEmpty()) main_url = base
                        configLoaded = true
                        store_url = main_url + main_suffix
                    }

                    "chapter_get_url" -> {
                        main_down_url = item.param_value
                    }

                    "st_url1" -> {
                        ST_DOWNLOAD_HOST = item.param_value
                    }

                    "st_url3" -> {
                        ST_DOWNLOAD_PATH = item.param_value
                    }

                    "st_chp1" -> {
                        ST_DOWNLOAD_CHAPTER = item.param_value
                    }

                    "st_idm" -> {
                        image_domain = item.param_value
                    }
                }
            }
        }
    }
}
