/*
 * Adapts the 優書網 site and its JSON API to NovelSource. themes offers four fixed themes, "0" to
 * "3". catalog builds the filter groups for a theme, and books picks a fetcher by theme id:
 * feature, the book store, booklists or rank boards. Each fetcher loads text through fetchText,
 * parses it with Gson and emits Novel values. feature also calls loadGroups, which runs themes and
 * catalog and stores a chosen catalog on each theme, so books can later be called with that theme.
 * When a fetch or parse yields null, the flow ends with fewer or no results rather than an error.
 */
package unnamed

import com.explorer.BooklistDetailResponse
import com.explorer.BooklistsResponse
import com.explorer.ChannelBooksResponse
import com.explorer.ChannelResponse
import com.explorer.ChapterContent
import com.explorer.ClassesResponse
import com.explorer.FilterItem
import com.explorer.FilterOptions
import com.explorer.HotJumpResponse
import com.explorer.NewBooksResponse
import com.explorer.Novel
import com.explorer.NovelGroup
import com.explorer.NovelSource
import com.explorer.BookSearchResponse
import com.explorer.Theme
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import okhttp3.HttpUrl.Companion.toHttpUrl

class YousuuSource : NovelSource() {
    // region Config - 配置变量
    private var enabled = false
    private var ready = false
    private val siteName = "優書網"
    /**
     * Read from AppConfig on every access, so a changed setting takes effect on the next request;
     * the literal is used only when the setting is absent.
     */
    private val siteUrl get() = AppConfig.getInstance().getString(SITE_KEY, "https://yousuu.com")
    private val apiUrl get() = AppConfig.getInstance().getString(API_KEY, "https://api.yousuu.com/api")
    // endregion

    // region Utils - 工具函数
    private val descriptionRegex = Regex("content:\"([^\"]+)\"")

    /**
     * Every caller treats a null result as "no data" and returns early or skips that part.
     */
    private fun fetchText(url: String): String? = fetch(url, null)

    // region Filters
    private fun booksByFilters(page: Int, filters: List<FilterItem>, opt: FilterOptions?) = flow<Novel> {
        val url = apiUrl.toHttpUrl().newBuilder()
            .addPathSegment("bookStore")
            .addPathSegment("books")
            .addQueryParameter("page", "$page")
        // Filters whose id is empty, such as the "全部" options built by catalog, add no parameter.
        // For example, status "已完結" has id "1" and adds status=1.
        filters.forEach { filter ->
            if (filter.id.isNotEmpty()) {
                url.addQueryParameter(filter.type, filter.id)
            }
        }
        // Each null step (no text, unparsable JSON, no data, no books) ends the flow with nothing
        // emitted.
        val json = fetchText(url.build().toString()) ?: return@flow
        val resp = Gson().fromJson(json, BookLib::class.java) ?: return@flow
        val data = resp.data ?: return@flow
        val items = data.books ?: return@flow
        items.forEach { emit(it.toNovel()) }
    }.flowOn(Dispatchers.IO)

    private fun booklistsByFilters(page: Int, filters: List<FilterItem>, opt: FilterOptions?) = flow<Novel> {
        val url = apiUrl.toHttpUrl().newBuilder()
            .addPathSegment("booklists")
            .addQueryParameter("page", "$page")
        // These defaults fill in when no filter of that type is given. A filter with the same type
        // key overwrites them, and unlike booksByFilters an empty id is still sent.
        val params = hashMapOf(
            "type" to "man",
            "screen" to "comprehensive"
        )
        filters.forEach { filter ->
            params[filter.type] = filter.id
        }
        params.forEach {
            url.addQueryParameter(it.key, it.value)
        }
        val json = fetchText(url.build().toString()) ?: return@flow
        val resp = Gson().fromJson(json, BooklistsResponse::class.java) ?: return@flow
        val data = resp.data ?: return@flow
        val items = data.booklists ?: return@flow
        items.forEach { emit(it.toNovel()) }
    }.flowOn(Dispatchers.IO)

