/*
 * Builds request URL strings and makes no network calls itself. Most methods fill an
 * endpoint-specific map and pass it to buildSignedUrl, which lays it over fixed common parameters,
 * sorts by key, URL-encodes the values and appends a salted hash as sign. getChapterList formats
 * its query by hand and signs it through signUrl instead. Hosts come from AppConfig with defaults,
 * and one lazily derived device id goes into every common parameter set.
 */
package unnamed

import java.net.URLEncoder
import java.util.UUID

object SignedApiClient {
    val instance: SignedApiClient get() = this

    /** Settings holding the hosts of the signed API, the chapter lists and the chapter downloads. */
    const val HOST_KEY = "xmkanshu_host"
    const val CHAPTER_HOST_KEY = "zongheng_host"
    const val DOWNLOAD_HOST_KEY = "zongheng_download_host"
    /**
     * Read on every access, so a changed setting applies to the next URL built.
     */
    val host get() = AppConfig.getInstance().getString(HOST_KEY, "https://anduril.xmkanshu.com")

    // ✅ 懒加载 deviceId（只计算一次）
    val deviceId: String by lazy {
        // A random UUID plus the current time gives a new id in each process, and it is kept only
        // in memory here.
        NetworkUtil.hash(UUID.randomUUID().toString() + System.currentTimeMillis())
            .lowercase()
    }

