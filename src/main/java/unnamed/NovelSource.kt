/*
 * Fetches text over HTTP and turns a book API's answers into the flows a NovelApiClient serves.
 * HttpRequester sends each request through fetchWithFallback, which tries every base-URL candidate
 * in turn and moves a fallback that worked to the front, using a per-instance OkHttpClient that
 * defaults to one lazily built, shared client. NovelSource offers three themes whose ids steer
 * catalog and books, resolves a book's source id before listing chapters, and writes each
 * chapter's location into a URL that text later splits apart. Its shared sourceIndex carries the
 * last working text source from one text call to the next.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The HTTP side of the sources that read the 書庫 API (see [NetworkConfig]).
 */
abstract class HttpRequester {

    /**
     * Prefixes joined to each request URL to form the candidates; a fallback prefix that returns
     * text is copied to the front, so the list grows and may hold duplicates.
     */
    private val baseUrls = mutableListOf("")

    private val scope = CoroutineScope(Dispatchers.IO)


    /**
     * Runs the call synchronously and closes the response through use; a non-success status or a
     * missing body gives null, while an empty body makes decodeBody throw.
     */
    open fun executeRequest(request: Request): String? =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) null
            else {
                val body = response.body
                if (body != null) {
                    val responseData = body.bytes()
                    if (responseData != null)
                        decodeBody(responseData)
                    else null
                } else null
            }
        }

    /**
     * A null body makes a GET, any other body a POST; both go through fetchWithFallback.
     */
    open fun fetchText(url: String, data: RequestBody?): String? =
        Request.Builder().run { url(url); if (data == null) get() else post(data); build() }
            .let { fetchWithFallback(it) }


    /**
     * The first candidate that returns without throwing ends the loop, even when its result is
     * null or empty; only an exception moves on to the next candidate, after a 500 ms pause, and
     * null comes back when every candidate throws.
     */
    open fun fetchWithFallback(request: Request): String? {
        val path = request.url.toString()
        val urls = buildUrlCandidates(path)
        for (i in urls.indices) {
            try {
                val url = urls[i]
                // The candidate equal to the original URL reuses the original request unchanged.
                val isPrimary = url == path
                val req = if (isPrimary) request else request.newBuilder().url(url).build()
                val result = executeRequest(req)
                if (!result.isNullOrEmpty()) {
                    if (!isPrimary)
                        // With prefixes [p0, p1], text from index 1 gives [p1, p0, p1], so later
                        // requests try p1 first.
                        baseUrls.add(0, baseUrls[i])
                }
                return result
            } catch (e: Exception) {
                /* keep trying */
                Thread.sleep(500)
            }
        }
        return null
    }

    open fun buildUrlCandidates(path: String): List<String> =
        baseUrls.map { base -> base + path }

    /**
     * Null or empty data throws noDataError; anything else is read as UTF-8.
     */
    open fun decodeBody(data: ByteArray?) =
        if (data == null || data.isEmpty()) throw ResourceResolver.Errors.noDataError()
        else String(data, Charsets.UTF_8)

    companion object {

        // Built on first access and shared by every HttpRequester whose client is never assigned:
        // retries on connection failure, 5 s connect and 10 s write timeouts, a read timeout of
        // ResourceResolver.timeout seconds, plus a network interceptor and a cache from
        // HttpHolder.
        val defaultClient by lazy {
            OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(ResourceResolver.timeout, TimeUnit.SECONDS)
                .addNetworkInterceptor(
                    HttpHolder.networkInterceptor()
                )
                .cache(HttpHolder.createCache(
                    300L
                ))
                .build()
        }
    }

    /**
     * Each instance gets its own ClientProperty; reading before any assignment yields
     * defaultClient through ClientProvider, and assigning replaces the client for this instance
     * only.
     */
    open var client: OkHttpClient by ClientProperty(ClientProvider)

    /**
     * Keeps the first client the initializer gives; value is held as Any? so that null marks a
     * client not yet created.
     */
    class ClientProperty(private val initializer: () -> OkHttpClient) :
        ReadWriteProperty<Any?, OkHttpClient> {
        private var value: Any? = null

        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): OkHttpClient =
            if (value == null) initializer().also { value = it } else value as OkHttpClient

        override fun setValue(
            thisRef: Any?,
            property: kotlin.reflect.KProperty<*>,
            value: OkHttpClient
        ) {
            this.value = value
        }
    }

    object ClientProvider : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            return defaultClient
        }
    }

}


