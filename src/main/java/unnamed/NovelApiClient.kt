/*
 * Wraps a set of remote novel catalogue calls. Each fetch method fills a fresh ApiParams with a
 * module name and its arguments and posts it with postApiRequest. When the parse is null or the
 * call throws, it sends the same parameters through postExpressRequest and calls loadConfig on
 * failures. Gson turns each reply into a per-module response type whose data field is unwrapped,
 * and empty results become null or an empty list. Chapter text is fetched by URL through
 * fetchWithFallback, while userId, expressUrl, main_url and image_domain are read by several
 * methods.
 */
package unnamed

import com.google.gson.Gson
import kotlin.random.Random

abstract class NovelApiClient : NetworkConfig() {

    /**
     * Chosen once per instance in the range 10100000 to 11055499 inclusive, since nextInt(955500)
     * gives 0 to 955499. It is sent as uid by fetchBookContentList and fetchBookList, so one
     * client keeps one uid.
     */
    val userId = (Random.nextInt(955500) + 10100000)

    /**
     * Returns the source list for bookId, or null when both attempts fail or the list is missing
     * or empty, so callers never see an empty list.
     */
    fun fetchNovelSources(bookId: String): List<SourceItem>? {
        val parts = ApiParams()
        parts.putString("module", "getNovelSourceList")
        parts.putString("channel", "reader")
        parts.putString("sort", "")
        parts.putString("bookid", bookId)
        var resp: SourceListResponse? = null
        // Attempt 1 goes through postApiRequest and attempt 2 through postExpressRequest with the
        // same parts, and a non-null parse ends the loop early. An exception calls loadConfig and
        // falls through. When attempt 2 does not break, loadConfig runs once more, so a throwing
        // second attempt calls it twice.
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, SourceListResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data
        if (!list.isNullOrEmpty()) return list
        return null
    }

    /**
     * Fetches one page of 10 entries from list id for this client's uid.
     */
    fun fetchBookContentList(id: String, pid: Int): BookListContent? {
        val parts = ApiParams()
        parts.putString("module", "booklist_contentlist")
        parts.putString("listid", id)
        parts.putString("app_version", "novel")
        parts.putString("channel", "reader")
        parts.putString("platform", "android")
        parts.putInt("page", pid)
        parts.putInt("pagelimit", 10)
        parts.putString("uid", userId.toString())
        // Drops apiVersion from the parameters, as the other booklist_ modules here also do.
        parts.remove("apiVersion")

        var resp: BookListContentResponse? = null
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, BookListContentResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data
        // Checks the nested list but returns the whole wrapper, so the other fields of data travel
        // with it, and null comes back when the list is empty.
        if (!list?.list.isNullOrEmpty()) return list
        return null
    }

