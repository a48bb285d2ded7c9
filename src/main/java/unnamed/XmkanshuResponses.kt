package unnamed

/*
 * Replies of the 小說屋 source's servers (signed API and chapter lists).
 */

/** Rank categories: groups ("boy", "girl") of rank kinds. */
data class DataResponse(val code: Int = 0, val msg: String = "", val result: RankCategories? = null)

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields missing
 * from the JSON keep these defaults.
 */
data class RankCategories(val data: List<RankCategory>? = null)

data class RankCategory(val master_key: String = "", val title: String = "", val condition: List<RcCondition> = emptyList())

/** The books of a category. */
data class BookListResponse(val code: Int = 0, val msg: String = "", val result: SrData? = null)

/** A search's best guesses and the other books found. */
data class SearchResult(val guess: List<BookItem>? = null, val books: List<BookItem>? = null)

/** A featured page: each card's body is a CardBody in JSON. */
data class CardListResponse(val code: Int = 0, val msg: String = "", val result: CardList? = null)

data class CardList(val cards: List<Card>? = null)

/**
 * body is raw JSON text that needs a second parse.
 */
data class Card(val body: String = "")

/** One page of a book's chapter list. */
data class PageResponse(val code: Int = 0, val msg: String = "", val result: ChapterResult? = null)

data class PageInfo(val pagenum: Int = 0, val page: Int = 0)

/**
 * Example: nid "12" with chapter_id "345" gives url "12/345".
 */
data class ChapterPage(val chapter_id: String = "", val chapter_name: String = "") {
    /** The chapter of book [nid]; its url ends in the id its text is downloaded by. */
    fun toChapter(nid: String): NovelChapter = NovelChapter(cid = chapter_id, name = chapter_name, url = "$nid/$chapter_id")
}
