/*
 * Serves book data for an online source as flows run on Dispatchers.IO. fullBook reads the id
 * query parameter of a novel URL, looks up the record and maps it to one NovelInfo. text passes
 * the last two URL segments to resolveText. catalog emits one FilterItem per ranking entry, each
 * carrying an item URL. search and chapters emit one empty list, books emits nothing, and
 * isEnabled and isReady return two private flags that start false.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Source for 趣小說.
 */
public class FunSource : BaseSource(), OnlineSource {

    override public val name: String = "趣小說"

    private var searchable: Boolean = false
    private var loginRequired: Boolean = false

    override public fun isEnabled(): Boolean = searchable
    override public fun isReady(): Boolean = loginRequired

    override public fun search(page: Int, name: String, author: String?, option: FilterOptions?): Flow<List<NovelInfo>> {
        return flow<List<NovelInfo>> { emit(emptyList()) }.flowOn(Dispatchers.IO)
    }

    override public fun fullBook(novel: NovelInfo?, option: FilterOptions?): Flow<NovelInfo> = flow {
        // the book id is the "id" query parameter of novel.url
        val url = novel?.url ?: return@flow
        val params = NetworkUtil.parseQueryParams(url)
        val id = params["id"] ?: return@flow
        val vo = findBookRecord(id) ?: return@flow
        // try the second date layout when the first one does not parse
        val lastTime = if (vo.lastTime.isNotEmpty()) {
            // A result of zero or below counts as a parse failure. The second layout's result is
            // then used whatever it is, and an empty lastTime gives 0.
            val ts = NetworkUtil.toTimestamp(vo.lastTime, "MM/dd/yyyy HH:mm:ss")
            if (ts > 0) ts else NetworkUtil.toTimestamp(vo.lastTime, "yyyy/MM/dd HH:mm:ss")
        } else 0
        // Null name, author, cName or desc become empty strings, and an unparsable lastChapter
        // becomes 1. finished is 1 only when bookStatus contains 完結. The link uses an empty source
        // id.
        emit(NovelInfo(
            vo.id.toString(),
            vo.name?.let { NetworkUtil.toDisplayText(it) } ?: "",
            vo.author?.let { NetworkUtil.toDisplayText(it) } ?: "",
            link = detailUrl(vo.id.toString(), ""),
            cName = vo.cName?.let { NetworkUtil.toDisplayText(it) } ?: "",
            desc = vo.desc?.let { NetworkUtil.toDisplayText(it) } ?: "",
            newestChapter = NetworkUtil.toIntOrDefault(vo.lastChapter, 1),
            finished = if (vo.bookStatus.contains("完結")) 1 else 0,
            updateTimeStamp = lastTime,
            image = vo.img,
            sourceType = 2L
        ))
    }.flowOn(Dispatchers.IO)
    override public fun text(chapter: NovelChapter?, option: FilterOptions?): Flow<ChapterContent> = flow {
        // the last two path segments of chapter.url identify the chapter text
        val url = chapter?.url ?: return@flow
        // The URL needs at least one slash, or index size - 2 is -1. For example, "x/12/34" gives
        // the segments "12" and "34"; a trailing slash makes the last segment empty.
        val parts = url.split("/")
        val text = resolveText(parts[parts.size - 2], parts[parts.size - 1])
        // A null result, or text of two characters or fewer, emits nothing.
        if (text != null && text.length > 2) emit(ChapterContent(content = text))
    }.flowOn(Dispatchers.IO)
    override public fun chapters(novel: NovelInfo?, page: Int, option: FilterOptions?): Flow<List<NovelChapter>> = flow<List<NovelChapter>> {
        emit(emptyList())
    }.flowOn(Dispatchers.IO)

    override public fun catalog(page: Int, theme: Theme?, option: FilterOptions?): Flow<FilterItem> = flow {
        // theme id 1 uses this source's rankings, anything else the shared defaults
        val cat = theme?.id?.toInt() ?: 2
        val rankings = if (cat == 1) rankingMap() else defaultRankingMap()
        for ((key, label) in rankings) {
            // With cat 1 and key 5, the link is …/qu/items?act=1&id=5&type=0&pid=1.
            emit(FilterItem(key, label,
                link = itemUrl(cat, key.toInt(), 0, 1)))
        }
    }

    /**
     * Emits no items, whatever the page or filter.
     */
    override public fun books(page: Int, filter: Any?, option: FilterOptions?): Flow<NovelInfo> = flow {}

    /**
     * The values are put into the query string as they are, with no encoding.
     */
    public fun itemUrl(act: Int, vid: Int, type: Int, pid: Int): String =
        "http://qu.book.com/qu/items?act=$act&id=$vid&type=$type&pid=$pid"


    public fun detailUrl(bookId: String, sourceId: String): String {
        return "http://qu.book.com/qu/detail?id=$bookId&sid=$sourceId"
    }
}
