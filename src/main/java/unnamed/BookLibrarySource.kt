/*
 * Provides a novel source on top of BookApiBase, with every flow running on Dispatchers.IO.
 * catalog encodes a list request as query parameters act, id, type and pid in each FilterItem uri,
 * and books parses that uri back to choose between fetchList and fetchSearchList. books converts
 * each fetched book's text fields with toTraditionalChinese before emitting it as NovelInfo. text
 * takes the book and chapter ids from the chapter url and fetches the content. search and chapters
 * each emit one empty list, and the remaining operations pass straight to the base class.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BookLibrarySource : BookApiBase(), NetworkClient {
    override val name = "藏書閣小說"
    private var available = false
    private var ready = false
    override fun close() {
        super.close()
    }
    override fun isReady() = available

    private fun buildListUrl(act: Int, vid: Int, type: Int, pid: Int): String {
        return "http://dum.book.com/dum/items?act=$act&id=$vid&type=$type&pid=$pid"
    }

    private fun buildDetailUrl(bookId: String, sourceId: String = "0"): String {
        return "http://dum.book.com/dum/detail?id=$bookId&sid=$sourceId"
    }

    override fun isEnabled(): Boolean = ready


    // categories
    override fun catalog(page: Int, theme: Theme?, opt: FilterOptions?): Flow<FilterItem> {
        return flow {
            // A null theme or theme id gives act 2; otherwise the id is parsed as an Int.
            val act = theme?.id?.toInt() ?: 2

            // Only act 1 selects rank names; any other act lists genres but still writes its own
            // act into the uri. For example, act 5 lists genres, and books then takes the
            // search-list branch because act is not 0.
            val map = when (act) {
                1 -> BookCatalog.rankNames
                2 -> BookCatalog.genreNames
                else -> BookCatalog.genreNames
            }

            // Every item gets type 0 and pid 1, which books reads back from the uri.
            map.forEach { (vid, name) ->
                emit(FilterItem(vid.toString(), name, uri = buildListUrl(act, vid, type = 0, pid = 1)))
            }
        }.flowOn(Dispatchers.IO)
    }

    // book-list
    override fun books(page: Int, filter: Any?, opt: FilterOptions?): Flow<NovelInfo> {
        // With searchSource set, the filter is treated as a book, and a filter that is not a
        // NovelInfo reaches sources as null.
        if (opt?.searchSource == true)
            return super.sources(filter as? NovelInfo, opt)
        return flow {
            (filter as? FilterItem)?.let { category ->
                category.uri?.let { uri ->
                    val params = NetworkUtil.parseQueryParams(uri) ?: return@flow

                    val act = NetworkUtil.getIntOrDefault(params, "act")
                    val vid = NetworkUtil.getIntOrDefault(params, "id")
                    val type = NetworkUtil.getIntOrDefault(params, "type")
                    // pid falls back to 0 here; the other three use getIntOrDefault's own default.
                    val pid = NetworkUtil.getIntOrDefault(params, "pid", 0)

                    // The id packs three values: bits 24-31, bits 16-23 and bits 0-15
                    val pidx = vid shr 24
                    // Example: vid 0x01020003 gives pidx 1, aid 2 and cid 3. Because shr keeps the
                    // sign, pidx is negative when bit 31 is set.
                    val aid = vid ushr 16 and 0xFF
                    val cid = vid and 0xFFFF
                    // Act 0 uses the unpacked fields. Any other act uses the low 4 bits as the
                    // suffix of the "r_" key and the remaining bits as the third argument, so vid
                    // 0x25 gives "r_5" and 2.
                    val bookList = when (act) {
                        0 -> this@BookLibrarySource.fetchList(aid, type, pid, cid, pidx)
                        else -> this@BookLibrarySource.fetchSearchList(
                            "r_${vid and 0xF}",
                            pid,
                            vid shr 4
                        )
                    }
                    // A failed fetch ends the flow without emitting anything.
                    if (bookList == null) {
                        return@flow
                    }
                    bookList.forEach { book ->
                        if (book.title.isNotEmpty()) {
                            // The detail url uses the default source id "0".
                            val detailedUrl = buildDetailUrl(book.bookId)
                            emit(
                                NovelInfo(
                                    bookId = book.bookId,
                                    title = book.title.toTraditionalChinese(),
                                    author = book.author?.toTraditionalChinese() ?: "",
                                    coverUrl = book.cover,
                                    category = book.category?.toTraditionalChinese() ?: "",
                                    description = book.description?.toTraditionalChinese() ?: "",
                                    detailUrl = detailedUrl,
                                    page = 3
                                )
                            )
                        }
                    }
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    // search
    override fun search(
        page: Int,
        name: String,
        author: String?,
        opt: FilterOptions?
    ): Flow<List<NovelInfo>> {
        // All arguments are ignored.
        return flow {
            emit(emptyList<NovelInfo>())
        }.flowOn(Dispatchers.IO)
    }

    // book-detail
    override fun fetchNovelDetail(
        pageIndex: Int,
        bookInfo: NovelInfo,
        sources: FilterOptions?
    ): Flow<NovelGroup> {
        return super.fetchNovelDetail(pageIndex, bookInfo, sources)
    }

    // chapter-list
    override fun chapters(
        novel: NovelInfo?,
        page: Int,
        opt: FilterOptions?
    ): Flow<List<NovelChapter>> {
        return flow {
            emit(emptyList<NovelChapter>())
        }.flowOn(Dispatchers.IO)
    }

    // chapter-content
    override fun text(
        chapter: NovelChapter?,
        opt: FilterOptions?
    ): Flow<ChapterContent> {
        return flow {
            chapter?.let { chapter ->
                chapter.url?.let { url ->
                    val parts = url.split("/text/")[1].split("/")
                    val bookId = parts[0]
                    val chapterId = parts[2]
                    val text = fetchText(bookId, chapterId)
                    // A null text, or a null conversion result, ends the flow without emitting.
                    text?.let {
                        val chapter = ChapterContent(
                            content = text.toTraditionalChinese() ?: return@flow
                        )
                        emit(chapter)
                    }

                }
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun fullBook(book: NovelInfo?, sources: FilterOptions?): Flow<NovelInfo> {
        return super.fullBook(book, sources)
    }

    /**
     * books also reaches this method when searchSource is set.
     */
    override fun sources(book: NovelInfo?, sources: FilterOptions?): Flow<NovelInfo> {
        return super.sources(book, sources)
    }

    override fun feature(
        pageIndex: Int,
        sources: FilterOptions?
    ): Flow<NovelGroup> {
        return super.feature(pageIndex, sources)
    }

    override fun themes(pageIndex: Int, sources: FilterOptions?): Flow<Theme> {
        return super.themes(pageIndex, sources)
    }
}