    private fun channelBooks(page: Int, filter: FilterItem, opt: FilterOptions?) = flow<Novel> {
        // The page is set on the rank uri, in place of a page that the uri already names.
        val url = (apiUrl + filter.uri).toHttpUrl().newBuilder().setQueryParameter("page", "$page").build().toString()
        val json = fetchText(url) ?: return@flow
        // The two channel boards ("channel=" in the uri) answer with data.books. Every other rank
        // uri answers with data as a plain list, so each case needs its own response type.
        if (!url.contains("channel=")) {
            val resp = Gson().fromJson(json, ChannelResponse::class.java) ?: return@flow
            val data = resp.data ?: return@flow
            data.forEach { emit(it.toNovel()) }
            return@flow
        }
        val resp = Gson().fromJson(json, ChannelBooksResponse::class.java) ?: return@flow
        val data = resp.data ?: return@flow
        val items = data.books ?: return@flow
        items.forEach { emit(it.toNovel()) }
    }.flowOn(Dispatchers.IO)
    // endregion

    // endregion

    // region Catalog - 特色目錄
    private suspend fun loadGroups(): List<NovelGroup> {
        // Theme "0" is skipped because its content is feature itself, and feature calls this
        // method.
        val groups = this.themes(1).toList()
        return groups.map { theme ->
            if (theme.id == "0") return@map null
            theme.source = 4L
            var subgroups = this.catalog(1, theme).toList()
            // Which catalog groups a theme keeps depends on catalog's emit order. For "1", index 1
            // is the classId group, so the book store keeps "全部" plus the site's classes. For "2",
            // both the sex and screen groups are flattened. For "3", the first group is the rank
            // list, and books uses its first entry. subgroups[1] relies on "1" always getting the
            // five fixed groups.
            when(theme.id) {
                "1" -> theme.catalog = subgroups[1].category
                "2" -> theme.catalog = subgroups.flatMap { it.category!! }
                "3" -> theme.catalog = subgroups.first().category
            }
            // Each group carries its theme with the stored catalog, ready to be passed back to
            // books.
            NovelGroup(name = "特色" + theme.title, theme = theme)
        }.filterNotNull()
    }
    // endregion

    // region NovelSource Methods - 需要實現的核心方法
    /**
     * 獲取小說詳情
     */
    override fun fetchNovelDetail(
        page: Int,
        novel: Novel,
        opt: FilterOptions?
    ) = flow<NovelGroup> {
        // One NovelGroup is always emitted, even when both requests fail.
        val info = NovelGroup()
        if (page == 1) {
            // Only the first page loads the HTML page to read the description: the first
            // content:"..." match, taken from the capture group. The name is set only when a
            // description is found.
            fetchText("$siteUrl/booklist/${novel.resid}")?.let { doc ->
                descriptionRegex.find(doc)?.groupValues?.last()?.let {
                    info.description = it
                    info.name = novel.name
                }
            }
        }
        val url = "$apiUrl/booklist/${novel.resid}?page=$page&sort=default&classId="
        val builder = url.toHttpUrl().newBuilder()
        val items = mutableListOf<Novel>()
        val json = fetchText(builder.build().toString())
        if (json != null) {
            val resp = Gson().fromJson(json, BooklistDetailResponse::class.java)
            resp?.data?.books?.forEach {
                items.add(it.toNovel())
            }
        }
        // items is left at the NovelGroup default when the page has no books.
        if (items.isNotEmpty()) {
            info.items = items
        }
        emit(info)
    }.flowOn(Dispatchers.IO)