/**
 * Each operation returns a cold flow whose body runs on Dispatchers.IO when collected; a lookup
 * that returns null ends the flow without emitting.
 */
class NovelSource : NovelApiClient(), NetworkClient {

    companion object {
        /**
         * Shared by all NovelSource instances: the chapter text source text tries first, set when
         * one returns long enough text and advanced when one returns short text.
         */
        private var sourceIndex = 0
        fun getSourceIndex() = sourceIndex
        fun setSourceIndex(index: Int) { sourceIndex = index }
    }

    val supportsSearch = true
    val supportsLatest = true
    override val name = "書庫"

    override fun isReady() = true

    override fun isEnabled() = true

    /**
     * Reads the book list named by the novel's resid and emits one NovelGroup; list entries whose
     * toNovel gives null are dropped.
     */
    override fun fetchNovelDetail(page: Int, novel: Novel, option: FilterOptions?): Flow<NovelGroup> {
        return flow {
            val result = BookIdUtils.parseResid(novel)
            val data = fetchBookContentList(result.id, page) ?: return@flow
            val novels = data.list.mapNotNull { it.toNovel() }
            val name = NetworkUtil.toDisplayText(data.booklist.name)
            val desc = NetworkUtil.toDisplayText(data.booklist.desc)
            emit(NovelGroup(
                name = name,
                description = desc,
                items = novels
            ))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each known theme first emits a fixed sort group, then the groups fetched from the API; a
     * null or unknown theme id emits nothing.
     */
    override fun catalog(page: Int, theme: Theme?, option: FilterOptions?): Flow<FilterItem> {
        return flow {
            when (theme?.id) {
                "1" -> {
                    // An id holding dashes, such as downloadTime-state-2, is split by
                    // loadTagNovels into two filter pairs.
                    emit(FilterItem(type = "orderby", name = "排序", values = listOf(
                        FilterItem(id = "downloadTime", name = "最新"),
                        FilterItem(id = "downloadTime-state-2", name = "完結"),
                        FilterItem(id = "heats", name = "最熱")
                    )))
                    emit(FilterItem(type = "cid", name = "分類", values = fetchNovelClasses()))
                }
                "2" -> {
                    emit(FilterItem(type = "type", name = "排序", values = listOf(
                        FilterItem(id = "new", name = "最新"),
                        FilterItem(id = "favorite", name = "最多收藏"),
                        FilterItem(id = "weekhot", name = "本週最熱")
                    )))
                    for (item in fetchBookClasses()) { emit(item) }
                }
                "3" -> {
                    emit(FilterItem(type = "ranktype", name = "排序", values = FilterItem.buildValues {
                        listOf(
                            FilterItem(id = "week", name = "周榜"),
                            FilterItem(id = "month", name = "月榜"),
                            FilterItem(id = "total", name = "總榜")
                        )
                    }))
                    for (item in fetchRankingTypes()) { emit(item) }
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun books(page: Int, filter: Any?, option: FilterOptions?): Flow<Novel> {
        // A filter that is not a Theme, or a theme id outside "1" to "3", throws right away when
        // books is called, before any flow exists.
        val theme = filter as? Theme ?: throw ResourceResolver.Errors.paramsMissingError()
        val filters = theme.catalog ?: emptyList()
        return when (theme.id) {
            "1" -> loadTagNovels(page, filters, option)
            "2" -> loadTypeNovels(page, filters, option)
            "3" -> loadRankingNovels(page, filters, option)
            else -> throw ResourceResolver.Errors.notSupportedError()
        }
    }

    override fun search(page: Int, name: String, author: String?, option: FilterOptions?): Flow<List<Novel>> {
        return flow {
            // An empty name with a non-empty author searches by author (flag true); every other
            // case searches by name, even an empty one.
            val results = if (name.isEmpty() && !author.isNullOrEmpty()) {
                val q = NetworkUtil.toQueryText(author)
                searchNovels(q, true, page)
            } else {
                val q = NetworkUtil.toQueryText(name)
                searchNovels(q, false, page)
            } ?: return@flow
            emit(results.map { r ->
                val u = r.updateTime
                // A present updateTime must be an integer string, since toInt throws on anything
                // else and fails the flow; missing text fields become empty strings.
                val parsedUpdate = if (!u.isNullOrEmpty()) u.toInt() else 0
                Novel(
                    id = r.id,
                    name = r.name?.let { NetworkUtil.toDisplayText(it) } ?: "",
                    desc = r.desc?.let { NetworkUtil.toDisplayText(it) } ?: "",
                    author = r.author?.let { NetworkUtil.toDisplayText(it) } ?: "",
                    region = r.tag_name?.let { NetworkUtil.toDisplayText(it) } ?: "",
                    cover = r.cover ?: "",
                    resid = BookIdUtils.bookResid(r.id) ?: "",
                    keyword = name,
                    source = 1L,
                    version = parsedUpdate
                )
            })
        }.flowOn(Dispatchers.IO)
    }

    override fun fullBook(novel: Novel?, option: FilterOptions?): Flow<Novel> {
        return flow {
            // Emits the novel as it is, only when it carries a resid.
            if (novel == null || novel.resid == null) return@flow
            emit(novel)
        }.flowOn(Dispatchers.IO)
    }

    fun loadRankingNovels(page: Int, cats: List<FilterItem>, option: FilterOptions?): Flow<Novel> {
        return flow {
            if (cats.isNullOrEmpty()) return@flow
            // Both a rid item and a ranktype item must be chosen; if either is absent, nothing is
            // emitted.
            val rid = cats.firstOrNull { it.type == "rid" }?.id ?: return@flow
            val rankType = cats.firstOrNull { it.type == "ranktype" }?.id ?: return@flow
            val results = fetchRankList(rid, rankType, page) ?: return@flow
            for (r in results) emit(r.toNovel())
        }.flowOn(Dispatchers.IO)
    }

    fun loadTagNovels(page: Int, cats: List<FilterItem>, option: FilterOptions?): Flow<Novel> {
        return flow {
            val currentFilters = HashMap<String, String>()
            for (cat in cats) {
                val type = cat.type
                val id = cat.id
                // an id like "value-key-value" also carries a second filter pair
                if (id.contains("-")) {
                    // For type orderby and id downloadTime-state-2 this stores
                    // orderby=downloadTime and state=2; a later item with the same key overwrites
                    // an earlier one.
                    val parts = id.split("-")
                    currentFilters[type] = parts[0]
                    currentFilters[parts[1]] = parts[2]
                } else {
                    currentFilters[type] = id
                }
            }
            val results = searchByTag(page, currentFilters) ?: return@flow
            for (r in results) emit(r.toNovel())
        }.flowOn(Dispatchers.IO)
    }

    fun loadTypeNovels(page: Int, cats: List<FilterItem>, option: FilterOptions?): Flow<Novel> {
        return flow {
            val currentFilters = HashMap<String, String>()
            for (cat in cats) {
                val type = cat.type
                val id = cat.id
                // Items with an empty type or id are skipped; a repeated type keeps its last id.
                if (id.isNotEmpty() && type.isNotEmpty()) {
                    currentFilters[type] = id
                }
            }
            val results = fetchBookList(page, currentFilters) ?: return@flow
            for (r in results) emit(r.toNovel())
        }.flowOn(Dispatchers.IO)
    }

    override fun chapters(novel: Novel?, page: Int, option: FilterOptions?): Flow<List<NovelChapter>> {
        return flow {
            if (novel == null) return@flow
            val result = BookIdUtils.parseResid(novel)
            val bookId = result.id
            val existingSourceId = result.sourceId
            // A blank source id in the resid is replaced by one resolved from the book id; if none
            // is found, nothing is emitted.
            val sourceId = if (BookIdUtils.isBlankId(existingSourceId)) {
                resolveSourceId(bookId) ?: ""
            } else {
                existingSourceId
            }
            if (BookIdUtils.isBlankId(sourceId)) return@flow
            // Changes the caller's novel in place, so it keeps the source that the chapters were
            // read from.
            novel.source = 1L
            novel.sourceId = sourceId
            val data = fetchChapterList(bookId, sourceId) ?: return@flow
            var idx = 0
            emit(data.map { ch ->
                val chapterName = NetworkUtil.toDisplayText(ch.name)
                // Each chapter gets a running index from 0 and a text URL that text decodes again.
                val catId = buildTextUrl(bookId, sourceId, ch.sort, ch.id)
                val chapter = NovelChapter(ch.id, idx, chapterName, catId, false)
                idx++
                chapter
            })
        }.flowOn(Dispatchers.IO)
    }

    override fun sources(novel: Novel?, option: FilterOptions?): Flow<Novel> {
        return flow {
            if (novel == null) return@flow
            val result = BookIdUtils.parseResid(novel)
            val bookId = result.id
            // A blank book id throws noDataError instead of ending quietly.
            if (bookId.isNullOrEmpty()) throw ResourceResolver.Errors.noDataError()
            var idx = 0
            val base = novel.copy()
            val sources = fetchNovelSources(bookId) ?: return@flow
            for (s in sources) {
                // Sources are numbered from 1 in sourceName; chapter count and update time that
                // are missing or not numbers become 0, and the resid carries both book and source
                // ids.
                idx++
                emit(base.copy(
                    sourceName = "來源${idx}(${s.source})",
                    sourceId = s.id,
                    chapter = s.chaptercount?.toIntOrNull() ?: 0,
                    uptime = s.updatetime?.toIntOrNull() ?: 0,
                    nchapter = s.newchapter?.name?.let { NetworkUtil.toDisplayText(it) } ?: "",
                    resid = BookIdUtils.sourceResid(bookId, s.id),
                    source = 1L
                ))
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun text(chapter: NovelChapter?, option: FilterOptions?): Flow<ChapterContent> {
        return flow {
            val cat = chapter?.url ?: return@flow
            // The four segments after "/text/" come back in buildTextUrl's order: book id, source
            // id, sort and chapter id.
            val parts = cat.split("/text/")[1].split("/")
            val b = parts[0]
            val s = parts[1]
            val c = parts[2]
            val a = parts[3]
            // Attempt 0 uses the remembered index and attempts 1 to 6 use indices 0 to 5. Every
            // attempt runs: each text longer than 50 characters is emitted, a shorter one advances
            // the shared index, and null is skipped.
            for (i in 0..<7) {
                // the first attempt uses the source that last returned text
                val idx = if (i != 0) i - 1 else getSourceIndex()
                val text = fetchChapterContent(idx, b, s, c, a)
                if (text != null) {
                    when {
                        text.length > 50 -> {
                            // Remembering the index that worked lets the next chapter start with
                            // that source.
                            setSourceIndex(idx)
                            emit(ChapterContent(content = text))
                        }
                        else -> advanceSourceIndex()
                    }
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /** Moves the shared index on to the next of the six chapter text sources. */
    fun advanceSourceIndex() = setSourceIndex((getSourceIndex() + 1) % 6)

    fun resolveSourceId(bookId: String): String? {
        // The source from fetchMaxCountSource wins; otherwise the first entry of the source list
        // is taken, and a null list gives null.
        fetchMaxCountSource(bookId)?.let { return it }
        return fetchNovelSources(bookId)?.get(0)?.id
    }

    /**
     * The ids "1", "2" and "3" emitted here are the ones catalog and books switch on; this flow
     * alone has no flowOn.
     */
    override fun themes(page: Int, option: FilterOptions?): Flow<Theme> {
        return flow {
            emit(Theme(id = "1", title = NetworkUtil.toDisplayText("書城")))
            emit(Theme(id = "2", title = NetworkUtil.toDisplayText("書單")))
            emit(Theme(id = "3", title = NetworkUtil.toDisplayText("排行榜")))
        }
    }

    /**
     * text splits this URL on "/text/" and reads the four segments back by position, so both must
     * change together.
     */
    fun buildTextUrl(bookId: String, sourceId: String, cid: String, ext: String): String {
        return "http://sto.book.com/sto/text/$bookId/$sourceId/$cid/$ext"
    }
}
