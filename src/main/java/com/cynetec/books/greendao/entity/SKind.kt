/*
 * Holds a kind as a numeric id, a sub-id and a name, and converts it to and from the text form
 * "@id@subid@name"; a URL string yields only its sid query parameter.
 */
package com.cynetec.books.greendao.entity

import okhttp3.HttpUrl.Companion.toHttpUrl

class SKind(id: Long, sid: String = "0") {
    var name: String = ""
    var id: Long = id
    var subid: String = sid
    override fun toString(): String {
        if (1 > id) return ""
        return "@$id@$subid@$name"
    }
    constructor(string: String? = null) : this(0L, "") {
        string?.let {

            if (it.isEmpty()) {
                return
            }
            if (it.startsWith("http")) {
                subid = it.toHttpUrl().queryParameter("sid") ?: ""
                return
            }
            if (!it.startsWith("@")) {
                return
            }
            it.split("@").let { list: List<String?> ->
                val s = list.size
                if (1 == s) {
                    id = list.getOrNull(0)?.toLong() ?: 0L
                } else {
                    id = list.getOrNull(1)?.toLong() ?: 0L
                    subid = list.getOrNull(2) ?: "0"
                    name = list.getOrNull(3) ?: ""
                }
            }
        }
    }
}
