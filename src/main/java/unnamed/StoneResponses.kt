package unnamed

/*
 * Replies of the 書庫 API (module calls), as the 書庫 source reads them.
 */

data class InstallResponse(val data: List<STINSTData>? = null)

data class SourceListResponse(val data: List<SourceItem>? = null, val success: String = "")

/** One source of a book: its site, chapter count and newest chapter. */
data class SourceItem(
    val id: String = "",
    val source: String = "",
    val chaptercount: String? = null,
    val updatetime: String? = null,
    val newchapter: ChapterUpdate? = null
)

data class BookListContentResponse(val data: BookListContent? = null, val success: String = "")

/** A book list with its books. */
data class BookListContent(val list: List<STBook> = emptyList(), val booklist: Booklist)

data class STBookListResponse(val data: List<BookListItem>? = null, val success: String = "")

/** A book list as the lists page shows it. */
data class BookListItem(val id: String = "", val name: String = "", val desc: String = "", var cover: String = "", val book_count: String = "") {
    /**
     * A book_count that is not a number gives 0 chapters, e.g. "" gives 0. Every item of this API
     * gets source 1, and data keeps the item itself.
     */
    fun toNovel(): Novel = Novel(resid = id, name = NetworkUtil.toDisplayText(name), intro = NetworkUtil.toDisplayText(desc),
        cover = cover, chapter = book_count.toIntOrNull() ?: 0, source = 1L, data = this)
}

data class ClassListResponse(val data: List<ClassGroup>? = null, val success: String = "")

data class ClassGroup(val name: String = "", val list: List<ClassChild> = emptyList())

data class ClassChild(val cid: String = "", val name: String = "")

data class STSearchResponse(val data: STSearchData? = null, val success: String = "")

data class STSearchData(val dataList: List<STBook>? = null)

/** A book as the search, ranking and tag lists give it. */
data class STBook(
    val id: String = "",
    val name: String? = null,
    val author: String? = null,
    val desc: String? = null,
    val tag_name: String? = null,
    var cover: String = "",
    val updateTime: String? = null
) {
    /**
     * Missing fields become empty strings. An updateTime that is not a number gives uptime 0, e.g.
     * "abc" gives 0 and "1700" gives 1700. If bookResid gives null, resid is empty.
     */
    fun toNovel(): Novel = Novel(
        resid = BookIdUtils.bookResid(id) ?: "",
        name = name?.let { NetworkUtil.toDisplayText(it) } ?: "",
        author = author?.let { NetworkUtil.toDisplayText(it) } ?: "",
        intro = desc?.let { NetworkUtil.toDisplayText(it) } ?: "",
        category = tag_name?.let { NetworkUtil.toDisplayText(it) } ?: "",
        cover = cover,
        uptime = updateTime?.toIntOrNull() ?: 0,
        source = 1L
    )
}

data class ChapterData(val dataList: List<STChapter>? = null)

data class ChapterTextResponse(val data: ChapterTextData? = null, val success: String = "")

/** A ranking group: its kinds, each with its own kinds or none. */
data class RankEntry(val type: String = "", val child: List<RankChild> = emptyList())

/**
 * Here child may be null, while RankEntry always has a list.
 */
data class RankChild(val id: String = "", val type: String = "", val child: List<RankChild>? = null)
