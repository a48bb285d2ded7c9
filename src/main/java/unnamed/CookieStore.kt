/*
 * Converts between semicolon-separated name=value cookie strings and maps, and stores one cookie
 * string per domain, with the domain taken from the URL by UrlResolver. saveCookie replaces any
 * earlier row for that domain, and getCookie returns an empty string when none exists.
 */
package unnamed

import com.cynetec.books.greendao.entity.CookieBean

object CookieStore {
    fun parseCookies(cookie: String): Map<String, String> {
        val cookies: MutableMap<String, String> = LinkedHashMap()
        if (cookie.isBlank()) {
            return cookies
        }
        val eachCookie = cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (str in eachCookie) {
            // Only the text between the first and second '=' is kept, so 't=a=b' gives t → 'a',
            // and 'k=' splits to just 'k' and is skipped.
            val keyValue = str.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // entries without both a key part and a value part are skipped
            if (keyValue.size < 2) {
                continue
            }
            val key = keyValue[0].trim { it <= ' ' }
            val value = keyValue[1]
            if (value.isBlank()) {
                if (value.trim { it <= ' ' } != "null") {
                    continue
                }
            }
            // For a repeated key the later value wins, but it stays at the key's first position.
            cookies[key] = value.trim { it <= ' ' }
        }
        return cookies
    }

    fun getCookie(url: String): String {
        val cookieBean = DbHelper.getDaoSession().cookieBeanDao.load(UrlResolver.getDomain(url))
        return cookieBean?.cookie ?: ""
    }

    fun toCookieString(cookieMap: Map<String, String>?): String? {
        if (cookieMap != null && cookieMap.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            for (key in cookieMap.keys) {
                val value = cookieMap[key]
                if (value == null || value.isBlank()) {
                    continue
                }
                stringBuilder.append(key).append("=").append(value).append(";")
            }
            // Blank values were skipped and the final ';' is removed, so {a=1, b=, c=3} becomes
            // 'a=1;c=3'.
            val lastSeparator = stringBuilder.lastIndexOf(";")
            if (lastSeparator >= 0) {
                stringBuilder.deleteCharAt(lastSeparator)
            }
            return stringBuilder.toString()
        }
        return null
    }

    fun saveCookie(url: String, cookie: String?) {
        val cookieBean = CookieBean(UrlResolver.getDomain(url), cookie ?: "")
        DbHelper.getDaoSession().cookieBeanDao.insertOrReplace(cookieBean)
    }
}