    fun fetchBookList(pid: Int, filter: Map<String, String>): List<BookListItem>? {
        val parts = ApiParams()
        parts.putString("module", "booklist_get")
        parts.putInt("page", pid)
        parts.putInt("pagelimit", 10)
        parts.putString("channel", "reader")
        parts.putString("app_version", "novel")
        parts.putString("platform", "android")
        parts.putString("cid", "")
        parts.putString("uid", userId.toString())
        parts.remove("apiVersion")

        // Filter pairs are put after the fixed keys, including cid and uid.
        for (kv in filter) parts.putString(kv.key, kv.value)

        var raw: String?
        var resp: STBookListResponse? = null
        for (attempt in 1..2) {
            try {
                raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STBookListResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        // A null response, null data or empty data all give null.
        val list = resp?.data ?: return null
        if (list.isEmpty()) return null
        // Items are dropped unless the name has at least 3 characters and the description at least
        // 5, so a name "AB" or a desc "Good" excludes the item. Survivors get the cover rewrite.
        // If every item is filtered out, the result is an empty list, not null.
        return list
                .filter { !it.name.isNullOrEmpty() && it.name.length >= 3 && !it.desc.isNullOrEmpty() && it.desc.length >= 5 }
                .map {
                    // apply changes the parsed item in place. Only the host fragment in cover is
                    // swapped for image_domain.
                    it.apply { cover = it.cover.replace(".stoneread.com", image_domain) }
                }
    }

    /**
     * Returns an empty list rather than null when nothing usable comes back.
     */
    fun fetchBookClasses(): List<ThemeBooks> {
        val parts = ApiParams()
        parts.putString("module", "booklist_class")
        parts.putString("channel", "reader")
        parts.putString("app_version", "novel")
        parts.remove("apiVersion")

        var raw: String?
        var resp: ClassListResponse? = null
        for (attempt in 1..2) {
            try {
                raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, ClassListResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val data = resp?.data ?: return emptyList()

        if (data.isEmpty()) return emptyList()

        // Each class becomes a ThemeBooks whose children carry the sub-class cid as id. url is set
        // to the name cid, a key fetchBookList also sends.
        return data.map { y ->
            ThemeBooks(name = y.name, list = ThemeBooks.buildValues { y.list.map { x -> ThemeBooks(id = x.cid, name = x.name) } }, url = "cid")
        }
    }

    /**
     * Unlike fetchBookList, no channel, platform or uid keys are set and apiVersion is not
     * removed; the tag criteria come only from filter.
     */
    fun searchByTag(pid: Int, filter: Map<String, String>): List<STBook>? {
        val parts = ApiParams()
        parts.putString("module", "novel_search_solr_tag")
        parts.putInt("page", pid)
        parts.putInt("pagelimit", 10)
        for (kv in filter) parts.putString(kv.key, kv.value)

        var raw: String?
        var resp: STSearchResponse? = null
        for (attempt in 1..2) {
            try {
                raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STSearchResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data?.dataList
        if (list.isNullOrEmpty()) return null
        // Covers are rewritten in place as in searchNovels and fetchRankList, and a missing or
        // empty dataList gives null.
        return list.map { it.apply { cover = it.cover.replace(".stoneread.com", image_domain) } }
    }

    /**
     * rid and rankType pick the ranking, and page pages through it 10 items at a time.
     */
    fun fetchRankList(rid: String, rankType: String, pid: Int): List<STBook>? {
        val parts = ApiParams()
        parts.putString("module", "getRankList")
        parts.putString("ranktype", rankType)
        parts.putInt("page", pid)
        parts.putInt("pagelimit", 10)
        parts.putString("rid", rid)

        var raw: String?
        var resp: STSearchResponse? = null
        for (attempt in 1..2) {
            try {
                raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STSearchResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data?.dataList
        if (list.isNullOrEmpty()) return null
        return list.map { it.apply { cover = it.cover.replace(".stoneread.com", image_domain) } }
    }

    /**
     * showcontent 0 is sent with every request, and chapters are returned as parsed; a missing or
     * empty list becomes null.
     */
    fun fetchChapterList(bookId: String, sourceid: String): List<STChapter>? {
        val parts = ApiParams()
        parts.putString("module", "getNovelChapterList")
        parts.putString("bookid", bookId)
        parts.putString("sourceid", sourceid)
        parts.putString("showcontent", "0")

        var raw: String?
        var resp: STChapterResponse? = null
        for (attempt in 1..2) {
            try {
                raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STChapterResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data?.dataList

        if (list.isNullOrEmpty()) return null
        return list
    }

    /**
     * Builds the URL for act and fetches it as a plain GET with a Platform header instead of
     * through ApiParams.
     */
    fun fetchChapterContent(act: Int, bookId: String, sourceId: String, chapterSort: String, chapterId: String): String? {
        val url = buildChapterUrl(act, bookId, sourceId, chapterSort, chapterId)

        var raw = fetchWithFallback(okhttp3.Request.Builder().addHeader("Platform", "android").url(url).get().build())
        // A null body also calls loadConfig, matching the failure handling of the POST methods.
        if (raw == null) {
            loadConfig()
            return null
        }
        // A body starting with { is read as JSON. toTraditionalChinese is applied to the whole
        // body before parsing and again to data.content. If content is absent, the converted JSON
        // text itself is returned.
        if (raw.startsWith("{")) {
            raw = raw.toTraditionalChinese()
            val content = Gson().fromJson(raw, ChapterTextResponse::class.java)?.data?.content
            if (content != null) return content.toTraditionalChinese()
            return raw
        }

        // Any other body is taken as the chapter text.
        return raw.toTraditionalChinese()
    }

    /**
     * Picks the chapter URL by act, starting from the express getchapter URL with bid, id, sid and
     * sot.
     */
    fun buildChapterUrl(act: Int, bookId: String, sourceId: String, chapterSort: String, chapterId: String): String {
        var url = "$expressUrl?act=getchapter&bid=$bookId&id=$chapterId&nospace=1&sid=$sourceId&sot=$chapterSort"
        // acts 3 and 5 keep the express URL
        when (act) {
            // act 1 fills ST_DOWNLOAD_CHAPTER with bookId, then chapterId.
            1 -> url = String.format(ST_DOWNLOAD_CHAPTER, bookId, chapterId)
            3 -> {}
            // act 4 uses the bookapi path on main_url, without sid or sot.
            4 -> url = "$main_url/bookapi/getchapter?bid=$bookId&id=$chapterId&nospace=1"
            5 -> {}
            else -> url = "$ST_DOWNLOAD_HOST/$ST_DOWNLOAD_PATH${bookId.substring(bookId.length - 2)}/$bookId/$sourceId/${bookId}_${sourceId}_$chapterSort.txt"
        }
        return url
    }

    /**
     * Maps each KindItem to a ThemeBooks with only id set from cid and name set; empty or failed
     * responses give an empty list.
     */
    fun fetchNovelClasses(): List<ThemeBooks> {
        val parts = ApiParams()
        parts.putString("module", "getNovelClass")
        var resp: STRespClass? = null
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STRespClass::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data
        if (list.isNullOrEmpty()) return emptyList()
        return list.map { it: KindItem -> ThemeBooks(id = it.cid, name = it.name) }
    }

    /**
     * Returns the data string for bookId, or null when it is missing or empty.
     */
    fun fetchMaxCountSource(bookId: String): String? {
        val parts = ApiParams()
        parts.putString("module", "maxCountSource")
        parts.putString("channel", "reader")
        parts.putString("bookid", bookId)
        var resp: StrDataResult? = null
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, StrDataResult::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val s = resp?.data ?: return null
        if (s.isEmpty()) return null
        return s
    }

    /**
     * Builds one ThemeBooks per ranking type whose list holds its leaf entries, or an empty list
     * on failure.
     */
    fun fetchRankingTypes(): List<ThemeBooks> {
        val parts = ApiParams()
        parts.putString("module", "rankingtype")
        var resp: RankKind? = null
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, RankKind::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data
        if (list.isNullOrEmpty()) return emptyList()
        return list.map { it ->
            val childLists = it.child.map { it.child?.map { ThemeBooks(id = it.id, name = it.type) } ?: run { listOf(ThemeBooks(id = it.id, name = stripLabel(it.type))) } }

            // The per-child lists are flattened in order into one list.
            val children = ArrayList<ThemeBooks>()
            for (childList in childLists) children.addAll(childList)
            // url is set to rid, the same parameter name fetchRankList sends its rid argument
            // under.
            ThemeBooks(name = it.type, list = children, url = "rid")
        }
    }

    /**
     * byAuthor sends type author, otherwise name, alongside keyword, with 10 results per page.
     */
    fun searchNovels(key: String, byAuthor: Boolean, pid: Int): List<STBook>? {
        val parts = ApiParams()
        parts.putString("module", "novel_search_solr")
        parts.putString("keyword", key)
        parts.putInt("page", pid)
        parts.putInt("pagelimit", 10)
        if (byAuthor) parts.putString("type", "author") else parts.putString("type", "name")
        var resp: STSearchResponse? = null
        for (attempt in 1..2) {
            try {
                val raw = if (attempt == 1) postApiRequest(parts) else postExpressRequest(parts)
                resp = Gson().fromJson(raw, STSearchResponse::class.java)
                if (resp != null) break
            } catch (e: Exception) {
                loadConfig()
                e.printStackTrace()
            }
            if (attempt == 2) loadConfig()
        }
        val list = resp?.data?.dataList
        if (list.isNullOrEmpty()) return null
        return list.map { it.apply { cover = it.cover.replace(".stoneread.com", image_domain) } }
    }



    /**
     * stripLabel removes every occurrence of a fixed label text from a ranking name and leaves the
     * rest unchanged.
     */
    companion object {
        @JvmStatic
        fun stripLabel(v: String) = v.replace("石頭", "")
    }
}