    /**
     * Returns a fresh map on each call, so buildSignedUrl can overwrite entries without affecting
     * later requests. p17 is empty, so buildSignString leaves it out of both the hash and the URL.
     */
    fun buildCommonParams(login: Boolean): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            // common params
            put("appid", "YOUR_APP_ID")
            put("p1", "store")
            put("p2", "PandaBookAndroid5952")
            put("p3", deviceId)
            put("p4", "blueline")
            put("p5", "Google")
            put("p6", "Pixel+3")
            put("p7", "android")
            put("p8", "29")
            put("p9", "wlan")
            put("p10", "9.2.1.05")
            put("p11", "1080")
            put("p12", "2160")
            put("p14", "92105")
            put("p15", "10007")
            put("p17", "")
            put("p18", "PandaBookAndroid5952")
            put("p19", "0")
        }
    }

    fun getRankCategories(
        type: String
    ): String {
        val params = HashMap<String, String>()
        // "1" selects 99, and any other value, including an empty string, gives 98.
        params["columntype"] = if ("1" == type) "99" else "98"
        return buildSignedUrl("$host/v1/rank/get_rank_category", params, false)
    }

    fun getRankData(
        pid: Int,
        ctype: String,
        rtype: String,
    ): String {
        // Insertion order has no effect, because buildSignString sorts the keys.
        val params = LinkedHashMap<String, String>()
        params["page_id"] = pid.toString()
        params["page_size"] = "50"
        params["date_type"] = "week"
        params["column_type"] = ctype
        params["rank_type"] = rtype
        return buildSignedUrl("$host/v1/rank/get_rank_data", params, false)
    }

    fun getFeaturedPage(pid: Int): String {
        val params = HashMap<String, String>()
        // Turns a 1-based page into an item offset: page 1 gives 0, page 3 gives 40, and page 0
        // gives -20.
        params["pageindex"] = ((pid - 1) * 20).toString()
        params["pageid"] = "90jingxuan"
        return  buildSignedUrl(
            "$host/v4/page/card",
            params,
            false
        )
    }

    fun getBookListByCategory(themeId: String, pid: Int, filter: MutableMap<String, String>): String {
        // Writes into the caller's map, so filter keeps these three keys after the call and they
        // replace any earlier values under the same names.
        filter["pageid"] = pid.toString()
        filter["pagesize"] = "20"
        filter["columntype"] = if ("1" == themeId) "99" else "98"
        return buildSignedUrl("$host/category/getbooklist", filter, false)
    }

    fun searchBooks(pid: Int, name: String): String {
        val params = mutableMapOf<String, String>()
        params["keyword"] = name
        params["page_number"] = pid.toString()
        params["is_vip_free"] = "0"
        params["page_size"] = "20"
        params["sub_type"] = "1"
        return buildSignedUrl("$host/v4/search/get_result", params, false)

    }

    fun getConditionList(type: String): String {
        val params = HashMap<String, String>()
        params["columntype"] = if ("1" == type) "99" else "98"
        return buildSignedUrl("$host/category/conditionlist", params, false)
    }
    fun getChapterList(page: Int, bookId: String): String {
        var api=AppConfig.getInstance().getString(CHAPTER_HOST_KEY, "http://lakeshire.platform.zongheng.com") + "/v1/91book/get_book_chapter_list?"
        // Values are inserted without URL encoding, so bookId goes in exactly as given, and the
        // page size is fixed at 400.
        api = String.format(
            "%s" +
                    "appid=%s" +
                    "&bookid=%s" +
                    "&page=%d" +
                    "&pagesize=%d"
            , api, "YOUR_APP_ID", bookId, page, 400)

        return signUrl(api)

    }

    fun signUrl(url: String): String {
        // Hashes everything after the first '?' in its existing order, with no sorting; with no
        // '?', indexOf gives -1 and the whole URL is hashed.
        val param = url.substring(url.indexOf("?") + 1)
        val sign = NetworkUtil.hash(param + "YOUR_SIGN_SALT")

        // Joined with '&', so the URL is expected to already carry a query string.
        return sign.let { "$url&sign=$it" }
    }

    fun buildSignedUrl(
        baseUrl: String,
        params: Map<String, String>?,
        login: Boolean
    ): String {
        val map = buildCommonParams(login)  // 公参

        // 业务参数覆盖公参
        params?.let {
            map.putAll(it)
        }

        // The map always holds the common parameters and is never empty here, so this is not the
        // null case.
        val signStr = buildSignString(map)

        val mut = StringBuilder()
        // Any query already on baseUrl is dropped, because only the part before '?' is kept, so
        // every parameter must come through params.
        val idx = baseUrl.indexOf("?")

        if (idx == -1) {
            mut.append(baseUrl)
                .append("?")
                .append(signStr)
        } else {
            mut.append(baseUrl.substring(0, idx))
                .append("?")
                .append(signStr)
        }

        return mut.toString()
    }


    /**
     * 为 url 组装签名 与url共用的params应该使用URLEncoder转码后再组装
     */
    fun buildSignString(map: Map<String, String>?): String? {
        // A null or empty map yields null rather than a signed string.
        if (map == null || map.size == 0) return null

        val mut = StringBuilder()
        val mutEncoded = StringBuilder()

        // Sorting makes the sign independent of the map type and insertion order the caller used.
        val sortedMap = map.toSortedMap()  // ✅ ASCII升序

        for ((key, value) in sortedMap) {
            // 不拼接 sign 本身
            if (value != "" && key != "sign" && !value.isNullOrEmpty()) {
                // mut collects raw values for the hash, and mutEncoded collects encoded values for
                // the URL, so the sign covers the unencoded text.
                mut.append(key).append("=").append(value).append("&")
                try {
                    mutEncoded.append(key).append("=")
                        .append(URLEncoder.encode(value, "utf-8"))
                        .append("&")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (mut.isNotEmpty()) {
            // Drops the trailing '&' before the salt is appended, e.g. "a=1&b=2&" becomes
            // "a=1&b=2".
            mut.deleteCharAt(mut.length - 1)
        }

        val token = "YOUR_SIGN_SALT"
        mut.append(token)

        val sign = NetworkUtil.hash(mut.toString()).lowercase()

        // sign lands after the trailing '&' left on mutEncoded: for a="1", b="x y" the result is
        // "a=1&b=x+y&sign=" plus the hash.
        mutEncoded.append("sign=").append(sign)

        return mutEncoded.toString()
    }
}