    override fun catalog(page: Int, theme: Theme?, opt: FilterOptions?) = flow<FilterItem>  {
        // A missing theme or theme "0" has no filters, so nothing is emitted.
        val source = theme?.id ?: return@flow
        if (source == "0") return@flow
        // Booklist filters come in two fixed groups whose types ("type", "screen") become query
        // keys in booklistsByFilters.
        if (source == "2") {
            emit(FilterItem(id = "sex", category = listOf(
                FilterItem(id = "man", type = "type", title = "男頻", source = source),
                FilterItem(id = "woman", type = "type", title = "女頻", source = source)
            )))
            emit(FilterItem(id = "comprehensive", category = listOf(
                FilterItem(id = "comprehensive", type = "screen", title = "綜合", state = 1, source = source),
                FilterItem(id = "latest", type = "screen", title = "最新", source = source),
                FilterItem(id = "essence", type = "screen", title = "精選", source = source)
            )))
            return@flow
        }
        // Each rank entry's id is set to its title. Each uri ends in "?" or "&" so channelBooks
        // can append to it.
        if (source == "3") {
            emit(FilterItem(id = "rank", category = listOf(
                FilterItem(title = "今日熱門小說", uri = "/home/hotJumpBoard?", source = source),
                FilterItem(title = "呵護幼苗", uri = "/home/weekJumpBoard?countWord=0&", source = source),
                FilterItem(title = "龍牀種草", uri = "/home/weekJumpBoard?countWord=1&", source = source),
                FilterItem(title = "優秀新書推薦", uri = "/home/recomBook?", source = source),
                FilterItem(title = "在讀指數總榜", uri = "/home/readBoard?page=1&", source = source),
                FilterItem(title = "男頻周熱門榜", uri = "/home/channelBooks?channel=male&", source = source),
                FilterItem(title = "女頻周熱門榜", uri = "/home/channelBooks?channel=female&", source = source),
            ).onEach { it.id = it.title }))
            return@flow
        }
        // The first title in each list names the group, and the rest are its options.
        val items = mapOf(
            "channel" to listOf("頻道", "全部", "男頻", "女頻"),
            "classId" to listOf("分類"),
            "countWord" to listOf("字數", "全部", "10萬字以下", "10萬-30萬", "30萬-60萬", "60萬-100萬", "100萬-300萬", "300萬以上"),
            "status" to listOf("狀態", "全部", "連載中", "已完結", "已太監"),
            "update" to listOf("更新", "全部", "三日內", "一月內", "半年內", "半年以上")
        )
        // The "全部" class has an empty id, so booksByFilters sends no classId for it. Site classes
        // are copied from it and so keep type "classId" and this source.
        val default = FilterItem(id = "", title = "全部", type = "classId", source = source)
        val subgroups = mutableListOf(default)
        val json = fetchText("${apiUrl}/bookStore?")
        if (json != null) {
            // Classes are ordered by orderNum. If the request fails, the classId group holds only
            // "全部".
            val resp = Gson().fromJson(json, ClassesResponse::class.java)
            resp?.data
                ?.sortedBy { it.orderNum }
                ?.forEach {
                    subgroups.add(
                        default.copy(
                            id = it.classId.toString(),
                            title = it.className
                        )
                    )
                }
        }
        items.forEach { (type, titles) ->
            val options = titles.toMutableList()
            val title = options.removeAt(0)
            // Option ids are "" for the first option ("全部") and then count from "0". For
            // countWord, "10萬字以下" gets "0" and "30萬-60萬" gets "2".
            val children = options.mapIndexed { i, text ->
                FilterItem(
                    title = text,
                    id = when(i) { 0 -> ""; else -> "${i - 1}" },
                    type = type,
                    source = source
                )
            }.toMutableList()
            // Filters without fixed options use the classes loaded from the site
            if (children.isEmpty()) children.addAll(subgroups)
            emit(FilterItem(
                id = type, title = title, type = type,
                category = children,
                source = source
            ))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * filter must be a Theme, otherwise the params error is thrown. A theme with no catalog passes
     * an empty list, and for "3" first() then throws.
     */
    override fun books(page: Int, filter: Any?, opt: FilterOptions?) = if (filter !is Theme) throw ResourceResolver.Errors.paramsMissingError() else {
        val filters = filter.catalog ?: listOf()
        // Theme "0" flattens every group feature emits into single novels. Each item is cast to
        // Novel.
        when (filter.id) {
            "0" -> feature(page, opt).flatMapMerge { group -> flow<Novel> { group.items.forEach { emit(it as Novel) } } }
            "1" -> booksByFilters(page, filters, opt)
            "2" -> booklistsByFilters(page, filters, opt)
            "3" -> channelBooks(page, filters.first(), opt)
            else -> throw ResourceResolver.Errors.notSupportedError()
        }
    }

    override fun feature(page: Int, opt: FilterOptions?) = flow<NovelGroup> {
        // t carries the current Unix time in seconds on both home requests.
        val t = System.currentTimeMillis() / 1000
        fetchText("$apiUrl/home/hotJumpBoard?t=$t")?.let { json ->
            Gson().fromJson(json, HotJumpResponse::class.java)
                ?.data?.map { it.toNovel() }
                ?.let { items ->
                    if (items.isNotEmpty()) {
                        // A list is emitted as a group only when it is non-empty. The order is hot
                        // list, new books, then the theme groups from loadGroups.
                        emit(NovelGroup(name = NetworkUtil.toDisplayText("熱門推薦"), items = items))
                    }
                }
        }
        fetchText("$apiUrl/home/new?nextTime=&t=$t")?.let { json ->
            Gson().fromJson(json, NewBooksResponse::class.java)
                ?.data?.map { it.toNovel() }
                ?.let { items ->
                    if (items.isNotEmpty()) {
                        emit(NovelGroup(name = NetworkUtil.toDisplayText("好書分享"), items = items))
                    }
                }
        }
        // loadGroups makes further requests, including the bookStore class list for theme "1".
        loadGroups().forEach { emit(it) }
    }.flowOn(Dispatchers.IO)

    override fun search(page: Int, name: String, author: String?, opt: FilterOptions?) = flow<List<Novel>> {
        // Search by author only when no title is given
        val byAuthor = name.isEmpty() && !author.isNullOrEmpty()
        // With neither a title nor an author, nothing is emitted.
        if (!byAuthor && name.isEmpty()) return@flow
        val keyword = NetworkUtil.toQueryText(if (byAuthor) author else name)
        val type = if (byAuthor) "author" else "title"
        val url = "${apiUrl}/search?type=${type}&value=$keyword&highlight=0&from=search"
        // The keyword goes into the raw string already converted by toQueryText. Only page is
        // added through the builder.
        val builder = url.toHttpUrl().newBuilder()
            .addQueryParameter("page", "$page")
        fetchText(builder.build().toString())?.let { json ->
            val resp = Gson().fromJson(json, BookSearchResponse::class.java) ?: return@flow
            val data = resp.data ?: return@flow
            val books = data.books ?: return@flow
            // One list is emitted per page. It is not emitted when the response has no books.
            emit(books.map { it.toNovel() })
        }
    }.flowOn(Dispatchers.IO)

    override fun themes(page: Int, opt: FilterOptions?) = flow<Theme> {
        // The ids "0" to "3" are the keys that catalog, books and loadGroups switch on. Only "0"
        // is given state 1.
        emit(Theme(id = "0", title = NetworkUtil.toDisplayText("推薦"), state = 1))
        emit(Theme(id = "1", title = NetworkUtil.toDisplayText("書庫")))
        emit(Theme(id = "2", title = NetworkUtil.toDisplayText("書單")))
        emit(Theme(id = "3", title = NetworkUtil.toDisplayText("榜單")))
    }

    /**
     * Chapter text is not provided, so the flow completes without emitting.
     */
    override fun text(chapter: NovelChapter?, opt: FilterOptions?) = flow<ChapterContent> {}

    /**
     * Chapter lists are not provided either, so this flow is empty as well.
     */
    override fun chapters(novel: Novel?, page: Int, opt: FilterOptions?) = flow<List<NovelChapter>> {}

    override val name: String
        get() = siteName
    // endregion

    companion object {
        /** Settings holding the site's and its API's addresses. */
        const val SITE_KEY = "yousuu_site_url"
        const val API_KEY = "yousuu_api_url"
    }

    // region State Methods - 狀態控制方法
    override fun isEnabled(): Boolean {
        // Reports the flag as held. The shown code sets it only in its initializer.
        return enabled
    }

    override fun isReady(): Boolean {
        // Likewise reports the ready flag, which is only set in its initializer.
        return ready
    }
    // endregion
}
